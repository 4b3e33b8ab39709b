/*
 * Message type with no declared fields of its own: every tag the parsing constructor reads goes to
 * b0 together with an unknown-field builder, and the built set is kept in q. Serialization, size,
 * equality and hash all work from q alone. Instances come from the shared DEFAULT_INSTANCE, from
 * the nested Builder, or from PARSER, which wraps the parsing constructor. Builder.r0 parses
 * through PARSER and still merges a partial result before rethrowing.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class EmptyMessage extends
    v3.x_2 implements
    v3.k0_2 {
  // Use EmptyMessage.newBuilder() to construct.
  private EmptyMessage(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  private EmptyMessage() {
  }

  // Reads the wire format; every non-zero tag is kept as an unknown field.
  private EmptyMessage(
      v3.j_2 input,
      v3.u_2 extensionRegistry)
      throws v3.a0_2 {
    // Chaining to the no-arg constructor comes first, and the null check fails before any input is
    // read.
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields = a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        // A tag of 0 ends the loop, and so does a false return from b0. Every other tag goes to
        // b0, whatever its number, because this type declares no fields to match against.
        if (tag == 0 || !b0(input, unknownFields, extensionRegistry, tag)) {
          done = true;
        }
      }
    } catch (v3.a0_2 e) {
      // The exception is passed through i(this); Builder.r0 later reads e.a() back and casts it to
      // EmptyMessage.
      throw e.i(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped in the same exception type, so callers of the parser handle
      // a single checked type.
      throw new v3.a0_2(e).i(this);
    } finally {
      // This runs in finally, so q is filled with whatever was read even when the loop ends by an
      // exception.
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
      return ConfigProtos.EmptyMessageFieldAccessorTable
          .e(EmptyMessage.class, EmptyMessage.Builder.class);
    }

      // Construct using EmptyMessage.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          v3.x_2.c_2 parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The branch body is empty, so this check changes nothing whatever the flag holds.
        if (v3.x_2
                .r) {
        }
      }

      @Override
      public v3.m_2.b_2
          p() {
        return ConfigProtos.EmptyMessageDescriptor;
      }

      @Override
      public EmptyMessage
          e() {
        return EmptyMessage.getDefaultInstance();
      }

      @Override
      public EmptyMessage d() {
        EmptyMessage result = L();
        // For this type q() only ever returns true, so the throw below is not reached.
        if (!result.q()) {
          throw v3.a_2.a_3.K(result);
        }
        return result;
      }

      @Override
      public EmptyMessage L() {
        EmptyMessage result = new EmptyMessage(this);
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
        // A same-type argument takes the direct merge path; any other message falls through to the
        // superclass D.
        if (other instanceof EmptyMessage) {
          return mergeFromMessage((EmptyMessage) other);
        } else {
          super.D(other);
          return this;
        }
      }

      public Builder mergeFromMessage(
          EmptyMessage other) {
        // Merging the shared default instance returns at once without touching the builder.
        if (other == EmptyMessage.getDefaultInstance()) return this;
        // With no declared fields, the merge only carries over the other message's q.
        this.J(other.q);
        Z();
        return this;
      }

      @Override
      public Builder r0(
              v3.j_2 input,
              v3.u_2 extensionRegistry)
              throws IOException {
          EmptyMessage parsedMessage = null;
          try {
            parsedMessage = PARSER
                .b(input, extensionRegistry);
          } catch (v3.a0_2 e) {
            // On failure, the partly read message attached to the exception is recovered, so the
            // finally block still merges it before e.l() is thrown.
            parsedMessage = (EmptyMessage) e.a();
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
        // Delegates to r0, so both entry points share the same merge-on-failure behaviour.
        return r0(input, extensionRegistry);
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

    private static final EmptyMessage DEFAULT_INSTANCE;
    static {
      // Built by the private no-arg constructor; f compares against this exact reference to pick
      // an empty builder.
      DEFAULT_INSTANCE = new EmptyMessage();
    }

    public static EmptyMessage
        getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final v3.m0_2<EmptyMessage>
            PARSER = new v3.c_2<EmptyMessage>() {
      @Override
      public EmptyMessage b(
              v3.j_2 input,
              v3.u_2 extensionRegistry)
              throws v3.a0_2 {
        return new EmptyMessage(input, extensionRegistry);
      }
    };

    @Override
    public v3.m0_2<EmptyMessage>
            o() {
      return PARSER;
    }

    @Override
    public EmptyMessage e() {
      return DEFAULT_INSTANCE;
    }

    public static final v3.m_2.b_2
        getDescriptor()
    {
      return ConfigProtos.EmptyMessageDescriptor;
    }

  @Override
  protected v3.x_2.f_2
      U() {
    return ConfigProtos.EmptyMessageFieldAccessorTable
        .e(EmptyMessage.class, EmptyMessage.Builder.class);
  }

  /**
   * -1 means not yet computed, 1 true and 0 false; only -1 and 1 are ever assigned in this class.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;
      // No field can leave this message incomplete, so the first call records 1 and returns true.
      memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void g(v3.k_2 output)
                      throws IOException {
    q.g(output);
  }

  @Override
  public int c() {
    // p is read as a cached size where -1 means not yet computed. The first call stores q.c()
    // there, so a q reporting 7 gives 7 on that call and on every later one.
    int size = p;
    if (size != -1) return size;

    size = 0;
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof EmptyMessage)) {
      // Non-EmptyMessage arguments are decided by super.equals rather than by a plain false.
      return super.equals(obj);
    }
    EmptyMessage other = (EmptyMessage) obj;

    if (!q.equals(
        other.q)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // o is used as a cached hash where 0 means not computed, so a hash that happens to be 0 is
    // recomputed on each call.
    if (o != 0) {
      return o;
    }
    // Mixes the descriptor hash and q's hash with fixed multipliers, so two messages whose q
    // values are equal, and which equals therefore treats as equal, also hash alike.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.f();
  }

  @Override
  public Builder f() {
    // The default instance yields a fresh empty builder; any other instance is copied into a new
    // builder through mergeFromMessage.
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
