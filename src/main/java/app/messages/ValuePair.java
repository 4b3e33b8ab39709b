/*
 * Pairs an app.values.Value under field number 1 with an app.daterange.Settings under field number
 * 2, each of them optional. A null field means absent, and in that case getFirst() and getSecond()
 * return the type's default instance instead. The private parsing constructor reads tags 10 and 18
 * into first and second, merging a repeated occurrence into the earlier value. g() and c() write
 * and size only the present fields, and c() and hashCode() cache into p and o. Builder gathers
 * fields through mergeFirst, mergeSecond or mergeFrom and copies them into a new message in L().
 * DEFAULT_INSTANCE, with both fields null, is where newBuilder() starts.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

/**
 * Message pairing a value with its settings.
 */
public final class ValuePair extends v3.x_2 implements v3.k0_2 {

    private ValuePair(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * Leaves both fields null, so DEFAULT_INSTANCE and a message about to be parsed start with
     * neither field present.
     */
    private ValuePair() {
    }

    @Override
    public final a1_2 h() {
        return q;
    }

    private ValuePair(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
        // Starts from the no-argument constructor, so fields absent from the stream stay null and
        // report false from hasFirst() and hasSecond().
        this();
        // A null registry fails with NullPointerException before reading begins.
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
                    // Tag 10 holds first, which g() writes as field number 1.
                    case 10: {
                        app.values.Value.Builder subBuilder = null;
                        // If first was already read, its builder from f() is given the newly
                        // parsed value through mergeFrom, and L() produces the combined value. A
                        // repeated tag 10 is therefore merged into the earlier one rather than
                        // replacing it.
                        if (first != null) {
                            subBuilder = first.f();
                        }
                        // Reads the embedded message with Value's own parser, passing on the same
                        // registry.
                        first = input.v(app.values.Value.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(first);
                            first = subBuilder.L();
                        }
                        break;
                    }
                    // Tag 18 holds second, written as field number 2, and repeats are combined the
                    // same way as for first.
                    case 18: {
                        app.daterange.Settings.Builder subBuilder = null;
                        if (second != null) {
                            subBuilder = second.f();
                        }
                        second = input.v(app.daterange.Settings.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(second);
                            second = subBuilder.L();
                        }
                        break;
                    }
                    // Other tags go to b0 with the unknownFields accumulator, and a false result
                    // ends reading, as tag 0 does.
                    default: {
                        if (!b0(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // The partly built message is attached via i(this), and the finally block sets q on it
            // before the exception leaves.
            throw e.i(this);
        } catch (IOException e) {
            // Other I/O errors are wrapped in v3.a0_2, so callers see a single exception type.
            throw new v3.a0_2(e).i(this);
        } finally {
            // Runs on success and failure alike, so q always holds what unknownFields gathered up
            // to that point.
            q = unknownFields.d();
            X();
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.internal_static_ValuePair_descriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.internal_static_ValuePair_fieldAccessorTable.e(ValuePair.class, Builder.class);
    }

    /**
     * Null means field 1 is absent. hasFirst() reports this, and getFirst() substitutes the
     * default instance.
     */
    private app.values.Value first;

    public boolean hasFirst() {
        return first != null;
    }

    public app.values.Value getFirst() {
        // Never returns null, so callers that must tell absent from default need hasFirst().
        return first == null ? app.values.Value.getDefaultInstance() : first;
    }

    /**
     * Null means field 2 is absent, handled the same way as first.
     */
    private app.daterange.Settings second;

    public boolean hasSecond() {
        return second != null;
    }

    public app.daterange.Settings getSecond() {
        return second == null ? app.daterange.Settings.getDefaultInstance() : second;
    }

    /**
     * -1 means unchecked, and q() sets it to 1 on its first call.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        // Only present fields are written, first before second, with q last. An absent field adds
        // nothing to the output.
        if (first != null) {
            output.z0(1, getFirst());
        }
        if (second != null) {
            output.z0(2, getSecond());
        }
        q.g(output);
    }

    @Override
    public int c() {
        // p caches the size, with -1 meaning not computed yet.
        int size = p;
        if (size != -1) {
            return size;
        }

        size = 0;
        // Each field adds D(field number, value) only when present, so with both fields null the
        // total is just q.c().
        if (first != null) {
            size += v3.k_2.D(1, getFirst());
        }
        if (second != null) {
            size += v3.k_2.D(2, getSecond());
        }
        size += q.c();
        p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of another type are left to super.equals.
        if (!(obj instanceof ValuePair)) {
            return super.equals(obj);
        }
        ValuePair other = (ValuePair) obj;

        // Presence must match before values are compared. An absent field therefore differs from a
        // present one holding the default value, even though both getters return the default.
        if (hasFirst() != other.hasFirst()) return false;
        if (hasFirst()) {
            if (!getFirst().equals(other.getFirst())) return false;
        }
        if (hasSecond() != other.hasSecond()) return false;
        if (hasSecond()) {
            if (!getSecond().equals(other.getSecond())) return false;
        }
        if (!q.equals(other.q)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // o caches the hash, with 0 meaning not computed, so a computed hash of 0 is recomputed on
        // each call.
        if (o != 0) {
            return o;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each present field mixes in its field number, 1 or 2, before its value's hash, so which
        // fields are present changes the result.
        if (hasFirst()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getFirst().hashCode();
        }
        if (hasSecond()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getSecond().hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }

    public static v3.m0_2<ValuePair> parser() {
        return PARSER;
    }

    public static ValuePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ValuePair DEFAULT_INSTANCE;

    static {
        // Both fields stay null, so newBuilder() through f() returns an empty Builder without
        // merging.
        DEFAULT_INSTANCE = new ValuePair();
    }

    private static final v3.m0_2<ValuePair> PARSER = new v3.c_2<ValuePair>() {
        @Override
        public ValuePair b(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
            return new ValuePair(input, extensionRegistry);
        }
    };

    @Override
    public v3.m0_2<ValuePair> o() {
        return PARSER;
    }

    @Override
    public ValuePair e() {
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
    public Builder f() {
        // The default instance gets an empty builder. Any other message is copied in with
        // mergeFrom, which merges each present field.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder Z(v3.x_2.c_2 parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Builder for {@link ValuePair}.
     */
    public static final class Builder extends v3.x_2.b_2<Builder> implements v3.k0_2 {

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.internal_static_ValuePair_fieldAccessorTable.e(ValuePair.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r) {
            }
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.internal_static_ValuePair_descriptor;
        }

        @Override
        public ValuePair e() {
            return ValuePair.getDefaultInstance();
        }

        @Override
        public ValuePair d() {
            // Builds through L(), then throws the exception from v3.a_2.a_3.K(result) if q() on
            // the result is false.
            ValuePair result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public ValuePair L() {
            ValuePair result = new ValuePair(this);
            if (firstBuilder == null) {
                // The field is copied by reference, so the built message and this builder hold the
                // same Value object.
                result.first = first;
            } else {
                result.first = firstBuilder.b();
            }
            if (secondBuilder == null) {
                result.second = second;
            } else {
                result.second = secondBuilder.b();
            }
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public Builder D(v3.h0_2 other) {
            // A ValuePair goes through the typed mergeFrom, and other messages are left to
            // super.D.
            if (other instanceof ValuePair) {
                return mergeFrom((ValuePair) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFrom(ValuePair other) {
            // An identity check against the default instance, which has no fields to merge.
            if (other == ValuePair.getDefaultInstance()) {
                return this;
            }
            // Only present fields are merged, so an absent field in other leaves this builder's
            // value untouched.
            if (other.hasFirst()) {
                mergeFirst(other.getFirst());
            }
            if (other.hasSecond()) {
                mergeSecond(other.getSecond());
            }
            // q of the other message is passed to J after the fields are merged.
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(v3.j_2 input, v3.u_2 extensionRegistry) throws IOException {
            ValuePair parsedMessage = null;
            try {
                // Parses a whole message. Whether parsing succeeds or fails with a message
                // attached, the finally block merges it into this builder.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                // keep whatever was parsed before the failure
                parsedMessage = (ValuePair) e.a();
                throw e.l();
            } finally {
                // Null when no message was obtained. Then nothing is merged and the exception
                // propagates.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Null until mergeFirst, or a mergeFrom with first present, sets it.
         */
        private app.values.Value first;
        private v3.s0_2<app.values.Value, app.values.Value.Builder, Object> firstBuilder;

        public Builder mergeFirst(app.values.Value value) {
            if (firstBuilder == null) {
                // An existing first is rebuilt as newBuilder(first).mergeFrom(value).L(). With no
                // first yet, value is stored by reference as it is.
                if (first != null) {
                    first = app.values.Value.newBuilder(first).mergeFrom(value).L();
                } else {
                    first = value;
                }
                Z();
            } else {
                firstBuilder.e(value);
            }

            return this;
        }

        private app.daterange.Settings second;
        private v3.s0_2<app.daterange.Settings, app.daterange.Settings.Builder, Object> secondBuilder;

        public Builder mergeSecond(app.daterange.Settings value) {
            // Works like mergeFirst: it combines with an existing second through a fresh Settings
            // builder, or adopts value directly when second is null.
            if (secondBuilder == null) {
                if (second != null) {
                    second = app.daterange.Settings.newBuilder(second).mergeFrom(value).L();
                } else {
                    second = value;
                }
                Z();
            } else {
                secondBuilder.e(value);
            }

            return this;
        }

        @Override
        public final Builder J(final a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final Builder u(final a1_2 unknownFields) {
            return super.u(unknownFields);
        }
    }
}
