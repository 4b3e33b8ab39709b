// Stand-in for the obfuscated protobuf runtime: Meta is the Timestamp message under its real-API
// member names (media creation time), held as protobuf-java's Timestamp.
package v3;

import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class Meta extends HeldMessage<Meta, Meta.Builder> {
  private static final Meta DEFAULT_INSTANCE = new Meta(Timestamp.getDefaultInstance());
  private static final m0_2<Meta> PARSER = parser(DEFAULT_INSTANCE);
  private static final f_2 TABLE = table(Timestamp.getDescriptor());

  private Meta(Message value) {
    super(value);
  }

  public static Meta getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<Meta> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Meta prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  public long getSeconds() {
    return ((Timestamp) value).getSeconds();
  }

  @Override
  public Builder toBuilder() {
    return f();
  }

  @Override
  protected Meta with(Message value) {
    return new Meta(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Meta e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Meta> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  public static final class Builder extends HeldMessage.Builder<Meta, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Meta e() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public Meta buildPartial() {
      return L();
    }
  }
}
