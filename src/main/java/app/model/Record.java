/*
 * Holds one immutable message of four fields and moves it to and from the wire. PARSER feeds the
 * stream constructor, which starts from the defaults set by the no-argument constructor and
 * overwrites each field whose tag it meets. g writes the fields back and c computes the matching
 * byte count, and both skip any field at its default. RecordBuilder keeps its own copies of the
 * fields, and L copies them into a new Record made from the builder. The text field switches
 * between String and byte form on demand, and size and hash are cached in the inherited fields p
 * and o after the first computation.
 */
package app.model;

import java.io.IOException;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.k_2;
import v3.m0_2;
import v3.m_2;
import v3.u_2;
import v3.x_2;
import v3.z_2;

/**
 * Protobuf message with a key, a priority, a text and an enabled flag.
 */
public final class Record extends x_2 implements k0_2

    {
    /**
     * Shared instance with every field at its default; newBuilder goes through it, and the
     * builder's mergeFrom compares against this exact object.
     */
    private static final Record DEFAULT_INSTANCE = new Record();
    /**
     * Every parse goes through this anonymous parser, which only calls the private stream
     * constructor; the builder's r0 uses it too.
     */
    private static final m0_2<Record> PARSER
        = new v3.c_2<Record>() {
            @Override
            public Record b(
                    v3.j_2 input,
                    u_2 extensionRegistry)
                    throws a0_2 {
                return new Record(input, extensionRegistry);
                }
            };

    public static Record getDefaultInstance() {
        return DEFAULT_INSTANCE;
        }

    public static m0_2<Record> parser() {
        return PARSER;
        }

    @Override
    public m0_2<Record> o() {
        return PARSER;
        }

    @Override
    public Record e() {
        return DEFAULT_INSTANCE;
        }

    /**
     * Leaves the four fields at their Java defaults; L assigns all of them right after this call.
     */
    private Record(x_2.b_2<?> builder) {
        super(builder);
        }
    /**
     * Sets the defaults that g and c test against: key is i_2.p, priority 0, text empty and
     * enabled false.
     */
    private Record() {
        key_ = v3.i_2.p;
        priority_ = 0;
        text_ = "";
        enabled_ = false;
        }

    @Override
    public final a1_2
    h() {
        return this.q;
        }
    // Reads the fields from the wire; unknown tags are kept as unknown fields.
    private Record(
            v3.j_2 input,
            u_2 extensionRegistry)
            throws a0_2 {
        // Starting from the defaults means a field missing from the input keeps its default value.
        this();
        // A null registry fails here, before any input is read.
        Objects.requireNonNull(extensionRegistry);
        a1_2.b_2 unknownFields = a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                // Case labels follow the wire rule tag = field number << 3 | wire type: 10 is
                // field 1 type 2, 16 is field 2 type 0, 26 is field 3 type 2 and 32 is field 4
                // type 0. A field seen twice ends with the later value, because each case
                // overwrites.
                switch (tag) {
                default: {
                    // Tags that no case matches go to c0 together with unknownFields, and reading
                    // stops once c0 returns false.
                    if (!c0(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                        }
                    break;
                    } // default:
                // A zero tag ends the loop the same way a false result from c0 does.
                case 0:
                    done = true;
                    break;
                case 10: {

                    key_ = input.m();
                    break;
                    } // case 10
                case 16: {

                    priority_ = input.t();
                    break;
                    } // case 16
                case 26: {
                    // Text is stored as the String from D, so getText returns it without
                    // conversion until something asks for the bytes.
                    text_ = input.D();
                    break;
                    } // case 26
                case 32: {

                    enabled_ = input.l();
                    break;
                    } // case 32
                } // switch (tag)
                } // while (!done)
            } catch (a0_2 e) {
            throw e.i(this);
            } catch (IOException e) {
            // Any other IOException is wrapped in a new a0_2, so only a0_2 leaves the constructor,
            // matching its throws clause.
            throw new a0_2(e).i(this);
            } finally {
            // Runs even when parsing throws, so q is set from whatever unknown fields were
            // collected up to that point.
            this.q = unknownFields.d();
            X();
            } // finally
        }

    public static final m_2.b_2
    getDescriptor() {
        return RecordProtos.recordDescriptor;
        }

    @Override
    protected x_2.f_2
    U() {
        return RecordProtos.recordFieldAccessorTable
            .e(Record.class, RecordBuilder.class);
        }

    public static final int KEY_FIELD_NUMBER = 1;
    private v3.i_2 key_;
    /**
     * @return The key.
     */
    public v3.i_2 getKey() {
        return this.key_;
        }

    public static final int PRIORITY_FIELD_NUMBER = 2;
    private int priority_;
    /**
     * @return The priority.
     */
    public int getPriority() {
        return this.priority_;
        }

    public static final int TEXT_FIELD_NUMBER = 3;
    // Holds either a String or its bytes; converted and cached on access.
    private volatile Object text_;
    /**
     * @return The text.
     */
    public String getText() {
        // Reading text_ once into ref means the type test and the cast use the same object even if
        // another thread replaces the field in between.
        Object ref = this.text_;
        if (ref instanceof String) {
            return (String) ref;
            } else {
            v3.i_2 bs = 
                (v3.i_2) ref;
            String s = bs.h0();
            // The String replaces the bytes so later calls skip the conversion; the field is
            // volatile, so other threads see the cached form.
            this.text_ = s;
            return s;
            }
        }
    /**
     * @return The bytes for text.
     */
    public v3.i_2
    getTextBytes() {
        Object ref = this.text_;
        if (ref instanceof String) {
            // Mirror of getText: the String is turned into bytes once and the byte form is cached
            // in text_.
            v3.i_2 b = 
                v3.i_2.C((String) ref);
            this.text_ = b;
            return b;
            } else {
            return (v3.i_2) ref;
            }
        }

    public static final int ENABLED_FIELD_NUMBER = 4;
    private boolean enabled_;
    /**
     * @return The enabled.
     */
    public boolean getEnabled() {
        return this.enabled_;
        }

    /**
     * -1 means not yet checked; q stores 1 on its first call.
     */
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

        // No field needs checking, so the first call records 1 and each later call returns true at
        // the test above.
        this.memoizedIsInitialized = 1;
        return true;
        }

    @Override
    public void g(k_2 output)
                            throws IOException {
        // Fields at their default are not written; for example a Record with priority 0 and
        // enabled false emits only key, text and q.
        if (!this.key_.isEmpty()) {
            output.h0(1, this.key_);
            }
        if (this.priority_ != 0) {
            output.v0(2, this.priority_);
            }
        // getTextBytes also leaves text_ in byte form, and d0 then receives that object.
        if (!getTextBytes().isEmpty()) {
            x_2.d0(output, 3, this.text_);
            }
        if (this.enabled_) {
            output.d0(4, this.enabled_);
            }
        // q is written last, after the known fields.
        this.q.g(output);
        }

    @Override
    public int c() {
        // p holds the cached size, -1 until computed; the message does not change after
        // construction, so the first result stays valid.
        int size = this.p;
        if (size != -1) {
            return size;
            }

        size = 0;
        // Each test mirrors the one in g, so the count matches what g writes.
        if (!this.key_.isEmpty()) {
            size += k_2
                .g(1, this.key_);
            }
        if (this.priority_ != 0) {
            size += k_2
                .u(2, this.priority_);
            }
        if (!getTextBytes().isEmpty()) {
            size += x_2.I(3, this.text_);
            }
        if (this.enabled_) {
            size += k_2
                .d(4, this.enabled_);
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
        if (!(obj instanceof Record)) {
            // Objects of any other type are passed to the inherited equals.
            return super.equals(obj);
            }
        Record other = (Record) obj;

        if (!getKey()
                .equals(other.getKey())) {
            return false;
            }
        if (getPriority()
                != other.getPriority()) {
            return false;
            }
        // Comparing through getText means only the resulting String matters, not whether text_
        // currently holds a String or bytes.
        if (!getText()
                .equals(other.getText())) {
            return false;
            }
        if (getEnabled()
                != other.getEnabled()) {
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
        // o caches the hash with 0 meaning not computed, so a hash that comes out as 0 is
        // recomputed on each call.
        if (this.o != 0) {
            return this.o;
            }
        // The descriptor hash seeds the value; each field then mixes in 37 times the running hash
        // plus its number, then 53 times that plus its value's hash, and q is mixed in last with
        // 29.
        int hash = 779;
        hash += getDescriptor()
            .hashCode();
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + getKey()
            .hashCode();
        hash = (37 * hash) + PRIORITY_FIELD_NUMBER;
        hash = (53 * hash) + getPriority();
        hash = (37 * hash) + TEXT_FIELD_NUMBER;
        hash = (53 * hash) + getText()
            .hashCode();
        hash = (37 * hash) + ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + z_2.c(
            getEnabled());
        hash = (29 * hash) + this.q.hashCode();
        this.o = hash;
        return hash;
        }

    /**
     * Calling f on the default instance takes its branch that returns a fresh builder without
     * merging.
     */
    public static RecordBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
        }

    @Override
    public RecordBuilder f() {
        // A non-default Record is copied into the new builder through mergeFrom; the default one
        // needs no merge because a new builder already holds the defaults.
        return this == DEFAULT_INSTANCE
            ? new RecordBuilder()
            : new RecordBuilder()
                .mergeFrom(this);
        }

    @Override
    public RecordBuilder j() {
        return newBuilder();
        }

    @Override
    protected RecordBuilder
    Z(x_2.c_2 parent) {
        return new RecordBuilder(parent);
        }

    /**
     * Builder for {@link Record}.
     */
    public static final class RecordBuilder extends x_2.b_2<RecordBuilder> implements k0_2
            {
        @Override
        protected x_2.f_2 T() {
            return RecordProtos.recordFieldAccessorTable
                .e(Record.class, RecordBuilder.class);
            }

        private RecordBuilder() {
            maybeForceBuilderInitialization();
            }

        private RecordBuilder(
                x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
            }

        // No nested field builders to create for this message.
        private void maybeForceBuilderInitialization() {}

        @Override
        public m_2.b_2
        p() {
            return RecordProtos.recordDescriptor;
            }

        @Override
        public Record e() {
            return Record.getDefaultInstance();
            }

        @Override
        public Record d() {
            // d builds through L and then checks the result with q.
            Record result = L();
            if (!result.q()) {
                throw v3.a_2.a_3
                    .K(result);
                }
            return result;
            }

        @Override
        public Record L() {
            // The fields are copied as they are, so text_ keeps whichever form, String or bytes,
            // the builder holds.
            Record result = new Record(this);
            result.key_ = this.key_;
            result.priority_ = this.priority_;
            result.text_ = this.text_;
            result.enabled_ = this.enabled_;
            Y();
            return result;
            }

        @Override
        public RecordBuilder clone() {
            return super.clone();
            }
        @Override
        public RecordBuilder r(
                m_2.g_2 field,
                Object value) {
            return super.r(field, value);
            }
        @Override
        public RecordBuilder m(
                m_2.g_2 field,
                Object value) {
            return super.m(field, value);
            }
        @Override
        public RecordBuilder D(
                h0_2 other) {
            // A Record is merged field by field; any other message type goes to the inherited D.
            if (other instanceof Record) {
                return mergeFrom((Record) other);
                } else {
                super.D(other);
                return this;
                }
            }

        public RecordBuilder mergeFrom(Record other) {
            // Merging the default instance changes nothing, so the method returns at once.
            if (other == Record.getDefaultInstance()) {
                return this;
                }
            // The key is copied unless other holds the very object i_2.p; this is an identity
            // comparison.
            if (other.getKey() != v3.i_2.p) {
                setKey(other.getKey());
                }
            // Zero priority, empty text and false enabled in other leave this builder's values
            // untouched. Example: a builder with priority 5 merged with other at priority 0 keeps
            // 5.
            if (other.getPriority() != 0) {
                setPriority(other.getPriority());
                }
            if (!other.getText()
                    .isEmpty()) {
                // The raw text_ object is copied, so no String or byte conversion happens here.
                this.text_ = other.text_;
                Z();
                }
            if (other.getEnabled()) {
                setEnabled(other.getEnabled());
                }
            // The unknown fields of other are handed to J before the final Z.
            J(other.q);
            Z();
            return this;
            }

        // Parses a message and merges it; on a parse error the partly read message is merged before rethrowing.
        @Override
        public RecordBuilder r0(
                v3.j_2 input,
                u_2 extensionRegistry)
                throws IOException {
            // If b throws anything other than a0_2, parsedMessage stays null and the finally block
            // merges nothing.
            Record parsedMessage = null;
            try {
                parsedMessage = PARSER.b(input, extensionRegistry);
                } catch (a0_2 e) {
                parsedMessage = (Record) e.a();
                throw e.l();
                } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                    }
                }
            return this;
            }

        private v3.i_2 key_ = v3.i_2.p;
        /**
         * @param value The key to set.
         * @return This builder for chaining.
         */
        public RecordBuilder setKey(v3.i_2 value) {
            // A null key throws here and leaves the builder unchanged.
            Objects
                .requireNonNull(value);
            this.key_ = value;
            Z();
            return this;
            }

        private int priority_;
        /**
         * @param value The priority to set.
         * @return This builder for chaining.
         */
        public RecordBuilder setPriority(int value) {

            this.priority_ = value;
            Z();
            return this;
            }

        private Object text_ = "";

        public RecordBuilder setEnabled(boolean value) {

            this.enabled_ = value;
            Z();
            return this;
            }

        private boolean enabled_;
        @Override
        public final RecordBuilder J(
                final a1_2
                        unknownFields) {
            return super.J(unknownFields);
            }

        @Override
        public final RecordBuilder u(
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
