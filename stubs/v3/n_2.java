// Stand-in for the obfuscated protobuf runtime: n_2 is the Duration message, held as
// protobuf-java's Duration.
package v3;

import com.google.protobuf.Duration;
import com.google.protobuf.Message;

public final class n_2 extends HeldMessage<n_2, n_2.b_2> {
  private static final n_2 DEFAULT_INSTANCE = new n_2(Duration.getDefaultInstance());
  private static final m0_2<n_2> PARSER = parser(DEFAULT_INSTANCE);
  private static final f_2 TABLE = table(Duration.getDescriptor());

  private n_2(Message value) {
    super(value);
  }

  /** getDefaultInstance. */
  public static n_2 h0() {
    return DEFAULT_INSTANCE;
  }

  /** parser. */
  public static m0_2<n_2> s0() {
    return PARSER;
  }

  /** newBuilder(prototype). */
  public static b_2 n0(n_2 prototype) {
    return DEFAULT_INSTANCE.f().n0(prototype);
  }

  @Override
  protected n_2 with(Message value) {
    return new n_2(value);
  }

  @Override
  protected b_2 builder(c_2 parent) {
    return new b_2(parent);
  }

  @Override
  public n_2 e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<n_2> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  /** Builder. */
  public static final class b_2 extends HeldMessage.Builder<n_2, b_2> {
    private b_2(c_2 parent) {
      super(parent);
    }

    @Override
    public n_2 e() {
      return DEFAULT_INSTANCE;
    }

    /** mergeFrom. */
    public b_2 n0(n_2 other) {
      return merge(other);
    }
  }
}
