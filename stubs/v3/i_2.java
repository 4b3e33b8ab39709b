// Stand-in for the obfuscated protobuf runtime: i_2 is ByteString (no public constructor there, so
// wrapped), handing on to protobuf-java.
package v3;

import com.google.protobuf.ByteString;

public final class i_2 {
  /** EMPTY. */
  public static final i_2 p = new i_2(ByteString.EMPTY);

  final ByteString delegate;

  i_2(ByteString delegate) {
    this.delegate = delegate;
  }

  /** copyFromUtf8. */
  public static i_2 C(String text) {
    return new i_2(ByteString.copyFromUtf8(text));
  }

  /** toStringUtf8. */
  public String h0() {
    return delegate.toStringUtf8();
  }

  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof i_2 && delegate.equals(((i_2) other).delegate);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }
}
