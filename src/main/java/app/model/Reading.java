/*
 * Defines a message with a string name (field 1) and a long timestamp (field 2), plus its
 * ReadingBuilder. Instances are produced by the builder's L or d, by PARSER through the private
 * stream constructor, or are the shared defaultInstance. g skips any field whose value is empty or
 * 0, and c counts bytes under the same conditions and caches them in p; hashCode caches in o. The
 * builder's setters, mergeFrom and r0 fill its state, which L copies into a new Reading.
 */
package app.model;

import java.io.IOException;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.k_2;
import v3.m0_2;
import v3.m_2;
import v3.u_2;
import v3.x_2;
import v3.z_2;

public final class Reading extends x_2 implements k0_2 {
  public static final m_2.b_2 getDescriptor() {
    return app.model.ModelProto.readingDescriptor;
  }

  @Override
  protected f_2 U() {
    return app.model.ModelProto.readingFieldAccessorTable
        .e(Reading.class, ReadingBuilder.class);
  }

  public static final int NAME_FIELD_NUMBER = 1;
  // Holds either a String or its v3.i_2 form; each getter converts and caches on demand.
  @SuppressWarnings("serial")
  private volatile Object name;

  /**
   * A byte-form field is replaced by the String made here; a later getNameBytes call encodes it
   * again, so alternating calls keep switching the stored form.
   */
  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      v3.i_2 bs = 
          (v3.i_2) ref;
      String s = bs.h0();
      name = s;
      return s;
    }
  }

  /**
   * g and c call this only to test for emptiness, which leaves the field in byte form afterwards.
   */
  public v3.i_2
      getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      v3.i_2 b = 
          v3.i_2.C(
              (String) ref);
      name = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 2;
  /**
   * 0 counts as unset: g and c skip it, and the builder's mergeFrom does not copy it.
   */
  private long timestamp;

  public long getTimestamp() {
    return timestamp;
  }

  /**
   * -1 means not yet checked; q only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Used for defaultInstance and by the stream constructor; timestamp keeps the long default of 0.
   */
  private Reading() {
    name = "";
  }

  private Reading(x_2.b_2<?> builder) {
    super(builder);
  }

  /**
   * No branch stores 0, so every call returns true.
   */
  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * A Reading with name "" and timestamp 0 writes only q, because both fields are skipped at their
   * empty values.
   */
  @Override
  public void g(k_2 output)
                      throws IOException {
    if (!getNameBytes().isEmpty()) {
      x_2.d0(output, 1, name);
    }
    if (timestamp != 0L) {
      output.x0(2, timestamp);
    }
    q.g(output);
  }

  /**
   * Example: name "" and timestamp 5 add only k_2.w(2, 5) plus q.c(). The total is cached in p,
   * where -1 means not computed.
   */
  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += x_2.I(1, name);
    }
    if (timestamp != 0L) {
      size += k_2
        .w(2, timestamp);
    }
    size += q.c();
    p = size;
    return size;
  }

  /**
   * Timestamps are compared as raw longs; names are compared as Strings after getName converts any
   * byte form.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Reading)) {
      return super.equals(obj);
    }
    Reading other = (Reading) obj;

    if (!getName()
        .equals(other.getName())) return false;
    if (getTimestamp()
        != other.getTimestamp()) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  /**
   * Both fields always feed the hash, and the long timestamp goes through z_2.h to produce the int
   * that is added. o caches the result with 0 meaning empty, so a hash of 0 is recomputed.
   */
  @Override
  public int hashCode() {
    if (o != 0) {
      return o;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
    hash = (53 * hash) + z_2.h(
        getTimestamp());
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  @Override
  public ReadingBuilder j() {
    return newBuilder();
  }
  public static ReadingBuilder newBuilder() {
    return defaultInstance.f();
  }
  /**
   * The default instance yields a blank builder; any other instance is copied through mergeFrom.
   */
  @Override
  public ReadingBuilder f() {
    return this == defaultInstance
        ? new ReadingBuilder() : new ReadingBuilder().mergeFrom(this);
  }

  @Override
  protected ReadingBuilder Z(
      c_2 parent) {
    return new ReadingBuilder(parent);
  }

  public static Reading getDefaultInstance() {
    return defaultInstance;
  }

  private static final Reading defaultInstance;
  static {
    defaultInstance = new Reading();
  }

  @Override
  public Reading e() {
    return defaultInstance;
  }

  private static final m0_2<Reading> PARSER = new v3.c_2<Reading>() {
    @Override
    public Reading b(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws a0_2 {
      return new Reading(input, extensionRegistry);
    }
  };
  public static m0_2<Reading> parser() {
    return PARSER;
  }

  @Override
  public m0_2<Reading> o() {
    return PARSER;
  }

  /**
   * this() leaves name "" and timestamp 0, so missing fields keep those values; a repeated tag
   * overwrites the earlier read, and a null extensionRegistry fails before reading.
   */
  private Reading(
      v3.j_2 input,
      u_2 extensionRegistry)
      throws a0_2 {
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields = a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            name = input.D();
            break;
          }
          case 16: {

            timestamp = input
                .u();
            break;
          }
          default: {
            if (!c0(input, unknownFields,
                                     extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (a0_2 e) {
      // The partly read object goes to the exception through i; IOExceptions are wrapped in a0_2
      // first, and finally still sets q and calls X.
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new a0_2(e).i(this);
    } finally {
      q = unknownFields.d();
      X();
    }
  }

  /**
   * Mutable counterpart of Reading: setName, setTimestamp, mergeFrom and r0 change its fields, and
   * L or d copy them into a Reading.
   */
  public static final class ReadingBuilder extends
            x_2.b_2<
              ReadingBuilder> implements k0_2 {
    @Override
    public m_2.b_2 p() {
      return app.model.ModelProto.readingDescriptor;
    }

    @Override
    protected x_2.f_2 T() {
      return app.model.ModelProto.readingFieldAccessorTable
          .e(Reading.class, ReadingBuilder.class);
    }

    private Object name = "";

    /**
     * Rejects null with a NullPointerException; "" is accepted but is treated as unset by g and
     * mergeFrom.
     */
    public ReadingBuilder setName(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      name = value;
      Z();
      return this;
    }

    private long timestamp;

    /**
     * Any long is accepted, including 0, which g and mergeFrom then treat as unset.
     */
    public ReadingBuilder setTimestamp(long value) {

      timestamp = value;
      Z();
      return this;
    }

    private ReadingBuilder() {
      maybeForceBuilderInitialization();
    }

    private ReadingBuilder(
        x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (x_2.r) {
              }
    }

    @Override
    public Reading e() {
      return Reading.getDefaultInstance();
    }

    @Override
    public Reading d() {
      Reading result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Copies name in whichever form it is held, copies timestamp, then calls Y.
     */
    @Override
    public Reading L() {
      Reading result = new Reading(this);
      result.name = name;
      result.timestamp = timestamp;
      Y();
      return result;
    }

    @Override
    public final ReadingBuilder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @Override
    public final ReadingBuilder u(
        final a1_2 unknownFields) {
      return super.e0(unknownFields);
    }

    @Override
    public ReadingBuilder r(
        m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }

    @Override
    public ReadingBuilder m(
        m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public ReadingBuilder clone() {
      return super.clone();
    }

    @Override
    public ReadingBuilder D(h0_2 other) {
      if (other instanceof Reading) {
        return mergeFrom((Reading)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Example: builder timestamp 7 merged with other timestamp 0 keeps 7; other timestamp 9 sets 9
     * through setTimestamp. Empty names are likewise not copied, and the default instance is
     * skipped by identity.
     */
    public ReadingBuilder mergeFrom(Reading other) {
      if (other == Reading.getDefaultInstance()) return this;
      if (!other.getName().isEmpty()) {
        name = other.name;
        Z();
      }
      if (other.getTimestamp() != 0L) {
        setTimestamp(other.getTimestamp());
      }
      this.J(other.q);
      Z();
      return this;
    }

    /**
     * On a0_2, the partial Reading from e.a() is merged in finally before e.l() is thrown; on
     * success the full message is merged.
     */
    @Override
    public ReadingBuilder r0(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws java.io.IOException {
      Reading parsedMessage = null;
      try {
        parsedMessage = Reading.PARSER.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (Reading) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Delegates to r0 so both entry points parse the same way.
     */
    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws java.io.IOException {
      return r0(input, extensionRegistry);
    }
  }
}
