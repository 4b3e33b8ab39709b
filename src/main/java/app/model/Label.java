/*
 * Defines a message holding one string value (field 1), plus its LabelBuilder. Instances come from
 * the builder's L or d, from PARSER via the private stream constructor, or from the shared
 * defaultInstance. g writes the value only when it is non-empty, c returns the matching byte count
 * cached in p, and hashCode is cached in o. mergeFrom and r0 feed existing or parsed messages into
 * the builder, and L copies the builder's value into a new Label.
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

public final class Label extends x_2 implements k0_2 {
  public static final m_2.b_2 getDescriptor() {
    return app.model.ModelProto.labelDescriptor;
  }

  @Override
  protected f_2 U() {
    return app.model.ModelProto.labelFieldAccessorTable
        .e(Label.class, LabelBuilder.class);
  }

  public static final int VALUE_FIELD_NUMBER = 1;
  // Holds either a String or its v3.i_2 form; each getter converts and caches on demand.
  @SuppressWarnings("serial")
  private volatile Object value;

  /**
   * A byte-form field is replaced by the String made here; a later getValueBytes call encodes it
   * again, so alternating calls keep switching the stored form.
   */
  public String getValue() {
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
   * g and c call this to test for emptiness, which leaves the field in byte form afterwards.
   */
  public v3.i_2
      getValueBytes() {
    Object ref = value;
    if (ref instanceof String) {
      v3.i_2 b = 
          v3.i_2.C(
              (String) ref);
      value = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  /**
   * -1 means not yet checked; q only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * Sets value to "" for defaultInstance and as the first step of the stream constructor, so a
   * stream without field 1 yields an empty value.
   */
  private Label() {
    value = "";
  }

  private Label(x_2.b_2<?> builder) {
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
   * An empty value writes nothing for field 1, so an empty Label serializes as just q; c must keep
   * the same condition.
   */
  @Override
  public void g(k_2 output)
                      throws IOException {
    if (!getValueBytes().isEmpty()) {
      x_2.d0(output, 1, value);
    }
    q.g(output);
  }

  /**
   * p holds -1 until the first call, which caches the value's size plus q.c(). Example: a value of
   * "" contributes 0.
   */
  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getValueBytes().isEmpty()) {
      size += x_2.I(1, value);
    }
    size += q.c();
    p = size;
    return size;
  }

  /**
   * Non-Label objects go to super.equals. Two Labels match when their value Strings and q are
   * equal, whichever form each side stores, because getValue converts first.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Label)) {
      return super.equals(obj);
    }
    Label other = (Label) obj;

    if (!getValue()
        .equals(other.getValue())) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  /**
   * Example of the fold: start at 41, then times 19 plus the descriptor hash, times 37 plus field
   * number 1, times 53 plus the value's hash, and times 29 plus q's hash. o caches the result,
   * with 0 meaning empty, so a result of 0 is recomputed.
   */
  @Override
  public int hashCode() {
    if (o != 0) {
      return o;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + VALUE_FIELD_NUMBER;
    hash = (53 * hash) + getValue().hashCode();
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  @Override
  public LabelBuilder j() {
    return newBuilder();
  }
  public static LabelBuilder newBuilder() {
    return defaultInstance.f();
  }
  public static LabelBuilder newBuilder(Label prototype) {
    return defaultInstance.f().mergeFrom(prototype);
  }
  /**
   * Only the default instance gets a blank builder without merging; any other instance is copied
   * through mergeFrom.
   */
  @Override
  public LabelBuilder f() {
    return this == defaultInstance
        ? new LabelBuilder() : new LabelBuilder().mergeFrom(this);
  }

  @Override
  protected LabelBuilder Z(
      c_2 parent) {
    return new LabelBuilder(parent);
  }

  public static Label getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Compared by identity in f and in LabelBuilder.mergeFrom.
   */
  private static final Label defaultInstance;
  static {
    defaultInstance = new Label();
  }

  @Override
  public Label e() {
    return defaultInstance;
  }

  private static final m0_2<Label> PARSER = new v3.c_2<Label>() {
    @Override
    public Label b(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws a0_2 {
      return new Label(input, extensionRegistry);
    }
  };
  public static m0_2<Label> parser() {
    return PARSER;
  }

  @Override
  public m0_2<Label> o() {
    return PARSER;
  }

  /**
   * A null extensionRegistry fails before reading. A repeated tag 10 keeps the last value; tags
   * with no case go to c0, and a false return from c0 ends the loop just as tag 0 does.
   */
  private Label(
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
            value = input.D();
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
      // The partly read object goes to the exception through i; IOExceptions are wrapped into a0_2
      // the same way, and finally still sets q and calls X.
      throw e.i(this);
    } catch (java.io.IOException e) {
      throw new a0_2(e).i(this);
    } finally {
      q = unknownFields.d();
      X();
    }
  }

  /**
   * Holds a value that setValue or mergeFrom changes and that L copies into a new Label.
   */
  public static final class LabelBuilder extends
            x_2.b_2<
              LabelBuilder> implements k0_2 {
    @Override
    public m_2.b_2 p() {
      return app.model.ModelProto.labelDescriptor;
    }

    @Override
    protected x_2.f_2 T() {
      return app.model.ModelProto.labelFieldAccessorTable
          .e(Label.class, LabelBuilder.class);
    }

    private Object value = "";

    /**
     * Rejects null with a NullPointerException; an empty string is accepted, and g and mergeFrom
     * treat it the same as unset.
     */
    public LabelBuilder setValue(
        String value) {
      if (value == null) { throw new NullPointerException(); }

      this.value = value;
      Z();
      return this;
    }

    private LabelBuilder() {
      maybeForceBuilderInitialization();
    }

    private LabelBuilder(
        x_2.c_2 parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (x_2.r) {
              }
    }

    @Override
    public Label e() {
      return Label.getDefaultInstance();
    }

    @Override
    public Label d() {
      Label result = L();
      if (!result.q()) {
        throw v3.a_2.a_3.K(result);
      }
      return result;
    }

    /**
     * Assigns the builder's value to a fresh Label, then calls Y.
     */
    @Override
    public Label L() {
      Label result = new Label(this);
      result.value = value;
      Y();
      return result;
    }

    @Override
    public final LabelBuilder J(
        final a1_2 unknownFields) {
      return super.J(unknownFields);
    }

    /**
     * Routes to super.e0, not to a super method of the same name as J does.
     */
    @Override
    public final LabelBuilder u(
        final a1_2 unknownFields) {
      return super.e0(unknownFields);
    }

    @Override
    public LabelBuilder r(
        m_2.g_2 field,
        Object value) {
      return super.r(field, value);
    }

    @Override
    public LabelBuilder m(
        m_2.g_2 field,
        Object value) {
      return super.m(field, value);
    }

    @Override
    public LabelBuilder clone() {
      return super.clone();
    }

    @Override
    public LabelBuilder D(h0_2 other) {
      if (other instanceof Label) {
        return mergeFrom((Label)other);
      } else {
        super.D(other);
        return this;
      }
    }

    /**
     * Skips the default instance by identity. value is copied only when other's is non-empty, so
     * merging cannot clear a value already set here; other's q goes through J.
     */
    public LabelBuilder mergeFrom(Label other) {
      if (other == Label.getDefaultInstance()) return this;
      if (!other.getValue().isEmpty()) {
        value = other.value;
        Z();
      }
      this.J(other.q);
      Z();
      return this;
    }

    /**
     * A failed parse still merges the partial Label taken from e.a() in finally before e.l() is
     * thrown.
     */
    @Override
    public LabelBuilder r0(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws java.io.IOException {
      Label parsedMessage = null;
      try {
        parsedMessage = Label.PARSER.b(input, extensionRegistry);
      } catch (a0_2 e) {
        parsedMessage = (Label) e.a();
        throw e.l();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    @Override
    public v3.b_2.a_2 x(
        v3.j_2 input,
        u_2 extensionRegistry)
        throws java.io.IOException {
      return r0(input, extensionRegistry);
    }
  }
}
