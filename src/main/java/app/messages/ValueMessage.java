/*
 * Message type with a string value at field 1, a nested Details at field 2, and any other tags
 * kept in q. The parsing constructor fills value and details from tags 10 and 18, merging repeated
 * occurrences of field 2 into one Details, and passes the rest to b0. The Builder keeps its own
 * value and details. L copies them into a new message, preferring detailsBuilder when one is
 * present, while mergeFromMessage copies a non-empty value and merges a set details. value is held
 * as either a String or a v3.i_2 and is swapped between the two on access. Serialization, size,
 * equals and hashCode all skip an empty value and an unset details.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import detail.Details;
import v3.a1_2;

public final class ValueMessage extends
    v3.x_2 implements
    v3.k0_2 {
  // Use ValueMessage.newBuilder() to construct.
  private ValueMessage(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  private ValueMessage() {
    // The empty string is the unset state: g and c skip field 1 when its bytes are empty, so a
    // parsed message without field 1 matches this default.
    value = "";
  }

  // Reads the wire format: field 1 is the string value, field 2 the details message.
  private ValueMessage(
      v3.j_2 input,
      v3.u_2 extensionRegistry)
      throws v3.a0_2 {
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields = a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        // Tag 0 ends the loop, and tags 10 and 18 fill value and details. Any other tag goes to
        // b0, and a false return from b0 also ends the loop.
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // Each read replaces value, so the last occurrence of this tag wins.
            value = input.D();
            break;
          }
          case 18: {
            Details.Builder subBuilder = null;
            // When field 2 appears more than once, the earlier details becomes a builder and the
            // newly read one is merged onto it, instead of the later one replacing it.
            if (details != null) {
              subBuilder = details.f();
            }
            details = input.v(Details.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(details);
              details = subBuilder.L();
            }
            break;
          }
          default: {
            if (!b0(input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (v3.a0_2 e) {
      throw e.i(this);
    } catch (IOException e) {
      throw new v3.a0_2(e).i(this);
    } finally {
      // This runs in finally so q reflects what was read even when parsing stops with an
      // exception, which Builder.r0 relies on when it merges a partial result.
      q = unknownFields.d();
      X();
    }
  }

  public static final class Builder extends
      v3.x_2.b_2<
        Builder> implements
      v3.k0_2 {
    @Override
    protected v3.x_2.f_2
        T() {
      return ConfigProtos.ValueMessageFieldAccessorTable
          .e(ValueMessage.class, ValueMessage.Builder.class);
    }

      // Construct using ValueMessage.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          v3.x_2.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The branch body is empty, so this check has no effect on the builder.
        if (v3.x_2
                .r) {
        }
      }

      @Override
      public v3.m_2.b_2
          p() {
        return ConfigProtos.ValueMessageDescriptor;
      }

      @Override
      public ValueMessage
          e() {
        return ValueMessage.getDefaultInstance();
      }

      @Override
      public ValueMessage d() {
        ValueMessage result = L();
        // For this type q() only ever returns true, so this throw is not reached.
        if (!result.q()) {
          throw v3.a_2.a_3.K(result);
        }
        return result;
      }

      @Override
      public ValueMessage L() {
        ValueMessage result = new ValueMessage(this);
        // value is copied as held, String or v3.i_2, with no conversion.
        result.value = value;
        // A present detailsBuilder takes precedence over the plain details field when the message
        // is built.
        if (detailsBuilder == null) {
          result.details = details;
        } else {
          result.details = detailsBuilder.b();
        }
        Y();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder m(
          v3.m_2.g_2 field,
          Object value) {
        return super.m(field, value);
      }
      @Override
      public Builder r(
          v3.m_2.g_2 field,
          Object value) {
        return super.r(field, value);
      }
      @Override
      public Builder D(
          v3.h0_2 other) {
        if (other instanceof ValueMessage) {
          return mergeFromMessage((ValueMessage) other);
        } else {
          super.D(other);
          return this;
        }
      }

      public Builder mergeFromMessage(
          ValueMessage other) {
        // Merging the shared default instance returns at once without touching the builder.
        if (other == ValueMessage.getDefaultInstance()) return this;
        // An empty value in other leaves this builder's value alone, so a merge cannot clear field
        // 1. For example, merging a message with value "" onto a builder holding "a" keeps "a".
        if (!other.getValue().isEmpty()) {
          value = other.value;
          Z();
        }
        // details is combined through mergeDetails rather than replaced, and an unset details in
        // other changes nothing.
        if (other.hasDetails()) {
          mergeDetails(other.getDetails());
        }
        this.J(other.q);
        Z();
        return this;
      }

      @Override
      public Builder r0(
              v3.j_2 input,
              v3.u_2 extensionRegistry)
              throws IOException {
          ValueMessage parsedMessage = null;
          try {
            parsedMessage = PARSER
                .b(input, extensionRegistry);
          } catch (v3.a0_2 e) {
            // The partly read message attached to the exception is recovered, so the finally block
            // still merges it before e.l() is thrown.
            parsedMessage = (ValueMessage) e.a();
            throw e.l();
          } finally {
            if (parsedMessage != null) {
              mergeFromMessage(parsedMessage);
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

      /**
       * Starts as the empty string, so a builder with no value set builds a message that writes no
       * field 1.
       */
      private Object value = "";

      private Details details;
      private v3.s0_2<
          Details, Details.Builder, Object> detailsBuilder;
      /**
       * Merges the given message into field 2.
       */
      public Builder mergeDetails(
          Details value) {
        // Without detailsBuilder, an existing details is combined with value through a fresh
        // Details builder and built with L. When details is null, value is simply assigned.
        if (detailsBuilder == null) {
          if (details != null) {
            details =
              Details.newBuilder(details).mergeFrom(value).L();
          } else {
            details = value;
          }
          Z();
        } else {
          // When detailsBuilder is present, the merge is handed to it and the details field is
          // left as it was.
          detailsBuilder.e(value);
        }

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
    }

    private static final ValueMessage DEFAULT_INSTANCE;
    static {
      // Built by the private no-arg constructor, so value is "" and details null; f compares
      // against this exact reference.
      DEFAULT_INSTANCE = new ValueMessage();
    }

    public static ValueMessage
        getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final v3.m0_2<ValueMessage>
            PARSER = new v3.c_2<ValueMessage>() {
      @Override
      public ValueMessage b(
              v3.j_2 input,
              v3.u_2 extensionRegistry)
              throws v3.a0_2 {
        return new ValueMessage(input, extensionRegistry);
      }
    };

    public static v3.m0_2<ValueMessage> parser()
    {
      return PARSER;
    }

    @Override
    public v3.m0_2<ValueMessage>
            o() {
      return PARSER;
    }

    @Override
    public ValueMessage e() {
      return DEFAULT_INSTANCE;
    }

  public static final v3.m_2.b_2
      getDescriptor() {
    return ConfigProtos.ValueMessageDescriptor;
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.ValueMessageFieldAccessorTable
        .e(ValueMessage.class, ValueMessage.Builder.class);
  }

  /**
   * -1 means not yet computed, 1 true and 0 false; only -1 and 1 are ever assigned here.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Neither field can leave the message incomplete, so the first call records 1 and returns
    // true.
    memoizedIsInitialized = 1;
    return true;
  }

  @SuppressWarnings("serial")
  private volatile Object value;
  /**
   * <code>string value = 1;</code>
   * @return The value.
   */
  public String getValue() {
    // value holds either a String or a v3.i_2. The byte form is passed through h0 and the String
    // result is stored back, so later calls take the String branch.
    Object ref = value;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      v3.i_2 bs = 
          (v3.i_2) ref;
      String s = bs.h0();
      value = s;
      return s;
    }
  }
  /**
   * <code>string value = 1;</code>
   * @return The bytes for value.
   */
  public v3.i_2
      getValueBytes() {
    // This mirrors getValue: a String is passed to v3.i_2.C and the result is stored back. g and c
    // both call this method, so they reuse that stored form.
    Object ref = value;
    if (ref instanceof String) {
      v3.i_2 b =
          v3.i_2.C((String) ref);
      value = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  private Details details;
  /**
   * Field 2.
   * @return Whether the details field is set.
   */
  public boolean hasDetails() {
    return details != null;
  }
  /**
   * Field 2.
   * @return The details, or the default instance when unset.
   */
  public Details getDetails() {
    // Never returns null: an unset field 2 reads as Details' default instance, so hasDetails is
    // the way to tell unset from default.
    return details == null ? Details.getDefaultInstance() : details;
  }

  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    // Field 1 is written only when its bytes are non-empty and field 2 only when set. A message
    // with value "" and no details therefore writes only q.
    if (!getValueBytes().isEmpty()) {
      v3.x_2.d0(output, 1, value);
    }
    if (details != null) {
      output.z0(2, getDetails());
    }
    q.g(output);
  }

  @Override
  public int c() {
    // p is read as a cached size where -1 means not computed; the total of both fields and q is
    // stored there after the first call.
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getValueBytes().isEmpty()) {
      size += v3.x_2.I(1, value);
    }
    if (details != null) {
      size += v3.k_2
        .D(2, getDetails());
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
    if (!(obj instanceof ValueMessage)) {
      return super.equals(obj);
    }
    ValueMessage other = (ValueMessage) obj;

    // Both sides go through getValue, so a message holding value as v3.i_2 is compared with one
    // holding a String in String form.
    if (!getValue()
        .equals(other.getValue())) return false;
    // Presence of field 2 must match first; the two details are compared only when both are set.
    if (hasDetails() != other.hasDetails()) return false;
    if (hasDetails()) {
      if (!getDetails()
          .equals(other.getDetails())) return false;
    }
    if (!q.equals(
        other.q)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached hash of 0 is indistinguishable from not computed, so such a message recomputes its
    // hash on each call.
    if (o != 0) {
      return o;
    }
    // Each field mixes in its number and then its content. details is added only when set,
    // matching equals, which ignores details when both sides lack it.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getValue().hashCode();
    if (hasDetails()) {
      hash = (37 * hash) + 2;
      hash = (53 * hash) + getDetails().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.f();
  }
  public static Builder newBuilder(ValueMessage prototype) {
    // Starts from an empty builder and merges prototype into it, so an empty value or unset
    // details in prototype leaves the builder's defaults in place.
    return DEFAULT_INSTANCE.f().mergeFromMessage(prototype);
  }

  @Override
  public Builder f() {
    // The default instance yields a fresh empty builder; any other instance is copied in through
    // mergeFromMessage.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFromMessage(this);
  }

  @Override
  protected Builder Z(
      v3.x_2.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  @Override
  public Builder j() {
    // Always returns an empty builder, unlike f, which copies this message's contents.
    return newBuilder();
  }
}
