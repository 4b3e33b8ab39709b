/*
 * Holds one optional Settings message as field 1, together with the unknownFields set the parser
 * gathers, and converts it to and from a byte stream. Parsing starts at the static PARSER, whose b
 * method calls the private stream constructor. That constructor loops over tags until it reads 0
 * or b0 returns false. Building goes the other way: Builder collects Settings through
 * mergeSettings, and L copies the result into a new Envelope3 through the builder constructor. The
 * serialized size in c and the hash code are each computed once and then cached on the instance.
 */
package app.messages;

import java.util.Objects;

import app.settings.Settings;
import v3.a1_2;

public final class Envelope3 extends v3.x_2 implements v3.k0_2 {

    /**
     * Returns q, which the stream constructor fills from unknownFields in its finally block; g, c,
     * equals and hashCode all include it.
     */
    @Override
    public final v3.a1_2 h() {
        return this.q;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.envelope3Descriptor;
    }

    public static final int SETTINGS_FIELD_NUMBER = 1;

    private Envelope3() {}

    /**
     * Caches the answer of q: -1 means not yet asked, 1 means true, 0 means false.
     */
    private byte isInitializedFlag = -1;

    @Override
    public final boolean q() {
        var initializedFlag = this.isInitializedFlag;
        if (initializedFlag == 1) return true;
        if (initializedFlag == 0) return false;
        // No field is checked here, so the first call stores 1 and every later call returns true
        // from the cache.
        this.isInitializedFlag = 1;
        return true;
    }

