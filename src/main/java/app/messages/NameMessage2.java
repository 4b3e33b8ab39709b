/*
 * Defines a message with one text field, name_, plus q, which the stream constructor fills from
 * the unknownFields that b0 collects. name_ holds either a String or a v3.i_2, and getName and
 * getNameBytes each swap in the form they return. The stream constructor fills name_ from tag 10
 * and passes other tags to b0; g() and c() handle field number 1 only when the name is non-empty,
 * so the two agree. NameMessageBuilder keeps its own name_, hands it to the message in L(), and
 * mergeFrom overwrites it only with a non-empty name.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class NameMessage2 extends v3.x_2 implements v3.k0_2
{
    /**
     * Built by the no-argument constructor with an empty name; f() and mergeFrom compare against
     * this object by identity.
     */
    private static final NameMessage2 DEFAULT_INSTANCE = new NameMessage2();
    private static final v3.m0_2<NameMessage2> PARSER;
    /**
     * Set to -1 in every constructor; q() replaces it with 1 on first use.
     */
    private byte memoizedIsInitialized;
    /**
     * volatile, so a form swap made by a getter on one thread is seen by other threads; the
     * no-argument constructor starts it as "".
     */
    private volatile Object name_;

    /**
     * Leaves name_ unset; NameMessageBuilder.L() assigns it right after this returns.
     */
    private NameMessage2(v3.x_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    private NameMessage2() {
        this.memoizedIsInitialized = -1;
        this.name_ = "";
    }

    /**
     * Tag 0 or a false result from b0 ends the loop; tag 10 fills name_, and other tags go to b0
     * with unknownFields. A null extensionRegistry raises NullPointerException before reading.
     */
    private NameMessage2(v3.j_2 input, v3.u_2 extensionRegistry) {
        // Runs the no-argument constructor first, so name_ stays "" when the input has no tag 10.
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
                                // Stores input.D()'s value unconverted; a second tag 10 replaces
                                // the first.
                                this.name_ = input.D();
                                break;
                            default:
                                if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (v3.a0_2 e) {
                    // Both failure kinds leave as v3.a0_2 through e.i(this), with an IOException
                    // wrapped first.
                    throw e.i(this);
                } catch (IOException e) {
                    throw (new v3.a0_2(e)).i(this);
                } finally {
                    // Runs on every exit, so q is set and X() is called even when parsing fails.
                    this.q = unknownFields.d();
                    this.X();
                }
            }
        } catch (Throwable thrown) {
            // Written as a throw so the compiler sees the path end while the Throwable passes
            // through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.nameMessage2Descriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.nameMessage2FieldAccessorTable.e(NameMessage2.class, NameMessage2.NameMessageBuilder.class);
    }

    /**
     * A stored v3.i_2 is turned into text once via h0(), and the String is written back to name_,
     * so the next call skips the conversion.
     */
    public String getName() {
        Object name = this.name_;
        if (name instanceof String) {
            return (String)name;
        } else {
            v3.i_2 bytes = (v3.i_2)name;
            String text = bytes.h0();
            this.name_ = text;
            return text;
        }
    }

    /**
     * A String is converted once with v3.i_2.C and replaced by the result, so repeated g() and c()
     * calls reuse it.
     */
    public v3.i_2 getNameBytes() {
        Object name = this.name_;
        if (name instanceof String) {
            v3.i_2 bytes = v3.i_2.C((String)name);
            this.name_ = bytes;
            return bytes;
        } else {
            return (v3.i_2)name;
        }
    }

    @Override
    public final boolean q() {
        // The first call stores 1 and returns true; later calls read the stored byte.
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
        // An empty name writes nothing for field 1; c() applies the same test, so the cached size
        // matches.
        if (!this.getNameBytes().isEmpty()) {
            // Passes name_ as it stands, which the getNameBytes call above may have switched to
            // v3.i_2 form.
            v3.x_2.d0(output, 1, this.name_);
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
            if (!this.getNameBytes().isEmpty()) {
                // Adds what v3.x_2.I reports for field 1 with the current name_.
                size += v3.x_2.I(1, this.name_);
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
        } else if (!(obj instanceof NameMessage2)) {
            // An argument of another type is left to the superclass's equals.
            return super.equals(obj);
        } else {
            NameMessage2 other = (NameMessage2)obj;
            // Compares via getName, so a String form and a v3.i_2 form of the same text match.
            if (!this.getName().equals(other.getName())) {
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
            // Same mixing as elsewhere: h = 779 + D for descriptor hash D, then 37 * h + 1 for
            // field number 1, 53 * h plus the name hash, and 29 * h plus q's hash, cached in o
            // with 0 meaning not yet computed.
            int hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getName().hashCode();
            hash = 29 * hash + this.q.hashCode();
            this.o = hash;
            return hash;
        }
    }

    public static NameMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NameMessage2 e() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public NameMessage2.NameMessageBuilder f() {
        // The default instance gets a bare builder; others are merged into a fresh one.
        return this == DEFAULT_INSTANCE ? new NameMessage2.NameMessageBuilder() : (new NameMessage2.NameMessageBuilder()).mergeFrom(this);
    }

    public static NameMessage2.NameMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    @Override
    public v3.m0_2<NameMessage2> o() {
        return PARSER;
    }

    @Override
    public NameMessage2.NameMessageBuilder j() {
        return newBuilder();
    }

    @Override
    protected NameMessage2.NameMessageBuilder Z(v3.x_2.c_2 parent) {
        return new NameMessage2.NameMessageBuilder(parent);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    static {
        PARSER = new v3.c_2<NameMessage2>() {
            @Override
            public NameMessage2 b(v3.j_2 input, v3.u_2 extensionRegistry) {
                // Each parse builds a new message through the stream constructor.
                return new NameMessage2(input, extensionRegistry);
            }
        };
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast does nothing at run time, so the Throwable leaves unchanged; T is
        // inferred as RuntimeException where this is called.
        throw (T) thrown;
    }

    public static final class NameMessageBuilder extends v3.x_2.b_2<NameMessage2.NameMessageBuilder> implements v3.k0_2
    {
        /**
         * Starts as "" and is not volatile; the message built by L() shares this reference.
         */
        private Object name_;

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.nameMessage2FieldAccessorTable.e(NameMessage2.class, NameMessage2.NameMessageBuilder.class);
        }

        private NameMessageBuilder() {
            this.name_ = "";
            this.maybeForceBuilderInitialization();
        }

        private NameMessageBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.name_ = "";
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // This message has no nested field builders to create.
            if (v3.x_2.r) {
            }

        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.nameMessage2Descriptor;
        }

        @Override
        public NameMessage2 e() {
            return NameMessage2.getDefaultInstance();
        }

        @Override
        public NameMessage2 d() {
            // Builds through L() and then checks q(); a false result becomes the exception from
            // v3.a_2.a_3.K(result).
            NameMessage2 result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            } else {
                return result;
            }
        }

        @Override
        public NameMessage2 L() {
            NameMessage2 result = new NameMessage2(this);
            // The message constructor leaves name_ unset, so it is copied here, before Y() runs on
            // the builder.
            result.name_ = this.name_;
            this.Y();
            return result;
        }

        @Override
        public NameMessage2.NameMessageBuilder clone() {
            return (NameMessage2.NameMessageBuilder)super.clone();
        }

        @Override
        public NameMessage2.NameMessageBuilder r(v3.m_2.g_2 field, Object value) {
            return (NameMessage2.NameMessageBuilder)super.r(field, value);
        }

        @Override
        public NameMessage2.NameMessageBuilder m(v3.m_2.g_2 field, Object value) {
            return (NameMessage2.NameMessageBuilder)super.m(field, value);
        }

        @Override
        public NameMessage2.NameMessageBuilder D(v3.h0_2 other) {
            // A NameMessage2 takes mergeFrom's path; any other type goes to the superclass's D.
            if (other instanceof NameMessage2) {
                return this.mergeFrom((NameMessage2)other);
            } else {
                super.D(other);
                return this;
            }
        }

        public NameMessage2.NameMessageBuilder mergeFrom(final NameMessage2 other) {
            // Identity with the default instance returns with no change and no call to Z().
            if (other == NameMessage2.getDefaultInstance()) {
                return this;
            } else {
                // An empty name in other keeps this builder's name, so a merge can set the name
                // but never clear it.
                if (!other.getName().isEmpty()) {
                    // Takes other's raw name_, in whichever form it holds at the moment.
                    this.name_ = other.name_;
                    this.Z();
                }

                this.J(other.q);
                this.Z();
                return this;
            }
        }

        @Override
        public NameMessage2.NameMessageBuilder r0(final v3.j_2 input, final v3.u_2 extensionRegistry) {
            try {
                NameMessage2 parsedMessage = null;

                try {
                    // Makes the checked exception handler below legal.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    // PARSER builds a separate message, so the builder is touched only in finally.
                    parsedMessage = (NameMessage2)NameMessage2.PARSER.b(input, extensionRegistry);
                } catch (v3.a0_2 e) {
                    // The object from e.a() is kept so the fields read before the error are merged
                    // in finally; then the exception from e.l() is thrown.
                    parsedMessage = (NameMessage2)e.a();
                    throw e.l();
                } finally {
                    // Nothing is merged when parsedMessage was never assigned.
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
        public final NameMessage2.NameMessageBuilder J(final a1_2 unknownFields) {
            return (NameMessage2.NameMessageBuilder)super.J(unknownFields);
        }

        @Override
        public final NameMessage2.NameMessageBuilder u(final a1_2 unknownFields) {
            return (NameMessage2.NameMessageBuilder)super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            // Delegates to r0 so both entry points merge the same way.
            return this.r0(input, extensionRegistry);
        }
    }
}
