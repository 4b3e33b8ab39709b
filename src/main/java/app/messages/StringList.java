/*
 * Holds an ordered list of strings and converts it to and from a tagged stream. The private
 * parsing constructor reads tag 10 entries into values, g() writes each one back under field
 * number 1, and c() and hashCode() cache their results in p and o. Instances come from PARSER,
 * from DEFAULT_INSTANCE or from Builder.L(), which hands the builder's list object to the new
 * message. Builder and message can therefore share one list. Bit 1 of the builder's bitField0_
 * records whether the builder already owns a private copy, and ensureValuesIsMutable() makes that
 * copy before the builder's writes, so a built message's list is not changed by later builder
 * edits.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

/**
 * Message holding a repeated string field.
 */
public final class StringList extends
        v3.x_2 implements
        v3.k0_2 {

    // Use StringList.newBuilder() to construct.
    private StringList(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and as the first step of parsing. It starts values at the shared
     * v3.d0_2.r, so a message with no strings still has a list and getValuesCount() returns 0
     * rather than failing on null.
     */
    private StringList() {
        values = v3.d0_2.r;
    }

    @Override
    public final a1_2 h() {
        return q;
    }

    private StringList(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        // Runs the no-argument constructor first, so values is non-null even when the stream holds
        // no tag 10 entry.
        this();
        // A null registry fails here with NullPointerException before any input is read.
        Objects.requireNonNull(extensionRegistry);
        // Bit 1 records whether values has been replaced by a list private to this message. It
        // starts clear because values still points to the shared v3.d0_2.r.
        int mutable_bitField0_ = 0;
        a1_2.b_2 unknownFields = a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    // Tag 0 ends the message.
                    case 0:
                        done = true;
                        break;
                    // Tag 10 carries the strings that g() writes as field number 1. Each
                    // occurrence appends, so a stream with three such entries yields a
                    // three-element list in stream order.
                    case 10: {
                        String s = input.D();
                        // The first string swaps the shared empty list for a new v3.d0_2 before
                        // adding, so the shared list is never appended to. Later strings skip this
                        // step and add to the same new list.
                        if ((mutable_bitField0_ & 1) == 0) {
                            values = new v3.d0_2();
                            mutable_bitField0_ |= 1;
                        }
                        values.add(s);
                        break;
                    }
                    // Any other tag goes to b0 with the unknownFields accumulator, and a false
                    // result stops reading just as tag 0 does.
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
            // The exception is given this partly built message through i(this). The finally block
            // below still runs before the exception leaves the constructor, so q is set on that
            // message.
            throw e.i(this);
        } catch (IOException e) {
            // Other I/O failures are wrapped in v3.a0_2, so callers of the parser see one
            // exception type.
            throw new v3.a0_2(e).i(this);
        } finally {
            // Only a list this message created is passed through H(). When no string was read,
            // values stays the shared default.
            if ((mutable_bitField0_ & 1) != 0) {
                values = values.H();
            }
            // q takes whatever unknownFields collected, on success and on failure alike.
            q = unknownFields.d();
            X();
        }
    }

    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.internal_static_StringList_descriptor;
    }

    @Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.internal_static_StringList_fieldAccessorTable
                .e(
                        StringList.class, Builder.class);
    }

    /**
     * Set by the parsing constructor, by the no-argument constructor or by Builder.L(). The
     * builder-based constructor leaves it for L() to assign right after construction.
     */
    @SuppressWarnings("serial")
    private v3.e0_2 values;

    /**
     * Returns the field itself, not a copy. Right after Builder.L() it is the same object the
     * builder holds.
     */
    public v3.p0_2 getValuesList() {
        return values;
    }

    public int getValuesCount() {
        return values.size();
    }

    /**
     * -1 means not yet checked. q() stores 1 on its first call and returns it from then on.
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
    public void g(v3.k_2 output)
            throws IOException {
        // Writes each string in list order under field number 1, then writes q after all of them.
        for (int i = 0; i < values.size(); i++) {
            v3.x_2.d0(
                    output, 1, values.M(i));
        }
        q.g(output);
    }

    @Override
    public int c() {
        // p caches the size, and -1 means not yet computed, so the first call fills it and later
        // calls return it directly.
        int size = p;
        if (size != -1) {
            return size;
        }

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < values.size(); i++) {
                dataSize += v3.x_2.J(values.M(i));
            }
            size += dataSize;
            // Adds 1 per element on top of the summed J results. For two strings whose J values
            // are 4 and 6, the block adds 10 + 2 = 12 before q.c() is added.
            size += 1 * getValuesList().size();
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
        // A non-StringList argument is decided by super.equals rather than returning false here.
        if (!(obj instanceof StringList)) {
            return super.equals(obj);
        }
        StringList other = (StringList) obj;

        if (!getValuesList()
                .equals(other.getValuesList())) {
            return false;
        }
        if (!q.equals(
                other.q)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // o caches the hash, with 0 meaning not computed, so a hash that happens to be 0 is
        // recomputed on every call.
        if (o != 0) {
            return o;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Field number 1 and the list hash are mixed in only when the list is non-empty, so an
        // empty list contributes nothing beyond the descriptor and q.
        if (getValuesCount() > 0) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getValuesList().hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }

    public static Builder newBuilder() {
        // DEFAULT_INSTANCE.f() takes the branch that returns a fresh Builder without merging.
        return DEFAULT_INSTANCE.f();
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    public Builder f() {
        // Merging from the default instance would add nothing, so that case gets an empty builder.
        // Any other message is copied into the new builder through mergeFrom.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder Z(
            v3.x_2.c_2 parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Builder for {@link StringList}.
     */
    public static final class Builder extends
            v3.x_2.b_2<
                    Builder> implements
            v3.k0_2 {

        @Override
        protected v3.x_2.f_2
        T() {
            return ConfigProtos.internal_static_StringList_fieldAccessorTable
                    .e(
                            StringList.class, Builder.class);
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
            if (v3.x_2.r) {
            }
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.internal_static_StringList_descriptor;
        }

        @Override
        public StringList e() {
            return StringList.getDefaultInstance();
        }

        @Override
        public StringList d() {
            // Builds with L() and then requires q() to be true on the result. Otherwise the
            // exception from v3.a_2.a_3.K(result) is thrown.
            StringList result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public StringList L() {
            StringList result = new StringList(this);
            // When the builder owns a private list, the list is passed through H() and the
            // ownership bit is cleared. Message and builder then share it, and the next builder
            // write makes a fresh copy via ensureValuesIsMutable.
            if (((bitField0_ & 0x00000001) != 0)) {
                values = values.H();
                bitField0_ = (bitField0_ & ~0x00000001);
            }
            result.values = values;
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
            // A StringList goes through the typed mergeFrom below, and any other message is left
            // to super.D.
            if (other instanceof StringList) {
                return mergeFrom((StringList) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFrom(StringList other) {
            // An identity check: merging the default instance changes nothing, so the method
            // returns at once.
            if (other == StringList.getDefaultInstance()) {
                return this;
            }
            if (!other.values.isEmpty()) {
                // An empty builder list adopts the other message's list object without copying and
                // clears bit 1. The next write then copies it instead of changing the other
                // message.
                if (values.isEmpty()) {
                    values = other.values;
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    // Otherwise the builder's list is first made private, and then other's strings
                    // are added to it.
                    ensureValuesIsMutable();
                    values.addAll(other.values);
                }
                Z();
            }
            // q of the other message is handed to J after the field merge.
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws IOException {
            StringList parsedMessage = null;
            try {
                // Parses a whole message from input. The finally block merges the result into this
                // builder whether parsing succeeded or failed with a message attached.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                // keep whatever was parsed before the failure
                parsedMessage = (StringList) e.a();
                throw e.l();
            } finally {
                // Null when parsing threw before any message was obtained. In that case nothing is
                // merged and the exception propagates.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Bit 1 set means values is a list this builder created and may change in place. Clear
         * means it may be shared with the default, with a built message or with a merged one.
         */
        private int bitField0_;

        /**
         * Starts as the shared v3.d0_2.r, so a fresh builder owns no list until its first write.
         */
        private v3.e0_2 values = v3.d0_2.r;

        private void ensureValuesIsMutable() {
            // Copies the current strings into a new v3.d0_2 only when bit 1 is clear. Once the bit
            // is set, repeated calls reuse the same list.
            if (!((bitField0_ & 0x00000001) != 0)) {
                values = new v3.d0_2(values);
                bitField0_ |= 0x00000001;
            }
        }

        public Builder addAllValues(
                Iterable<String> values) {
            // The parameter shadows the field, so this.values is needed to reach the builder's
            // list. It is made private before being passed to v3.b_2.a_2.s.
            ensureValuesIsMutable();
            v3.b_2.a_2.s(
                    values, this.values);
            Z();
            return this;
        }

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

    private static final StringList DEFAULT_INSTANCE;

    static {
        // Built with the no-argument constructor, so its list is the shared v3.d0_2.r. f() and
        // mergeFrom compare against it by identity.
        DEFAULT_INSTANCE = new StringList();
    }

    public static StringList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final v3.m0_2<StringList>
            PARSER = new v3.c_2<StringList>() {
        @Override
        public StringList b(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            // Every parse through PARSER runs the private parsing constructor with the given input
            // and registry.
            return new StringList(input, extensionRegistry);
        }
    };

    @Override
    public v3.m0_2<StringList> o() {
        return PARSER;
    }

    @Override
    public StringList e() {
        return DEFAULT_INSTANCE;
    }

}
