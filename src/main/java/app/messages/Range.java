/*
 * Range is an immutable message with two optional ValueMessage parts, from and to, and a nested
 * Builder. A null field means the part is unset: hasFrom and hasTo test for null, getFrom and
 * getTo return the ValueMessage default in its place, and g, c, equals and hashCode consider only
 * parts that are set. Parsing goes through PARSER into the private stream constructor, and
 * building goes through Builder.L. Both the parser and the Builder combine a second value for a
 * part with the existing one instead of replacing it.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class Range extends
    v3.x_2 implements v3.k0_2 {
  /**
   * Called from Builder.L, which fills in from and to right after this returns.
   */
  private Range(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  /**
   * Leaves both parts null, so the default instance has neither part set.
   */
  private Range() {
  }

  // Reads the message from the stream; a repeated sub-message is merged into the earlier one.
  private Range(
      v3.j_2 input,
      v3.u_2 extensionRegistry) throws v3.a0_2 {
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields =
        a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            ValueMessage.Builder subBuilder = null;
            // When there is no earlier value, subBuilder stays null and the newly read value is
            // kept unchanged.
            if (from != null) {
              subBuilder = from.f();
            }
            from = input.v(ValueMessage.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFromMessage(from);
              from = subBuilder.L();
            }

            break;
          }
          case 18: {
            // Handles tag 18 for to in the same way that tag 10 is handled for from above.
            ValueMessage.Builder subBuilder = null;
            if (to != null) {
              subBuilder = to.f();
            }
            to = input.v(ValueMessage.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFromMessage(to);
              to = subBuilder.L();
            }

            break;
          }
          default: {
            // Tags not handled here go to b0 along with the unknown-field collector; a false
            // return stops reading.
            if (!b0(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (v3.a0_2 e) {
      // Attaches this partly read message to the exception, which lets Builder.r0 merge what was
      // read before the failure.
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new v3.a0_2(e).i(this);
    } finally {
      // Runs after a failure too, so a partial message still keeps its unknown fields.
      this.q = unknownFields.d();
      X();
    }
  }

  public static final v3.m_2.b_2
      getDescriptor() {
    return ConfigProtos.rangeDescriptor;
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.rangeFieldAccessorTable
        .e(
            Range.class, Builder.class);
  }

  /**
   * Null means from is not present; getFrom never returns null.
   */
  private ValueMessage from;

  public boolean hasFrom() {
    return from != null;
  }

  public ValueMessage getFrom() {
    // An unset part reads as the shared default, so only hasFrom tells an unset part apart from a
    // set part with default content.
    return from == null
            ? ValueMessage.getDefaultInstance() : from;
  }

  private ValueMessage to;

  public boolean hasTo() {
    return to != null;
  }

  public ValueMessage getTo() {
    return to == null
            ? ValueMessage.getDefaultInstance() : to;
  }

  private byte memoizedIsInitialized = -1;
  /**
   * Range has no checks here, so the first call stores 1 and every call returns true.
   */
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    // Unset parts are skipped; from is written as field 1 and to as field 2, then the unknown
    // fields.
    if (from != null) {
      output.z0(1, getFrom());
    }
    if (to != null) {
      output.z0(2, getTo());
    }
    q.g(output);
  }

  @Override
  public int c() {
    // A p value of -1 means the size is not yet known; each term uses the same presence checks as
    // g, so the total matches what g writes.
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (from != null) {
      size += v3.k_2.D(1, getFrom());
    }
    if (to != null) {
      size += v3.k_2.D(2, getTo());
    }
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Range)) {
      return super.equals(obj);
    }
    Range other = (Range) obj;

    // Presence must match before the values are compared, so an unset part never equals a part
    // that is set to the default.
    if (hasFrom() != other.hasFrom()) return false;
    if (hasFrom()) {
      if (!getFrom()
          .equals(other.getFrom())) return false;
    }
    if (hasTo() != other.hasTo()) return false;
    if (hasTo()) {
      if (!getTo()
          .equals(other.getTo())) return false;
    }
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  @Override
  public int hashCode() {
    if (o != 0) return o;
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Each set part adds its field number and its value's hash, while an unset part adds nothing,
    // which keeps the hash consistent with equals.
    if (hasFrom()) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getFrom().hashCode();
    }
    if (hasTo()) {
      hash = (37 * hash) + 2;
      hash = (53 * hash) + getTo().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    this.o = hash;
    return hash;
  }

  public static Range getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static v3.m0_2<Range> parser() {
    return PARSER;
  }

  @Override
  public v3.m0_2<Range> o() {
    return PARSER;
  }

  @Override
  public Range e() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() { return DEFAULT_INSTANCE.f(); }
  /**
   * Starts from a blank builder and merges the prototype in, bringing along its set parts and
   * unknown fields.
   */
  public static Builder newBuilder(Range prototype) {
    return DEFAULT_INSTANCE.f().mergeRange(prototype);
  }

  @Override
  public Builder j() {
    return newBuilder();
  }

  @Override
  public Builder f() { return this == DEFAULT_INSTANCE
      ? new Builder() : new Builder().mergeRange(this); }

  @Override
  protected Builder Z(
      v3.x_2.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  public static final class Builder extends
      v3.x_2.b_2<Builder> implements
      v3.k0_2 {
    @Override
    protected v3.x_2.f_2
        T() {
      return ConfigProtos.rangeFieldAccessorTable
          .e(
              Range.class, Builder.class);
    }

    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        v3.x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (v3.x_2
              .r) {
      }
    }

    @Override
    public v3.m_2.b_2
        p() {
      return ConfigProtos.rangeDescriptor;
    }

    @Override
    public Range e() {
      return Range.getDefaultInstance();
    }

    @Override
    public Range d() {
      Range result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @Override
    public Range L() {
      Range result = new Range(this);
      // Each part comes from the plain field unless a field builder exists for it, in which case
      // its b result is used.
      if (fromBuilder_ == null) {
        result.from = from_;
      } else {
        result.from = fromBuilder_.b();
      }
      if (toBuilder_ == null) {
        result.to = to_;
      } else {
        result.to = toBuilder_.b();
      }
      Y();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder r(
        v3.m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }

    @Override
    public Builder m(
        v3.m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public Builder D(v3.h0_2 other) {
      // A Range takes the typed merge; any other message goes to the superclass.
      if (other instanceof Range) {
        return mergeRange((Range)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Parts set in other are merged into this builder, while unset ones leave it as it is. For
     * example, a builder with from = A merged with an other that has only to = B keeps A in from
     * and sets to to B.
     */
    public Builder mergeRange(Range other) {
      if (other == Range.getDefaultInstance()) return this;
      if (other.hasFrom()) {
        mergeFromValue(other.getFrom());
      }
      if (other.hasTo()) {
        mergeTo(other.getTo());
      }
      J(other.q);
      Z();
      return this;
    }

    @Override
    public final Builder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @Override
    public final Builder u(
        final a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public Builder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      // If parsing fails, the partial message carried by the exception is still merged in the
      // finally block before the error is rethrown.
      Range parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
        parsedMessage = (Range) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeRange(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws IOException {
      return r0(input, extensionRegistry);
    }

    private ValueMessage from_;
    private v3.s0_2<
        ValueMessage, ValueMessage.Builder, Object> fromBuilder_;

    /**
     * With no current value the argument is stored as given; otherwise from_ is loaded into a new
     * builder, value is merged over it, and the built result replaces from_.
     */
    public Builder mergeFromValue(ValueMessage value) {
      if (fromBuilder_ == null) {
        if (from_ != null) {
          from_ =
            ValueMessage.newBuilder(from_).mergeFromMessage(value).L();
        } else {
          from_ = value;
        }
        Z();
      } else {
        fromBuilder_.e(value);
      }

      return this;
    }

    private ValueMessage to_;
    private v3.s0_2<
        ValueMessage, ValueMessage.Builder, Object> toBuilder_;

    /**
     * Works like mergeFromValue: the first value is stored as given, and a later one is merged
     * over the current to_ through a new builder.
     */
    public Builder mergeTo(ValueMessage value) {
      if (toBuilder_ == null) {
        if (to_ != null) {
          to_ =
            ValueMessage.newBuilder(to_).mergeFromMessage(value).L();
        } else {
          to_ = value;
        }
        Z();
      } else {
        toBuilder_.e(value);
      }

      return this;
    }
  }

  /**
   * Created with the no-argument constructor, so neither part is set.
   */
  private static final Range DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Range();
  }

  /**
   * Shared parser whose b runs the stream constructor; parser, o and Builder.r0 all use it.
   */
  private static final v3.m0_2<Range>
      PARSER = new v3.c_2<Range>() {
    @Override
    public Range b(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws v3.a0_2 {
      return new Range(input, extensionRegistry);
    }
  };

}
