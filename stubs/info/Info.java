// Stand-in for the missing message info.Info, the result status of an ItemInfo (field 2): the code
// reads none of its fields, so its content stays in its unknown fields and goes back on the wire as
// it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package info;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.FileData;
import v3.HeldMessage;
import v3.m0_2;
import v3.m_2;

public final class Info extends HeldMessage<Info, Info.Builder> {
  private static final m_2.b_2 DESCRIPTOR = new m_2.b_2(FileData.build(
      "info/info.proto", "info",
      new Descriptors.FileDescriptor[0], "Info").getMessageTypes().get(0));
  private static final f_2 TABLE = FileData.table(DESCRIPTOR);
  private static final Info DEFAULT_INSTANCE =
      new Info(DynamicMessage.getDefaultInstance(DESCRIPTOR.delegate));
  private static final m0_2<Info> PARSER = parser(DEFAULT_INSTANCE);

  private Info(Message value) {
    super(value);
  }

  public static m_2.b_2 getDescriptor() {
    return DESCRIPTOR;
  }

  public static Info getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Info> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Info prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  @Override
  protected Info with(Message value) {
    return new Info(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Info e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Info> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  public static final class Builder extends HeldMessage.Builder<Info, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Info e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFrom(Info other) {
      return merge(other);
    }
  }
}
