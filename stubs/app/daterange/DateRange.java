// Stand-in for the missing message app.daterange.DateRange, the entry of PageResponse.items and the
// value of NestedMessage: the code reads none of its fields, so its content stays in its unknown
// fields and goes back on the wire as it came; held as a protobuf-java DynamicMessage (see
// v3.HeldMessage). Its callers name the builder both Builder and DateRangeBuilder.
package app.daterange;

import com.google.protobuf.DynamicMessage;
import com.google.protobuf.Message;

import v3.HeldMessage;
import v3.m0_2;

public final class DateRange extends HeldMessage<DateRange, DateRange.Builder> {
  private static final DateRange DEFAULT_INSTANCE =
      new DateRange(DynamicMessage.getDefaultInstance(MediaProto.dateRangeDescriptor.delegate));
  private static final m0_2<DateRange> PARSER = parser(DEFAULT_INSTANCE);

  private DateRange(Message value) {
    super(value);
  }

  public static DateRange getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static m0_2<DateRange> parser() {
    return PARSER;
  }

  public static DateRangeBuilder newBuilder(DateRange prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }

  @Override
  public DateRangeBuilder f() {
    return (DateRangeBuilder) super.f();
  }

  @Override
  protected DateRange with(Message value) {
    return new DateRange(value);
  }

  @Override
  protected Builder builder(c_2 parent) {
    return new DateRangeBuilder(parent);
  }

  @Override
  public DateRange e() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public m0_2<DateRange> o() {
    return PARSER;
  }

  @Override
  protected f_2 U() {
    return MediaProto.dateRangeFieldAccessorTable;
  }

  public static class Builder extends HeldMessage.Builder<DateRange, Builder> {
    private Builder(c_2 parent) {
      super(parent);
    }

    @Override
    public DateRange e() {
      return DEFAULT_INSTANCE;
    }

    public DateRangeBuilder mergeFrom(DateRange other) {
      return (DateRangeBuilder) merge(other);
    }
  }

  public static final class DateRangeBuilder extends Builder {
    private DateRangeBuilder(c_2 parent) {
      super(parent);
    }
  }
}
