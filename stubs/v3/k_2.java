// Stand-in for the obfuscated protobuf runtime: k_2 is CodedOutputStream (no public constructor
// there, so wrapped), handing on to protobuf-java.
package v3;

import java.io.IOException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

public final class k_2 {
  final CodedOutputStream delegate;

  k_2(CodedOutputStream delegate) {
    this.delegate = delegate;
  }

  /** writeMessage. */
  public void z0(int fieldNumber, MessageLite value) throws IOException {
    delegate.writeMessage(fieldNumber, value);
  }

  /** writeBool. */
  public void d0(int fieldNumber, boolean value) throws IOException {
    delegate.writeBool(fieldNumber, value);
  }

  /** writeFloat. */
  public void r0(int fieldNumber, float value) throws IOException {
    delegate.writeFloat(fieldNumber, value);
  }

  /** writeInt32. */
  public void v0(int fieldNumber, int value) throws IOException {
    delegate.writeInt32(fieldNumber, value);
  }

  /** writeDouble. */
  public void j0(int fieldNumber, double value) throws IOException {
    delegate.writeDouble(fieldNumber, value);
  }

  /** writeEnum. */
  public void l0(int fieldNumber, int value) throws IOException {
    delegate.writeEnum(fieldNumber, value);
  }

  /** writeInt64. */
  public void x0(int fieldNumber, long value) throws IOException {
    delegate.writeInt64(fieldNumber, value);
  }

  /** writeBytes. */
  public void h0(int fieldNumber, i_2 value) throws IOException {
    delegate.writeBytes(fieldNumber, value.delegate);
  }

  /** writeUInt32NoTag. */
  public void L0(int value) throws IOException {
    delegate.writeUInt32NoTag(value);
  }

  /** writeEnumNoTag. */
  public void m0(int value) throws IOException {
    delegate.writeEnumNoTag(value);
  }

  /** computeMessageSize. */
  public static int D(int fieldNumber, MessageLite value) {
    return CodedOutputStream.computeMessageSize(fieldNumber, value);
  }

  /** computeBoolSize. */
  public static int d(int fieldNumber, boolean value) {
    return CodedOutputStream.computeBoolSize(fieldNumber, value);
  }

  /** computeFloatSize. */
  public static int q(int fieldNumber, float value) {
    return CodedOutputStream.computeFloatSize(fieldNumber, value);
  }

  /** computeInt32Size. */
  public static int u(int fieldNumber, int value) {
    return CodedOutputStream.computeInt32Size(fieldNumber, value);
  }

  /** computeDoubleSize. */
  public static int i(int fieldNumber, double value) {
    return CodedOutputStream.computeDoubleSize(fieldNumber, value);
  }

  /** computeEnumSize. */
  public static int k(int fieldNumber, int value) {
    return CodedOutputStream.computeEnumSize(fieldNumber, value);
  }

  /** computeInt64Size. */
  public static int w(int fieldNumber, long value) {
    return CodedOutputStream.computeInt64Size(fieldNumber, value);
  }

  /** computeBytesSize. */
  public static int g(int fieldNumber, i_2 value) {
    return CodedOutputStream.computeBytesSize(fieldNumber, value.delegate);
  }

  /** computeEnumSizeNoTag. */
  public static int l(int value) {
    return CodedOutputStream.computeEnumSizeNoTag(value);
  }

  /** computeUInt32SizeNoTag. */
  public static int Q(int value) {
    return CodedOutputStream.computeUInt32SizeNoTag(value);
  }
}
