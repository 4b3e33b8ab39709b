// Stand-in for the missing message app.values.Value, the result status of a ValuePair (field 1):
// the code reads none of its fields, so its content stays in its unknown fields and goes back on
// the wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package app.values;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.FileData;
import v3.HeldMessage;
import v3.m0_2;
import v3.m_2;

public final class Value extends HeldMessage<Value, Value.Builder> {
  private static final m_2.b_2 DESCRIPTOR = new m_2.b_2(FileData.build(
      "app/values/value.proto", "app.values",
      new Descriptors.FileDescriptor[0], "Value").getMessageTypes().get(0));
  private static final f_2 TABLE = FileData.table(DESCRIPTOR);
  private static final Value DEFAULT_INSTANCE =
      new Value(DynamicMessage.getDefaultInstance(DESCRIPTOR.delegate));
  private static final m0_2<Value> PARSER = parser(DEFAULT_INSTANCE);

  private Value(Message value) {
    super(value);
  }

  public static m_2.b_2 getDescriptor() {
    return DESCRIPTOR;
  }

  public static Value getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Value> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Value prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  @Override
  protected Value with(Message value) {
    return new Value(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Value e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Value> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  public static final class Builder extends HeldMessage.Builder<Value, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Value e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFrom(Value other) {
      return merge(other);
    }
  }
}
