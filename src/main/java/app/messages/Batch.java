/*
 * Holds a message with a repeated list of Settings entries (field 1), a name string (field 2) and
 * any unrecognized fields read from the input. The stream constructor reads tagged fields until
 * tag 0. The size, write, equals and hashCode methods all walk the same two fields in field-number
 * order. BatchBuilder collects values and produces instances through L, and both parsing and
 * building seal the list as unmodifiable. The serialized size and the hash are cached in the
 * inherited fields p and o on first use.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.daterange.Settings;
import v3.a1_2;

public final class Batch
extends v3.x_2
implements v3.k0_2 {
    /**
     * Shared empty instance with an empty list and an empty name; newBuilder, f and mergeFrom
     * compare against it by identity to skip work.
     */
    private static final Batch defaultInstance = new Batch();
    /**
     * Parser returned by o(); every parse goes through the stream constructor, so any partial
     * result on failure comes from there.
     */
    private static final v3.m0_2<Batch> parser = new v3.c_2<Batch>(){

        @Override
        public Batch b(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
            return new Batch(input, extensionRegistry);
        }
    };
    private int bitField0;
    private List<Settings> items;
    /**
     * Holds either a String or the byte form v3.i_2; getName and getNameBytes replace it with
     * whichever form they just computed, and volatile makes that swap visible across threads.
     */
    private volatile Object name;
    /**
     * -1 means not yet checked and 1 means initialized; q caches its answer here.
     */
    private byte memoizedIsInitialized = (byte)-1;

    private Batch() {
        this.items = Collections.emptyList();
        this.name = "";
    }

    /**
     * Reads fields until tag 0, or until b0 returns false for an unrecognized tag; tags it does
     * not handle are collected into unknownFields.
     */
    private Batch(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
        this();
        Objects.requireNonNull(extensionRegistry);
        a1_2.b_2 unknownFields = a1_2.y();
        boolean done = false;
        // Bit 1 is set once items has been replaced by a private ArrayList; without it, the first
        // add would hit the immutable empty list set by this().
        int mutableBits = 0;
        try {
            while (!done) {
                int tag = input.E();
                if (tag != 0) {
                    // A tag is field number * 8 + wire type, so 10 = 1*8+2 is the items entry and
                    // 18 = 2*8+2 is the name; both are length-delimited.
                    if (tag != 10) {
                        if (tag != 18) {
                            if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            continue;
                        }
                        // The name is stored in the byte form as read; getName decodes it on first
                        // request.
                        this.name = input.D();
                        continue;
                    }
                    // The list is allocated only at the first entry, so a message with no items
                    // keeps the shared empty list.
                    if ((mutableBits & 1) == 0) {
                        this.items = new ArrayList<Settings>();
                        mutableBits |= 1;
                    }
                    this.items.add(input.v(Settings.parser(), extensionRegistry));
                    continue;
                }
                done = true;
            }
        }
        catch (v3.a0_2 e) {
            // The partially filled message is attached to the exception, and the builder's r0
            // reads it back through e.a() to merge what was read before the failure.
            throw e.i(this);
        }
        catch (IOException e) {
            throw new v3.a0_2(e).i(this);
        }
        finally {
            // This runs on success and on failure alike, so even a partial message ends with an
            // unmodifiable list and its unknown fields set.
            if ((mutableBits & 1) != 0) {
                this.items = Collections.unmodifiableList(this.items);
            }
            this.q = unknownFields.d();
            this.X();
        }
    }

    private Batch(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    public static Batch getDefaultInstance() {
        return defaultInstance;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.batchDescriptor;
    }

    public static BatchBuilder newBuilder() {
        return defaultInstance.f();
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.batchFieldAccessorTable.e(Batch.class, BatchBuilder.class);
    }

    @Override
    public int c() {
        // p caches the size, with -1 meaning not yet computed; the result is stored back so later
        // calls skip the loop.
        int size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int index = 0; index < this.items.size(); ++index) {
            size += v3.k_2.D(1, this.items.get(index));
        }
        // An empty name is not counted, matching g, so a default name costs zero bytes; with two
        // items and name "" the size is just the two field-1 entries plus the unknown fields.
        if (!this.getNameBytes().isEmpty()) {
            size += v3.x_2.I(2, this.name);
        }
        this.p = size = size + this.q.c();
        return size;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Batch)) {
            return super.equals(object);
        }
        object = (Batch)object;
        // Items are compared in order through List.equals, so the same entries in a different
        // order are unequal.
        if (!this.getItemsList().equals(((Batch)object).getItemsList())) {
            return false;
        }
        if (!this.getName().equals(((Batch)object).getName())) {
            return false;
        }
        if (!this.q.equals(((Batch)object).q)) {
            return false;
        }
        return true;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        int index = 0;
        // The write order must match c so that the cached size stays accurate: items as field 1,
        // then the name as field 2 if non-empty, then the unknown fields.
        while (index < this.items.size()) {
            output.z0(1, this.items.get(index));
            ++index;
        }
        if (!this.getNameBytes().isEmpty()) {
            v3.x_2.d0(output, 2, this.name);
        }
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    @Override
    public int hashCode() {
        // o caches the hash with 0 meaning not computed; a real hash of 0 would simply be
        // recomputed on each call.
        int hash = this.o;
        if (hash != 0) {
            return hash;
        }
        // Each field mixes in 37*number, then 53*value hash; items count only when non-empty,
        // while the name always counts. With no items the result is
        // (((779+D)*37+2)*53+nameHash)*29+unknownHash, where D is the descriptor hash.
        hash = 779 + getDescriptor().hashCode();
        if (this.getItemsCount() > 0) {
            hash = (hash * 37 + 1) * 53 + this.getItemsList().hashCode();
        }
        this.o = hash = ((hash * 37 + 2) * 53 + this.getName().hashCode()) * 29 + this.q.hashCode();
        return hash;
    }

    @Override
    public v3.m0_2<Batch> o() {
        return parser;
    }

    @Override
    public Batch e() {
        return defaultInstance;
    }

    @Override
    public final boolean q() {
        // Only the value 1 is ever stored here, so q reports true and the builder's check in d
        // always passes.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public List<Settings> getItemsList() {
        return this.items;
    }

    public String getName() {
        Object object = this.name;
        if (object instanceof String) {
            return (String)object;
        }
        // Byte form is decoded and cached as a String, so later calls return it directly.
        String string = ((v3.i_2)object).h0();
        this.name = string;
        return string;
    }

    public v3.i_2 getNameBytes() {
        Object object = this.name;
        if (object instanceof String) {
            // The String is encoded once and the bytes are cached; c and g call this, so a String
            // name is converted on the first size or write.
            v3.i_2 bytes = v3.i_2.C((String)object);
            this.name = bytes;
            return bytes;
        }
        return (v3.i_2)object;
    }

    @Override
    public BatchBuilder j() {
        return newBuilder();
    }

    @Override
    protected BatchBuilder Z(v3.x_2.c_2 parent) {
        return new BatchBuilder(parent);
    }

    @Override
    public BatchBuilder f() {
        // The default instance yields a fresh empty builder; any other instance is copied in
        // through mergeFrom.
        if (this == defaultInstance) {
            return new BatchBuilder();
        }
        return new BatchBuilder().mergeFrom(this);
    }

    public static final class BatchBuilder
    extends v3.x_2.b_2<BatchBuilder>
    implements v3.k0_2 {
        /**
         * Bit 1 set means items is a private ArrayList the builder may change. Clear means the
         * list may be shared with a message and must be copied before any change.
         */
        private int bitField0;
        /**
         * Once created, this nested builder owns the list and items is set to null, so code must
         * check itemsBuilder before touching items.
         */
        private v3.q0_2<Settings, Settings.Builder, Object> itemsBuilder;
        private List<Settings> items = Collections.emptyList();
        private Object name = "";

        private BatchBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private BatchBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        /**
         * Copy-on-write step: copies the current list once, then marks it as owned.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 1) == 0) {
                this.items = new ArrayList<Settings>(this.items);
                this.bitField0 |= 1;
            }
        }

        private v3.q0_2<Settings, Settings.Builder, Object> getItemsFieldBuilder() {
            if (this.itemsBuilder == null) {
                // Hands over the current list together with whether it is owned; items is nulled
                // afterwards so that only the nested builder holds it.
                this.itemsBuilder = new v3.q0_2<>(this.items, (this.bitField0 & 1) != 0, this.R(), this.W());
                this.items = null;
            }
            return this.itemsBuilder;
        }

        private void maybeForceBuilderInitialization() {
            // When the inherited flag r is set, the builder switches to the nested list builder at
            // once.
            if (v3.x_2.r) {
                this.getItemsFieldBuilder();
            }
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.batchFieldAccessorTable.e(Batch.class, BatchBuilder.class);
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.batchDescriptor;
        }

        @Override
        public BatchBuilder D(v3.h0_2 message) {
            if (message instanceof Batch) {
                return this.mergeFrom((Batch)message);
            }
            super.D(message);
            return this;
        }

        public BatchBuilder mergeFrom(Batch batch) {
            if (batch == Batch.getDefaultInstance()) {
                return this;
            }
            if (this.itemsBuilder == null) {
                if (!batch.items.isEmpty()) {
                    // An empty list here takes the other message's list by reference and clears
                    // the owned bit, so a later change copies first. Example: an empty builder
                    // merging a three-item batch shares that list; merging the same batch again
                    // copies into an ArrayList and appends, giving six.
                    if (this.items.isEmpty()) {
                        this.items = batch.items;
                        this.bitField0 &= -2;
                    } else {
                        this.ensureItemsIsMutable();
                        this.items.addAll(batch.items);
                    }
                    this.Z();
                }
            } else if (!batch.items.isEmpty()) {
                // When the nested builder reports i(), it is dropped and the list is shared as in
                // the plain case; otherwise the entries are appended through b.
                if (this.itemsBuilder.i()) {
                    this.itemsBuilder.e();
                    this.itemsBuilder = null;
                    this.items = batch.items;
                    this.bitField0 &= -2;
                    this.itemsBuilder = v3.x_2.r ? this.getItemsFieldBuilder() : null;
                } else {
                    this.itemsBuilder.b(batch.items);
                }
            }
            // A non-empty name replaces the current one, while an empty name leaves it, so merging
            // cannot clear a name.
            if (!batch.getName().isEmpty()) {
                this.name = batch.name;
                this.Z();
            }
            this.J(batch.q);
            this.Z();
            return this;
        }

        @Override
        public BatchBuilder r0(v3.j_2 input, v3.u_2 extensionRegistry) throws IOException {
            Batch parsedMessage = null;
            try {
                // On a parse failure, the partial message from the stream constructor is still
                // merged in the finally block before the exception propagates.
                parsedMessage = Batch.parser.b(input, extensionRegistry);
            }
            catch (v3.a0_2 e) {
                parsedMessage = (Batch)e.a();
                throw e.l();
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public BatchBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public final BatchBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final BatchBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public BatchBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) throws IOException {
            return this.r0(input, extensionRegistry);
        }

        @Override
        public Batch d() {
            Batch batch = this.L();
            if (!batch.q()) {
                throw v3.a_2.a_3.K(batch);
            }
            return batch;
        }

        @Override
        public Batch L() {
            Batch batch = new Batch(this);
            int bits = this.bitField0;
            v3.q0_2<Settings, Settings.Builder, Object> fieldBuilder = this.itemsBuilder;
            if (fieldBuilder == null) {
                // Seals the owned list and clears the bit, so the message and the builder share
                // one unmodifiable list and the builder's next edit copies it.
                if ((bits & 1) != 0) {
                    this.items = Collections.unmodifiableList(this.items);
                    this.bitField0 &= -2;
                }
                batch.items = this.items;
            } else {
                batch.items = fieldBuilder.d();
            }
            // The name is passed on in whatever form the builder holds, String or bytes.
            batch.name = this.name;
            batch.bitField0 = 0;
            this.Y();
            return batch;
        }

        @Override
        public BatchBuilder clone() {
            return (BatchBuilder)super.clone();
        }

        @Override
        public Batch e() {
            return Batch.getDefaultInstance();
        }

    }

}
