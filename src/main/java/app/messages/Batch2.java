/*
 * Holds a name, an ordered list of MediaItem values and an optional RelativeItemPosition, plus
 * whatever the inherited field q holds. Instances come from the private stream constructor, which
 * PARSER calls, or from BatchBuilder.L(), which copies the builder's current fields into a new
 * Batch2. After construction, Batch2's own methods write only cached values: p, o,
 * memoizedIsInitialized and the converted form of name. c() and g() visit the same fields under
 * the same conditions, and equals and hashCode cover those fields plus q.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import v3.a1_2;

public final class Batch2 extends v3.x_2 implements v3.k0_2 {
    private static final Batch2 defaultInstance;
    private static final v3.m0_2<Batch2> PARSER;
    private int bitField;
    private byte memoizedIsInitialized = -1;
    /**
     * Holds either a String or a v3.i_2, and each getter stores the form it returns. Because the
     * field is volatile, a replacement written by one thread is visible to other threads.
     */
    private volatile Object name;
    private List<MediaItem> items;
    /**
     * Null means unset: hasOptions tests for it, getOptions substitutes the default instance, and
     * c(), g(), equals and hashCode skip the field.
     */
    private RelativeItemPosition options;

    private Batch2(v3.j_2 input, v3.u_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    int tag = input.E();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.name = input.D();
                            break;
                        case 18:
                            // items still holds the empty list set by this(), which rejects
                            // additions, so the first element read creates an ArrayList; later
                            // elements are appended in input order.
                            if ((mutableBits & 0x2) == 0) {
                                this.items = new ArrayList<>();
                                mutableBits |= 0x2;
                            }
                            this.items.add(input.v(MediaItem.parser(), extensionRegistry));
                            break;
                        case 34:
                            // When an earlier occurrence already set options, subBuilder comes
                            // from that value and the newly read value is merged into it through
                            // mergeFrom, so two occurrences combine instead of the second
                            // replacing the first. On the first occurrence options is null and the
                            // value read is stored as is.
                            RelativeItemPosition.RelativeItemBuilder subBuilder = null;
                            if (this.options != null)
                                subBuilder = this.options.f();
                            this.options = input.v(RelativeItemPosition.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.options);
                                this.options = subBuilder.L();
                            }
                            break;
                        default:
                            // Any other tag goes to b0 along with unknownFields, and a false
                            // result ends the loop just as tag 0 does.
                            if (!b0(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                    }
                }
            } catch (v3.a0_2 e) {
                throw e.i(this);
            } catch (IOException e) {
                throw (new v3.a0_2(e)).i(this);
            } finally {
                // This block runs even when parsing fails. items is wrapped as unmodifiable only
                // if an ArrayList was created; otherwise it keeps the empty list. q and X() are
                // set up on both paths.
                if ((mutableBits & 0x2) != 0)
                    this.items = Collections.unmodifiableList(this.items);
                this.q = unknownFields.d();
                X();
            }
        } catch (Throwable e) {
            throw throwUnchecked(e);
        }
    }

    static {
        defaultInstance = new Batch2();
        PARSER = new v3.c_2<Batch2>() {
            public Batch2 b(v3.j_2 input, v3.u_2 extensionRegistry) {
                return new Batch2(input, extensionRegistry);
            }
        };
    }

    private Batch2() {
        this.name = "";
        this.items = Collections.emptyList();
    }

    public static Batch2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Batch2 e() {
        return defaultInstance;
    }

    /**
     * Leaves name and items null instead of at their defaults; BatchBuilder.L() assigns both right
     * after this call.
     */
    private Batch2(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.batch2Descriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.batch2FieldAccessorTable.e(Batch2.class, BatchBuilder.class);
    }

    @Override
    public v3.m0_2<Batch2> o() {
        return PARSER;
    }

    public String getName() {
        Object ref = this.name;
        if (ref instanceof String)
            return (String) ref;
        v3.i_2 bs = (v3.i_2) ref;
        String s = bs.h0();
        this.name = s;
        return s;
    }

    public v3.i_2 getNameBytes() {
        Object ref = this.name;
        if (ref instanceof String) {
            v3.i_2 b = v3.i_2.C((String) ref);
            this.name = b;
            return b;
        }
        return (v3.i_2) ref;
    }

    public List<MediaItem> getItemsList() {
        return this.items;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public boolean hasOptions() {
        return (this.options != null);
    }

    public RelativeItemPosition getOptions() {
        return (this.options == null) ? RelativeItemPosition.getDefaultInstance() : this.options;
    }

    /**
     * Batch2 has nothing to check, so the first call stores 1 and every call returns true; nothing
     * in this class ever stores 0.
     */
    @Override
    public final boolean q() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * The inherited p caches the result, with -1 meaning not yet computed. Each field that is
     * present adds the value from v3.x_2.I or v3.k_2.D for its number: 1 for a non-empty name, 2
     * once per item, 4 for options. q.c() is added last.
     */
    @Override
    public int c() {
        int size = this.p;
        if (size != -1)
            return size;
        size = 0;
        if (!getNameBytes().isEmpty())
            size += v3.x_2.I(1, this.name);
        for (int i = 0; i < this.items.size(); i++)
            size += v3.k_2.D(2, this.items.get(i));
        if (this.options != null)
            size += v3.k_2.D(4, getOptions());
        size += this.q.c();
        this.p = size;
        return size;
    }

    public static BatchBuilder newBuilder() {
        return defaultInstance.f();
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
        // The default instance has nothing to copy, so it gets a bare builder; any other instance
        // is merged into a new builder through mergeFrom.
        return (this == defaultInstance) ? new BatchBuilder() : (new BatchBuilder()).mergeFrom(this);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Batch2))
            return super.equals(obj);
        Batch2 other = (Batch2) obj;
        if (!getName().equals(other.getName()))
            return false;
        if (!getItemsList().equals(other.getItemsList()))
            return false;
        if (hasOptions() != other.hasOptions())
            return false;
        if (hasOptions() && !getOptions().equals(other.getOptions()))
            return false;
        if (!this.q.equals(other.q))
            return false;
        return true;
    }

    /**
     * The inherited o caches the result, and 0 means not computed, so a hash that comes out as 0
     * is recomputed on each call. Starting from 779 plus the descriptor hash, each included field
     * mixes in hash*37+number and then hash*53+valueHash. name is always included, items only when
     * non-empty, options only when set, and q comes last through hash*29.
     */
    public int hashCode() {
        int hash = this.o;
        if (hash != 0)
            return hash;
        hash = 779;
        hash += getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + getName().hashCode();
        if (getItemsCount() > 0) {
            hash = hash * 37 + 2;
            hash = hash * 53 + getItemsList().hashCode();
        }
        if (hasOptions()) {
            hash = hash * 37 + 4;
            hash = hash * 53 + getOptions().hashCode();
        }
        hash = hash * 29 + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        if (!getNameBytes().isEmpty())
            v3.x_2.d0(output, 1, this.name);
        for (int i = 0; i < this.items.size(); i++)
            output.z0(2, this.items.get(i));
        if (this.options != null)
            output.z0(4, getOptions());
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    public static final class BatchBuilder extends v3.x_2.b_2<BatchBuilder> implements v3.k0_2 {
        /**
         * Bit 0x2 set means items is an ArrayList owned by this builder and may be added to. When
         * it is clear, items may be shared or be the empty list, so it must be copied before any
         * add.
         */
        private int bitField;
        private Object name;
        private List<MediaItem> items;
        /**
         * Once getItemsFieldBuilder creates this, items is set to null, and every use of items
         * below happens on a path where itemsBuilder is null.
         */
        private v3.q0_2<MediaItem, MediaItem.Builder, Object> itemsBuilder;
        private RelativeItemPosition options;
        private v3.s0_2<RelativeItemPosition, RelativeItemPosition.RelativeItemBuilder, Object> optionsBuilder;

        private BatchBuilder() {
            this.name = "";
            this.items = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private BatchBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.name = "";
            this.items = Collections.emptyList();
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r)
                getItemsFieldBuilder();
        }

        public BatchBuilder clone() {
            return super.clone();
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.batch2FieldAccessorTable.e(Batch2.class, BatchBuilder.class);
        }

        @Override
        public BatchBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public BatchBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public final BatchBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.batch2Descriptor;
        }

        @Override
        public Batch2 e() {
            return Batch2.getDefaultInstance();
        }

        @Override
        public Batch2 d() {
            Batch2 result = L();
            if (!result.q())
                throw v3.a_2.a_3.K(result);
            return result;
        }

        /**
         * Without itemsBuilder, an owned list is wrapped as unmodifiable and bit 0x2 is cleared
         * (0xFFFFFFFD keeps every other bit). The message and the builder then share the list, and
         * a later add on the builder copies it first instead of changing the message. With
         * itemsBuilder, the list comes from its d().
         */
        @Override
        public Batch2 L() {
            Batch2 result = new Batch2(this);
            result.name = this.name;
            if (this.itemsBuilder == null) {
                if ((this.bitField & 0x2) != 0) {
                    this.items = Collections.unmodifiableList(this.items);
                    this.bitField &= 0xFFFFFFFD;
                }
                result.items = this.items;
            } else {
                result.items = this.itemsBuilder.d();
            }
            result.options = (this.optionsBuilder == null) ? this.options : this.optionsBuilder.b();
            result.bitField = 0;
            Y();
            return result;
        }

        @Override
        public BatchBuilder D(v3.h0_2 other) {
            if (other instanceof Batch2)
                return mergeFrom((Batch2) other);
            super.D(other);
            return this;
        }

        /**
         * Merging the default instance changes nothing. A non-empty name replaces the current one,
         * but an empty name never clears it; the raw field is copied, so it may be either a String
         * or a v3.i_2.
         */
        public BatchBuilder mergeFrom(Batch2 other) {
            if (other == Batch2.getDefaultInstance())
                return this;
            if (!other.getName().isEmpty()) {
                this.name = other.name;
                Z();
            }
            // Without itemsBuilder, an empty list here is replaced by a shared reference to
            // other's list with bit 0x2 cleared; otherwise the list is made owned and other's
            // items are appended. For example, merging [a] into an empty builder shares [a], and
            // merging [b] next copies that list into [a, b].
            if (this.itemsBuilder == null) {
                if (!other.items.isEmpty()) {
                    if (this.items.isEmpty()) {
                        this.items = other.items;
                        this.bitField &= 0xFFFFFFFD;
                    } else {
                        ensureItemsIsMutable();
                        this.items.addAll(other.items);
                    }
                    Z();
                }
            } else if (!other.items.isEmpty()) {
                if (this.itemsBuilder.i()) {
                    this.itemsBuilder.e();
                    this.itemsBuilder = null;
                    this.items = other.items;
                    this.bitField &= 0xFFFFFFFD;
                    this.itemsBuilder = v3.x_2.r ? getItemsFieldBuilder() : null;
                } else {
                    this.itemsBuilder.b(other.items);
                }
            }
            if (other.hasOptions())
                mergeOptions(other.getOptions());
            J(other.q);
            Z();
            return this;
        }

        /**
         * The finally clause merges whatever parsedMessage holds. On a parse failure, the Batch2
         * taken from e.a() is therefore merged into this builder before the exception from e.l()
         * propagates.
         */
        @Override
        public BatchBuilder r0(v3.j_2 input, v3.u_2 extensionRegistry) {
            try {
                Batch2 parsedMessage = null;
                try {
                    // Lets the catch clause below name the parse exception.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    parsedMessage = (Batch2) Batch2.PARSER.b(input, extensionRegistry);
                } catch (v3.a0_2 e) {
                    parsedMessage = (Batch2) e.a();
                    throw e.l();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
            } catch (Throwable e) {
                throw throwUnchecked(e);
            }
            return this;
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            return r0(input, extensionRegistry);
        }

        @Override
        public final BatchBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        // Rethrows any throwable without having to declare it.
        private static <T extends Throwable> RuntimeException throwUnchecked(Throwable e) throws T {
            throw (T) e;
        }

        /**
         * Copies only when the current list is not owned, then marks it owned, so repeated calls
         * copy at most once.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField & 0x2) == 0) {
                this.items = new ArrayList<>(this.items);
                this.bitField |= 0x2;
            }
        }

        /**
         * Hands the current list to a new v3.q0_2 together with whether it is owned and the values
         * of R() and W(). items is then nulled, so only itemsBuilder holds the elements from then
         * on.
         */
        private v3.q0_2<MediaItem, MediaItem.Builder, Object> getItemsFieldBuilder() {
            if (this.itemsBuilder == null) {
                this.itemsBuilder = new v3.q0_2<>(this.items, ((this.bitField & 0x2) != 0), R(), W());
                this.items = null;
            }
            return this.itemsBuilder;
        }

        public BatchBuilder mergeOptions(RelativeItemPosition value) {
            if (this.optionsBuilder == null) {
                if (this.options != null) {
                    this
                            .options = RelativeItemPosition.newBuilder(this.options).mergeFrom(value).L();
                } else {
                    this.options = value;
                }
                Z();
            } else {
                this.optionsBuilder.e(value);
            }
            return this;
        }
    }
}
