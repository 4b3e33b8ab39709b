/*
 * Holds a name string as field 1, an int version as field 2, a label string as field 3 and an
 * optional Options message as field 4, together with the unknownFields set, and converts them to
 * and from a byte stream. The static PARSER runs the private stream constructor, which dispatches
 * on tags until it reads 0 or b0 returns false. Builder gathers values through its setters or
 * mergeFromMessage, and L copies them into a new Metadata. The two string fields are stored as
 * Object and switch between String and v3.i_2 form depending on which getter ran last. Size and
 * hash code are cached per instance.
 */
package app.messages;

import java.util.Objects;

import v3.a1_2;

public final class Metadata extends v3.x_2 implements v3.k0_2 {

    @Override
    public final v3.a1_2 h() {
        return this.q;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.metadataDescriptor;
    }

    public static final int NAME_FIELD_NUMBER = 1;

    /**
     * Both string fields start as String objects, so getName and getLabel on a fresh instance take
     * the String branch with no conversion.
     */
    private Metadata() {
        this.name = "";
        this.label = "";
    }

    private byte isInitializedFlag = -1;

    @Override
    public final boolean q() {
        var initializedFlag = this.isInitializedFlag;
        if (initializedFlag == 1) return true;
        if (initializedFlag == 0) return false;
        // No field is checked, so the first call records 1 and later calls return true from the
        // cache.
        this.isInitializedFlag = 1;
        return true;
    }

