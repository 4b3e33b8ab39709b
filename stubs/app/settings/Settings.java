// Stand-in for the missing message app.settings.Settings, the settings of an Envelope3 (field 1):
// the code reads none of its fields, so its content stays in its unknown fields and goes back on
// the wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package app.settings;

import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.FileData;
import v3.HeldMessage;
import v3.m0_2;
import v3.m_2;

public final class Settings extends HeldMessage<Settings, Settings.Builder> {
  private static final m_2.b_2 DESCRIPTOR = new m_2.b_2(FileData.build(
      "app/settings/settings.proto", "app.settings",
      new Descriptors.FileDescriptor[0], "Settings").getMessageTypes().get(0));
  private static final f_2 TABLE = FileData.table(DESCRIPTOR);
  private static final Settings DEFAULT_INSTANCE =
      new Settings(DynamicMessage.getDefaultInstance(DESCRIPTOR.delegate));
  private static final m0_2<Settings> PARSER = parser(DEFAULT_INSTANCE);

  private Settings(Message value) {
    super(value);
  }

  public static m_2.b_2 getDescriptor() {
    return DESCRIPTOR;
  }

  public static Settings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Settings> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Settings prototype) {
    return DEFAULT_INSTANCE.f().mergeFromMessage(prototype);
  }

  @Override
  protected Settings with(Message value) {
    return new Settings(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Settings e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Settings> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return TABLE;
  }

  public static final class Builder extends HeldMessage.Builder<Settings, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Settings e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFromMessage(Settings other) {
      return merge(other);
    }
  }
}
