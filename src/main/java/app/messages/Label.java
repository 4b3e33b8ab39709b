/*
 * Holds a one-string message, name, with a mutable Builder and a shared PARSER, following the same
 * parse, write, size, equality and builder flow as AppConfig. The name field stores either a
 * String or a v3.i_2 byte form and switches between them lazily as getName or getNameBytes is
 * called. An empty name counts as unset: it is neither written nor sized, and merging it leaves
 * the target unchanged.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class Label extends v3.x_2 implements v3.k0_2 {
  private Label(v3.j_2 input,
                                             v3.u_2 extensionRegistry)
      throws v3.a0_2 {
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
            // Tag 10 is field 1 with kind 2, and the value from D is stored as a String. A
            // repeated field 1 overwrites, so the last one wins.
            String s = input.D();

            name = s;
            break;
          }
          default: {
            if (!b0(input, unknownFields,
                                             extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (v3.a0_2 e) {
      throw e.i(this);
    } catch (IOException e) {
      throw new v3.a0_2(
          e).i(this);
    } finally {
      // As in AppConfig, q is assigned even when parsing throws.
      q = unknownFields.d();
      X();
    }
  }
  private Label(v3.x_2.b_2<?> builder) {
    super(builder);
  }
  private Label() {
    // Sets name to the empty string, so the default instance returns "" from getName rather than
    // null.
    name = "";
  }
  public static final v3.m_2.b_2
      getDescriptor() {
    return app.messages.ConfigProtos.labelDescriptor;
  }

  @Override
  protected v3.x_2.f_2
      U() {
    return app.messages.ConfigProtos.labelFieldAccessorTable
        .e(
            Label.class, Builder.class);
  }

  /**
   * Holds either a String or a v3.i_2. It is volatile so that the converted form each getter
   * writes back becomes visible to other threads. Each getter converts only when the stored form
   * differs from the one it returns, then caches the result here.
   */
  private volatile Object name;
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
  } public v3.i_2
      getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
       v3.i_2 b = 
          v3.i_2.C((String) ref);
      name = b;
      return b;
    } else {
      return (v3.i_2) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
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
                      throws java.io.IOException {
    // The emptiness test goes through getNameBytes, so writing a String name first caches its byte
    // form in name. c uses the same test, so size and output agree.
    if (!getNameBytes().isEmpty()) {
      v3.x_2.d0(output, 1, name);
    }
    q.g(output);
  }

  @Override
  public int c() {
    int size = p;
    if (size != -1) return size;

    size = 0;
    if (!getNameBytes().isEmpty()) {
      size += v3.x_2.I(1, name);
    }
    size += q.c();
    p = size;
    return size;
  }

  @Override
  public final a1_2 h() {
    return q;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Label)) {
      return super.equals(obj);
    }
    Label other = (Label) obj;

    // Comparison goes through getName, so two instances holding their name in different forms
    // still compare equal by text.
    if (!getName()
        .equals(other.getName())) return false;
    if (!q.equals(other.q)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    if (o != 0) {
      return o;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + 1;
    hash = (53 * hash) + getName().hashCode();
    hash = (29 * hash) + q.hashCode();
    o = hash;
    return hash;
  }

  @Override
  public Builder j() {
    return newBuilder();
  }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.f();
  }
  public static Builder newBuilder(Label prototype) {
    return DEFAULT_INSTANCE.f().mergeFrom(prototype);
  }
  @Override
  public Builder f() {
    // The default instance yields an empty builder; any other instance is copied in through
    // mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder Z(
      v3.x_2.c_2 parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  public static final class Builder extends
      v3.x_2.b_2<
        Builder> implements
      
      v3.k0_2 {
    @Override
    protected v3.x_2.f_2
        T() {
      return app.messages.ConfigProtos.labelFieldAccessorTable
          .e(
              Label.class, Builder.class);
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
      return app.messages.ConfigProtos.labelDescriptor;
    }

    @Override
    public Label e() {
      return Label.getDefaultInstance();
    }

    @Override
    public Label d() {
      Label result = L();
      if (!result.q()) {
        throw v3.a_2.a_3
          .K(result);
      }
      return result;
    }

    @Override
    public Label L() {
      Label result = new Label(this);
      // The name reference is passed on in whichever form it is currently stored.
      result.name = name;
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
      if (other instanceof Label) {
        return mergeFrom((Label)other);
      } else {
        super.D(other);
        return this;
      }
    }

    public Builder mergeFrom(Label other) {
      if (other == Label.getDefaultInstance()) return this;
      // Only a non-empty name overrides, so merging a Label with an empty name keeps this
      // builder's name.
      if (!other.getName().isEmpty()) {
        name = other.name;
        Z();
      }
      this.J(other.q);
      Z();
      return this;
    }

    @Override
    public Builder r0(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws java.io.IOException {
      // On a parse error, the message from e.a() is still merged if it is not null, before e.l()
      // is thrown.
      Label parsedMessage = null;
      try {
        parsedMessage = PARSER.b(input, extensionRegistry);
      } catch (v3.a0_2 e) {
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
        v3.u_2 extensionRegistry)
        throws java.io.IOException {
      return r0(input, extensionRegistry);
    }

    /**
     * Starts empty, so a Label built without merging in a name has name "".
     */
    private Object name = "";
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

  /**
   * Created by the no-argument constructor, so its name is "".
   */
  private static final Label DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Label();
  }

  public static Label getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final v3.m0_2<Label>
      PARSER = new v3.c_2<Label>() {
    @Override
    public Label b(
        v3.j_2 input,
        v3.u_2 extensionRegistry)
        throws v3.a0_2 {
      return new Label(input, extensionRegistry);
    }
  };

  public static v3.m0_2<Label> parser() {
    return PARSER;
  }

  @Override
  public v3.m0_2<Label> o() {
    return PARSER;
  }

  @Override
  public Label e() {
    return DEFAULT_INSTANCE;
  }

}