    @SuppressWarnings("unused")
    private Envelope3(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        // A null registry throws NullPointerException before any input is read.
        extensionRegistry = Objects.requireNonNull(extensionRegistry);
        var unknownFields = a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                var tag = input.E();
                switch (tag) {
                    // A tag of 0 stops the loop; any tag this switch does not name goes to the
                    // default branch.
                    case 0 -> done = true;
                    // Tag 10 is field 1 with wire type 2 (1 × 8 + 2), the same number g writes
                    // Settings under. If Settings already appeared earlier in the same stream, the
                    // old value becomes a builder and the newly read value is merged into it.
                    // Repeated occurrences are therefore combined, and the last one does not
                    // simply replace the earlier ones.
                    case 10 -> {
                        Settings.Builder subBuilder = null;
                        if (this.settings != null) {
                            subBuilder = this.settings.f();
                        }
                        this.settings = input.v(
                                            Settings.parser(),
                                            extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromMessage(this.settings);
                            this.settings = subBuilder.L();
                        }
                    }
                    default -> {
                        // Unrecognized tags are passed to b0 with the unknownFields set; a false
                        // result ends parsing just as tag 0 does.
                        if (!b0(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // The partly filled message is attached to the exception through i, so Builder.r0 can
            // recover it through a() and merge what was read before the failure.
            throw e.i(this);
        } catch (java.io.IOException e) {
            // Plain I/O failures are wrapped in v3.a0_2, so callers only need to handle that one
            // type.
            throw new v3.a0_2(e).i(this);
        } finally {
            // Runs on success and on failure, so even a partly parsed message keeps the unknown
            // fields read so far before X() is called.
            this.q = unknownFields.d();
            X();
        }
    }

    @SuppressWarnings("this-escape")
    private Envelope3(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.envelope3FieldAccessorTable.e(Envelope3.class, Envelope3.Builder.class);
    }

    @SuppressWarnings("serial")
    private Settings settings;

    public boolean hasSettings() {
        return this.settings != null;
    }

    /**
     * Never returns null. An absent field reads as Settings' default instance, so only hasSettings
     * can tell absent from default.
     */
    public Settings getSettings() {
        return (this.settings == null)
                ? Settings.getDefaultInstance()
                : this.settings;
    }

    @Override
    public void g(v3.k_2 output)
            throws java.io.IOException {
        // An absent Settings writes nothing, and q is always written last, after the known field.
        if (this.settings != null) {
            output.z0(1, getSettings());
        }
        this.q.g(output);
    }

    @Override
    public int c() {
        // A value of -1 means not yet computed. Otherwise the same fields g writes are summed,
        // field 1 when present and then q, so the total matches the bytes produced.
        var size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.settings != null) {
            size += v3.k_2.D(1, getSettings());
        }
        size += this.q.c();
        this.p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Envelope3)) {
            // Objects of other types are left to the superclass comparison.
            return super.equals(obj);
        }
        var other = (Envelope3) obj;
        if (hasSettings() != other.hasSettings()) return false;
        if (hasSettings()) {
            if (!getSettings()
                    .equals(other.getSettings())) return false;
        }
        if (!this.q.equals(other.q)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 counts as not yet computed, so a hash that really works out to 0 is
        // recomputed on every call.
        if (this.o != 0) {
            return this.o;
        }
        // Mixes in the descriptor, then the field number and the Settings hash only when the field
        // is present, then q; an envelope without Settings therefore differs from one holding a
        // default Settings.
        var hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (hasSettings()) {
            hash = (37 * hash) + SETTINGS_FIELD_NUMBER;
            hash = (53 * hash) + getSettings().hashCode();
        }
        hash = (29 * hash) + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    public static Envelope3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public v3.m0_2<Envelope3> o() {
        return PARSER;
    }

    @Override
    public Envelope3 e() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    protected Builder Z(
            v3.x_2.c_2 parent) {
        return new Builder(parent);
    }

    @Override
    public Builder f() {
        // The default instance gets a bare Builder; any other instance is copied into a fresh one
        // through mergeFromMessage.
        return (this == DEFAULT_INSTANCE)
                ? new Builder()
                : new Builder().mergeFromMessage(this);
    }

    public static final class Builder extends v3.x_2.b_2<Builder>
            implements v3.k0_2 {

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.envelope3FieldAccessorTable.e(Envelope3.class, Envelope3.Builder.class);
        }

        private Builder() {
            initialize();
        }

        private Builder(v3.x_2.c_2 parent) {
            super(parent);
            initialize();
        }

        private void initialize() {
            // only reads the shared flag; no field builder is created eagerly
            if (v3.x_2.r) {}
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.envelope3Descriptor;
        }

        @Override
        public Envelope3 d() {
            // A checked form of L: it throws the exception built by K when q reports false for the
            // result.
            Envelope3 result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public Envelope3 e() {
            return Envelope3.getDefaultInstance();
        }

        @Override
        public Envelope3 L() {
            Envelope3 result = new Envelope3(this);
            // When settingsBuilder is set, its built value wins over the plain settings field.
            if (this.settingsBuilder == null) {
                result.settings = this.settings;
            } else {
                result.settings = this.settingsBuilder.b();
            }
            Y();
            return result;
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public Builder D(v3.h0_2 other) {
            if (other instanceof Envelope3) {
                return mergeFromMessage((Envelope3) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFromMessage(Envelope3 other) {
            // Merging the default instance does nothing; the test is by identity, not equals.
            if (other == Envelope3.getDefaultInstance()) return this;
            if (other.hasSettings()) {
                // Settings is merged into any value already held rather than replacing it; unknown
                // fields are then merged through J.
                mergeSettings(other.getSettings());
            }
            J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            Envelope3 parsedMessage = null;
            try {
                // If parsing fails, the partial message taken from the exception is still merged
                // in the finally block before the exception from l propagates.
                parsedMessage
                = (Envelope3) PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (Envelope3) e.a();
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
                throws java.io.IOException {
            return r0(input, extensionRegistry);
        }

        @Override
        public final Builder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final Builder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        private v3.s0_2<Settings, Settings.Builder, Object> settingsBuilder;

        private Settings settings;

        public Builder mergeSettings(Settings value) {
            // With no settingsBuilder, an existing value is combined through
            // Settings.newBuilder(current).mergeFromMessage(value).L(). An empty builder stores
            // value itself. Otherwise value is handed to settingsBuilder.e.
            if (this.settingsBuilder == null) {
                if (this.settings != null) {
                    this.settings =
                    Settings.newBuilder(this.settings).mergeFromMessage(value).L();
                } else {
                    this.settings = value;
                }
                Z();
            } else {
                this.settingsBuilder.e(value);
            }

            return this;
        }
    }

    @SuppressWarnings("serial")
    private static final Envelope3 DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor, so settings stays null and hasSettings is false.
        DEFAULT_INSTANCE = new Envelope3();
    }

    @SuppressWarnings("serial")
    private static final v3.m0_2<Envelope3>
            PARSER = new v3.c_2<Envelope3>() {
                @Override
                public Envelope3 b(
                        v3.j_2 input,
                        v3.u_2 extensionRegistry)
                        throws v3.a0_2 {
                    // Each parse builds a fresh Envelope3 straight from the stream.
                    return new Envelope3(input, extensionRegistry);
                }
            };
}
