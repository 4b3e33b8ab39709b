/*
 * Wraps one optional DateRange in a message type, with a nested builder. An unset field is a null
 * value: hasValue tests for null, getValue returns DateRange's default instance in its place, and
 * g, c, equals and hashCode all skip the field when it is null. The parsing constructor, PARSER
 * and the builder's r0 make up the read path. On that path a repeated field is merged into the
 * earlier value instead of replacing it. The builder holds either a plain DateRange or a
 * valueBuilder, and L() takes the value from valueBuilder when that is non-null.
 */
package app.messages;

import app.daterange.DateRange;
import v3.a1_2;

public final class NestedMessage extends v3.x_2 implements v3.k0_2 {
    
    // Use NestedMessage.newBuilder() to construct.
    private NestedMessage(v3.x_2.b_2<?> builder) {
        super(builder);
    }
    
    /**
     * Leaves value null, so the default instance reports hasValue() as false.
     */
    private NestedMessage() {
    }
    
    /**
     * This one shared instance is compared by identity in f and in the builder's mergeFrom.
     */
    private static final NestedMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new NestedMessage();
    }
    
    public static NestedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    private static final v3.m0_2<NestedMessage> PARSER = new v3.c_2<NestedMessage>() {
        @java.lang.Override
        public NestedMessage b(v3.j_2 input, v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            return new NestedMessage(input, extensionRegistry);
        }
    };
    
    @java.lang.Override
    public v3.m0_2<NestedMessage> o() {
        return PARSER;
    }
    
    @java.lang.Override
    public NestedMessage e() {
        return DEFAULT_INSTANCE;
    }
    
    
    private NestedMessage(v3.j_2 input, v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        // this() runs first, so value stays null until a tag 10 is read.
        this();
        // A null registry is rejected before the input is touched.
        if (extensionRegistry == null) {
            throw new java.lang.NullPointerException();
        }
        a1_2.b_2 unknownFields =
                a1_2.y();
        // Each pass reads one tag. A tag of 0 stops the loop and 10 reads a DateRange. Other tags
        // go to b0 with the unknownFields builder, and the loop stops when b0 returns false.
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        // When value is already set, a builder is taken from value.f() before the
                        // next DateRange is read, so the new one can be merged into it.
                        DateRange.DateRangeBuilder subBuilder = null;
                        if (value != null) {
                            subBuilder = value.f();
                        }
                        // DateRange.parser() and the same registry are handed to input.v to read
                        // the nested value.
                        value = input.v(DateRange.parser(), extensionRegistry);
                        // For example, a first tag 10 gives A and a second gives B. The builder
                        // taken from A merges B, and L() builds the result, so value ends up as A
                        // merged with B rather than B alone.
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(value);
                            value = subBuilder.L();
                        }
                        
                        break;
                    }
                    default: {
                        if (!b0(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // Before the rethrow, this is passed to i together with whatever value has been read
            // so far.
            throw e.i(this);
        } catch (java.io.IOException e) {
            // IOExceptions are wrapped in v3.a0_2, so callers see only that one exception type.
            throw new v3.a0_2(e).i(
                    this);
        } finally {
            // finally runs on every exit, so q is assigned and X() is called even when parsing
            // fails.
            q = unknownFields.d();
            X();
        }
    }
    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.nestedMessageDescriptor;
    }
    
    @java.lang.Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.nestedMessageFieldAccessorTable
                .e(NestedMessage.class, NestedMessage.NestedMessageBuilder.class);
    }
    
    /**
     * Null means unset. No empty DateRange is stored for the unset case.
     */
    private DateRange value;
    /**
     * @return Whether the value field is set.
     */
    public boolean hasValue() {
        return value != null;
    }
    /**
     * @return The value, or the default instance when unset.
     */
    public DateRange getValue() {
        return value == null ? DateRange.getDefaultInstance() : value;
    }
    
    /**
     * Has three states: -1 means not yet checked, 1 means true and 0 means false. q() assigns only
     * 1 here.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        
        memoizedIsInitialized = 1;
        return true;
    }
    
    @java.lang.Override
    public void g(v3.k_2 output)
            throws java.io.IOException {
        // Only a set value is written, as field 1 through output.z0. When value is unset, only q
        // is written.
        if (value != null) {
            output.z0(1, getValue());
        }
        q.g(output);
    }
    
    @java.lang.Override
    public int c() {
        // Any cached value other than -1 is returned without adding up the parts again.
        int size = p;
        if (size != -1) return size;
        
        size = 0;
        // Uses the same null test as g, and v3.k_2.D gives the size of the field.
        if (value != null) {
            size += v3.k_2
                    .D(1, getValue());
        }
        size += q.c();
        p = size;
        return size;
    }
    
    @java.lang.Override
    public final a1_2 h() {
        return q;
    }
    
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof app.messages.NestedMessage)) {
            return super.equals(obj);
        }
        app.messages.NestedMessage other = (app.messages.NestedMessage) obj;
        
        // Whether the field is set is compared first. An unset value therefore differs from a set
        // value that equals DateRange's default instance, even though getValue returns the default
        // instance for the unset one.
        if (hasValue() != other.hasValue()) return false;
        if (hasValue()) {
            if (!getValue()
                    .equals(other.getValue())) return false;
        }
        if (!q.equals(other.q)) return false;
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // A cached value of 0 counts as not computed, so a hash that comes out as 0 is worked out
        // again on each call.
        if (o != 0) {
            return o;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // The field number 1 and the value's hash are included only when the value is set. When it
        // is unset the result is 29*(19*41 + d) + u, where d and u are the hash codes of the
        // descriptor and q, and 19*41 is 779.
        if (hasValue()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getValue().hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }
    
    @java.lang.Override
    public NestedMessage.NestedMessageBuilder j() {
        return newBuilder();
    }
    public static NestedMessage.NestedMessageBuilder newBuilder() {
        // Calls f on the default instance, which returns an empty builder without a merge.
        return DEFAULT_INSTANCE.f();
    }
    @java.lang.Override
    public NestedMessage.NestedMessageBuilder f() {
        // A non-default instance seeds the builder through mergeFrom(this), which merges its value
        // and q.
        return this == DEFAULT_INSTANCE
                ? new NestedMessage.NestedMessageBuilder() : new NestedMessage.NestedMessageBuilder().mergeFrom(this);
    }
    
    @java.lang.Override
    protected NestedMessage.NestedMessageBuilder Z(
            v3.x_2.c_2 parent) {
        NestedMessage.NestedMessageBuilder builder = new NestedMessage.NestedMessageBuilder(parent);
        
        return builder;
    }
    public static final class NestedMessageBuilder extends
            v3.x_2.b_2<NestedMessage.NestedMessageBuilder> implements v3.k0_2 {
        
        @java.lang.Override
        protected v3.x_2.f_2
        T() {
            return ConfigProtos.nestedMessageFieldAccessorTable
                    .e(NestedMessage.class, NestedMessage.NestedMessageBuilder.class);
        }
        
        // Construct using app.messages.NestedMessage.newBuilder()
        private NestedMessageBuilder() {
            maybeForceBuilderInitialization();
        }
        
        private NestedMessageBuilder(
                v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r) {
            }
        }
        
        @java.lang.Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.nestedMessageDescriptor;
        }
        
        @java.lang.Override
        public NestedMessage e() {
            return app.messages.NestedMessage.getDefaultInstance();
        }
        
        @java.lang.Override
        public NestedMessage d() {
            // Runs L() and then throws the result of v3.a_2.a_3.K if the built message's q() is
            // false.
            NestedMessage result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }
        
        @java.lang.Override
        public app.messages.NestedMessage L() {
            app.messages.NestedMessage result = new app.messages.NestedMessage(this);
            // valueBuilder takes precedence. When it is non-null, the value comes from
            // valueBuilder.b() and the plain value field is not read.
            if (valueBuilder == null) {
                result.value = value;
            } else {
                result.value = valueBuilder.b();
            }
            Y();
            return result;
        }
        
        @java.lang.Override
        public NestedMessage.NestedMessageBuilder clone() {
            return super.clone();
        }
        @java.lang.Override
        public NestedMessage.NestedMessageBuilder r(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.r(field, value);
        }
        
        @java.lang.Override
        public NestedMessage.NestedMessageBuilder m(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.m(field, value);
        }
        
        @java.lang.Override
        public NestedMessage.NestedMessageBuilder D(v3.h0_2 other) {
            // A NestedMessage goes to the typed mergeFrom, and anything else goes to the
            // superclass's D.
            if (other instanceof app.messages.NestedMessage) {
                return mergeFrom((app.messages.NestedMessage)other);
            } else {
                super.D(other);
                return this;
            }
        }
        
        public NestedMessage.NestedMessageBuilder mergeFrom(app.messages.NestedMessage other) {
            // Merging the default instance is skipped at once, so J and Z() are not called.
            if (other == app.messages.NestedMessage.getDefaultInstance()) return this;
            // An unset value in other leaves this builder's value alone. A set value goes through
            // mergeValue, which merges into the current value rather than replacing it.
            if (other.hasValue()) {
                mergeValue(other.getValue());
            }
            // other's q is handed to J, and then Z() runs.
            this.J(other.q);
            Z();
            return this;
        }
        
        @java.lang.Override
        public final NestedMessage.NestedMessageBuilder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }
        
        @java.lang.Override
        public final NestedMessage.NestedMessageBuilder u(
                final a1_2 unknownFields) {
            return super.u(unknownFields);
        }
        
        @java.lang.Override
        public NestedMessageBuilder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            app.messages.NestedMessage parsedMessage = null;
            try {
                // When parsing succeeds, the finally block merges the parsed message into this
                // builder.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                // When parsing throws, the message from e.a() is merged in finally if it is
                // non-null, and then e.l() is thrown. Fields read before the error can therefore
                // stay in the builder.
                parsedMessage = (app.messages.NestedMessage) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        
        @java.lang.Override
        public v3.b_2.a_2 x(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            return r0(input, extensionRegistry);
        }
        
        /**
         * The plain form of the value. It is null until a value is set or merged and is used only
         * while valueBuilder is null.
         */
        private DateRange value;
        /**
         * When non-null, this replaces the plain field: mergeValue passes values to its e, and L()
         * reads from its b().
         */
        private v3.s0_2<
                DateRange, DateRange.DateRangeBuilder, Object> valueBuilder;
        /**
         * Merges the given value into the current one, or sets it when none is present.
         */
        public NestedMessage.NestedMessageBuilder mergeValue(DateRange value) {
            // Without valueBuilder, an existing value is merged with the argument through
            // DateRange.newBuilder(this.value).mergeFrom(value).L(), and with no existing value
            // the argument is stored as it is. Z() follows either change.
            if (valueBuilder == null) {
                if (this.value != null) {
                    this.value =
                            DateRange
                                    .newBuilder(this.value).mergeFrom(value).L();
                    Z();
                } else {
                    this.value = value;
                    Z();
                }
            } else {
                // When valueBuilder is present, the argument goes to its e, and the plain value
                // field is left unchanged.
                valueBuilder.e(value);
            }
            
            return this;
        }
    }
    
}
