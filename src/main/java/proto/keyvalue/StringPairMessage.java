/*
 * Holds a message with two string fields, key as field 1 and value as field 2, on top of the v3
 * base classes. Instances come from three places: the nested Builder, whose L() copies its two
 * fields into a new message; the parsing constructor, reached through PARSER; and
 * DEFAULT_INSTANCE, which holds empty strings. Each field is stored either as a String or as a
 * v3.i_2, and the getters convert between the two on demand. g() and c() skip empty fields, so an
 * empty key or value is never written.
 */
package proto.keyvalue;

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

public final class StringPairMessage extends x_2 implements k0_2 {
    public static final m_2.b_2 getDescriptor() {
        return StringPairMessageProto.descriptor;
    }

    /**
     * Gathers key and value before L() or d() produces a message; both start as empty strings.
     */
    public static final class Builder extends x_2.b_2<Builder> implements k0_2 {
        private Object key;
        private Object value;

        private Builder() {
            key = "";
            value = "";
            maybeForceBuilderInitialization();
        }

        private Builder(x_2.c_2 parent) {
            super(parent);
            key = "";
            value = "";
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (x_2.r) {
                // only string fields, so there are no nested builders to create
            }
        }

        @Override
        protected x_2.f_2 T() {
            return StringPairMessageProto.fieldAccessorTable.e(StringPairMessage.class, Builder.class);
        }