    @SuppressWarnings("unused")
    private Metadata(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        extensionRegistry = Objects.requireNonNull(extensionRegistry);
        var unknownFields = a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                var tag = input.E();
                switch (tag) {
                    case 0 -> done = true;
                    case 10 -> {
                        // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). The value from input.D()
                        // is stored as it comes, and getName converts it to a String on first use.
                        var bs = input.D();
                        this.name = bs;
                    }
                    case 16 -> {
                        // Tag 16 is field 2 with wire type 0 (2 × 8 + 0) and fills version.
                        this.version = input.t();
                    }
                    case 26 -> {
                        // Tag 26 is field 3 (3 × 8 + 2) and is stored in raw form like name.
                        var bs = input.D();
                        this.label = bs;
                    }
                    case 34 -> {
                        // Tag 34 is field 4 (4 × 8 + 2). A repeated Options is merged into the one
                        // read earlier instead of replacing it.
                        Options.Builder subBuilder = null;
                        if (this.options != null) {
                            subBuilder = this.options.f();
                        }
                        this.options = input.v(
                                                Options.parser(),
                                                extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFromMessage(this.options);
                            this.options = subBuilder.L();
                        }
                    }
                    default -> {
                        if (!b0(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // Failures carry the partly built message, which Builder.r0 recovers and merges.
            throw e.i(this);
        } catch (java.io.IOException e) {
            throw new v3.a0_2(e).i(this);
        } finally {
            // Runs on every exit path, so a partial message still keeps the unknown fields read so
            // far.
            this.q = unknownFields.d();
            X();
        }
    }

    @SuppressWarnings("this-escape")
    private Metadata(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.metadataFieldAccessorTable.e(Metadata.class, Metadata.Builder.class);
    }

    public static final int VERSION_FIELD_NUMBER = 2;

    public static final int LABEL_FIELD_NUMBER = 3;

    public static final int OPTIONS_FIELD_NUMBER = 4;

    /**
     * Holds either a String or a v3.i_2. getName and getNameBytes each store back the form they
     * produce, so repeated calls to the same getter skip conversion. The field is volatile, so a
     * value stored by one thread is visible to others.
     */
    private volatile Object name;

    public String getName() {
        var ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            var bs = (v3.i_2) ref;
            // The String produced by h0 replaces the byte form, so the next getName call returns
            // it directly.
            var s = bs.h0();
            this.name = s;
            return s;
        }
    }

    public v3.i_2
    getNameBytes() {
        var ref = this.name;
        if (ref instanceof String) {
            // The byte form built by v3.i_2.C replaces the String. g and c call this getter for
            // their emptiness check, so after either runs the field holds the byte form.
            var b = v3.i_2.C((String) ref);
            this.name = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    private volatile Object label;

    public String getLabel() {
        var ref = this.label;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            var bs = (v3.i_2) ref;
            var s = bs.h0();
            this.label = s;
            return s;
        }
    }

    public v3.i_2
    getLabelBytes() {
        var ref = this.label;
        if (ref instanceof String) {
            var b = v3.i_2.C((String) ref);
            this.label = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    @SuppressWarnings("serial")
    private Options options;

    public boolean hasOptions() {
        return this.options != null;
    }

    public Options getOptions() {
        return (this.options == null)
                ? Options.getDefaultInstance()
                : this.options;
    }

    @Override
    public void g(v3.k_2 output)
            throws java.io.IOException {
        // Fields at their default are left out: an empty name or label writes nothing, version 0
        // writes nothing, and a null Options writes nothing. The rest go out in field-number
        // order, followed by q.
        if (!getNameBytes().isEmpty()) {
            v3.x_2.d0(output, 1, this.name);
        }
        if (this.version != 0) {
            output.v0(2, this.version);
        }
        if (!getLabelBytes().isEmpty()) {
            v3.x_2.d0(output, 3, this.label);
        }
        if (this.options != null) {
            output.z0(4, getOptions());
        }
        this.q.g(output);
    }

    @Override
    public int c() {
        // A value of -1 means not yet computed. The same skipping rules as g apply, so the cached
        // size matches the bytes g writes.
        var size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!getNameBytes().isEmpty()) {
            size += v3.x_2.I(1, this.name);
        }
        if (this.version != 0) {
            size += v3.k_2.u(2, this.version);
        }
        if (!getLabelBytes().isEmpty()) {
            size += v3.x_2.I(3, this.label);
        }
        if (this.options != null) {
            size += v3.k_2.D(4, getOptions());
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
        if (!(obj instanceof Metadata)) {
            return super.equals(obj);
        }
        var other = (Metadata) obj;
        // Comparing through getName and getLabel brings both sides to String form, so a message
        // holding bytes and one holding a String still compare by text.
        if (!getName()
                .equals(other.getName())) return false;
        if (getVersion()
                != other.getVersion()) return false;
        if (!getLabel()
                .equals(other.getLabel())) return false;
        if (hasOptions() != other.hasOptions()) return false;
        if (hasOptions()) {
            if (!getOptions()
                    .equals(other.getOptions())) return false;
        }
        if (!this.q.equals(other.q)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A cached 0 is treated as not yet computed, so a real hash of 0 is recomputed on each
        // call.
        if (this.o != 0) {
            return this.o;
        }
        var hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Name, version and label are always mixed in, even at their defaults; Options adds its
        // field number and hash only when present. Each step is 37 × hash + field number, then 53
        // × hash + value; version adds its int directly.
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        hash = (37 * hash) + VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getVersion();
        hash = (37 * hash) + LABEL_FIELD_NUMBER;
        hash = (53 * hash) + getLabel().hashCode();
        if (hasOptions()) {
            hash = (37 * hash) + OPTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getOptions().hashCode();
        }
        hash = (29 * hash) + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public v3.m0_2<Metadata> o() {
        return PARSER;
    }

    private int version;

    public int getVersion() {
        return this.version;
    }

    @Override
    public Metadata e() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    public static Builder newBuilder(Metadata prototype) {
        // Copying the default instance leaves the builder empty, because mergeFromMessage returns
        // early; a null prototype fails with NullPointerException at other.getName().
        return DEFAULT_INSTANCE.f().mergeFromMessage(prototype);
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
        // The default instance gets a bare Builder; any other instance is copied in through
        // mergeFromMessage.
        return (this == DEFAULT_INSTANCE)
                ? new Builder()
                : new Builder().mergeFromMessage(this);
    }

    public static final class Builder extends v3.x_2.b_2<Builder>
            implements v3.k0_2 {

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.metadataFieldAccessorTable.e(Metadata.class, Metadata.Builder.class);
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
            return ConfigProtos.metadataDescriptor;
        }

        @Override
        public Metadata d() {
            // A checked form of L: it throws the exception from K if q reports false.
            Metadata result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public Metadata e() {
            return Metadata.getDefaultInstance();
        }

        @Override
        public Metadata L() {
            Metadata result = new Metadata(this);
            // The builder may hold either form of name and label, and L passes that form on
            // unchanged.
            result.name = name;
            result.version = version;
            result.label = label;
            // An optionsBuilder, when set, wins over the plain options field.
            if (optionsBuilder == null) {
                result.options = options;
            } else {
                result.options = this.optionsBuilder.b();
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
            if (other instanceof Metadata) {
                return mergeFromMessage((Metadata) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFromMessage(Metadata other) {
            // Merging the default instance does nothing; the test is by identity.
            if (other == Metadata.getDefaultInstance()) return this;
            // Only non-default values overwrite. For example, with a builder at version 5, merging
            // a message whose version is 0 leaves 5, and an empty name or label leaves the
            // builder's value in place.
            if (!other.getName().isEmpty()) {
                // Copies other's raw field, whichever form it holds, rather than the converted
                // getName result.
                this.name = other.name;
                Z();
            }
            if (other.getVersion() != 0) {
                setVersion(other.getVersion());
            }
            if (!other.getLabel().isEmpty()) {
                this.label = other.label;
                Z();
            }
            if (other.hasOptions()) {
                // Options is merged into any value already held, not replaced.
                mergeOptions(other.getOptions());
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
            Metadata parsedMessage = null;
            try {
                // On a parse error, the partial message taken from the exception is still merged
                // in the finally block before the exception from l propagates.
                parsedMessage
                = (Metadata) PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (Metadata) e.a();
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

        private Object name = "";

        public Builder setName(String value) {
            // Null is rejected at once. An empty name is accepted, but g will then omit it.
            if (value == null) {
                throw new NullPointerException();
            }
            this.name = value;
            Z();
            return this;
        }

        private Object label = "";

        public Builder setLabel(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.label = value;
            Z();
            return this;
        }

        private v3.s0_2<Options, Options.Builder, Object> optionsBuilder;

        private Options options;

        public Builder setOptions(Options value) {
            // Null is rejected only when there is no optionsBuilder; otherwise the value goes to
            // optionsBuilder.g.
            if (this.optionsBuilder == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.options = value;
                Z();
            } else {
                this.optionsBuilder.g(value);
            }

            return this;
        }

        public Builder mergeOptions(Options value) {
            // With no optionsBuilder, an existing value is combined through
            // Options.newBuilder(current).mergeFromMessage(value).L(). An empty builder stores
            // value itself. Otherwise value is passed to optionsBuilder.e.
            if (this.optionsBuilder == null) {
                if (this.options != null) {
                    this.options =
                    Options.newBuilder(this.options).mergeFromMessage(value).L();
                } else {
                    this.options = value;
                }
                Z();
            } else {
                this.optionsBuilder.e(value);
            }

            return this;
        }

        private int version;

        public Builder setVersion(int value) {
            // Any int is stored, including 0. A version of 0 is omitted by g and ignored when this
            // message is later merged into another builder.
            this.version = value;
            Z();
            return this;
        }
    }

    @SuppressWarnings("serial")
    private static final Metadata DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor: both strings empty, version 0 and options null.
        DEFAULT_INSTANCE = new Metadata();
    }

    @SuppressWarnings("serial")
    private static final v3.m0_2<Metadata>
            PARSER = new v3.c_2<Metadata>() {
                @Override
                public Metadata b(
                        v3.j_2 input,
                        v3.u_2 extensionRegistry)
                        throws v3.a0_2 {
                    // Each parse builds a new Metadata directly from the stream.
                    return new Metadata(input, extensionRegistry);
                }
            };
}
