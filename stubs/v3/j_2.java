// Stand-in for the obfuscated protobuf runtime: j_2 is CodedInputStream (no public constructor
// there, so wrapped), handing on to protobuf-java.
package v3;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

public final class j_2 {
  final CodedInputStream delegate;

  j_2(CodedInputStream delegate) {
    this.delegate = delegate;
  }

  /** readTag. */
  public int E() throws IOException {
    return delegate.readTag();
  }

  /** readStringRequireUtf8. */
  public String D() throws IOException {
    return delegate.readStringRequireUtf8();
  }

  /** readMessage. */
  public <T extends MessageLite> T v(Parser<T> parser, u_2 extensionRegistry) throws IOException {
    return delegate.readMessage(parser, extensionRegistry.delegate);
  }

  /** readEnum. */
  public int o() throws IOException {
    return delegate.readEnum();
  }

  /** readInt32. */
  public int t() throws IOException {
    return delegate.readInt32();
  }

  /** readBool. */
  public boolean l() throws IOException {
    return delegate.readBool();
  }

  /** readFloat. */
  public float r() throws IOException {
    return delegate.readFloat();
  }

  /** readDouble. */
  public double n() throws IOException {
    return delegate.readDouble();
  }

  /** readInt64. */
  public long u() throws IOException {
    return delegate.readInt64();
  }

  /** readBytes. */
  public i_2 m() throws IOException {
    return new i_2(delegate.readBytes());
  }

  /** readRawVarint32. */
  public int x() throws IOException {
    return delegate.readRawVarint32();
  }

  /** pushLimit. */
  public int k(int byteLimit) throws IOException {
    return delegate.pushLimit(byteLimit);
  }

  /** getBytesUntilLimit. */
  public int d() {
    return delegate.getBytesUntilLimit();
  }

  /** popLimit. */
  public void j(int oldLimit) {
    delegate.popLimit(oldLimit);
  }
}
