// Stand-in for the obfuscated protobuf runtime: x0_2 is the Timestamp message, held as
// protobuf-java's Timestamp.
package v3;

import com.google.protobuf.Timestamp;
import com.google.protobuf.Message;

public final class x0_2 extends HeldMessage<x0_2, x0_2.b_2> {
  private static final x0_2 DEFAULT_INSTANCE = new x0_2(Timestamp.getDefaultInstance());
  private static final m0_2<x0_2> PARSER = parser(DEFAULT_INSTANCE);
  private static final f_2 TABLE = table(Timestamp.getDescriptor());

  private x0_2(Message value) {
    super(value);
  }

  /** getDefaultInstance. */
  public static x0_2 h0() {
    return DEFAULT_INSTANCE;
  }

  /** parser. */
  public static m0_2<x0_2> s0() {
    return PARSER;
  }

  /** newBuilder(prototype). */
  public static b_2 n0(x0_2 prototype) {
    return DEFAULT_INSTANCE.f().o0(prototype);
  }

  @Override
  protected x0_2 with(Message value) {
    return new x0_2(value);
  }

  @Override
  protected b_2 builder(c_2 parent) {
    return new b_2(parent);
  }

  @Override
  public x0_2 e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<x0_2> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  /** Builder. */
  public static final class b_2 extends HeldMessage.Builder<x0_2, b_2> {
    private b_2(c_2 parent) {
      super(parent);
    }

    @Override
    public x0_2 e() {
      return DEFAULT_INSTANCE;
    }

    /** mergeFrom. */
    public b_2 o0(x0_2 other) {
      return merge(other);
    }
  }
}
