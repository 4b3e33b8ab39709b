// Stand-in for the missing message detail.Details, the details of a ValueMessage (field 2): the
// code reads none of its fields, so its content stays in its unknown fields and goes back on the
// wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package detail;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.FileData;
import v3.HeldMessage;
import v3.m0_2;
import v3.m_2;

public final class Details extends HeldMessage<Details, Details.Builder> {
  private static final m_2.b_2 DESCRIPTOR = new m_2.b_2(FileData.build(
      "detail/details.proto", "detail",
      new Descriptors.FileDescriptor[0], "Details").getMessageTypes().get(0));
  private static final f_2 TABLE = FileData.table(DESCRIPTOR);
  private static final Details DEFAULT_INSTANCE =
      new Details(DynamicMessage.getDefaultInstance(DESCRIPTOR.delegate));
  private static final m0_2<Details> PARSER = parser(DEFAULT_INSTANCE);

  private Details(Message value) {
    super(value);
  }

  public static m_2.b_2 getDescriptor() {
    return DESCRIPTOR;
  }

  public static Details getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Details> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Details prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  @Override
  protected Details with(Message value) {
    return new Details(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Details e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Details> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  public static final class Builder extends HeldMessage.Builder<Details, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Details e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFrom(Details other) {
      return merge(other);
    }
  }
}
