// Stand-in for the obfuscated protobuf runtime: the common part of the small messages added beside
// the app's own (n_2 Duration, x0_2 Timestamp, y3.a_2 Date, Meta and the app's missing messages),
// each holding its content as a protobuf-java message of its descriptor, handing on to
// protobuf-java.
package v3;

import java.io.IOException;

import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;

public abstract class HeldMessage<M extends HeldMessage<M, B>, B extends HeldMessage.Builder<M, B>>
    extends x_2 implements k0_2 {
  protected final Message value;

  protected HeldMessage(Message value) {
    this.value = value;
    q = new a1_2(value.getUnknownFields());
  }

  /** The message of this type that holds the given content. */
  protected abstract M with(Message value);

  /** A new builder of this type. */
  protected abstract B builder(c_2 parent);

  @Override
  public abstract M e();

  @Override
  protected B Z(c_2 parent) {
    return builder(parent);
  }

  @Override
  public B j() {
    return builder(null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public B f() {
    return builder(null).merge((M) this);
  }

  @Override
  public boolean q() {
    return value.isInitialized();
  }

  @Override
  public void g(k_2 output) throws IOException {
    value.writeTo(output.delegate);
  }

  @Override
  public int c() {
    return value.getSerializedSize();
  }

  @Override
  public boolean equals(Object other) {
    return other != null && other.getClass() == getClass()
        && value.equals(((HeldMessage<?, ?>) other).value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  protected static f_2 table(Descriptors.Descriptor descriptor) {
    return FileData.table(new m_2.b_2(descriptor));
  }

  protected static <M extends HeldMessage<M, ?>> m0_2<M> parser(M defaultInstance) {
    return new v3.c_2<M>() {
      @Override
      public M b(j_2 input, u_2 extensionRegistry) throws a0_2 {
        try {
          return defaultInstance.with(defaultInstance.value.getParserForType()
              .parsePartialFrom(input.delegate, extensionRegistry.delegate));
        } catch (InvalidProtocolBufferException e) {
          throw new a0_2(e);
        }
      }
    };
  }

  /** The builder: the content is a protobuf-java builder of the same descriptor. */
  public abstract static class Builder<M extends HeldMessage<M, B>, B extends Builder<M, B>>
      extends x_2.b_2<B> implements k0_2 {
    private final Message.Builder value;

    protected Builder(c_2 parent) {
      super(parent);
      value = e().value.toBuilder();
    }

    @Override
    public abstract M e();

    @Override
    protected f_2 T() {
      return e().U();
    }

    @Override
    public m_2.b_2 p() {
      return T().descriptor;
    }

    @Override
    public M d() {
      return L();
    }

    @Override
    public M L() {
      M result = e().with(value.buildPartial());
      Y();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public B r0(j_2 input, u_2 extensionRegistry) throws IOException {
      value.mergeFrom(input.delegate, extensionRegistry.delegate);
      Z();
      return (B) this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public B D(h0_2 other) {
      return other.getClass() == e().getClass() ? merge((M) other) : super.D(other);
    }

    /** mergeFrom of the message's own type. */
    @SuppressWarnings("unchecked")
    protected B merge(M other) {
      value.mergeFrom(other.value);
      Z();
      return (B) this;
    }
  }
}
