/*
 * Holds one timing record: start and end times, minimum and maximum durations, an optional detail
 * value and an ordered list of Reading entries. Instances come from the stream-parsing constructor
 * through PARSER or from Builder.L(), and are not changed after that. c() and g() walk the fields
 * in the same order and skip zero longs and a null detail, so the computed size matches what is
 * written. Size and hash are computed once and kept in p and o. Builder gathers values, merges
 * other records and copies them into a new instance.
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
import v3.s0_2;
import v3.u_2;
import v3.x0_2;
import v3.x_2;
import v3.z_2;

public final class TimingRecord extends
        x_2 implements
        k0_2 {
    /**
     * Shared all-default instance from the no-arg constructor; f() and Builder.mergeFrom compare
     * against it by identity to skip copying.
     */
    private static final TimingRecord DEFAULT_INSTANCE = new TimingRecord();
    /**
     * Every parse runs the stream-reading constructor; parser(), o() and Builder.r0 all use this
     * one object.
     */
    private static final m0_2<TimingRecord>
            PARSER = new v3.c_2<TimingRecord>() {
        @Override
        public TimingRecord b(v3.j_2 input, u_2 extensionRegistry) throws a0_2 {
            return new TimingRecord(input, extensionRegistry);
        }
    };
    /**
     * Builder.L() sets this to 0 on each built instance.
     */
    private int bitField;
    /**
     * Starts as the shared empty list; parsing and Builder.L() wrap an owned, filled list as
     * unmodifiable before it is stored here.
     */
    private List<Reading> entries_;
    private long endTime_;
    private long maxDuration_;
    private long minDuration_;
    /**
     * Null means the detail is absent: hasDetail tests for null and getDetail returns x0_2.h0() in
     * its place.
     */
    private x0_2 detail_;
    private long startTime_;
    /**
     * -1 until q() first runs; q() then stores 1.
     */
    private byte memoizedIsInitialized = -1;

    // Use TimingRecord.newBuilder() to construct.
    private TimingRecord(x_2.b_2<?> builder) {
        // Fields stay at Java defaults here; Builder.L() assigns each value after this call
        // returns.
        super(builder);
    }

    /**
     * The parsing constructor calls this first, so any field missing from the input keeps zero,
     * null or the empty list.
     */
    private TimingRecord() {
        startTime_ = 0L;
        endTime_ = 0L;
        minDuration_ = 0L;
        maxDuration_ = 0L;
        entries_ = Collections.emptyList();
    }

    private TimingRecord(v3.j_2 input, u_2 extensionRegistry) throws a0_2 {
        this();
        // A null registry throws NullPointerException before any input is read.
        Objects.requireNonNull(extensionRegistry);
        // Bit 0x20 records that entries_ has been replaced by a fresh ArrayList; the finally block
        // wraps the list only when the bit is set.
        int mutable_bitField0_ = 0;
        // Collects every tag that no case below matches.
        a1_2.b_2 unknownFields = a1_2.y();
        try {
            boolean done = false;
            // Reads fields by wire tag; tag 0 marks the end of the input.
            while (!done) {
                // Each tag is the field number times 8 plus a type code: 10 = 1*8+2 for detail, 16
                // = 2*8 for start time, 66 = 8*8+2 for entries, matching the numbers c() and g()
                // use.
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        x0_2.b_2 subBuilder = null;
                        // A detail that appears a second time is merged into the first one through
                        // its builder instead of replacing it.
                        if (detail_ != null) {
                            subBuilder = detail_.f();
                        }
                        detail_ = input.v(x0_2.s0(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.o0(detail_);
                            detail_ = subBuilder.L();
                        }

                        break;
                    }
                    case 16: {
                        startTime_ = input.u();
                        break;
                    }
                    case 24: {
                        endTime_ = input.u();
                        break;
                    }
                    case 48: {
                        minDuration_ = input.u();
                        break;
                    }
                    case 56: {
                        maxDuration_ = input.u();
                        break;
                    }
                    case 66: {
                        // The first entry swaps the shared empty list for a new ArrayList; later
                        // entries append in input order.
                        if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
                            entries_ = new ArrayList<Reading>();
                            mutable_bitField0_ |= 0x00000020;
                        }
                        entries_.add(
                                input.v(Reading.parser(), extensionRegistry));
                        break;
                    }
                    default: {
                        // Unmatched tags go to c0 with unknownFields; a false return stops
                        // reading.
                        if (!c0(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }

                        break;
                    }
                }
            }
        } catch (a0_2 e) {
            throw e.i(this);
        } catch (IOException e) {
            // IOExceptions are wrapped in a0_2 and given the same i(this) call, so callers see one
            // exception type.
            throw new a0_2(e)
                    .i(this);
        } finally {
            // Runs on failure too, so the record passed to i(this) still gets an unmodifiable
            // entries list and its q value.
            if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
                entries_ = Collections.unmodifiableList(entries_);
            }
            q = unknownFields.d();
            X();
        }

    }

    public static TimingRecord.Builder newBuilder() {
        // f() skips merging for the default instance, so this yields an empty Builder.
        return DEFAULT_INSTANCE.f();
    }

    public static TimingRecord.Builder newBuilderFrom(
            TimingRecord prototype) {
        // Copies into a fresh builder every field of the prototype that is not at its default.
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
    }

    public static TimingRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static m0_2<TimingRecord> parser() {
        return PARSER;
    }

    public static final m_2.b_2
    getDescriptor() {
        return ModelProto.DESCRIPTOR;
    }

    public long getStartTime() {
        return startTime_;
    }

    public x0_2 getDetail() {
        // Never null: an unset detail yields x0_2.h0().
        return detail_ == null ? x0_2.h0() : detail_;
    }

    public boolean hasDetail() {
        return detail_ != null;
    }

    @Override
    protected x_2.f_2
    U() {
        return ModelProto.fieldAccessorTable
                .e(
                        TimingRecord.class, TimingRecord.Builder.class);
    }

    @Override
    public int c() {
        // p holds the computed size; -1 means it has not been computed, so the field walk runs
        // only on the first call.
        int size = p;
        if (size != -1) return size;

        size = 0;
        // Zero longs and a null detail add nothing here, just as g() writes nothing for them; a
        // default record adds only q.c().
        if (detail_ != null) {
            size += k_2.D(1, getDetail());
        }
        if (startTime_ != 0L) {
            size += k_2
                    .w(2, startTime_);
        }
        if (endTime_ != 0L) {
            size += k_2
                    .w(3, endTime_);
        }
        if (minDuration_ != 0L) {
            size += k_2
                    .w(6, minDuration_);
        }
        if (maxDuration_ != 0L) {
            size += k_2
                    .w(7, maxDuration_);
        }
        // Each entry is counted on its own under field number 8, in the same order g() writes
        // them.
        for (int i = 0; i < entries_.size(); i++) {
            size += k_2
                    .D(8, entries_.get(i));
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
        if (!(obj instanceof TimingRecord)) {
            // Any other type is left to the superclass comparison.
            return super.equals(obj);
        }
        TimingRecord other = (TimingRecord) obj;

        // Details are compared only when both records have one, so an absent detail never equals a
        // present one, even one equal to x0_2.h0().
        if (hasDetail() != other.hasDetail()) return false;
        if (hasDetail()) {
            if (!getDetail()
                    .equals(other.getDetail())) return false;
        }
        if (!(getStartTime()
                == other.getStartTime())) return false;
        if (!(getEndTime()
                == other.getEndTime())) return false;
        if (!(getMinDuration()
                == other.getMinDuration())) return false;
        if (!(getMaxDuration()
                == other.getMaxDuration())) return false;
        if (!getEntriesList()
                .equals(other.getEntriesList())) return false;
        if (!q.equals(other.q))
            return false;
        return true;
    }

    @Override
    public void g(k_2 output)
            throws IOException {
        // Writes in ascending field number, 1, 2, 3, 6, 7, 8, then q; c() must skip exactly the
        // cases skipped here or the size will be wrong.
        if (detail_ != null) {
            output.z0(1, getDetail());
        }
        if (startTime_ != 0L) {
            output.x0(2, startTime_);
        }
        if (endTime_ != 0L) {
            output.x0(3, endTime_);
        }
        if (minDuration_ != 0L) {
            output.x0(6, minDuration_);
        }
        if (maxDuration_ != 0L) {
            output.x0(7, maxDuration_);
        }
        for (int i = 0; i < entries_.size(); i++) {
            output.z0(8, entries_.get(i));
        }
        q.g(output);
    }

    @Override
    public final a1_2 h() {
        return q;
    }

    @Override
    public int hashCode() {
        // o holds the cached hash; 0 means not yet computed, so a hash that works out to exactly 0
        // is recomputed on every call.
        int hash = o;
        if (hash != 0) {
            return hash;
        }
        hash = 779 + getDescriptor().hashCode();
        // Each field mixes in 37*hash plus its field number, then 53*hash plus its value hash;
        // detail and entries count only when present, while the four longs always count, zeros
        // included.
        if (hasDetail()) {
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getDetail().hashCode();
        }
        hash = (37 * hash) + 2;
        hash = (53 * hash) + z_2
                .h(getStartTime());
        hash = (37 * hash) + 3;
        hash = (53 * hash) + z_2
                .h(getEndTime());
        hash = (37 * hash) + 6;
        hash = (53 * hash) + z_2
                .h(getMinDuration());
        hash = (37 * hash) + 7;
        hash = (53 * hash) + z_2
                .h(getMaxDuration());
        if (getEntriesCount() > 0) {
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getEntriesList().hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }

    @Override
    public m0_2<TimingRecord> o() {
        return PARSER;
    }

    @Override
    public TimingRecord e() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean q() {
        // No field is checked, so the first call stores 1 and returns true; later calls read the
        // cached byte.
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    public int getEntriesCount() {
        return entries_.size();
    }

    public List<Reading> getEntriesList() {
        // Returns the stored list itself, not a copy.
        return entries_;
    }

    @Override
    public TimingRecord.Builder j() {
        // Returns an empty builder whatever this record holds.
        return newBuilder();
    }

    @Override
    public TimingRecord.Builder f() {
        // Returns a builder preloaded with this record's values; for the default instance there is
        // nothing to copy.
        return this == DEFAULT_INSTANCE
                ? new TimingRecord.Builder() : new TimingRecord.Builder().mergeFrom(this);
    }

    @Override
    protected TimingRecord.Builder Z(
            x_2.c_2 parent) {
        // The parent is handed to the superclass constructor.
        TimingRecord.Builder builder = new TimingRecord.Builder(parent);
        return builder;
    }

    public long getEndTime() {
        return endTime_;
    }

    public long getMaxDuration() {
        return maxDuration_;
    }

    public long getMinDuration() {
        return minDuration_;
    }

    /**
     * Holds each field either as a plain value or, for detail and entries once their field
     * builders exist, inside those builders; L() copies the current state into a new record.
     */
    public static final class Builder extends
            x_2.b_2<
                    TimingRecord.Builder> implements
            k0_2 {
        /**
         * Bit 0x20 is set only while entries_ is an ArrayList this builder owns; when clear the
         * list may be shared with a record and must be copied before it is changed.
         */
        private int bitField;
        private List<Reading> entries_ =
                Collections.emptyList();
        /**
         * When non-null it holds the entries and entries_ is null.
         */
        private q0_2<
                Reading, Reading.ReadingBuilder, Object> entriesBuilder;
        private long startTime_;
        private long endTime_;
        private long minDuration_;
        private long maxDuration_;
        private x0_2 detail_;
        /**
         * When non-null, setDetail, mergeDetail and L() go through it instead of detail_.
         */
        private s0_2<
                x0_2, x0_2.b_2,
                Object> detailBuilder;

        // Construct using TimingRecord.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void ensureEntriesIsMutable() {
            // Copies the list once, so a list adopted from mergeFrom or handed to a record by L()
            // is never changed in place.
            if ((bitField & 0x00000020) != 0x00000020) {
                entries_ = new ArrayList<Reading>(entries_);
                bitField |= 0x00000020;
            }
        }

        private q0_2<
                Reading, Reading.ReadingBuilder, Object> getEntriesFieldBuilder() {
            // Created on first use from entries_, whether bit 0x20 marks it owned, R() and W();
            // entries_ is then set to null so the list lives only inside the field builder.
            if (entriesBuilder == null) {
                entriesBuilder = new q0_2<>(
                        entries_,
                        (bitField & 0x00000020) != 0,
                        R(),
                        W());
                entries_ = null;
            }
            return entriesBuilder;
        }

        private void maybeForceBuilderInitialization() {
            // Creates the entries field builder up front only when x_2.r is true.
            if (x_2.r) {
                getEntriesFieldBuilder();
            }
        }

        @Override
        protected x_2.f_2
        T() {
            return ModelProto.fieldAccessorTable
                    .e(
                            TimingRecord.class, TimingRecord.Builder.class);
        }

        @Override
        public TimingRecord.Builder clone() {
            return super.clone();
        }

        @Override
        public TimingRecord.Builder m(
                m_2.g_2 field,
                Object value) {
            return super.m(field, value);
        }

        @Override
        public TimingRecord.Builder r(
                m_2.g_2 field,
                Object value) {
            return super.r(field, value);
        }

        public TimingRecord.Builder setStartTime(long value) {

            // Each setter stores the value, calls Z() and returns this so calls can be chained.
            startTime_ = value;
            Z();
            return this;
        }

        public TimingRecord.Builder addEntries(Reading value) {
            // A null value throws NullPointerException only on this path; with a field builder the
            // value goes straight to entriesBuilder.c.
            if (entriesBuilder == null) {
                Objects.requireNonNull(value);
                ensureEntriesIsMutable();
                entries_.add(value);
                Z();
            } else {
                entriesBuilder.c(value);
            }

            return this;
        }

        public TimingRecord.Builder setDetail(x0_2 value) {
            // A null value throws NullPointerException only when no detail field builder exists.
            if (detailBuilder == null) {
                Objects.requireNonNull(value);
                detail_ = value;
                Z();
            } else {
                detailBuilder.g(value);
            }

            return this;
        }

        @Override
        public final TimingRecord.Builder u(
                final a1_2 unknownFields) {
            return super.e0(unknownFields);
        }

        public TimingRecord.Builder setEndTime(long value) {

            endTime_ = value;
            Z();
            return this;
        }

        public TimingRecord.Builder setMaxDuration(long value) {

            maxDuration_ = value;
            Z();
            return this;
        }

        public TimingRecord.Builder setMinDuration(long value) {

            minDuration_ = value;
            Z();
            return this;
        }

        @Override
        public TimingRecord e() {
            return TimingRecord.getDefaultInstance();
        }

        @Override
        public TimingRecord d() {
            // Builds with L(), then throws the exception from v3.a_2.a_3.K if result.q() is false.
            TimingRecord result = L();
            if (!result.q()) {
                throw v3.a_2.a_3
                        .K(result);
            }
            return result;
        }

        @Override
        public TimingRecord L() {
            TimingRecord result = new TimingRecord(this);
            result.startTime_ = startTime_;
            result.endTime_ = endTime_;
            result.minDuration_ = minDuration_;
            result.maxDuration_ = maxDuration_;
            // With a field builder present, the detail comes from detailBuilder.b() and detail_ is
            // not read.
            if (detailBuilder == null) {
                result.detail_ = detail_;
            } else {
                result.detail_ = detailBuilder.b();
            }
            if (entriesBuilder == null) {
                // An owned list is wrapped as unmodifiable and the bit cleared, so record and
                // builder share a list neither can change; a later addEntries copies it first
                // through ensureEntriesIsMutable.
                if ((bitField & 0x00000020) != 0) {
                    entries_ = Collections.unmodifiableList(entries_);
                    bitField = (bitField & ~0x00000020);
                }
                result.entries_ = entries_;
            } else {
                result.entries_ = entriesBuilder.d();
            }
            result.bitField = 0;
            Y();
            return result;
        }

        @Override
        public TimingRecord.Builder D(
                h0_2 other) {
            // Another TimingRecord takes the typed mergeFrom; any other message goes to super.D.
            if (other instanceof TimingRecord) {
                return mergeFrom((TimingRecord) other);
            } else {
                super.D(other);
                return this;
            }
        }

        @Override
        public m_2.b_2
        p() {
            return ModelProto.DESCRIPTOR;
        }

        public TimingRecord.Builder mergeFrom(TimingRecord other) {
            // Merging the default instance changes nothing and skips the trailing Z() call.
            if (other == TimingRecord.getDefaultInstance()) return this;
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            // Only nonzero values overwrite, so merging cannot reset a field to 0; the detail is
            // merged instead of replaced.
            if (other.getStartTime() != 0L) {
                setStartTime(other.getStartTime());
            }
            if (other.getEndTime() != 0L) {
                setEndTime(other.getEndTime());
            }
            if (other.getMinDuration() != 0L) {
                setMinDuration(other.getMinDuration());
            }
            if (other.getMaxDuration() != 0L) {
                setMaxDuration(other.getMaxDuration());
            }
            if (entriesBuilder == null) {
                if (!other.entries_.isEmpty()) {
                    // An empty builder adopts the other list without copying and clears the bit;
                    // e.g. adopt 2 entries, then addEntries copies them into a new list of 3.
                    if (entries_.isEmpty()) {
                        entries_ = other.entries_;
                        bitField = (bitField & ~0x00000020);
                    } else {
                        ensureEntriesIsMutable();
                        entries_.addAll(other.entries_);
                    }
                    Z();
                }
            } else {
                if (!other.entries_.isEmpty()) {
                    // When entriesBuilder.i() is true, the field builder is dropped via e(), the
                    // other list is adopted as in the plain case, and the field builder is
                    // recreated only if x_2.r.
                    if (entriesBuilder.i()) {
                        entriesBuilder.e();
                        entriesBuilder = null;
                        entries_ = other.entries_;
                        bitField = (bitField & ~0x00000020);
                        entriesBuilder =
                                x_2.r ? getEntriesFieldBuilder() : null;
                    } else {
                        entriesBuilder.b(other.entries_);
                    }
                }
            }
            // After every field, other.q is passed to J and Z() is called once more.
            J(other.q);
            Z();
            return this;
        }

        @Override
        public TimingRecord.Builder r0(
                v3.j_2 input,
                u_2 extensionRegistry)
                throws IOException {
            TimingRecord parsedMessage = null;
            try {
                // On a0_2, the record from e.a() is merged in the finally block before e.l() is
                // thrown, so values read before the failure still reach this builder.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (a0_2 e) {
                parsedMessage = (TimingRecord) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public v3.b_2.a_2 x(
                v3.j_2 input,
                u_2 extensionRegistry)
                throws IOException {
            return r0(input, extensionRegistry);
        }

        @Override
        public final TimingRecord.Builder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        public TimingRecord.Builder mergeDetail(x0_2 value) {
            if (detailBuilder == null) {
                // An existing detail is combined with value through
                // x0_2.n0(detail_).o0(value).L(); with none, value is stored as given.
                if (detail_ != null) {
                    detail_ =
                            x0_2.n0(detail_).o0(value).L();
                } else {
                    detail_ = value;
                }
                Z();
            } else {
                detailBuilder.e(value);
            }

            return this;
        }

    }

}
