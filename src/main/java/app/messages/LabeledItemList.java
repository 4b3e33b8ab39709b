/*
 * Holds a repeated list of Settings under field number 1 and a text label under field number 2,
 * plus unknown fields in q, and converts them to and from a tagged binary stream. The parsing
 * constructor, called by PARSER, fills a new instance; Builder gathers entries and a label through
 * mergeFrom and r0, and L() hands them to a new instance. The label is kept either as a String or
 * as a v3.i_2 value and is switched between the two on demand by getLabel and getLabelBytes. Size
 * and hash are computed once and cached in p and o.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.daterange.Settings;
import v3.a1_2;

public final class LabeledItemList extends v3.x_2 implements v3.k0_2 {
    /**
     * Shared empty instance from the no-argument constructor; f() and mergeFrom compare against it
     * by reference.
     */
    private static final LabeledItemList defaultInstance;
    private static final v3.m0_2<LabeledItemList> PARSER;
    private int bitField0;
    private List<Settings> entries;
    /**
     * Holds a String or a v3.i_2; getLabel and getLabelBytes replace it with the other form after
     * converting, and volatile makes the replaced reference visible to other threads.
     */
    private volatile Object label;
    private byte memoizedIsInitialized;

    public static final class Builder extends v3.x_2.b_2<Builder> implements v3.k0_2 {
        /**
         * Bit value 1 means entries is a private ArrayList this builder may change; when clear,
         * the list may be shared or immutable and is copied before a write.
         */
        private int bitField0;
        /**
         * Once created it owns the entries list and entries is set to null, so later code must use
         * this field builder.
         */
        private v3.q0_2<Settings, Settings.Builder, Object> entriesBuilder;
        private List<Settings> entries;
        /**
         * Starts as the empty String and may hold a String or a v3.i_2, copied from other messages
         * in whichever form they hold.
         */
        private Object label;

        private Builder() {
            this.entries = Collections.emptyList();
            this.label = "";
            maybeForceBuilderInitialization();
        }

        private Builder(v3.x_2.c_2 parent) {
            super(parent);
            this.entries = Collections.emptyList();
            this.label = "";
            maybeForceBuilderInitialization();
        }

        /**
         * Copies the list on first write, because the current list may be the immutable empty list
         * or one shared with another message.
         */
        private void ensureEntriesIsMutable() {
            if ((this.bitField0 & 1) == 0) {
                this.entries = new ArrayList<>(this.entries);
                this.bitField0 |= 1;
            }
        }

        private v3.q0_2<Settings, Settings.Builder, Object> getEntriesFieldBuilder() {
            if (this.entriesBuilder == null) {
                // The flag tells q0_2 whether the passed list is already a private copy; entries
                // is nulled so the list has a single holder.
                this.entriesBuilder = new v3.q0_2<>(this.entries, (this.bitField0 & 1) != 0, R(), W());
                this.entries = null;
            }
            return this.entriesBuilder;
        }

        private void maybeForceBuilderInitialization() {
            // Creates the field builder up front only when the static flag v3.x_2.r is set.
            if (v3.x_2.r) {
                getEntriesFieldBuilder();
            }
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.labeledItemListFieldAccessorTable.e(LabeledItemList.class, Builder.class);
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public LabeledItemList d() {
            // Builds with L() and returns it only if q() passes; otherwise throws the exception
            // made by v3.a_2.a_3.K from the result.
            LabeledItemList result = L();
            if (result.q()) {
                return result;
            }
            throw v3.a_2.a_3.K(result);
        }

        @Override
        public LabeledItemList L() {
            LabeledItemList result = new LabeledItemList(this);
            int from_bitField0_ = this.bitField0;
            v3.q0_2<Settings, Settings.Builder, Object> builder = this.entriesBuilder;
            if (builder == null) {
                // The built message gets this same list, so it is wrapped and bit 1 cleared with &
                // -2, forcing a copy before the builder next changes it.
                if ((from_bitField0_ & 1) != 0) {
                    this.entries = Collections.unmodifiableList(this.entries);
                    this.bitField0 &= -2;
                }
                result.entries = this.entries;
            } else {
                result.entries = builder.d();
            }
            // The label is handed over in whichever form it is held in, String or v3.i_2.
            result.label = this.label;
            result.bitField0 = 0;
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public LabeledItemList e() {
            return LabeledItemList.getDefaultInstance();
        }

        public Builder mergeFrom(LabeledItemList other) {
            // Merging the default instance adds nothing, so a reference match returns at once.
            if (other == LabeledItemList.getDefaultInstance()) {
                return this;
            }
            if (this.entriesBuilder == null) {
                if (!other.entries.isEmpty()) {
                    // An empty builder list adopts other's list without copying and clears bit 1;
                    // otherwise the list is made private and other's entries appended, e.g. [s1]
                    // with [s2] gives [s1, s2].
                    if (this.entries.isEmpty()) {
                        this.entries = other.entries;
                        this.bitField0 &= -2;
                    } else {
                        ensureEntriesIsMutable();
                        this.entries.addAll(other.entries);
                    }
                    Z();
                }
            } else if (!other.entries.isEmpty()) {
                // When entriesBuilder.i() is true the field builder is disposed of with e() and
                // replaced by other's list, recreated only if v3.x_2.r is set; otherwise other's
                // entries are added through b().
                if (this.entriesBuilder.i()) {
                    this.entriesBuilder.e();
                    this.entriesBuilder = null;
                    this.entries = other.entries;
                    this.bitField0 &= -2;
                    this.entriesBuilder = v3.x_2.r ? getEntriesFieldBuilder() : null;
                } else {
                    this.entriesBuilder.b(other.entries);
                }
            }
            // Only a non-empty label replaces this one, so merging cannot reset a label to empty;
            // the raw form is copied without conversion.
            if (!other.getLabel().isEmpty()) {
                this.label = other.label;
                Z();
            }
            J(other.q);
            Z();
            return this;
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.labeledItemListDescriptor;
        }

        @Override
        public Builder r0(v3.j_2 input, v3.u_2 extensionRegistry) {
            try {
                LabeledItemList parsedMessage = null;
                LabeledItemList parsedMessage2;
                try {
                    try {
                        if (false) {
                            throw (v3.a0_2) null;
                        }
                        parsedMessage2 = LabeledItemList.PARSER.b(input, extensionRegistry);
                    } catch (v3.a0_2 e) {
                        // On failure the message carried by the exception is kept for the merge in
                        // the catch below, and e.l() supplies the exception rethrown.
                        parsedMessage = (LabeledItemList) e.a();
                        throw e.l();
                    }
                } catch (Throwable th) {
                    // Keep whatever was parsed before the failure
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                // A finished parse is merged only after PARSER returns.
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            } catch (Throwable undeclared) {
                // sneakyThrow lets checked exceptions leave r0, which declares none.
                throw sneakyThrow(undeclared);
            }
        }

        @Override
        public Builder D(v3.h0_2 other) {
            // A message of this exact type uses the typed merge; any other kind goes to the
            // superclass merge.
            if (other instanceof LabeledItemList) {
                return mergeFrom((LabeledItemList) other);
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
        public final Builder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            return r0(input, extensionRegistry);
        }

        // Rethrows a checked exception without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public int getEntriesCount() {
        return this.entries.size();
    }

    public List<Settings> getEntriesList() {
        // Returns the stored list itself, without copying.
        return this.entries;
    }

    public static LabeledItemList getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return defaultInstance.f();
    }

    static {
        // The default instance comes from the no-argument constructor: no entries and an empty
        // label.
        defaultInstance = new LabeledItemList();
        PARSER = new v3.c_2<LabeledItemList>() {
            @Override
            public LabeledItemList b(v3.j_2 input, v3.u_2 extensionRegistry) {
                // Each parse builds a new instance through the parsing constructor.
                return new LabeledItemList(input, extensionRegistry);
            }
        };
    }

    private LabeledItemList() {
        this.memoizedIsInitialized = (byte) -1;
        this.entries = Collections.emptyList();
        this.label = "";
    }

    private LabeledItemList(v3.j_2 input, v3.u_2 extensionRegistry) {
        this();
        try {
            // A null registry fails here, before any input is read.
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            boolean done = false;
            // With one repeated field, a single boolean records whether entries has been replaced
            // by a fresh ArrayList.
            boolean mutable_bitField0_ = false;
            while (!done) {
                try {
                    try {
                        int tag = input.E();
                        // Tag 0 ends the message; 10 is 1*8+2 for entries and 18 is 2*8+2 for the
                        // label, matching the numbers c() and g() use. A repeated label tag
                        // overwrites the earlier value, while repeated entries tags accumulate.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // field 1: entries
                            if (!mutable_bitField0_) {
                                // The first entry replaces the immutable empty list with an
                                // ArrayList; later entries are appended in stream order.
                                this.entries = new ArrayList<>();
                                mutable_bitField0_ = true;
                            }
                            this.entries.add(input.v(Settings.parser(), extensionRegistry));
                        } else if (tag == 18) {
                            // field 2: label
                            this.label = input.D();
                        } else if (!b0(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (v3.a0_2 e) {
                        // The partly filled message is passed to the exception with i(this) before
                        // it propagates; an IOException is first wrapped in v3.a0_2.
                        throw e.i(this);
                    } catch (IOException errorIn) {
                        throw new v3.a0_2(errorIn).i(this);
                    }
                } catch (Throwable th) {
                    // Even on failure the list is frozen and unknown fields stored, so the partial
                    // instance has the same form as a complete one.
                    if (mutable_bitField0_) {
                        this.entries = Collections.unmodifiableList(this.entries);
                    }
                    this.q = unknownFields.d();
                    X();
                    throw th;
                }
            }
            // Wrapping is needed only if a fresh list was made; otherwise entries still holds the
            // immutable empty list.
            if (mutable_bitField0_) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            this.q = unknownFields.d();
            X();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Used by Builder.L(), which sets entries and label after this constructor returns.
     */
    private LabeledItemList(v3.x_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.labeledItemListDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.labeledItemListFieldAccessorTable.e(LabeledItemList.class, Builder.class);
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

    public String getLabel() {
        // A String is returned as is; a v3.i_2 is decoded with h0() and the String stored back, so
        // later calls skip decoding.
        Object ref = this.label;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((v3.i_2) ref).h0();
        this.label = s;
        return s;
    }

    public v3.i_2 getLabelBytes() {
        // The reverse of getLabel: a String is encoded with v3.i_2.C and the result stored back,
        // so c() and g(), which call this first, encode it only once.
        Object ref = this.label;
        if (!(ref instanceof String)) {
            return (v3.i_2) ref;
        }
        v3.i_2 b = v3.i_2.C((String) ref);
        this.label = b;
        return b;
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
        for (int i = 0; i < this.entries.size(); i++) {
            size2 += v3.k_2.D(1, this.entries.get(i));
        }
        // An empty label adds nothing to the size, matching g(), which skips writing it.
        if (!getLabelBytes().isEmpty()) {
            size2 += v3.x_2.I(2, this.label);
        }
        size = size2 + this.q.c();
        this.p = size;
        return size;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        // Writes entries as field 1, then the label as field 2 if non-empty, then unknown fields,
        // the order c() sums them in.
        for (int i = 0; i < this.entries.size(); i++) {
            output.z0(1, this.entries.get(i));
        }
        if (!getLabelBytes().isEmpty()) {
            v3.x_2.d0(output, 2, this.label);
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
        if (!(obj instanceof LabeledItemList)) {
            equals = super.equals(obj);
            return equals;
        }
        LabeledItemList other = (LabeledItemList) obj;
        // Labels are compared through getLabel as Strings, so a label held as v3.i_2 is decoded
        // before comparing with one held as a String.
        equals = this.getEntriesList().equals(other.getEntriesList());
        equals = equals && this.getLabel().equals(other.getLabel());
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
        // Entries mix in only when non-empty: with entries, hash becomes ((779 + d) * 37 + 1) * 53
        // + entriesHash, d being the descriptor hash.
        hash = 779 + getDescriptor().hashCode();
        if (getEntriesCount() > 0) {
            hash = (((hash * 37) + 1) * 53) + getEntriesList().hashCode();
        }
        // Unlike entries, the label is mixed in even when empty: times 37 plus 2, times 53 plus
        // the label's String hash, then times 29 plus the unknown fields' hash.
        hash = (((((hash * 37) + 2) * 53) + getLabel().hashCode()) * 29) + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    @Override
    public v3.m0_2<LabeledItemList> o() {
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
    public LabeledItemList e() {
        return defaultInstance;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
