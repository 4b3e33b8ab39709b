/*
 * Wraps one string field, value, and the unrecognized fields in the inherited q, with a nested
 * Builder and one shared parser. Reading enters through the parser's b, which runs the stream
 * constructor, and Builder.r0 merges that parser's output. g and c both omit value when its bytes
 * are empty. getValue and getValueBytes each convert the shared value field to their own return
 * form and store it. Unlike mergeFrom, the Builder's setValue can store an empty string.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class TitleMessage extends v3.x_2 implements v3.k0_2 {
    /**
     * Identity comparisons with this object in mergeFrom and f decide when nothing needs copying.
     */
    private static final TitleMessage defaultInstance = new TitleMessage();
    /**
     * The only parser in this class. o returns it, and Builder.r0 parses through it.
     */
    private static final v3.m0_2<TitleMessage> parser = new v3.c_2<TitleMessage>() {
        @Override
        public TitleMessage b(v3.j_2 input, v3.u_2 extensionRegistry) {
            return new TitleMessage(input, extensionRegistry);
        }
    };
    /**
     * Set to 1 by the first q() call, and -1 before that.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * The stored form flips between String and v3.i_2 as the two getters are called. Volatile
     * keeps the latest form visible to every thread.
     */
    private volatile Object value;

    private TitleMessage() {
        this.value = "";
    }

    /**
     * Continues while input.E() returns a nonzero tag that is either 10 or accepted by b0. Other
     * tags are offered to b0 with the unknownFields accumulator.
     */
    private TitleMessage(v3.j_2 input, v3.u_2 extensionRegistry) {
        this();
        try {
            // A null registry throws NullPointerException before anything is read.
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        if (false) {
                            throw (v3.a0_2) null;
                        }
                        int tag = input.E();
                        if (tag != 0) {
                            // Tag 10: field 1 (value), length-delimited
                            if (tag == 10) {
                                // Overwrites any earlier value, so with repeated entries the last
                                // one wins.
                                this.value = input.D();
                                continue;
                            }
                            // When b0 refuses the tag, done becomes true and reading stops, as it
                            // does at tag 0.
                            if (b0(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (v3.a0_2 e) {
                        throw e.i(this);
                    } catch (IOException e2) {
                        // IOException is wrapped so that both catch paths attach this partial
                        // message through i(this).
                        throw new v3.a0_2(e2).i(this);
                    }
                } catch (Throwable th) {
                    // Mirrors the normal exit below, so the unknown fields and X() are applied
                    // before any exception propagates.
                    this.q = unknownFields.d();
                    X();
                    throw th;
                }
            }
            this.q = unknownFields.d();
            X();
        } catch (Throwable thrown) {
            // Checked exceptions leave unchanged although none are declared.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Reached from Builder.L, which assigns value after the super call.
     */
    private TitleMessage(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    @Override
    public TitleMessage e() {
        return defaultInstance;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.titleMessageDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.titleMessageFieldAccessorTable.e(TitleMessage.class, Builder.class);
    }

    @Override
    public final boolean q() {
        // For example, the first call finds -1, stores 1 and returns true. The cached 1 then
        // returns true directly, and value is never checked.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        // Testing through getValueBytes also converts a stored String to v3.i_2. An empty value
        // means field 1 is not written, and q writes its fields after.
        if (!getValueBytes().isEmpty()) {
            v3.x_2.d0(output, 1, this.value);
        }
        this.q.g(output);
    }

    @Override
    public int c() {
        // The size is cached in p, where -1 marks it as not yet computed. An empty value adds
        // nothing, keeping c in step with g.
        int size = this.p;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!getValueBytes().isEmpty()) {
            size2 = 0 + v3.x_2.I(1, this.value);
        }
        int size3 = size2 + this.q.c();
        this.p = size3;
        return size3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TitleMessage)) {
            // Non-TitleMessage objects are passed to super.equals.
            return super.equals(obj);
        }
        TitleMessage other = (TitleMessage) obj;
        // Equality is by String text, whichever form each side stores, and getValue may convert
        // either side.
        if (!getValue().equals(other.getValue())) {
            return false;
        }
        return this.q.equals(other.q);
    }

    @Override
    public int hashCode() {
        // Since 0 doubles as "not cached", a genuine hash of 0 is recomputed each time.
        int result = this.o;
        if (result != 0) {
            return result;
        }
        // For example, a descriptor hash of 0 gives ((779*37)+1)*53 = 1527672. The value's hash is
        // then added, the sum is multiplied by 29, and q's hash is added.
        int result2 = (((779 + getDescriptor().hashCode()) * 37) + 1) * 53;
        this.o = ((result2 + getValue().hashCode()) * 29) + this.q.hashCode();
        return this.o;
    }

    public String getValue() {
        Object obj = this.value;
        if (obj instanceof String) {
            return (String) obj;
        }
        // Stores the String produced by h0, so the next call returns it directly.
        String value2 = ((v3.i_2) obj).h0();
        this.value = value2;
        return value2;
    }

    public v3.i_2 getValueBytes() {
        Object obj = this.value;
        if (obj instanceof String) {
            // Stores the v3.i_2 made by C, so a later getValue must convert it back.
            v3.i_2 b = v3.i_2.C((String) obj);
            this.value = b;
            return b;
        }
        return (v3.i_2) obj;
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    public static TitleMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        // Calls f on the default instance, which returns an empty builder without merging.
        return defaultInstance.f();
    }

    @Override
    public v3.m0_2<TitleMessage> o() {
        return parser;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    protected Builder Z(v3.x_2.c_2 parent) {
        return new Builder(parent);
    }

    @Override
    public Builder f() {
        // Skips mergeFrom for the default instance. Other instances are merged into a fresh
        // builder.
        if (this == defaultInstance) {
            return new Builder();
        }
        return new Builder().mergeFrom(this);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The RuntimeException return type exists so that callers can write throw
        // rethrowUnchecked(...). The method never completes normally.
        throw (T) thrown;
    }

    public static final class Builder extends v3.x_2.b_2<Builder> implements v3.k0_2 {
        /**
         * Set as a String by setValue, but mergeFrom may store a v3.i_2 copied from another
         * message.
         */
        private Object value;

        private Builder() {
            this.value = "";
            initialize();
        }

        private Builder(v3.x_2.c_2 parent) {
            super(parent);
            this.value = "";
            initialize();
        }

        private void initialize() {
            // Only reads the field-builder flag; there are no nested builders.
            boolean boolVal = v3.x_2.r;
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.titleMessageDescriptor;
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.titleMessageFieldAccessorTable.e(TitleMessage.class, Builder.class);
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return (Builder) super.r(field, value);
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return (Builder) super.m(field, value);
        }

        @Override
        public final Builder J(a1_2 unknownFields) {
            return (Builder) super.J(unknownFields);
        }

        @Override
        public final Builder u(a1_2 unknownFields) {
            return (Builder) super.u(unknownFields);
        }

        @Override
        public Builder D(v3.h0_2 message) {
            // Only TitleMessage gets the typed merge. Other messages are left to the superclass.
            if (message instanceof TitleMessage) {
                return mergeFrom((TitleMessage) message);
            }
            super.D(message);
            return this;
        }

        public Builder mergeFrom(TitleMessage other) {
            // Returns for the default instance without touching unknown fields. A non-empty value
            // replaces the builder's value and an empty one is ignored, then J merges q and Z()
            // runs.
            if (other == TitleMessage.getDefaultInstance()) {
                return this;
            }
            if (!other.getValue().isEmpty()) {
                this.value = other.value;
                Z();
            }
            J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(v3.j_2 input, v3.u_2 extensionRegistry) {
            try {
                TitleMessage partial = null;
                TitleMessage parsed;
                try {
                    try {
                        if (false) {
                            throw (v3.a0_2) null;
                        }
                        parsed = (TitleMessage) TitleMessage.parser.b(input, extensionRegistry);
                    } catch (v3.a0_2 e) {
                        partial = (TitleMessage) e.a();
                        throw e.l();
                    }
                } catch (Throwable e) {
                    // Keep whatever was parsed before the failure.
                    if (partial != null) {
                        mergeFrom(partial);
                    }
                    throw e;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            } catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
            }
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            // Same as r0, returned under the wider interface type.
            return r0(input, extensionRegistry);
        }

        /**
         * Unlike mergeFrom, this stores an empty string too, so it can reset the value to "". Z()
         * runs after each set.
         */
        public Builder setValue(String value) {
            Objects.requireNonNull(value);
            this.value = value;
            Z();
            return this;
        }

        @Override
        public TitleMessage e() {
            return TitleMessage.getDefaultInstance();
        }

        @Override
        public Builder clone() {
            return (Builder) super.clone();
        }

        @Override
        public TitleMessage d() {
            // For a fresh result, q() moves the cache from -1 to 1 and returns true, so the result
            // is returned.
            TitleMessage result = L();
            if (result.q()) {
                return result;
            }
            throw v3.a_2.a_3.K(result);
        }

        @Override
        public TitleMessage L() {
            // Copies value as stored, with no conversion and no q() check, unlike d. Y() runs
            // after the copy.
            TitleMessage result = new TitleMessage(this);
            result.value = this.value;
            Y();
            return result;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
