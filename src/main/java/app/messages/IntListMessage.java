/*
 * Holds two lists of Integer codes, shows them to callers as lists of Category, and moves them to
 * and from a stream. Parsing goes through the static parser, whose anonymous subclass calls the
 * stream constructor. Building goes through Builder, whose L() hands its lists to a new instance.
 * Serialising needs c() to run before g(), because c() fills primaryMemoizedSize and
 * secondaryMemoizedSize and g() writes those as length prefixes. Instances hold empty or
 * unmodifiable lists, so an instance and the builders merged from it can share list objects, and a
 * builder copies a shared list before changing it.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v3.a1_2;

public final class IntListMessage extends v3.x_2 implements v3.k0_2 {
    /**
     * Maps each stored Integer to a Category for getPrimaryList. Category.valueOf can return null
     * for a number it does not know, and then this converter yields UNRECOGNIZED instead of null,
     * while the raw number stays unchanged in primaryList.
     */
    private static final v3.z_2.d_2.a_2<Integer, Category> primaryConverter =
            new v3.z_2.d_2.a_2<Integer, Category>() {
                public Category a(Integer from) {
                    Category result = Category.valueOf(from);
                    return result == null ? Category.UNRECOGNIZED : result;
                }
            };
    /**
     * Same mapping as primaryConverter, used by getSecondaryList.
     */
    private static final v3.z_2.d_2.a_2<Integer, Category> secondaryConverter =
            new v3.z_2.d_2.a_2<Integer, Category>() {
                public Category a(Integer from) {
                    Category result = Category.valueOf(from);
                    return result == null ? Category.UNRECOGNIZED : result;
                }
            };
    /**
     * Built once by the no-argument constructor, so both lists are empty. f(), newBuilder and
     * mergeFromIntList compare against it by identity so they can skip copying.
     */
    private static final IntListMessage defaultInstance;

    static {
        defaultInstance = new IntListMessage();
    }

    /**
     * Builds a message straight from the stream through the parsing constructor; Builder.r0 also
     * uses it and then merges the result into the builder.
     */
    private static final v3.m0_2<IntListMessage> parser =
            new v3.c_2<IntListMessage>() {

                @Override
                public IntListMessage b(
                        v3.j_2 input,
                        v3.u_2 extensionRegistry) throws v3.a0_2 {
                    return new IntListMessage(input, extensionRegistry);
                }
            };
    /**
     * Byte count of the packed primary values. c() sets it and g() reads it as the length prefix,
     * so it is valid only after c() has run on this instance.
     */
    private int primaryMemoizedSize;
    private List<Integer> primaryList;
    private int secondaryMemoizedSize;
    private List<Integer> secondaryList;
    /**
     * Three-state cache for q(): -1 means not yet computed, 1 means true, 0 means false.
     */
    private byte memoizedIsInitialized = -1;

    // Reads both lists, accepting plain and packed encodings; unrecognised tags are kept as unknown fields.
    private IntListMessage(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        // A null registry is rejected before any input is read.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 1 records that primaryList has been swapped for a fresh ArrayList, and bit 2 does
        // the same for secondaryList. Until a bit is set, that field still holds the immutable
        // empty list set by this().
        int mutable_bitField0_ = 0;
        a1_2.b_2 unknownFields =
                a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                // Tag 0 stops the loop. Other tags put the field number shifted left three bits
                // and the wire type in the low bits: 8 = 1<<3|0 is one value of field 1, and 10 =
                // 1<<3|2 is a packed run of field 1.
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Any tag not matched below goes to b0 together with the unknown-field
                    // collector. When b0 returns false, the loop stops just as it does for tag 0.
                    default: {
                        if (!b0(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // A single unpacked value. Repeated occurrences append, so a 3 and then a 5 in
                    // separate tags give [3, 5].
                    case 8: {
                        if ((mutable_bitField0_ & 1) == 0) {
                            primaryList = new ArrayList<Integer>();
                            mutable_bitField0_ |= 1;
                        }
                        primaryList.add(input.o());
                        break;
                    }
                    // Values are appended while d() is positive, and then the value kept in length
                    // is passed to j. Plain and packed entries for one field may be mixed in a
                    // stream, and they all land in the same list in stream order.
                    case 10: {
                        int length = input.k(input.x());
                        while (input.d() > 0) {
                            if ((mutable_bitField0_ & 1) == 0) {
                                primaryList = new ArrayList<Integer>();
                                mutable_bitField0_ |= 1;
                            }
                            primaryList.add(input.o());
                        }
                        input.j(length);
                        break;
                    }
                    // Field 2 counterpart of case 8, tracked by bit 2.
                    case 16: {
                        if ((mutable_bitField0_ & 2) == 0) {
                            secondaryList = new ArrayList<Integer>();
                            mutable_bitField0_ |= 2;
                        }
                        secondaryList.add(input.o());
                        break;
                    }
                    case 18: {
                        int length = input.k(input.x());
                        while (input.d() > 0) {
                            if ((mutable_bitField0_ & 2) == 0) {
                                secondaryList = new ArrayList<Integer>();
                                mutable_bitField0_ |= 2;
                            }
                            secondaryList.add(input.o());
                        }
                        input.j(length);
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
            if ((mutable_bitField0_ & 1) != 0) {
                primaryList = Collections.unmodifiableList(primaryList);
            }
            if ((mutable_bitField0_ & 2) != 0) {
                secondaryList = Collections.unmodifiableList(secondaryList);
            }
            this.q = unknownFields.d();
            X();
        }
    }

    /**
     * Used by Builder.L(), which assigns both list fields right after this call.
     */
    private IntListMessage(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * Starts both lists as the shared immutable empty list. The parsing constructor and the
     * default instance both rely on this starting state.
     */
    private IntListMessage() {
        primaryList = Collections.emptyList();
        secondaryList = Collections.emptyList();
    }

    public static IntListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.intListDescriptor;
    }

    /**
     * Same as new Builder(), because f() skips the merge for the default instance.
     */
    public static Builder newBuilder() {
        return defaultInstance.f();
    }

    /**
     * Gives a builder preloaded with prototype's lists. When prototype is the default instance,
     * the merge returns at once and the builder stays empty.
     */
    public static Builder newBuilder(IntListMessage prototype) {
        return defaultInstance.f().mergeFromIntList(prototype);
    }

    public static v3.m0_2<IntListMessage> parser() {
        return parser;
    }

    protected v3.x_2.f_2 U() {
        return ConfigProtos.intListFieldAccessorTable
                .e(
                        IntListMessage.class, IntListMessage.Builder.class);
    }

    /**
     * Computes the encoded size once and caches it in p, where -1 means not yet computed. For each
     * non-empty list it adds the sum of the per-value sizes from l, plus 1 for the one-byte header
     * (10 or 18) that g() writes, plus Q of that sum for the length prefix. An empty list adds 0
     * and no header, which matches g(), since g() writes nothing for it.
     */
    @Override
    public int c() {
        int size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < primaryList.size(); i++) {
                dataSize += v3.k_2
                        .l(primaryList.get(i));
            }
            size += dataSize;
            if (!getPrimaryList().isEmpty()) {
                size += 1;
                size += v3.k_2
                        .Q(dataSize);
            }
            // Stored even when the list is empty, in which case it is 0. g() reads this value
            // instead of summing again.
            primaryMemoizedSize = dataSize;
        }
        {
            int dataSize = 0;
            for (int i = 0; i < secondaryList.size(); i++) {
                dataSize += v3.k_2
                        .l(secondaryList.get(i));
            }
            size += dataSize;
            if (!getSecondaryList().isEmpty()) {
                size += 1;
                size += v3.k_2
                        .Q(dataSize);
            }
            secondaryMemoizedSize = dataSize;
        }
        // Adds q.c() last, in the same order in which g() writes q last.
        size += q.c();
        this.p = size;
        return size;
    }

    /**
     * Compares the raw Integer lists, not the Category lists. Two messages holding different
     * unknown numbers are therefore unequal, even though both getters show UNRECOGNIZED at those
     * positions. Objects of any other type are left to super.equals.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntListMessage)) {
            return super.equals(obj);
        }
        IntListMessage other = (IntListMessage) obj;

        boolean result = true;
        result =
                result && primaryList.equals(other.primaryList);
        result = result && secondaryList.equals(other.secondaryList);
        result = result && q.equals(other.q);
        return result;
    }

    /**
     * Writes each non-empty list as one packed entry: header 10 (field 1) or 18 (field 2), then
     * the byte count cached by c(), then every value through m0 with no per-value tag.
     */
    @Override
    public void g(v3.k_2 output)
            throws IOException {
        // Computes the packed sizes written below.
        c();
        // An empty list gets no header, and the loop below then writes nothing, so that field is
        // absent from the output.
        if (getPrimaryList().size() > 0) {
            output.L0(10);
            output.L0(primaryMemoizedSize);
        }
        for (int i = 0; i < primaryList.size(); i++) {
            output.m0(primaryList.get(i));
        }
        if (getSecondaryList().size() > 0) {
            output.L0(18);
            output.L0(secondaryMemoizedSize);
        }
        for (int i = 0; i < secondaryList.size(); i++) {
            output.m0(secondaryList.get(i));
        }
        q.g(output);
    }

    public final a1_2 h() {
        return q;
    }

    /**
     * Caches the result in o, and a hash that comes out as 0 is computed again on each call. It
     * starts from 779 plus the descriptor's hash. Each non-empty list multiplies by 37 and adds
     * its field number, then multiplies by 53 and adds the list's hash. With only secondaryList
     * filled, for example, field 1 is skipped and only 2 is mixed in. q's hash is folded in last
     * with 29.
     */
    @Override
    public int hashCode() {
        if (o != 0) {
            return o;
        }
        int hash = 779;
        hash = hash + getDescriptor().hashCode();
        if (getPrimaryCount() > 0) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + primaryList.hashCode();
        }
        if (getSecondaryCount() > 0) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + secondaryList.hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }

    @Override
    public IntListMessage e() {
        return defaultInstance;
    }

    @Override
    public v3.m0_2<IntListMessage> o() {
        return parser;
    }

    public int getSecondaryCount() {
        return secondaryList.size();
    }

    /**
     * Returns the cached answer when memoizedIsInitialized is 1 or 0. No other check is made, so
     * the first call records 1 and returns true.
     */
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

    /**
     * Builds a new v3.z_2.d_2 around secondaryList and secondaryConverter on every call.
     * getSecondaryCount gives the size without building one.
     */
    public List<Category> getSecondaryList() {
        return new v3.z_2.d_2<>(secondaryList, secondaryConverter);
    }

    public int getPrimaryCount() {
        return primaryList.size();
    }

    /**
     * Same as getSecondaryList, using primaryList and primaryConverter.
     */
    public List<Category> getPrimaryList() {
        return new v3.z_2.d_2<>(primaryList, primaryConverter);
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

    /**
     * The default instance gets an empty Builder with no merge. Any other instance is merged into
     * a new Builder, which shares its unmodifiable lists until the builder next changes them.
     */
    @Override
    public Builder f() {
        return (this == defaultInstance) ? new Builder() : new Builder().mergeFromIntList(this);
    }

    /**
     * Collects the two lists before L() freezes them into an IntListMessage.
     */
    public static final class Builder extends
            v3.x_2.b_2<Builder> implements v3.k0_2 {
        private List<Integer> primaryList = Collections.emptyList();

        private List<Integer> secondaryList = Collections.emptyList();

        /**
         * Bit 1 set means primaryList is an ArrayList owned by this builder and may be changed in
         * place. Bit 1 clear means the list may be shared, either the empty list or another
         * message's list, so ensurePrimaryIsMutable must copy it before any change. Bit 2 plays
         * the same role for secondaryList.
         */
        private int bitField0;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.intListFieldAccessorTable
                    .e(IntListMessage.class, IntListMessage.Builder.class);
        }

        @Override
        public Builder r(
                v3.m_2.g_2 field,

                Object value) {
            return super.r(field, value);
        }

        /**
         * Same as L(), but passes the result through q() and throws via v3.a_2.a_3.K when q()
         * returns false.
         */
        @Override
        public IntListMessage d() {
            IntListMessage result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        /**
         * Hands the builder's lists to the new message. An owned list is wrapped as unmodifiable
         * and its bit cleared, so the builder and the message then share one list. Any later
         * change in the builder copies that list first instead of altering the built message.
         */
        public IntListMessage L() {
            IntListMessage result = new IntListMessage(this);
            if ((bitField0 & 1) != 0) {
                primaryList = Collections.unmodifiableList(primaryList);
                bitField0 = (bitField0 & ~1);
            }
            result.primaryList = primaryList;
            if ((bitField0 & 2) != 0) {
                secondaryList = Collections.unmodifiableList(secondaryList);
                bitField0 = (bitField0 & ~2);
            }
            result.secondaryList = secondaryList;
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public IntListMessage e() {
            return IntListMessage.getDefaultInstance();
        }

        /**
         * Appends other's values after the builder's own. If the builder's list is empty, it
         * adopts other's list object and clears the bit, which avoids a copy. Otherwise it makes
         * its own list owned and calls addAll. For example, builder [1] merged with other [2, 3]
         * gives [1, 2, 3], while an empty builder merged with [2, 3] ends up holding other's list
         * itself.
         */
        public Builder mergeFromIntList(IntListMessage other) {
            if (other == IntListMessage.getDefaultInstance()) {
                return this;
            }
            if (!other.primaryList.isEmpty()) {
                if (primaryList.isEmpty()) {
                    primaryList = other.primaryList;
                    bitField0 = (bitField0 & ~1);
                } else {
                    ensurePrimaryIsMutable();
                    primaryList.addAll(other.primaryList);
                }
                Z();
            }
            if (!other.secondaryList.isEmpty()) {
                if (secondaryList.isEmpty()) {
                    secondaryList = other.secondaryList;
                    bitField0 = (bitField0 & ~2);
                } else {
                    ensureSecondaryIsMutable();
                    secondaryList.addAll(other.secondaryList);
                }
                Z();
            }
            J(other.q);
            Z();
            return this;
        }

        /**
         * Parses a whole message with the static parser and merges it into the builder. On a0_2,
         * the message taken from e.a() is still merged in the finally block before the exception
         * from e.l() is thrown.
         */
        @Override
        public Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry) throws IOException {
            IntListMessage parsedMessage = null;
            try {
                parsedMessage = (IntListMessage) IntListMessage.parser
                        .b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (IntListMessage) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    mergeFromIntList(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Uses the typed merge for another IntListMessage; any other message type goes to super.D.
         */
        @Override
        public Builder D(v3.h0_2 other) {
            if (other instanceof IntListMessage) {
                return mergeFromIntList((IntListMessage) other);
            } else {
                super.D(other);
                return this;
            }
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.intListDescriptor;
        }

        /**
         * Copies a shared secondaryList into a new ArrayList the first time a change is needed,
         * then sets bit 2 so later changes reuse that copy.
         */
        private void ensureSecondaryIsMutable() {
            if ((bitField0 & 2) == 0) {
                secondaryList = new ArrayList<Integer>(secondaryList);
                bitField0 |= 2;
            }
        }

        /**
         * Same as ensureSecondaryIsMutable, for primaryList and bit 1.
         */
        private void ensurePrimaryIsMutable() {
            if ((bitField0 & 1) == 0) {
                primaryList = new ArrayList<Integer>(primaryList);
                bitField0 |= 1;
            }
        }

        private void maybeForceBuilderInitialization() {
        }

        public final Builder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        public final Builder u(
                final a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input,
                                                          v3.u_2 extensionRegistry) throws IOException {
            return r0(input, extensionRegistry);
        }
    }
}
