/*
 * Defines a message with one text field, label_, plus q, which the stream constructor fills from
 * the unknownFields that b0 collects. label_ holds either a String or a v3.i_2, and each getter
 * swaps it to the form it returns, so later calls skip the conversion. The stream constructor
 * fills label_ from tag 10 and passes other tags to b0; g() and c() handle field number 1 only
 * when the label is non-empty. LabelMessageBuilder keeps its own label_, hands it to the message
 * in L(), and mergeFrom overwrites it only with a non-empty label.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class LabelMessage extends v3.x_2 implements v3.k0_2
{
    /**
     * Built by the no-argument constructor with an empty label; f() and mergeFrom test against
     * this exact object.
     */
    private static final LabelMessage DEFAULT_INSTANCE = new LabelMessage();
    private static final v3.m0_2<LabelMessage> PARSER;
    /**
     * Set to -1 in every constructor; q() replaces it with 1 on first use.
     */
    private byte memoizedIsInitialized;
    /**
     * volatile, so a replacement made by one of the getters on one thread is seen by other
     * threads; the no-argument constructor starts it as "".
     */
    private volatile Object label_;

    /**
     * Leaves label_ unset; LabelMessageBuilder.L() assigns it right after this constructor
     * returns.
     */
    private LabelMessage(v3.x_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    private LabelMessage() {
        this.memoizedIsInitialized = -1;
        this.label_ = "";
    }

    /**
     * Tag 0 or a false result from b0 ends the loop; tag 10 fills label_, and every other tag goes
     * to b0 with unknownFields. A null extensionRegistry raises NullPointerException before any
     * input is read.
     */
    private LabelMessage(v3.j_2 input, v3.u_2 extensionRegistry) {
        // Runs the no-argument constructor first, so label_ is "" when the input holds no tag 10.
        this();
        try {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                a1_2.b_2 unknownFields = a1_2.y();
                boolean done = false;

                try {
                    // Makes the checked exception handlers below legal.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    while(!done) {
                        int tag = input.E();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Stores the value from input.D() unconverted; a repeated tag 10
                                // replaces the earlier value.
                                this.label_ = input.D();
                                break;
                            default:
                                if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (v3.a0_2 e) {
                    // A v3.a0_2 goes through e.i(this), and an IOException is first wrapped in a
                    // new v3.a0_2, so both leave as one exception type.
                    throw e.i(this);
                } catch (IOException e) {
                    throw (new v3.a0_2(e)).i(this);
                } finally {
                    // Runs on success and on failure, so q and X() are settled before this object
                    // is returned or attached to the exception.
                    this.q = unknownFields.d();
                    this.X();
                }
            }
        } catch (Throwable thrown) {
            // The throw form lets the compiler treat this path as ended while the original
            // Throwable propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.labelMessageDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.labelMessageFieldAccessorTable.e(LabelMessage.class, LabelMessage.LabelMessageBuilder.class);
    }

    /**
     * A stored v3.i_2 is converted once through h0(), and the String replaces it in label_.
     * Example: after a parse, the first call converts and the second returns the String as it is.
     */
    public String getLabel() {
        Object label = this.label_;
        if (label instanceof String) {
            return (String)label;
        } else {
            v3.i_2 bytes = (v3.i_2)label;
            String text = bytes.h0();
            this.label_ = text;
            return text;
        }
    }

    /**
     * The reverse of getLabel: a String is converted once with v3.i_2.C, and the result replaces
     * label_.
     */
    public v3.i_2 getLabelBytes() {
        Object label = this.label_;
        if (label instanceof String) {
            v3.i_2 bytes = v3.i_2.C((String)label);
            this.label_ = bytes;
            return bytes;
        } else {
            return (v3.i_2)label;
        }
    }

    @Override
    public final boolean q() {
        // With no checks to make, the first call stores 1 and returns true; later calls read the
        // stored byte.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        // An empty label is skipped, so a message with an empty label writes only q; c() uses the
        // same test so that the cached size matches these bytes.
        if (!this.getLabelBytes().isEmpty()) {
            // Passes label_ as it stands; the getLabelBytes call just above may have left it in
            // v3.i_2 form.
            v3.x_2.d0(output, 1, this.label_);
        }

        q.g(output);
    }

    @Override
    public int c() {
        // p caches the size, with -1 meaning not yet computed.
        int cachedSize = this.p;
        if (cachedSize != -1) {
            return cachedSize;
        } else {
            int size = 0;
            if (!this.getLabelBytes().isEmpty()) {
                // Adds the size that v3.x_2.I reports for field 1 with the current label_.
                size += v3.x_2.I(1, this.label_);
            }

            size += this.q.c();
            this.p = size;
            return size;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof LabelMessage)) {
            // An argument of another type is left to the superclass's equals.
            return super.equals(obj);
        } else {
            LabelMessage other = (LabelMessage)obj;
            // Compares through getLabel, so messages whose label_ fields hold different forms of
            // the same text still compare equal.
            if (!this.getLabel().equals(other.getLabel())) {
                return false;
            } else {
                return !this.q.equals(other.q) ? false : true;
            }
        }
    }

    @Override
    public int hashCode() {
        if (this.o != 0) {
            return this.o;
        } else {
            // With descriptor hash D, label hash L and q hash U: h = 779 + D, then 37 * h + 1,
            // then 53 * h + L, then 29 * h + U. The + 1 mixes in field number 1 before the label.
            // The result is kept in o, where 0 means not yet computed.
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getLabel().hashCode();
            hash = 29 * hash + this.q.hashCode();
            this.o = hash;
            return hash;
        }
    }

    public static LabelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public LabelMessage e() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public LabelMessage.LabelMessageBuilder f() {
        // The default instance gets a bare new builder; any other instance is merged into a fresh
        // one.
        return this == DEFAULT_INSTANCE ? new LabelMessage.LabelMessageBuilder() : (new LabelMessage.LabelMessageBuilder()).mergeFrom(this);
    }

    public static LabelMessage.LabelMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    @Override
    public v3.m0_2<LabelMessage> o() {
        return PARSER;
    }

    @Override
    public LabelMessage.LabelMessageBuilder j() {
        return newBuilder();
    }

    @Override
    protected LabelMessage.LabelMessageBuilder Z(v3.x_2.c_2 parent) {
        return new LabelMessage.LabelMessageBuilder(parent);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    static {
        PARSER = new v3.c_2<LabelMessage>() {
            @Override
            public LabelMessage b(v3.j_2 input, v3.u_2 extensionRegistry) {
                // Each parse builds a new message through the stream constructor.
                return new LabelMessage(input, extensionRegistry);
            }
        };
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at run time, so the Throwable leaves as it is; T is
        // inferred as RuntimeException at the call sites.
        throw (T) thrown;
    }

    public static final class LabelMessageBuilder extends v3.x_2.b_2<LabelMessage.LabelMessageBuilder> implements v3.k0_2
    {
        /**
         * Starts as "" and is not volatile; L() gives the message this same object reference.
         */
        private Object label_;

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.labelMessageFieldAccessorTable.e(LabelMessage.class, LabelMessage.LabelMessageBuilder.class);
        }

        private LabelMessageBuilder() {
            this.label_ = "";
            this.maybeForceBuilderInitialization();
        }

        private LabelMessageBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.label_ = "";
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // This message has no nested field builders to create.
            if (v3.x_2.r) {
            }

        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.labelMessageDescriptor;
        }

        @Override
        public LabelMessage e() {
            return LabelMessage.getDefaultInstance();
        }

        @Override
        public LabelMessage d() {
            // Adds a q() check on top of L(); a false result becomes the exception from
            // v3.a_2.a_3.K(result).
            LabelMessage result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            } else {
                return result;
            }
        }

        @Override
        public LabelMessage L() {
            LabelMessage result = new LabelMessage(this);
            // The message constructor does not set label_, so it is copied here before Y() runs;
            // the message receives the same object, not a converted copy.
            result.label_ = this.label_;
            this.Y();
            return result;
        }

        @Override
        public LabelMessage.LabelMessageBuilder clone() {
            return (LabelMessage.LabelMessageBuilder)super.clone();
        }

        @Override
        public LabelMessage.LabelMessageBuilder r(v3.m_2.g_2 field, Object value) {
            return (LabelMessage.LabelMessageBuilder)super.r(field, value);
        }

        @Override
        public LabelMessage.LabelMessageBuilder m(v3.m_2.g_2 field, Object value) {
            return (LabelMessage.LabelMessageBuilder)super.m(field, value);
        }

        @Override
        public LabelMessage.LabelMessageBuilder D(v3.h0_2 other) {
            // A LabelMessage takes mergeFrom's path; any other type goes to the superclass's D.
            if (other instanceof LabelMessage) {
                return this.mergeFrom((LabelMessage)other);
            } else {
                super.D(other);
                return this;
            }
        }

        public LabelMessage.LabelMessageBuilder mergeFrom(final LabelMessage other) {
            // Identity with the default instance returns at once, without calling Z().
            if (other == LabelMessage.getDefaultInstance()) {
                return this;
            } else {
                // An empty label in other leaves this builder's label untouched, so merging can
                // set the label but never clear it.
                if (!other.getLabel().isEmpty()) {
                    // Copies other's raw label_, in whichever form it holds at the moment.
                    this.label_ = other.label_;
                    this.Z();
                }

                this.J(other.q);
                this.Z();
                return this;
            }
        }

        @Override
        public LabelMessage.LabelMessageBuilder r0(final v3.j_2 input, final v3.u_2 extensionRegistry) {
            try {
                LabelMessage parsedMessage = null;

                try {
                    // Makes the checked exception handler below legal.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    // PARSER builds a separate message, so this builder changes only in the
                    // finally block.
                    parsedMessage = (LabelMessage)LabelMessage.PARSER.b(input, extensionRegistry);
                } catch (v3.a0_2 e) {
                    // Keeps the object from e.a() so that finally can merge the fields read before
                    // the error, then throws the exception from e.l().
                    parsedMessage = (LabelMessage)e.a();
                    throw e.l();
                } finally {
                    // Nothing is merged if parsedMessage was never assigned.
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final LabelMessage.LabelMessageBuilder J(final a1_2 unknownFields) {
            return (LabelMessage.LabelMessageBuilder)super.J(unknownFields);
        }

        @Override
        public final LabelMessage.LabelMessageBuilder u(final a1_2 unknownFields) {
            return (LabelMessage.LabelMessageBuilder)super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            // Delegates to r0, so both entry points share the merge-on-failure path.
            return this.r0(input, extensionRegistry);
        }
    }
}
