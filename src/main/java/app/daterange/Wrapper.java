/*
 * Holds an optional Toggles child, a title, a subtitle and an enabled flag, along with a nested
 * mutable builder that gathers these values and produces a Wrapper. Reading goes through the
 * static parser, which calls the private stream constructor to fill the fields by tag. The
 * builder's r0 runs that parser and merges the result, including the Wrapper obtained from a
 * failed parse. L, which buildPartial also calls, copies the builder fields into a new Wrapper,
 * and d checks q() before returning. g writes the fields and c measures them, both skipping an
 * absent child, empty strings and false, while c and hashCode cache their results in p and o.
 */
package app.daterange;

import java.io.IOException;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.s0_2;
import v3.u_2;
import v3.x_2;
import v3.z_2;

public final class Wrapper extends
    x_2 implements
    k0_2 {
  /**
   * Built with no child, empty strings and enabled false. mergeWrapper compares against it by
   * identity, and f() hands out a plain new builder for it.
   */
  private static final Wrapper defaultInstance = new Wrapper();

  public static Wrapper getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Wrapper e() {
    return defaultInstance;
  }

  public static final v3.m_2.b_2 getDescriptor() {
    return WrapperProto.wrapperDescriptor;
  }

  @Override
  protected x_2.f_2 U() {
    return WrapperProto.wrapperAccessorTable
        .e(Wrapper.class, WrapperBuilder.class);
  }

  public static m0_2<Wrapper> parser() {
    return parser;
  }

  /**
   * Each call builds a new Wrapper straight from the stream through the private constructor, which
   * throws a0_2 when reading fails.
   */
  private static final m0_2<Wrapper> parser = new v3.c_2<Wrapper>() {
     
    public Wrapper b(v3.j_2 input, u_2 extensionRegistry) throws a0_2 {
      return new Wrapper(input, extensionRegistry);
    }
  };

  /**
   * Mutable counterpart of Wrapper whose fields are copied over by L. Changes call Z and return
   * this, so calls can be chained.
   */
  public static final class WrapperBuilder extends x_2.b_2<WrapperBuilder> implements k0_2 {

    @Override
    public WrapperBuilder clone() {
      return super.clone();
    }

    @Override
    public Wrapper e() {
      return Wrapper.getDefaultInstance();
    }

    @Override
    public v3.m_2.b_2 p() {
      return WrapperProto.wrapperDescriptor;
    }

    @Override
    protected x_2.f_2 T() {
      return WrapperProto.wrapperAccessorTable
          .e(Wrapper.class, WrapperBuilder.class);
    }

    private WrapperBuilder() {
      initFields();
    }

    private WrapperBuilder(x_2.c_2 parent) {
      super(parent);
      initFields();
    }

    private void initFields() {
      if (x_2.r) {
      }
    }

    /**
     * Used only while childBuilder is null. Once childBuilder is set, mergeChild and L go through
     * it instead of this field.
     */
    private Toggles child;
    private s0_2<Toggles, Toggles.ToggleBuilder, Object> childBuilder;

    private Object title = "";

    private Object subtitle = "";

    private boolean enabled ;

    @Override
    public WrapperBuilder m(v3.m_2.g_2 field, Object value) {
      return super.m(field, value);
    }

    @Override
    public WrapperBuilder r(v3.m_2.g_2 field, Object value) {
      return super.r(field, value);
    }

    @Override
    public WrapperBuilder D(h0_2 other) {
      if (other instanceof Wrapper) {
        return mergeWrapper((Wrapper)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Only non-default values overwrite. A child is merged into the existing one, non-empty title
     * and subtitle references are copied as they are, and enabled is copied only when true. So
     * merging a Wrapper with enabled false never clears a true flag already in the builder.
     */
    public WrapperBuilder mergeWrapper(Wrapper other) {
      // Returns early on the shared default instance, which skips every step below, including the
      // J call.
      if (other == Wrapper.getDefaultInstance()) return this;
      if (other.hasChild()) {
        mergeChild(other.getChild());
      }
      if (!other.getTitle().isEmpty()) {
        title = other.title;
        Z();
      }
      if (!other.getSubtitle().isEmpty()) {
        subtitle = other.subtitle;
        Z();
      }
      if (other.getEnabled()) {
        setEnabled(other.getEnabled());
      }
      J(other.q);
      Z();
      return this;
    }

    @Override
    public final WrapperBuilder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    @Override
    public final WrapperBuilder u(
        final a1_2 unknownFields) {
      return super.u(unknownFields);
    }

    @Override
    public WrapperBuilder r0(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws IOException {
      // parsedMessage stays null unless the parser returned a result or e.a() supplied one. The
      // finally block merges whichever is present before the exception from e.l() propagates.
      Wrapper parsedMessage = null;
      try {
        parsedMessage = Wrapper.parser.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (Wrapper) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeWrapper(parsedMessage);
        }
      }
      return this;
    }

    /**
     * With no childBuilder, an existing child is combined with value through
     * Toggles.newBuilder(child).mergeFrom(value).L(), and a missing child is replaced by value.
     * With a childBuilder, value goes to childBuilder.e and Z is not called.
     */
    public WrapperBuilder mergeChild(Toggles value) {
      if (childBuilder == null) {
        if (child != null) {
          child =
              Toggles.newBuilder(child).mergeFrom(value)
                  .L();
        } else {
          child = value;
        }
        Z();
      } else {
        childBuilder.e(value);
      }

      return this;
    }

    public WrapperBuilder setEnabled(boolean value) {

      enabled = value;
      Z();
      return this;
    }

    @Override public Wrapper buildPartial() { return L(); }
    /**
     * Copies every builder field without checking q(). The child is taken from childBuilder.b()
     * whenever a childBuilder exists.
     */
    @Override
    public Wrapper L() {
      Wrapper result = new Wrapper(this);
      if (childBuilder == null) {
        result.child = child;
      } else {
        result.child = childBuilder.b();
      }
      result.title = title;
      result.subtitle = subtitle;
      result.enabled = enabled;
      Y();
      return result;
    }

    /**
     * Builds the result through L and throws the exception from v3.a_2.a_3.K when q() on that
     * result returns false.
     */
    @Override
    public Wrapper d() {
      Wrapper result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws IOException {
      return r0(input, extensionRegistry);
    }
  }

  public static WrapperBuilder newBuilder() {
    return defaultInstance.f();
  }

  /**
   * Copies the prototype's non-default values into a fresh builder through mergeWrapper.
   */
  public static WrapperBuilder newBuilderFrom(Wrapper prototype) {
    return defaultInstance.f().mergeWrapper(prototype);
  }
  @Override
  public WrapperBuilder j() {
    return newBuilder();
  }

  @Override
  protected WrapperBuilder Z(
      x_2.c_2 parent) {
    return new WrapperBuilder(parent);
  }

  @Override public WrapperBuilder toBuilder() { return f(); }
  /**
   * The default instance gets a bare builder. Any other instance is copied in through
   * mergeWrapper.
   */
  @Override
  public WrapperBuilder f() {
    return this == defaultInstance
        ? new WrapperBuilder() : new WrapperBuilder().mergeWrapper(this);
  }

  private Toggles child;

  /**
   * volatile because getTitle and getTitleBytes overwrite this field with the converted String or
   * v3.i_2 form. subtitle is handled the same way.
   */
  private volatile Object title;

  private volatile Object subtitle;

  private boolean enabled;

  /**
   * -1 means not yet computed. q() only ever sets it to 1.
   */
  private byte memoizedIsInitialized = -1;
  private Wrapper() {
    title = "";
    subtitle = "";
  }

  private Wrapper(x_2.b_2<?> builder) {
    super(builder);
  }

  // Reads tagged fields until the end of the input or a tag that ends it.
  private Wrapper(
      v3.j_2 input,
      u_2 extensionRegistry)
      throws a0_2 {
    // this() first sets title and subtitle to empty strings, so fields missing from the input keep
    // those values.
    this();
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Local builder passed to b0 for tags the switch does not handle. It is built into the field q
    // in the finally block, so the field is set even when reading throws.
    a1_2.b_2 q =
        a1_2.y();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.E();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Although placed before the numbered cases, default only receives tags that none of
          // them match. A false return from b0 ends the loop.
          default: {
            if (!b0(input, q, extensionRegistry,
                tag)) {
              done = true;
            }
            break;
          }
          // A child that appears more than once in the same input is merged onto the earlier one
          // through its builder, not replaced.
          case 10: {
            Toggles.ToggleBuilder subBuilder = null;
            if (child != null) {
              subBuilder = child.f();
            }
            child = input.v(Toggles.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(child);
              child = subBuilder.L();
            }

            break;
          }
          case 18: {
            title = input.D();
            break;
          }
          case 26: {
            subtitle = input.D();
            break;
          }
          case 32: {

            enabled = input.l();
            break;
          }
        }
      }
    } catch (a0_2 e) {
      // Both failure paths rethrow as a0_2 after calling i with the partly filled message.
      throw e.i(this);
    } catch (IOException e) {
      throw new a0_2(
          e).i(this);
    } finally {
      // Runs on both success and failure, so q is assigned and X is called in either case.
      this.q = q.d();
      X();
    }
  }

  @Override
  public final boolean q() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes the child first, then the title and subtitle when non-empty and enabled only when true,
   * with q last. The byte checks switch title and subtitle to their v3.i_2 form.
   */
  @Override
  public void g(v3.k_2 output)
      throws IOException {
    if (child != null) {
      output.z0(1, getChild());
    }
    if (!getTitleBytes().isEmpty()) {
      x_2.d0(output, 2, title);
    }
    if (!getSubtitleBytes().isEmpty()) {
      x_2.d0(output, 3, subtitle);
    }
    if (enabled != false) {
      output.d0(4, enabled);
    }
    q.g(output);
  }

  @Override
  public int c() {
    // p holds the cached size, and -1 means not yet computed. The same conditions as g are checked
    // in the same order.
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (child != null) {
      size += v3.k_2
          .D(1, getChild());
    }
    if (!getTitleBytes().isEmpty()) {
      size += x_2.I(2, title);
    }
    if (!getSubtitleBytes().isEmpty()) {
      size += x_2.I(3, subtitle);
    }
    if (enabled != false) {
      size += v3.k_2
          .d(4, enabled);
    }
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  public boolean hasChild() {
    return child != null;
  }

  /**
   * Never returns null, because an absent child yields Toggles.getDefaultInstance(). hasChild
   * tells the two cases apart.
   */
  public Toggles getChild() {
    return child == null ? Toggles.getDefaultInstance() : child;
  }

  /**
   * The branches are reversed compared with getTitleBytes: a non-String is converted with h0 and
   * stored back, while a String is returned as it is.
   */
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String == false) {
      String s = ((v3.i_2) ref).h0();
      title = s;
      return s;
    } else {
      return (String) ref;
    }
  }

  /**
   * A String is converted with v3.i_2.C and stored back, so later byte reads skip the conversion.
   */
  public v3.i_2 getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      v3.i_2 b =
          v3.i_2.C((String) ref);
      title = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  public String getSubtitle() {
    Object ref = subtitle;
    if (ref instanceof String == false) {
      String s = ((v3.i_2) ref)
          .h0();
      subtitle = s;
      return s;
    } else {
      return (String) ref;
    }
  }

  public v3.i_2 getSubtitleBytes() {
    Object ref = subtitle;
    if (ref instanceof String) {
      v3.i_2 b =
          v3.i_2.C((String) ref);
      subtitle = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  public boolean getEnabled() {
    return enabled;
  }

  /**
   * The child is compared only when both sides have one, followed by title, subtitle, enabled and
   * q.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Wrapper)) {
      return super.equals(obj);
    }
    Wrapper other = (Wrapper) obj;

    if (hasChild() != other.hasChild()) return false;
    if (hasChild()) {
      if (!getChild()
          .equals(other.getChild())) return false;
    }
    if (!getTitle()
        .equals(other.getTitle())) return false;
    if (!getSubtitle()
        .equals(other.getSubtitle())) return false;
    if (getEnabled()
        != other.getEnabled()) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  /**
   * o caches the result, and 0 means not yet computed, so a true hash of 0 is recomputed on every
   * call. The child is mixed in only when present, so a Wrapper without a child skips the field 1
   * step. enabled goes through z_2.c before mixing.
   */
  @Override
  public int hashCode() {
    if (o != 0) return o;

    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasChild()) {
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getChild().hashCode();
    }
    hash = (37 * hash) + 2;
    hash = (53 * hash) + getTitle().hashCode();
    hash = (37 * hash) + 3;
    hash = (53 * hash) + getSubtitle()
        .hashCode();
    hash = (37 * hash) + 4;
    hash = (53 * hash) + z_2.c(
        getEnabled());
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  public m0_2<Wrapper> o() {
    return Wrapper.parser();
  }
}
