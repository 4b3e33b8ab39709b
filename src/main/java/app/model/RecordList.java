/*
 * Holds an immutable, ordered list of Record messages and moves it to and from the wire. The
 * stream constructor collects each field-1 entry into a fresh ArrayList and wraps it as
 * unmodifiable at the end; g writes every item under field 1 in list order and c sums the same
 * sizes. RecordListBuilder keeps the list directly in items_, with bit 1 of bitField0_ marking
 * whether it owns a mutable copy, or inside a q0_2 field builder once getItemsFieldBuilder has run
 * and set items_ to null. Building hands the list to the new message after making it unmodifiable,
 * so builder and message can share it.
 */
package app.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.k_2;
import v3.m0_2;
import v3.m_2;
import v3.q0_2;
import v3.u_2;
import v3.x_2;

/**
 * Protobuf message holding a list of {@link Record} items.
 */
public final class RecordList extends x_2 implements k0_2

    {
    /**
     * Shared empty instance; f and the builder's mergeFrom compare identity against it.
     */
    private static final RecordList DEFAULT_INSTANCE = new RecordList();
    private static final m0_2<RecordList> PARSER
        = new v3.c_2<RecordList>() {
            @Override
            public RecordList b(
                    v3.j_2 input,
                    u_2 extensionRegistry)
                    throws a0_2 {
                return new RecordList(input, extensionRegistry);
                }
            };

    public static RecordList getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

    public static m0_2<RecordList> parser() {
        return PARSER;
        }

    @Override
    public m0_2<RecordList> o() {
        return PARSER;
        }

    @Override
    public RecordList e() {
        return DEFAULT_INSTANCE;
        }

    private RecordList(x_2.b_2<?> builder) {
        super(builder);
        }
    private RecordList() {
        // emptyList is shared and immutable, so a message without items allocates no list.
        items_ = Collections.emptyList();
        }

    @Override
    public final a1_2
    h() {
        return this.q;
        }
    // Reads the items from the wire; unknown tags are kept as unknown fields.
    private RecordList(
            v3.j_2 input,
            u_2 extensionRegistry)
            throws a0_2 {
        this();
        Objects.requireNonNull(extensionRegistry);
        // Bit 1 records that items_ has been replaced by a private ArrayList during this parse.
        int mutable_bitField0_ = 0;
        a1_2.b_2 unknownFields = a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                default: {
                    if (!c0(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                        }
                    break;
                    } // default:
                case 0:
                    done = true;
                    break;
                case 10: {
                    // The first item swaps the shared empty list for a new ArrayList and later
                    // items reuse it. Example: three field-1 entries create one list and add to it
                    // three times.
                    if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                        this.items_ = new ArrayList<Record>();
                        mutable_bitField0_ |= 0x00000001;
                        }
                    // Each entry is read as a whole Record through Record's parser with the same
                    // registry.
                    this.items_
                        .add(
                        input.v(Record.parser(), extensionRegistry));
                    break;
                    } // case 10
                } // switch (tag)
                } // while (!done)
            } catch (a0_2 e) {
            throw e.i(this);
            } catch (IOException e) {
            throw new a0_2(e).i(this);
            } finally {
            // Only a list created here is wrapped; with no items, items_ stays the emptyList from
            // the constructor. This also runs when parsing fails, so a partly filled list is
            // wrapped before the exception leaves.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                this.items_ = Collections.unmodifiableList(this.items_);
                }
            // Runs even on failure, so the unknown fields read so far are kept.
            this.q = unknownFields.d();
            X();
            } // finally
        }

    public static final m_2.b_2
    getDescriptor() {
        return RecordProtos.recordListDescriptor;
        }

    @Override
    protected x_2.f_2
    U() {
        return RecordProtos.recordListFieldAccessorTable
            .e(RecordList.class, RecordListBuilder.class);
        }

    public static final int ITEMS_FIELD_NUMBER = 1;
    private List<Record> items_;
    /**
     * @return The items.
     */
    public List<Record> getItemsList() {
        // The list is returned without copying, so callers get the message's own list object.
        return this.items_;
        }
    /**
     * @return The number of items.
     */
    public int getItemsCount() {
        return this.items_.size();
        }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean q() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
            }
        if (isInitialized == 0) {
            return false;
            }

        // No item is checked here, so the first call stores 1 and returns true.
        this.memoizedIsInitialized = 1;
        return true;
        }

    @Override
    public void g(k_2 output)
                            throws IOException {
        // Items are written one by one under field number 1, in list order, followed by the
        // unknown fields in q.
        for (int i = 0; i < this.items_.size(); i++) {
            output.z0(1, this.items_.get(i));
            }
        this.q.g(output);
        }

    @Override
    public int c() {
        // p caches the size, with -1 meaning not yet computed.
        int size = this.p;
        if (size != -1) {
            return size;
            }

        size = 0;
        // Each item adds D(1, item); with no items the size is just q.c().
        for (int i = 0; i < this.items_.size(); i++) {
            size += k_2
                .D(1, this.items_.get(i));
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
        if (!(obj instanceof RecordList)) {
            // Objects of any other type go to the inherited equals.
            return super.equals(obj);
            }
        RecordList other = (RecordList) obj;

        // List equality compares items in order through Record.equals, so the same items in
        // another order are unequal.
        if (!getItemsList()
                .equals(other.getItemsList())) {
            return false;
            }
        if (!this.q
                .equals(other.q)) {
            return false;
            }
        return true;
        }

    @Override
    public int hashCode() {
        // 0 marks a hash that has not been computed yet.
        if (this.o != 0) {
            return this.o;
            }
        int hash = 779;
        hash += getDescriptor()
            .hashCode();
        // An empty list adds nothing, so an empty RecordList hashes from the descriptor and q
        // alone.
        if (getItemsCount() > 0) {
            hash = (37 * hash) + ITEMS_FIELD_NUMBER;
            hash = (53 * hash) + getItemsList()
                .hashCode();
            }
        hash = (29 * hash) + this.q.hashCode();
        this.o = hash;
        return hash;
        }

    public static RecordListBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
        }

    /**
     * Starts from an empty builder, then merges prototype's items and unknown fields into it.
     */
    public static RecordListBuilder newBuilder(RecordList prototype) {
        return DEFAULT_INSTANCE.f()
            .mergeFrom(prototype);
        }

    @Override
    public RecordListBuilder f() {
        // A non-default message is merged into the new builder; the default one needs no merge.
        return this == DEFAULT_INSTANCE
            ? new RecordListBuilder()
            : new RecordListBuilder()
                .mergeFrom(this);
        }

    @Override
    public RecordListBuilder j() {
        return newBuilder();
        }

    @Override
    protected RecordListBuilder
    Z(x_2.c_2 parent) {
        return new RecordListBuilder(parent);
        }

    /**
     * Builder for {@link RecordList}.
     */
    public static final class RecordListBuilder extends x_2.b_2<RecordListBuilder> implements k0_2
            {
        @Override
        protected x_2.f_2 T() {
            return RecordProtos.recordListFieldAccessorTable
                .e(RecordList.class, RecordListBuilder.class);
            }

        private RecordListBuilder() {
            maybeForceBuilderInitialization();
            }

        private RecordListBuilder(
                x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
            }

        /**
         * When x_2.r is true the field builder is created at once, which moves items_ into it.
         */
        private void maybeForceBuilderInitialization() {
            if (x_2.r) {
                getItemsFieldBuilder();
                }
            }

        @Override
        public m_2.b_2
        p() {
            return RecordProtos.recordListDescriptor;
            }

        @Override
        public RecordList e() {
            return RecordList.getDefaultInstance();
            }

        @Override
        public RecordList d() {
            // d builds through L and then checks the result with q.
            RecordList result = L();
            if (!result.q()) {
                throw v3.a_2.a_3
                    .K(result);
                }
            return result;
            }

        @Override
        public RecordList L() {
            RecordList result = new RecordList(this);
            // The list is handed to the result before Y is called.
            buildPartialRepeatedFields(result);
            Y();
            return result;
            }

        private void buildPartialRepeatedFields(RecordList result) {
            if (this.itemsBuilder == null) {
                // An owned list is wrapped as unmodifiable and the ownership bit cleared, so
                // builder and new message share one read-only list; a later change in the builder
                // first copies it through ensureItemsIsMutable and leaves the message intact.
                if (((this.bitField0_ & 0x00000001) != 0)) {
                    this.items_ = Collections.unmodifiableList(this.items_);
                    this.bitField0_ = (this.bitField0_ & ~0x00000001);
                    }
                result.items_ = this.items_;
                } else {
                // With a field builder present, the list comes from its d instead.
                result.items_ = this.itemsBuilder.d();
                }
            }

        @Override
        public RecordListBuilder clone() {
            return super.clone();
            }
        @Override
        public RecordListBuilder r(
                m_2.g_2 field,
                Object value) {
            return super.r(field, value);
            }
        @Override
        public RecordListBuilder m(
                m_2.g_2 field,
                Object value) {
            return super.m(field, value);
            }
        @Override
        public RecordListBuilder D(
                h0_2 other) {
            // A RecordList is merged through the typed mergeFrom; other message types go to the
            // inherited D.
            if (other instanceof RecordList) {
                return mergeFrom((RecordList) other);
                } else {
                super.D(other);
                return this;
                }
            }

        public RecordListBuilder mergeFrom(RecordList other) {
            if (other == RecordList.getDefaultInstance()) {
                return this;
                }
            if (this.itemsBuilder == null) {
                if (!other.items_.isEmpty()) {
                    // An empty builder list adopts other's list without copying and clears the
                    // ownership bit, because that list still belongs to other.
                    if (this.items_.isEmpty()) {
                        this.items_ = other.items_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000001);
                        } else {
                        // Otherwise the list is made private first and other's items are appended.
                        // Example: builder [a] merged with other [b, c] gives [a, b, c].
                        ensureItemsIsMutable();
                        this.items_
                            .addAll(other.items_);
                        }
                    Z();
                    }
                } else {
                if (!other.items_.isEmpty()) {
                    // When i() on the field builder returns true, it is released with e(), other's
                    // list is adopted as in the plain branch, and a field builder is made again
                    // only if x_2.r is set; otherwise other's items are passed to b.
                    if (this.itemsBuilder
                        .i()) {
                        this.itemsBuilder
                            .e();
                        this.itemsBuilder = null;
                        this.items_ = other.items_;
                        this.bitField0_ = (this.bitField0_ & ~0x00000001);
                        this.itemsBuilder = x_2.r
                            ? getItemsFieldBuilder()
                            : null;
                        } else {
                        this.itemsBuilder
                            .b(other.items_);
                        }
                    }
                }
            // Unknown fields are merged after the items.
            J(other.q);
            Z();
            return this;
            }

        // Parses a message and merges it; on a parse error the partly read message is merged before rethrowing.
        @Override
        public RecordListBuilder r0(
                v3.j_2 input,
                u_2 extensionRegistry)
                throws IOException {
            // If b throws anything other than a0_2, parsedMessage stays null and nothing is
            // merged.
            RecordList parsedMessage = null;
            try {
                parsedMessage = PARSER.b(input, extensionRegistry);
                } catch (a0_2 e) {
                parsedMessage = (RecordList) e.a();
                throw e.l();
                } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                    }
                }
            return this;
            }

        /**
         * Bit 1 is set only while items_ is an ArrayList this builder created and may change in
         * place.
         */
        private int bitField0_;

        private List<Record> items_ = Collections.emptyList();
        private void ensureItemsIsMutable() {
            // Copies the current list into a new ArrayList once; while the bit stays set, later
            // calls do nothing. Example: after adopting another message's list, the first append
            // copies it so that message is not altered.
            if (!((this.bitField0_ & 0x00000001) != 0)) {
                this.items_ = new ArrayList<Record>(this.items_);
                this.bitField0_ |= 0x00000001;
                }
            }

        private q0_2<Record, Record.RecordBuilder, Object> itemsBuilder;

        private q0_2<Record, Record.RecordBuilder, Object>
        getItemsFieldBuilder() {
            if (this.itemsBuilder == null) {
                // The field builder receives the current list and whether this builder owns it,
                // and items_ is cleared so the list then lives only in the field builder.
                this.itemsBuilder
                    = new q0_2<Record, Record.RecordBuilder, Object>(
                            this.items_,
                            ((this.bitField0_ & 0x00000001) != 0),
                            R(),
                            W());
                this.items_ = null;
                }
            return this.itemsBuilder;
            }
        @Override
        public final RecordListBuilder J(
                final a1_2
                        unknownFields) {
            return super.J(unknownFields);
            }

        @Override
        public final RecordListBuilder u(
                final a1_2
                        unknownFields) {
            return super.e0(unknownFields);
            }

        @Override
        public v3.b_2.a_2 x(
                v3.j_2 input,
                u_2 extensionRegistry)
                throws IOException {
            // x forwards to r0, so both entry points parse and merge the same way.
            return r0(input, extensionRegistry);
            }
        }
    }