        @Override
        public Builder r(m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        /**
         * memoizedIsInitialized starts at -1 and is only ever set to 1, so q() returns true and
         * d() hands back L()'s message.
         */
        @Override
        public StringPairMessage d() {
            StringPairMessage result = L();
            if (result.q()) {
                return result;
            }
            throw v3.a_2.a_3.K(result);
        }

        @Override
        public StringPairMessage L() {
            // The field objects are copied in whatever form they hold, String or v3.i_2, so no
            // conversion happens while building.
            StringPairMessage result = new StringPairMessage(this);
            result.key = key;
            result.value = value;
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public StringPairMessage e() {
            return StringPairMessage.getDefaultInstance();
        }

        /**
         * Only a non-empty key or value from other overwrites this builder. For example, merging
         * key "" and value "b" into a builder holding key "a" keeps "a" and sets "b". Merging the
         * default instance returns at once and changes nothing.
         */
        public Builder mergeFrom(StringPairMessage other) {
            if (other == StringPairMessage.getDefaultInstance()) {
                return this;
            }
            if (!other.getKey().isEmpty()) {
                key = other.key;
                Z();
            }
            if (!other.getValue().isEmpty()) {
                value = other.value;
                Z();
            }
            J(other.q);
            Z();
            return this;
        }

        /**
         * Parses through PARSER and merges the result. If parsing throws a0_2, the message from
         * e.a(), when not null, is merged before the exception from e.l() is thrown, so fields
         * already read are kept.
         */
        @Override
        public Builder r0(v3.j_2 input, u_2 extensionRegistry) {
            try {
                StringPairMessage parsedMessage = null;
                StringPairMessage parsedMessage2;
                try {
                    try {
                        parsedMessage2 = (StringPairMessage) StringPairMessage.PARSER.b(input, extensionRegistry);
                    } catch (a0_2 e) {
                        parsedMessage = (StringPairMessage) e.a();
                        throw e.l();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (parsedMessage2 != null) {
                    mergeFrom(parsedMessage2);
                }
                return this;
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        /**
         * A StringPairMessage takes the typed merge with its empty-field rule; any other message
         * goes to super.D.
         */
        @Override
        public Builder D(h0_2 other) {
            if (other instanceof StringPairMessage) {
                return mergeFrom((StringPairMessage) other);
            }
            super.D(other);
            return this;
        }

        @Override
        public m_2.b_2 p() {
            return StringPairMessageProto.descriptor;
        }

        @Override
        public final Builder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public Builder m(m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public final Builder u(a1_2 unknownFields) {
            return super.e0(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, u_2 extensionRegistry) {
            return r0(input, extensionRegistry);
        }

        // rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private StringPairMessage() {
        key = "";
        value = "";
    }

    private StringPairMessage(v3.j_2 input, u_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields2 = a1_2.y();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A tag is field number times 8 plus wire type: 10 is field 1 and 18 is
                        // field 2, both of type 2, and each is read with input.D(). A tag of 0
                        // ends the loop. Any other tag goes to c0, and reading stops once c0
                        // returns false.
                        int tag = input.E();
                        if (tag != 0) {
                            if (tag == 10) {//Key.
                                key = input.D();
                                continue;
                            } else if (tag == 18) {//Value.
                                value = input.D();
                                continue;
                            } else if (c0(input, unknownFields2, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (a0_2 e) {
                        throw e.i(this);
                    } catch (IOException e2) {
                        throw new a0_2(e2).i(this);
                    }
                } catch (Throwable th) {
                    // This also runs on failure, so q is assigned and X() has run before the
                    // exception leaves, just as on the success path below.
                    q = unknownFields2.d();
                    X();
                    throw th;
                }
            }
            q = unknownFields2.d();
            X();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private StringPairMessage(x_2.b_2<?> builder) {
        super(builder);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    public static m0_2<StringPairMessage> parser() {
        return PARSER;
    }

    @Override
    protected x_2.f_2 U() {
        return StringPairMessageProto.fieldAccessorTable.e(StringPairMessage.class, Builder.class);
    }

    /**
     * If the field holds a v3.i_2, it is converted with h0() and the String is stored back, so
     * later calls skip the conversion; getValue works the same way.
     */
    public String getKey() {
        Object ref = key;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((v3.i_2) ref).h0();
        key = s;
        return s;
    }

    /**
     * The reverse of getKey: a String is converted with v3.i_2.C and cached, and it stays in that
     * form until getKey swaps it back.
     */
    public v3.i_2 getKeyBytes() {
        Object ref = key;
        if (!(ref instanceof String)) {
            return (v3.i_2) ref;
        }
        v3.i_2 b = v3.i_2.C((String) ref);
        key = b;
        return b;
    }

    public String getValue() {
        Object ref = value;
        if (ref instanceof String) {
            return (String) ref;
        }
        String s = ((v3.i_2) ref).h0();
        value = s;
        return s;
    }

    public v3.i_2 getValueBytes() {
        Object ref = value;
        if (!(ref instanceof String)) {
            return (v3.i_2) ref;
        }
        v3.i_2 b = v3.i_2.C((String) ref);
        value = b;
        return b;
    }

    /**
     * The first call turns -1 into 1, so the check is done only once.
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
     * Writes key before value, in field-number order, then q. Calling getKeyBytes first leaves key
     * in v3.i_2 form before it is passed to d0.
     */
    @Override
    public void g(k_2 output) throws IOException {
        if (!getKeyBytes().isEmpty()) {
            x_2.d0(output, 1, key);
        }
        if (!getValueBytes().isEmpty()) {
            x_2.d0(output, 2, value);
        }
        q.g(output);
    }

    /**
     * The size is cached in p; any value other than -1 is returned without recomputing.
     */
    @Override
    public int c() {
        int size = p;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!getKeyBytes().isEmpty()) {
            size2 = 0 + x_2.I(1, key);
        }
        if (!getValueBytes().isEmpty()) {
            size2 += x_2.I(2, value);
        }
        int size3 = size2 + q.c();
        p = size3;
        return size3;
    }

    @Override
    public final a1_2 h() {
        return q;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof StringPairMessage)) {
            return super.equals(obj);
        }
        StringPairMessage other = (StringPairMessage) obj;
        // Compares through the getters, so a field held as v3.i_2 in one message and as a String
        // in the other still compares by its text.
        if (!getKey().equals(other.getKey()) || !getValue().equals(other.getValue()) || !q.equals(other.q)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // o caches the hash, and 0 means it has not been computed, so a hash that is itself 0 is
        // recomputed on each call. The hash mixes in the descriptor, then field 1 with the key,
        // then field 2 with the value, then q.
        int i = o;
        if (i != 0) {
            return i;
        }
        int hashCode = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + getKey().hashCode()) * 37) + 2) * 53) + getValue().hashCode()) * 29) + q.hashCode();
        o = hashCode;
        return hashCode;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    public Builder f() {
        // Any message other than the default instance seeds its builder through mergeFrom, so only
        // its non-empty fields and q are copied.
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public StringPairMessage e() {
        return DEFAULT_INSTANCE;
    }

    public static StringPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public m0_2<StringPairMessage> o() {
        return PARSER;
    }

    @Override
    protected Builder Z(x_2.c_2 parent) {
        return new Builder(parent);
    }

    public static Builder newBuilder(StringPairMessage prototype) {
        return DEFAULT_INSTANCE.f().mergeFrom(prototype);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * mergeFrom compares against this instance by reference, and f() gives it a blank builder.
     */
    private static final StringPairMessage DEFAULT_INSTANCE = new StringPairMessage();

    private static final m0_2<StringPairMessage> PARSER = new v3.c_2<StringPairMessage>() {
        @Override
        public StringPairMessage b(v3.j_2 input, u_2 extensionRegistry) {
            return new StringPairMessage(input, extensionRegistry);
        }
    };

    /**
     * Holds a String or a v3.i_2. It is volatile, so the form cached by a getter is seen by other
     * threads.
     */
    private volatile Object key;

    /**
     * -1 means not yet checked; 1 means checked and true.
     */
    private byte memoizedIsInitialized = -1;

    private volatile Object value;

}
