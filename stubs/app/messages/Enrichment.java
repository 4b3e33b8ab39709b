// Stand-in for the missing message app.messages.Enrichment, the enrichment item of an Envelope
// (field 2): the code reads none of its fields, so its content stays in its unknown fields and goes
// back on the wire as it came; held as a protobuf-java DynamicMessage (see v3.HeldMessage).
package app.messages;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.HeldMessage;
import v3.m0_2;

public final class Enrichment extends HeldMessage<Enrichment, Enrichment.Builder> {
  private static final Enrichment DEFAULT_INSTANCE =
      new Enrichment(DynamicMessage.getDefaultInstance(ConfigProtos.enrichmentDescriptor.delegate));
  private static final m0_2<Enrichment> PARSER = parser(DEFAULT_INSTANCE);

  private Enrichment(Message value) {
    super(value);
  }

  public static Enrichment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<Enrichment> parser() {
    return PARSER;
  }

  public static Builder newBuilder(Enrichment prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  @Override
  protected Enrichment with(Message value) {
    return new Enrichment(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new Builder(parent);
  }

  @Override
  public Enrichment e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<Enrichment> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return ConfigProtos.enrichmentFieldAccessorTable;
  }

  public static final class Builder extends HeldMessage.Builder<Enrichment, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public Enrichment e() {
      return DEFAULT_INSTANCE;
    }

    public Builder mergeFrom(Enrichment other) {
      return merge(other);
    }
  }
}
