/*
 * Defines a message object with a string name (field 1) and an optional n_2 detail (field 2), plus
 * its mutable EnvelopeBuilder. Instances come from three places: the builder's L or d, the static
 * PARSER (which runs the private stream constructor), or the shared defaultInstance. g writes only
 * fields that differ from their empty value, and c computes the matching byte count and caches it
 * in p; hashCode caches its result in o. The builder's mergeFrom and r0 feed existing or parsed
 * messages into builder state, and L copies that state into a new Envelope.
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
import v3.n_2;
import v3.s0_2;
import v3.u_2;
import v3.x_2;

public final class Envelope extends x_2 implements k0_2 {
  public static final m_2.b_2 getDescriptor() {
    return app.model.ModelProto.envelopeDescriptor;
  }

  /**
   * Returns the accessor table entry keyed by Envelope and EnvelopeBuilder; the builder's T
   * returns the same entry, so both sides share one table.
   */
  @Override
  protected f_2 U() {
    return app.model.ModelProto.envelopeFieldAccessorTable
        .e(Envelope.class, EnvelopeBuilder.class);
  }

  public static final int NAME_FIELD_NUMBER = 1;
  // Holds either a String or its v3.i_2 form; each getter converts and caches on demand.
  @SuppressWarnings("serial")
  private volatile Object name;

  /**
   * After a byte-form field is turned into a String here, a later getNameBytes call encodes it
   * again and swaps it back, so alternating calls keep switching the stored form.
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
   * g and c call this only to test for emptiness, which leaves the field holding the byte form
   * afterwards.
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

  public static final int DETAIL_FIELD_NUMBER = 2;
  /**
   * Null means no detail was set; hasDetail, g, c, equals and hashCode all branch on this null
   * rather than on the detail's content.
   */
  private n_2 detail;

  public boolean hasDetail() {
    return detail != null;
  }

  /**
   * Never returns null: an absent detail yields n_2.h0() instead, so callers must use hasDetail to
   * tell a missing detail from a stored one.
   */
  public n_2 getDetail() {
    return detail == null ? n_2.h0() : detail;
  }

  /**
   * -1 means not yet checked; q is the only writer and only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Used only for defaultInstance and as the first step of the stream constructor, so every
   * instance starts with name "" and detail null.
   */
  private Envelope() {
    name = "";
  }

  /**
   * Leaves name and detail unset; L assigns both right after this call.
   */
  private Envelope(x_2.b_2<?> builder) {
    super(builder);
  }

  /**
   * Nothing sets the flag to 0, so every call returns true; the first call just records 1.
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
   * An empty name or a null detail writes nothing for that field, and q is always appended; c
   * applies the same conditions so its count matches these bytes.
   */
  @Override
  public void g(k_2 output)
                      throws IOException {
    if (!getNameBytes().isEmpty()) {
      x_2.d0(output, 1, name);
    }
    if (detail != null) {
      output.z0(2, getDetail());
    }
    q.g(output);
  }

  /**
   * p holds -1 until the first call, which then sums name, detail and q and caches the total.
   * Example: an empty name and null detail leave only q.c().
   */
  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += x_2.I(1, name);
    }
    if (detail != null) {
      size += k_2
        .D(2, getDetail());
    }
    size += q.c();
    p = size;
    return size;
  }

  /**
   * Non-Envelope objects fall to super.equals. Detail content is compared only when both sides
   * have one; presence on one side only returns false, even if the stored detail equals n_2.h0().
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Envelope)) {
      return super.equals(obj);
    }
    Envelope other = (Envelope) obj;

    if (!getName()
        .equals(other.getName())) return false;
    if (hasDetail() != other.hasDetail()) return false;
    if (hasDetail()) {
      if (!getDetail()
          .equals(other.getDetail())) return false;
    }
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  /**
   * o caches the result with 0 as the empty marker, so a hash that works out to exactly 0 is
   * recomputed on every call. Detail adds its number and hash only when present, mirroring equals.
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
    if (hasDetail()) {
      hash = (37 * hash) + DETAIL_FIELD_NUMBER;
      hash = (53 * hash) + getDetail().hashCode();
    }
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  @Override
  public EnvelopeBuilder j() {
    return newBuilder();
  }
  /**
   * The default instance's f returns a blank builder rather than a copy.
   */
  public static EnvelopeBuilder newBuilder() {
    return defaultInstance.f();
  }
  public static EnvelopeBuilder newBuilder(Envelope prototype) {
    return defaultInstance.f().mergeFrom(prototype);
  }
  /**
   * The default instance skips mergeFrom because it has nothing to copy; any other instance is
   * merged into a fresh builder, which copies only its non-empty fields.
   */
  @Override
  public EnvelopeBuilder f() {
    return this == defaultInstance
        ? new EnvelopeBuilder() : new EnvelopeBuilder().mergeFrom(this);
  }

  @Override
  protected EnvelopeBuilder Z(
      c_2 parent) {
    return new EnvelopeBuilder(parent);
  }

  public static Envelope getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Shared by all callers and compared by identity in f and in EnvelopeBuilder.mergeFrom.
   */
  private static final Envelope defaultInstance;
  static {
    defaultInstance = new Envelope();
  }

  @Override
  public Envelope e() {
    return defaultInstance;
  }

  private static final m0_2<Envelope> PARSER = new v3.c_2<Envelope>() {
    @Override
    public Envelope b(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws a0_2 {
      return new Envelope(input, extensionRegistry);
    }
  };
  public static m0_2<Envelope> parser() {
    return PARSER;
  }

  @Override
  public m0_2<Envelope> o() {
    return PARSER;
  }

  /**
   * this() sets name to "" first, so a stream without field 1 keeps the empty name. A null
   * extensionRegistry fails before any input is read.
   */
  private Envelope(
      v3.j_2 input,
      u_2 extensionRegistry)
      throws a0_2 {
    this();
    Objects.requireNonNull(extensionRegistry);
    a1_2.b_2 unknownFields = a1_2.y();
    try {
      boolean done = false;
      // The loop ends on tag 0 or when c0 returns false for a tag with no case; those tags are
      // passed to c0 along with the unknownFields collector.
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            // A repeated occurrence replaces the earlier name; the value is kept as read, and
            // getName converts it on first use.
            name = input.D();
            break;
          }
          case 18: {
            // A repeated occurrence of the field is merged into the value read so far.
            n_2.b_2 subBuilder = null;
            if (detail != null) {
              subBuilder = detail.f();
            }
            detail = input.v(
                n_2.s0(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.n0(detail);
              detail = subBuilder.L();
            }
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
      // Both catches hand this partly read object to the exception through i; a plain IOException
      // is wrapped in a0_2 first, so callers only see a0_2.
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new a0_2(e).i(this);
    } finally {
      // Runs on both success and failure, so even a partly read object gets q set from the
      // collected unknownFields before X is called.
      q = unknownFields.d();
      X();
    }
  }

  /**
   * Mutable counterpart of Envelope: mergeFrom, mergeDetail and r0 change its fields, and L or d
   * turn them into an Envelope.
   */
  public static final class EnvelopeBuilder extends
            x_2.b_2<
              EnvelopeBuilder> implements k0_2 {
    @Override
    public m_2.b_2 p() {
      return app.model.ModelProto.envelopeDescriptor;
    }

    @Override
    protected x_2.f_2 T() {
      return app.model.ModelProto.envelopeFieldAccessorTable
          .e(Envelope.class, EnvelopeBuilder.class);
    }

    /**
     * Like Envelope.name, this holds either a String or the byte form copied directly from another
     * message by mergeFrom.
     */
    private Object name = "";

    private n_2 detail;
    /**
     * When non-null, this takes over from detail: mergeDetail forwards to it, and L reads the
     * value from it through b.
     */
    private s0_2<
        n_2, n_2.b_2, Object> detailBuilder;

    /**
     * Without detailBuilder, an existing detail is combined with value through
     * n_2.n0(detail).n0(value).L(), and a null detail simply takes value, followed by Z; otherwise
     * the value goes to detailBuilder.e.
     */
    public EnvelopeBuilder mergeDetail(n_2 value) {
      if (detailBuilder == null) {
        if (detail != null) {
          detail =
            n_2.n0(detail).n0(value).L();
        } else {
          detail = value;
        }
        Z();
      } else {
        detailBuilder.e(value);
      }

      return this;
    }

    private EnvelopeBuilder() {
      maybeForceBuilderInitialization();
    }

    private EnvelopeBuilder(
        x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (x_2.r) {
              }
    }

    @Override
    public Envelope e() {
      return Envelope.getDefaultInstance();
    }

    /**
     * Builds through L, then rejects the result if q reports false.
     */
    @Override
    public Envelope d() {
      Envelope result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * detail comes from detailBuilder when one exists and from the plain field otherwise; Y is
     * called after both fields are copied.
     */
    @Override
    public Envelope L() {
      Envelope result = new Envelope(this);
      result.name = name;
      result.detail = detailBuilder == null ? detail : detailBuilder.b();
      Y();
      return result;
    }

    @Override
    public final EnvelopeBuilder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    /**
     * Unlike J, this delegates to super.e0 rather than to a super method of the same name.
     */
    @Override
    public final EnvelopeBuilder u(
        final a1_2 unknownFields) {
      return super.e0(unknownFields);
    }

    @Override
    public EnvelopeBuilder r(
        m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }

    @Override
    public EnvelopeBuilder m(
        m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public EnvelopeBuilder clone() {
      return super.clone();
    }

    /**
     * Envelope arguments take the typed mergeFrom; any other message goes through super.D.
     */
    @Override
    public EnvelopeBuilder D(h0_2 other) {
      if (other instanceof Envelope) {
        return mergeFrom((Envelope)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * The default instance is skipped by identity. An empty name in other leaves this builder's
     * name alone, and a present detail is merged rather than replaced. Example: builder name "a"
     * merged with other name "" keeps "a"; other name "b" makes it "b".
     */
    public EnvelopeBuilder mergeFrom(Envelope other) {
      if (other == Envelope.getDefaultInstance()) return this;
      if (!other.getName().isEmpty()) {
        name = other.name;
        Z();
      }
      if (other.hasDetail()) {
        mergeDetail(other.getDetail());
      }
      this.J(other.q);
      Z();
      return this;
    }

    /**
     * On success the whole parsed message is merged. On a0_2, the partial Envelope from e.a() is
     * merged in finally before e.l() is thrown, so fields read before the failure still reach the
     * builder.
     */
    @Override
    public EnvelopeBuilder r0(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws java.io.IOException {
      Envelope parsedMessage = null;
      try {
        parsedMessage = Envelope.PARSER.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (Envelope) e.a();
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
