// Stand-in for the missing message app.messages.Options, the options of a Metadata (field 4): the
// code reads none of its fields, so its content stays in its unknown fields and goes back on the
// wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package app.messages;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.HeldMessage;
import v3.m0_2;

public final class Options extends HeldMessage<Options, Options.Builder> {
  private static final Options DEFAULT_INSTANCE =
      new Options(DynamicMessage.getDefaultInstance(ConfigProtos.optionsDescriptor.delegate));
  private static final m0_2<Options> PARSER = parser(DEFAULT_INSTANCE);

  private Options(Message value) {
    super(value);
  }

  public static Options getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Options> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Options prototype) {
    return DEFAULT_INSTANCE.f().mergeFromMessage(prototype);
  }

  @Override
  protected Options with(Message value) {
    return new Options(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Options e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Options> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return ConfigProtos.optionsFieldAccessorTable;
  }

  public static final class Builder extends HeldMessage.Builder<Options, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Options e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFromMessage(Options other) {
      return merge(other);
    }
  }
}
