/*
 * Holds a message with an int32 value and a text string, and converts it between object form and
 * encoded bytes. The stream constructor behind PARSER reads field 1 as an integer and field 2 as a
 * string until tag 0, while g and c write and size them, leaving out a zero value and empty text.
 * The nested Builder sets fields one at a time or merges another Header or parsed input, and L
 * copies its state into a new Header. getDefaultInstance returns the shared instance with value 0
 * and empty text, which newBuilder starts from.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class Header extends
        v3.x_2 implements
        v3.k0_2 {

    // Use Header.newBuilder() to construct.
    private Header(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * Only text_ needs an explicit start value; value_ already defaults to 0.
     */
    private Header() {
        text_ = "";
    }


    /**
     * Reads tags until the end of input. A field that appears twice keeps its last occurrence.
     */
    private Header(
            v3.j_2 input ,
            v3.u_2 extensionRegistry ) {
        this();
        try {
            if (  extensionRegistry == null ) {
                throw new NullPointerException();
            }
            a1_2
                    .b_2
                    unknownFields =
                    a1_2.y();
            try {
                boolean done = false;
                while (! done ) {
                    int tag = input.E();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 8 is (1 << 3) | 0, meaning field 1 with the varint wire type.
                        case 8: {

                            value_ = input.t();
                            break;
                        }
                        // Tag 18 is (2 << 3) | 2, meaning field 2 with the length-delimited type.
                        // A later occurrence replaces earlier text.
                        case 18: {
                            String s = input.D();

                            text_ = s;
                            break;
                        }
                        // Unrecognised tags go to b0. A false result ends the loop.
                        default: {
                            if (!b0(
                                    input , unknownFields , extensionRegistry , tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch ( v3.a0_2 e ) {
                throw e.i(
                        this);
            } catch ( IOException e ) {
                // I/O failures are rewrapped as v3.a0_2, so callers handle a single parse
                // exception type.
                throw new   v3.a0_2(
                        e).i(

                        this);
            } finally {
                // Runs even when parsing fails, so the unknownFields result is always stored.
                q = unknownFields.d();
                X();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final   v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.internal_static_Header_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected   v3.x_2 .f_2
    U() {
        return ConfigProtos.internal_static_Header_fieldAccessorTable
                .e(
                        Header.class , Header.Builder.class);
    }

    /**
     * 0 is both the default and the value that g leaves unwritten.
     */
    private int value_;

    /**
     * <code>int32 value = 1;</code>
     *
     * @return The value.
     */
    public int getValue() {
        return value_;
    }

    /**
     * Holds a String or a v3.i_2. Each getter swaps the stored form to the one it returns.
     */
    private volatile Object text_;

    /**
     * <code>string text = 2;</code>
     *
     * @return The text.
     */
    public String getText() {
        // A stored v3.i_2 is decoded through h0 once and the String replaces it for later calls.
        Object ref = text_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            text_ = s;
            return s;
        }
    }

    /**
     * <code>string text = 2;</code>
     *
     * @return The bytes for text.
     */
    public v3.i_2
    getTextBytes() {
        // A stored String is converted through v3.i_2.C and cached, since g and c need this form
        // for every write.
        Object ref = text_;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            text_ = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (  isInitialized == 1) {
            return true;
        }
        if (  isInitialized == 0) {
            return false;
        }

        // Nothing is checked, so the first call records 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void g(
            v3.k_2 output )
            throws IOException {
        // Only a value of 0 is skipped. A Header with value 0 and one never given a value produce
        // the same bytes, while negative values are still written.
        if (value_ != 0) {
            output.v0(1, value_);
        }
        if (!getTextBytes().isEmpty() ) {
            v3.x_2.d0(output , 2, text_);
        }
        q.g(output);
    }

    @Override
    public int c() {
        // p holds the cached size, with -1 meaning not yet computed. The conditions below must
        // match g exactly.
        int size = p;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (value_ != 0) {
            size += v3.k_2.u(1 , value_);
        }
        if (!getTextBytes().isEmpty() ) {
            size += v3.x_2.I(2 , text_);
        }
        size += q.c();
        p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this ) {
            return true;
        }
        if (!(obj instanceof Header )) {
            return super.equals(obj);
        }
        Header other = (Header) obj;

        // Scalars have no presence flag, so an unset value and an explicit 0 compare equal.
        if (getValue()
                != other.getValue()) {
            return false;
        }
        if (!getText().equals(other.getText())) {
            return false;
        }
        if (!q.equals(other.
                q)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 counts as not computed, so a hash that is exactly 0 is rebuilt on
        // every call.
        if (o != 0) {
            return o;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getValue();
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getText().hashCode();
        hash = (29 * hash) + q
                .


                hashCode();
        o = hash;
        return hash;
    }

    @Override
    public final a1_2 h() {
        return q;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    public static Builder newBuilder(
            Header prototype) {
        // Starts from a fresh builder and merges the prototype in. Because the merge skips a zero
        // value and empty text, the builder ends up holding the same fields as the prototype.
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
    }

    @Override
    public Builder f() {
        // The default instance returns a fresh builder directly, since merging it would add
        // nothing.
        return this  == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this );
    }

    @Override
    protected Header.Builder Z(
            v3.x_2.c_2 parent) {
        Header.Builder builder = new Builder(parent);
        return builder;
    }

    public static final class Builder extends
            v3.x_2.b_2<Builder> implements
            v3.k0_2 {

        @Override
        protected   v3.x_2.f_2
        T() {
            return ConfigProtos.internal_static_Header_fieldAccessorTable
                    .e(
                            Header.class , Header.Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                v3.x_2.c_2 parent ) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (
                    v3.x_2.r) {
            }
        }

        @Override
        public   v3.m_2.b_2
        p() {
            return ConfigProtos.internal_static_Header_descriptor;
        }

        @Override
        public Header e() {
            return Header.getDefaultInstance();
        }

        @Override
        public Header d() {
            // Builds through L, then throws if q reports the result as not initialized.
            Header result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public Header L() {
            Header result = new Header(this);
            result.value_ = value_;
            // text_ is copied in whichever form it is stored, String or v3.i_2. The new Header's
            // getters convert it as needed.
            result.text_ = text_;
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Builder r(
                v3.m_2.g_2 field ,
                Object value) {
            return super.r(field , value);
        }

        @Override
        public Builder m(
                v3.m_2.g_2 field ,
                Object value) {
            return super.m(field , value);
        }

        @Override
        public Builder D(
                v3.h0_2 other) {
            if (other instanceof Header) {
                return mergeFrom((Header) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFrom(
                Header other) {
            if (other == Header.getDefaultInstance()) return this;
            // A zero value never overwrites. For example, a builder holding 5 keeps 5 when merged
            // with a Header whose value is 0.
            if (other.getValue() != 0) {
                setValue(other.getValue());
            }
            // Empty text does not overwrite either, so a merge can never clear text that is
            // already set.
            if (!other.getText().isEmpty()) {
                text_ = other.text_;
                Z();
            }
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(
                v3.j_2 input ,
                v3.u_2 extensionRegistry ) {
            // Parses a whole Header first, then merges it into the builder under the same skip
            // rules as mergeFrom.
            Header parsedMessage = null;
            try {
                parsedMessage = PARSER.b(input , extensionRegistry);
            } catch (Throwable e) {
                Throwable thrown = e;
                if (e instanceof v3.a0_2) {
                    // keep what was parsed before the failure
                    parsedMessage = (Header) ((v3.a0_2) e).a();
                    thrown = ((v3.a0_2) e).l();
                }
                throw sneakyThrow(thrown);
            } finally {
                // Merges whatever was recovered, even when an exception is on its way out.
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public v3.b_2.a_2 x(
                v3.j_2 input ,
                v3.u_2 extensionRegistry ) {
            return r0(input , extensionRegistry);
        }

        private int value_;

        /**
         * <code>int32 value = 1;</code>
         *
         * @param value The value to set.
         * @return This builder for chaining.
         */
        public Builder setValue(int value) {

            // Any int is accepted, including 0, which g then leaves out of the encoding.
            value_ = value;
            Z();
            return this;
        }

        private Object text_ = "";

        /**
         * <code>string text = 2;</code>
         *
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            // Null is rejected here so that getText and the write paths never see it. An empty
            // string is allowed.
            if (value == null) {
                throw new NullPointerException();
            }

            text_ = value;
            Z();
            return this;
        }

        @Override
        public final Builder J(
                 a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final Builder u(
                 a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private static final Header DEFAULT_INSTANCE;

    static {
        // Value 0 and empty text. This is the instance that newBuilder and mergeFrom compare
        // against.
        DEFAULT_INSTANCE = new Header();
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Every parse creates a new Header through the private stream constructor.
     */
    private static final   v3.m0_2<Header>
            PARSER = new v3.c_2<Header>() {
        @Override
        public Header b(
                v3.j_2 input ,
                v3.u_2 extensionRegistry ) {
            return new Header(input , extensionRegistry);
        }
    };

    @Override
    public   v3.m0_2<Header> o() {
        return PARSER;
    }

    @Override
    public Header e() {
        return DEFAULT_INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable pass without a throws clause. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
