/*
 * Holds an immutable record of two text fields, a double ratio and an int level that can be read
 * from and written to a tagged binary stream. PARSER's method calls the private stream
 * constructor, which fills fields tag by tag, and ReadingBuilder collects values that L() copies
 * into a new Reading. Each text field keeps either a String or a byte form in one volatile Object
 * and switches form lazily in its getters. Values equal to their defaults (empty text, 0.0, and
 * level 0, the number of Status2.UNSPECIFIED) are skipped on write and on merge, and size and hash
 * are cached once computed.
 */
package app.daterange;

import java.io.IOException;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.m0_2;
import v3.u_2;
import v3.x_2;
import v3.z_2;

public final class Reading extends x_2
implements k0_2 {
    /**
     * Holds either a String or the byte form; getLabel and getLabelBytes each store the form they
     * return, so the held form flips as callers alternate, and volatile makes each swap visible to
     * other threads.
     */
    private volatile Object label_;
    /**
     * Same two-form storage as label_, switched by getNote and getNoteBytes.
     */
    private volatile Object note_;
    private double ratio_;
    private int level_;
    /**
     * -1 means not yet checked; q() stores 1 on its first call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Shared all-default message returned by getDefaultInstance and e(); f() gives it an empty
     * builder instead of merging it.
     */
    private static final Reading DEFAULT_INSTANCE = new Reading();
    private static final m0_2<Reading> PARSER = new v3.c_2<Reading>(){

        @Override
        public Reading b(v3.j_2 input, u_2 extensionRegistry) {
            // Every parse builds a fresh Reading through the private stream constructor.
            return new Reading(input, extensionRegistry);
        }
    };

    // Parses the wire format; unknown tags are kept in the unknown field set.
    private Reading(v3.j_2 input, u_2 extensionRegistry) {
        // Starts from the defaults of the no-argument constructor, so fields absent from the input
        // keep empty text, 0.0 and 0.
        this();
        try {
            // A null registry throws here, and the outer catch passes that exception on unchanged.
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            try {
                boolean done = false;
                while (!done) {
                    // A tag of 0 means the input has ended and stops the loop.
                    int tag = input.E();
                    switch (tag) {
                        case 0: {
                            done = true;
                            break;
                        }
                        // Tags pack field number and wire type as number*8+type: 10 is 1*8+2, the
                        // field 1 that g writes for label_. A tag seen twice overwrites the
                        // earlier value, so the last one wins.
                        case 10: {
                            this.label_ = input.D();
                            break;
                        }
                        case 18: {
                            this.note_ = input.D();
                            break;
                        }
                        // 25 is 3*8+1, the field 3 that g writes for ratio_.
                        case 25: {
                            this.ratio_ = input.n();
                            break;
                        }
                        // 32 is 4*8+0, field 4 for level_; any int is stored, including numbers no
                        // Status2 constant has.
                        case 32: {
                            this.level_ = input.o();
                            break;
                        }
                        default: {
                            // Tags not handled above go to b0; a false result ends parsing and
                            // keeps the fields read so far.
                            if (b0(input, unknownFields, extensionRegistry, tag)) break;
                            done = true;
                            break;
                        }
                    }
                }
            }
            catch (a0_2 e) {
                throw e.i(this);
            }
            catch (IOException e) {
                // IOExceptions are wrapped into a0_2 so callers see one parse exception type.
                throw new a0_2(e).i(this);
            }
            finally {
                // Runs on success and on failure alike, so the unknown-field set gathered so far
                // is stored before any exception leaves.
                this.q = unknownFields.d();
                this.X();
            }
        }
        catch (Throwable throwable) {
            // Anything thrown, checked or not, leaves without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Called only from ReadingBuilder.L(), which then copies the builder's fields in.
     */
    private Reading(x_2.b_2<?> builder) {
        super(builder);
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return MediaProto.readingDescriptor;
    }

    @Override
    protected x_2.f_2 U() {
        return MediaProto.readingAccessorTable.e(Reading.class, ReadingBuilder.class);
    }

    // Stored as String or bytes; the decoded form replaces the bytes.
    public String getLabel() {
        Object ref = this.label_;
        if (ref instanceof String) {
            return (String)ref;
        }
        v3.i_2 bs = (v3.i_2)ref;
        String s = bs.h0();
        // Keeping the decoded String spares later calls the conversion until getLabelBytes turns
        // it back into bytes.
        this.label_ = s;
        return s;
    }

    /**
     * Counterpart of getLabel: returns the byte form and leaves label_ holding it.
     */
    public v3.i_2 getLabelBytes() {
        Object ref = this.label_;
        if (ref instanceof String) {
            v3.i_2 bytes = v3.i_2.C((String)ref);
            this.label_ = bytes;
            return bytes;
        }
        return (v3.i_2)ref;
    }

    /**
     * Same lazy two-form handling as getLabel, applied to note_.
     */
    public String getNote() {
        Object ref = this.note_;
        if (ref instanceof String) {
            return (String)ref;
        }
        v3.i_2 bs = (v3.i_2)ref;
        String s = bs.h0();
        this.note_ = s;
        return s;
    }

    /**
     * Byte-form counterpart of getNote; leaves note_ holding bytes.
     */
    public v3.i_2 getNoteBytes() {
        Object ref = this.note_;
        if (ref instanceof String) {
            v3.i_2 bytes = v3.i_2.C((String)ref);
            this.note_ = bytes;
            return bytes;
        }
        return (v3.i_2)ref;
    }

    public double getRatio() {
        return this.ratio_;
    }

    public int getLevel() {
        return this.level_;
    }

    // Initialization check; the message has no required fields.
    @Override
    public final boolean q() {
        // Any call after the first is answered from this cache.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        // No field needs checking, so the first call records success and every call returns true.
        this.memoizedIsInitialized = 1;
        return true;
    }

    // Writes the non-default fields followed by the unknown fields.
    @Override
    public void g(v3.k_2 output) throws IOException {
        // The emptiness test goes through getLabelBytes, which also turns a String label_ into
        // bytes, so the write that follows passes the byte form.
        if (!this.getLabelBytes().isEmpty()) {
            x_2.d0(output, 1, this.label_);
        }
        if (!this.getNoteBytes().isEmpty()) {
            x_2.d0(output, 2, this.note_);
        }
        // With ==, -0.0 counts as zero and is not written, while NaN is written; a reader of -0.0
        // therefore gets the 0.0 default back.
        if (this.ratio_ != 0.0) {
            output.j0(3, this.ratio_);
        }
        // UNSPECIFIED's number is 0, so level 0 is left out; every other int, with or without a
        // Status2 constant, is written.
        if (this.level_ != Status2.UNSPECIFIED.f()) {
            output.l0(4, this.level_);
        }
        // The unknown-field set is written after all known fields.
        this.q.g(output);
    }

    // Serialized size, cached after the first call.
    @Override
    public int c() {
        int size;
        int n = size = this.p;
        // A value other than -1 in this.p is returned directly; otherwise the size is summed below
        // and stored there.
        if (n != -1) {
            return size;
        }
        size = 0;
        // Uses the same skip conditions as g, so a field skipped there adds nothing here; keep the
        // two methods in step.
        if (!this.getLabelBytes().isEmpty()) {
            size += x_2.I(1, this.label_);
        }
        if (!this.getNoteBytes().isEmpty()) {
            size += x_2.I(2, this.note_);
        }
        if (this.ratio_ != 0.0) {
            size += v3.k_2.i(3, this.ratio_);
        }
        if (this.level_ != Status2.UNSPECIFIED.f()) {
            size += v3.k_2.k(4, this.level_);
        }
        this.p = size += this.q.c();
        return size;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Non-Reading arguments are handed to super.equals rather than answered false here.
        if (!(obj instanceof Reading)) {
            return super.equals(obj);
        }
        Reading other = (Reading)obj;
        // The getters decode byte-form text first, so a held String and its byte form compare by
        // their decoded text.
        if (!this.getLabel().equals(other.getLabel())) {
            return false;
        }
        if (!this.getNote().equals(other.getNote())) {
            return false;
        }
        // Comparing bits makes NaN equal to NaN and 0.0 differ from -0.0, unlike ==.
        if (Double.doubleToLongBits(this.getRatio()) != Double.doubleToLongBits(other.getRatio())) {
            return false;
        }
        if (this.level_ != other.level_) {
            return false;
        }
        return this.q.equals(other.q);
    }

    @Override
    public int hashCode() {
        // A stored 0 counts as not computed, so a message whose hash works out to 0 recomputes it
        // on every call.
        if (this.o != 0) {
            return this.o;
        }
        // Seeded by the descriptor's hash; each field then adds h*37 plus its field number and
        // h*53 plus its value hash, e.g. h*37+1 then h*53+label hash for field 1.
        int hash = 779 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + this.getLabel().hashCode();
        hash = hash * 37 + 2;
        hash = hash * 53 + this.getNote().hashCode();
        hash = hash * 37 + 3;
        hash = hash * 53 + z_2.h(Double.doubleToLongBits(this.getRatio()));
        hash = hash * 37 + 4;
        hash = hash * 53 + this.level_;
        this.o = hash = hash * 29 + this.q.hashCode();
        return hash;
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    public static Reading getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static m0_2<Reading> parser() {
        return PARSER;
    }

    /**
     * Starting from the default instance, the builder begins with every field at its default.
     */
    public static ReadingBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    /**
     * The merge skips default-valued fields of prototype, which changes nothing on a fresh
     * builder.
     */
    public static ReadingBuilder newBuilder(Reading prototype) {
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
    }

    @Override
    public ReadingBuilder j() {
        return newBuilder();
    }

    @Override
    public ReadingBuilder f() {
        // The default instance has nothing to copy, so it skips mergeFrom.
        return this == DEFAULT_INSTANCE ? new ReadingBuilder() : new ReadingBuilder().mergeFrom(this);
    }
    /**
     * Same builder as f(), prefilled with this message's fields.
     */
    @Override public ReadingBuilder toBuilder() { return f(); }

    @Override
    protected ReadingBuilder Z(x_2.c_2 parent) {
        return new ReadingBuilder(parent);
    }

    @Override
    public m0_2<Reading> o() {
        return PARSER;
    }

    @Override
    public Reading e() {
        return DEFAULT_INSTANCE;
    }

    /**
     * These defaults are what parsing starts from and what getters return for absent fields;
     * ratio_ stays at 0.0.
     */
    private Reading() {
        this.label_ = "";
        this.note_ = "";
        this.level_ = 0;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The unchecked cast to T is erased, so x is thrown as is; the RuntimeException return
        // type lets callers write throw rethrow(x) so the compiler sees the path end.
        throw (T) x;
    }

    /**
     * Mutable counterpart of Reading; setters and merges change its fields, and L() or d() copy
     * them into a new message.
     */
    public static final class ReadingBuilder
    extends x_2.b_2<ReadingBuilder>
    implements k0_2 {
        /**
         * Like Reading's text fields, these hold a String or byte form, whichever the merged
         * message had.
         */
        private Object label_ = "";
        private Object note_ = "";
        private double ratio_;
        private int level_ = 0;

        @Override
        protected x_2.f_2 T() {
            return MediaProto.readingAccessorTable.e(Reading.class, ReadingBuilder.class);
        }

        private ReadingBuilder() {
            this.initialize();
        }

        private ReadingBuilder(x_2.c_2 parent) {
            super(parent);
            this.initialize();
        }

        private void initialize() {
            boolean alwaysUseFieldBuilders = x_2.r;
        }

        @Override
        public v3.m_2.b_2 p() {
            return MediaProto.readingDescriptor;
        }

        @Override
        public Reading e() {
            return Reading.getDefaultInstance();
        }

        @Override
        public Reading d() {
            // Same as L() followed by the initialization check of Reading.q().
            Reading result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public Reading L() {
            // The new message shares the builder's text objects; only references are assigned.
            Reading result = new Reading(this);
            result.label_ = this.label_;
            result.note_ = this.note_;
            result.ratio_ = this.ratio_;
            result.level_ = this.level_;
            this.Y();
            return result;
        }

        @Override
        public ReadingBuilder clone() {
            return super.clone();
        }

        @Override
        public ReadingBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public ReadingBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public ReadingBuilder D(h0_2 other) {
            // A Reading takes the typed merge below; any other message goes to super.D.
            if (other instanceof Reading) {
                return this.mergeFrom((Reading)other);
            }
            super.D(other);
            return this;
        }

        public ReadingBuilder mergeFrom(Reading other) {
            // Merging the default instance would change nothing, so it returns at once.
            if (other == Reading.getDefaultInstance()) {
                return this;
            }
            // Only non-default values are copied, so a merge never clears a field: merging a
            // message with empty label into a builder holding "a" leaves "a".
            if (!other.getLabel().isEmpty()) {
                this.label_ = other.label_;
                this.Z();
            }
            if (!other.getNote().isEmpty()) {
                this.note_ = other.note_;
                this.Z();
            }
            // As in g, -0.0 equals 0.0 here and so is not merged.
            if (other.getRatio() != 0.0) {
                this.setRatio(other.getRatio());
            }
            // Compares with 0 directly, the same number g takes from Status2.UNSPECIFIED.
            if (other.level_ != 0) {
                this.setLevel(other.getLevel());
            }
            // The other message's unknown-field set is handed to J after the known fields.
            this.J(other.q);
            this.Z();
            return this;
        }

        // Parses a message from the input and merges it, also a partly parsed one.
        @Override
        public ReadingBuilder r0(v3.j_2 input, u_2 extensionRegistry) {
            try {
                Reading parsedMessage = null;
                try {
                    // parsedMessage is set inside the catch before the rethrow, which is why the
                    // merge sits in finally rather than after the try.
                    parsedMessage = PARSER.b(input, extensionRegistry);
                }
                catch (a0_2 e) {
                    parsedMessage = (Reading)e.a();
                    throw e.l();
                }
                finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
            catch (Throwable throwable) {
                // Checked and unchecked exceptions alike leave unwrapped.
                throw rethrow(throwable);
            }
        }

        public ReadingBuilder setRatio(double value) {
            this.ratio_ = value;
            this.Z();
            return this;
        }

        /**
         * Any int is accepted; nothing checks it against Status2 numbers.
         */
        public ReadingBuilder setLevel(int value) {
            this.level_ = value;
            this.Z();
            return this;
        }

        @Override
        public final ReadingBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final ReadingBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, u_2 extensionRegistry) {
            // Stream merging is delegated to r0.
            return this.r0(input, extensionRegistry);
        }

        // Throws a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
            throw (T) x;
        }
    }
}
