/*
 * Holds two repeated message fields, a list of Item under field number 1 and a list of
 * TimestampDateRange under field number 2, plus unknown fields kept in q, and converts them to and
 * from a tagged binary stream. Data enters either through the parsing constructor, which PARSER
 * calls, or through Builder, whose mergeFrom and r0 collect lists and whose L() hands them to a
 * new instance. Parsed instances hold unmodifiable or immutable empty lists, and c() and
 * hashCode() cache their results in p and o. Writing with g() emits the fields in the same order
 * that c() measures them.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.daterange.TimestampDateRange;
import app.items.Item;
import v3.a1_2;

public final class DualItemList extends v3.x_2 implements v3.k0_2 {
    /**
     * Shared empty instance made by the no-argument constructor; f() and both mergeFrom checks
     * compare against it by reference to skip work.
     */
    private static final DualItemList defaultInstance;
    /**
     * Creates instances through the parsing constructor; returned by both parser() and o().
     */
    private static final v3.m0_2<DualItemList> PARSER;
    private List<Item> items;
    /**
     * Starts at -1 and is set to 1 by the first q() call, which later calls read back.
     */
    private byte memoizedIsInitialized;
    private List<TimestampDateRange> options;

    public static final class Builder extends v3.x_2.b_2<Builder> implements v3.k0_2 {
        /**
         * Bit value 1 means items is a private ArrayList this builder may change, and bit value 2
         * means the same for options; when a bit is clear, that list may be an immutable empty
         * list or one shared with a message, and must be copied before any write.
         */
        private int bitField0;
        /**
         * Once created it holds the item list and items is set to null, so code must take the
         * itemsBuilder path from then on.
         */
        private v3.q0_2<Item, Item.Builder, Object> itemsBuilder;
        private List<Item> items;
        private v3.q0_2<TimestampDateRange, TimestampDateRange.TimestampDateRangeBuilder, Object> optionsBuilder;
        private List<TimestampDateRange> options;

        private Builder() {
            this.items = Collections.emptyList();
            this.options = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private Builder(v3.x_2.c_2 parent) {
            super(parent);
            this.items = Collections.emptyList();
            this.options = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        /**
         * Copies on first write, because with bit 1 clear the current list may be the immutable
         * empty list or one shared with another message, so adding to it directly could fail or
         * change that message.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 1) == 0) {
                this.items = new ArrayList<>(this.items);
                this.bitField0 |= 1;
            }
        }

        private void ensureOptionsIsMutable() {
            if ((this.bitField0 & 2) == 0) {
                this.options = new ArrayList<>(this.options);
                this.bitField0 |= 2;
            }
        }

        private v3.q0_2<Item, Item.Builder, Object> getItemsFieldBuilder() {
            if (this.itemsBuilder == null) {
                // The second argument tells q0_2 whether the list it receives is already a private
                // copy; items is nulled right after so the list has a single holder.
                this.itemsBuilder = new v3.q0_2<>(this.items, (this.bitField0 & 1) != 0, R(), W());
                this.items = null;
            }
            return this.itemsBuilder;
        }

        private v3.q0_2<TimestampDateRange, TimestampDateRange.TimestampDateRangeBuilder, Object> getOptionsFieldBuilder() {
            if (this.optionsBuilder == null) {
                this.optionsBuilder = new v3.q0_2<>(this.options, (this.bitField0 & 2) != 0, R(), W());
                this.options = null;
            }
            return this.optionsBuilder;
        }

        private void maybeForceBuilderInitialization() {
            // Both field builders are created up front only when the static flag v3.x_2.r is set;
            // otherwise they stay null until a method asks for them.
            if (v3.x_2.r) {
                getItemsFieldBuilder();
                getOptionsFieldBuilder();
            }
        }

        @Override
        protected v3.x_2.f_2 T() {
            // Looks up the accessor table for this message class and builder class in
            // ConfigProtos.
            return ConfigProtos.dualItemListFieldAccessorTable.e(DualItemList.class, Builder.class);
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public DualItemList d() {
            // Builds with L() and returns the result only if q() passes; otherwise the exception
            // made by v3.a_2.a_3.K from that result is thrown.
            DualItemList result = L();
            if (result.q()) {
                return result;
            }
            throw v3.a_2.a_3.K(result);
        }

        @Override
        public DualItemList L() {
            DualItemList result = new DualItemList(this);
            int from_bitField0_ = this.bitField0;
            v3.q0_2<Item, Item.Builder, Object> builder = this.itemsBuilder;
            if (builder == null) {
                // The built message receives this same list, so it is wrapped and bit 1 cleared
                // (bitField0 & -2 turns 3 into 2), which forces the next builder write to copy
                // first and leaves the message unchanged.
                if ((from_bitField0_ & 1) != 0) {
                    this.items = Collections.unmodifiableList(this.items);
                    this.bitField0 &= -2;
                }
                result.items = this.items;
            } else {
                // With a field builder present the list comes from builder.d(), since the items
                // field is null at this point.
                result.items = builder.d();
            }
            v3.q0_2<TimestampDateRange, TimestampDateRange.TimestampDateRangeBuilder, Object> builder2 = this.optionsBuilder;
            if (builder2 == null) {
                // Same handoff for options; & -3 clears bit 2, e.g. 3 & -3 = 1.
                if ((this.bitField0 & 2) != 0) {
                    this.options = Collections.unmodifiableList(this.options);
                    this.bitField0 &= -3;
                }
                result.options = this.options;
            } else {
                result.options = builder2.d();
            }
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public DualItemList e() {
            return DualItemList.getDefaultInstance();
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.dualItemListDescriptor;
        }

        public Builder mergeFrom(DualItemList other) {
            // Merging the default instance would add nothing, so a reference match returns at
            // once.
            if (other == DualItemList.getDefaultInstance()) {
                return this;
            }
            if (this.itemsBuilder == null) {
                if (!other.items.isEmpty()) {
                    // An empty builder list adopts other's list without copying and clears bit 1,
                    // so a later add copies it first; otherwise the list is made private and
                    // other's items appended, e.g. [a] merged with [b, c] gives [a, b, c].
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField0 &= -2;
                    } else {
                        ensureItemsIsMutable();
                        this.items.addAll(other.items);
                    }
                    Z();
                }
            } else if (!other.items.isEmpty()) {
                // When itemsBuilder.i() is true the field builder is disposed of with e(),
                // replaced by other's list as in the empty case above, and recreated only if
                // v3.x_2.r is set; otherwise other's items go to the field builder through b().
                if (this.itemsBuilder.i()) {
                    this.itemsBuilder.e();
                    this.itemsBuilder = null;
                    this.items = other.items;
                    this.bitField0 &= -2;
                    this.itemsBuilder = v3.x_2.r ? getItemsFieldBuilder() : null;
                } else {
                    this.itemsBuilder.b(other.items);
                }
            }
            // Options follow the same three cases as items, using bit 2 instead of bit 1.
            if (this.optionsBuilder == null) {
                if (!other.options.isEmpty()) {
                    if (this.options.isEmpty()) {
                        this.options = other.options;
                        this.bitField0 &= -3;
                    } else {
                        ensureOptionsIsMutable();
                        this.options.addAll(other.options);
                    }
                    Z();
                }
            } else if (!other.options.isEmpty()) {
                if (this.optionsBuilder.i()) {
                    this.optionsBuilder.e();
                    this.optionsBuilder = null;
                    this.options = other.options;
                    this.bitField0 &= -3;
                    this.optionsBuilder = v3.x_2.r ? getOptionsFieldBuilder() : null;
                } else {
                    this.optionsBuilder.b(other.options);
                }
            }
            // Unknown fields from other are merged through J before the final Z().
            J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(v3.j_2 input, v3.u_2 extensionRegistry) {
            try {
                DualItemList parsedMessage = null;
                DualItemList parsedMessage2;
                try {
                    try {
                        if (false) {
                            throw (v3.a0_2) null;
                        }
                        parsedMessage2 = DualItemList.PARSER.b(input, extensionRegistry);
                    } catch (v3.a0_2 e) {
                        // On a parse failure the message carried by the exception is kept so the
                        // catch block below can merge it before the error propagates; e.l()
                        // supplies the exception that is rethrown.
                        parsedMessage = (DualItemList) e.a();
                        throw e.l();
                    }
                } catch (Throwable th) {
                    // Keep whatever was parsed before the failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                // A complete parse is merged only after PARSER returns, so the builder gains
                // fields only from a finished parse or from the partial message kept above.
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            } catch (Throwable undeclared) {
                // Checked exceptions such as IOException leave through sneakyThrow, since r0
                // declares none.
                throw sneakyThrow(undeclared);
            }
        }

        @Override
        public Builder D(v3.h0_2 other) {
            // A message of this exact type uses the typed merge; any other kind goes to the
            // superclass merge.
            if (other instanceof DualItemList) {
                return mergeFrom((DualItemList) other);
            }
            super.D(other);
            return this;
        }

        @Override
        public final Builder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            // Delegates to r0 so both parse entry points behave the same.
            return r0(input, extensionRegistry);
        }

        @Override
        public final Builder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public List<Item> getItemsList() {
        // Returns the stored list itself, without copying.
        return this.items;
    }

    public static v3.m0_2<DualItemList> parser() {
        return PARSER;
    }

    public static DualItemList getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        // f() on the default instance returns a fresh empty Builder.
        return defaultInstance.f();
    }

    static {
        // The default instance comes from the no-argument constructor, so both of its lists are
        // empty.
        defaultInstance = new DualItemList();
        PARSER = new v3.c_2<DualItemList>() {
            @Override
            public DualItemList b(v3.j_2 input, v3.u_2 extensionRegistry) {
                // Each parse builds a new instance through the parsing constructor, which reads
                // the whole stream.
                return new DualItemList(input, extensionRegistry);
            }
        };
    }

    private DualItemList() {
        // -1 marks q() as not yet run; both lists start as the immutable empty list.
        this.memoizedIsInitialized = (byte) -1;
        this.items = Collections.emptyList();
        this.options = Collections.emptyList();
    }

    private DualItemList(v3.j_2 input, v3.u_2 extensionRegistry) {
        this();
        try {
            // A null registry fails here with NullPointerException, before any input is read.
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            int mutable_bitField0_ = 0;
            boolean done = false;
            // Reads tags until tag 0 or until b0 returns false; tags this class does not handle go
            // to b0 together with unknownFields.
            while (!done) {
                try {
                    try {
                        int tag = input.E();
                        // Tag 0 ends the message; 10 is 1*8+2 and 18 is 2*8+2, matching field
                        // numbers 1 and 2 that c() and g() use.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // field 1: items
                            if ((mutable_bitField0_ & 1) == 0) {
                                // The starting list is immutable, so the first element of field 1
                                // allocates an ArrayList; later elements are appended, so repeated
                                // tags accumulate in stream order.
                                this.items = new ArrayList<>();
                                mutable_bitField0_ |= 1;
                            }
                            this.items.add(input.v(Item.parser(), extensionRegistry));
                        } else if (tag == 18) {
                            // field 2: options
                            if ((mutable_bitField0_ & 2) == 0) {
                                this.options = new ArrayList<>();
                                mutable_bitField0_ |= 2;
                            }
                            this.options.add(input.v(TimestampDateRange.parser(), extensionRegistry));
                        } else if (!b0(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (v3.a0_2 e) {
                        // The partly filled message is passed to the exception with i(this) before
                        // it propagates; a plain IOException is first wrapped in v3.a0_2.
                        throw e.i(this);
                    } catch (IOException errorIn) {
                        throw new v3.a0_2(errorIn).i(this);
                    }
                } catch (Throwable th) {
                    // Even on failure the lists are frozen and unknown fields stored, so the
                    // partly parsed instance has the same form as a complete one.
                    if ((mutable_bitField0_ & 1) != 0) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    if ((mutable_bitField0_ & 2) != 0) {
                        this.options = Collections.unmodifiableList(this.options);
                    }
                    this.q = unknownFields.d();
                    X();
                    throw th;
                }
            }
            // Only lists replaced while parsing need wrapping; untouched fields still hold the
            // immutable empty list.
            if ((mutable_bitField0_ & 1) != 0) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutable_bitField0_ & 2) != 0) {
                this.options = Collections.unmodifiableList(this.options);
            }
            this.q = unknownFields.d();
            X();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Used by Builder.L(), which fills items and options after this constructor returns.
     */
    private DualItemList(v3.x_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.dualItemListDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.dualItemListFieldAccessorTable.e(DualItemList.class, Builder.class);
    }

    @Override
    public final boolean q() {
        // Nothing in this class sets 0, so the first call stores 1 and later calls return at the
        // first check.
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
    public int c() {
        // p caches the size, -1 meaning not computed; the cache relies on the fields not changing
        // after construction.
        int size = this.p;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        // Each element is measured with v3.k_2.D under its field number, items as 1 and options as
        // 2; the unknown fields' size is added last.
        for (int i = 0; i < this.items.size(); i++) {
            size2 += v3.k_2.D(1, this.items.get(i));
        }
        for (int i2 = 0; i2 < this.options.size(); i2++) {
            size2 += v3.k_2.D(2, this.options.get(i2));
        }
        size = size2 + this.q.c();
        this.p = size;
        return size;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        // Writes all items as field 1, then all options as field 2, then the unknown fields, the
        // same order c() sums them in.
        for (int i = 0; i < this.items.size(); i++) {
            output.z0(1, this.items.get(i));
        }
        for (int i2 = 0; i2 < this.options.size(); i2++) {
            output.z0(2, this.options.get(i2));
        }
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean equals;
        if (!(obj instanceof DualItemList)) {
            // Any other type is handed to the superclass comparison.
            equals = super.equals(obj);
            return equals;
        }
        DualItemList other = (DualItemList) obj;
        // Lists compare element by element in order, and the unknown fields must match as well.
        equals = getItemsList().equals(other.getItemsList());
        equals = equals && getOptionsList().equals(other.getOptionsList());
        equals = equals && this.q.equals(other.q);
        return equals;
    }

    @Override
    public int hashCode() {
        // o caches the hash, 0 meaning not computed, so a hash that works out to 0 is recomputed
        // on every call.
        int hash = this.o;
        if (hash != 0) {
            return hash;
        }
        // Each non-empty field mixes in its field number and list hash, e.g. with only items set
        // the value is ((779 + d) * 37 + 1) * 53 + itemsHash, d being the descriptor hash; empty
        // lists are skipped, then unknown fields are mixed in with factor 29.
        hash = 779 + getDescriptor().hashCode();
        if (getItemsCount() > 0) {
            hash = (((hash * 37) + 1) * 53) + getItemsList().hashCode();
        }
        if (getOptionsCount() > 0) {
            hash = (((hash * 37) + 2) * 53) + getOptionsList().hashCode();
        }
        hash = (hash * 29) + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    @Override
    public v3.m0_2<DualItemList> o() {
        return PARSER;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    public Builder f() {
        // The default instance has nothing to copy, so it gets a plain new Builder; any other
        // instance is merged into a new one.
        return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder Z(v3.x_2.c_2 parent) {
        return new Builder(parent);
    }

    @Override
    public DualItemList e() {
        return defaultInstance;
    }

    public int getOptionsCount() {
        return this.options.size();
    }

    public List<TimestampDateRange> getOptionsList() {
        return this.options;
    }

    public static Builder newBuilder(DualItemList prototype) {
        // f() on the default instance gives a new empty Builder, so the result starts as a copy of
        // prototype's fields.
        return defaultInstance.f().mergeFrom(prototype);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
