// Stand-in for the obfuscated protobuf runtime: a1_2 is UnknownFieldSet (final there, so wrapped),
// handing on to protobuf-java.
package v3;

import java.io.IOException;

import com.google.protobuf.UnknownFieldSet;

public final class a1_2 {
  final UnknownFieldSet delegate;

  a1_2(UnknownFieldSet delegate) {
    this.delegate = delegate;
  }

  /** newBuilder. */
  public static b_2 y() {
    return new b_2(UnknownFieldSet.newBuilder());
  }

  /** getSerializedSize. */
  public int c() {
    return delegate.getSerializedSize();
  }

  /** writeTo. */
  public void g(k_2 output) throws IOException {
    delegate.writeTo(output.delegate);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof a1_2 && delegate.equals(((a1_2) other).delegate);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  /** UnknownFieldSet.Builder. */
  public static final class b_2 {
    final UnknownFieldSet.Builder delegate;

    b_2(UnknownFieldSet.Builder delegate) {
      this.delegate = delegate;
    }

    /** build. */
    public a1_2 d() {
      return new a1_2(delegate.build());
    }
  }
}
