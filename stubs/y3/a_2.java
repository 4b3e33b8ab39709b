// Stand-in for the obfuscated runtime's date type: a_2 is the Date message (google.type.Date), held
// as a protobuf-java DynamicMessage of the descriptor of b_2.
package y3;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.HeldMessage;
import v3.m0_2;

/**
 * The parser, builder and table come from HeldMessage helpers over the first message type in b_2's
 * file, and with() wraps each new value in a fresh a_2.
 */
public final class a_2 extends HeldMessage<a_2, a_2.b_2> {
  private static final a_2 DEFAULT_INSTANCE =
      new a_2(DynamicMessage.getDefaultInstance(y3.b_2.b().delegate.getMessageTypes().get(0)));
  private static final m0_2<a_2> PARSER = parser(DEFAULT_INSTANCE);
  private static final f_2 TABLE = table(y3.b_2.b().delegate.getMessageTypes().get(0));

  private a_2(Message value) {
    super(value);
  }

  /** getDefaultInstance. */
  public static a_2 l0() {
    return DEFAULT_INSTANCE;
  }

  /** parser. */
  public static m0_2<a_2> w0() {
    return PARSER;
  }

  /** newBuilder(prototype). */
  public static b_2 t0(a_2 prototype) {
    return DEFAULT_INSTANCE.f().o0(prototype);
  }

  @Override
  protected a_2 with(Message value) {
    return new a_2(value);
  }

  @Override
  protected b_2 builder(c_2 parent) {
    return new b_2(parent);
  }

  @Override
  public a_2 e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<a_2> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  /** Builder. */
  public static final class b_2 extends HeldMessage.Builder<a_2, b_2> {
    private b_2(c_2 parent) {
      super(parent);
    }

    @Override
    public a_2 e() {
      return DEFAULT_INSTANCE;
    }

    /** mergeFrom. */
    public b_2 o0(a_2 other) {
      return merge(other);
    }
  }
}
