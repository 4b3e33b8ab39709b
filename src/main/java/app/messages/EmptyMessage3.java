/*
 * Defines a message type with no declared fields, so its bytes, size, equality and hash all come
 * from q, which the stream constructor fills from the unknownFields that b0 collects. Instances
 * come from three constructors: the no-argument one for DEFAULT_INSTANCE, the stream one used by
 * PARSER, and the builder one reached from EmptyMessageBuilder.L(). The builder starts empty,
 * merges other instances or a parsed stream into itself, and d() or L() turn it into a message.
 * Size and hash are computed once and kept in the inherited fields p and o.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class EmptyMessage3 extends v3.x_2 implements v3.k0_2
{
    /**
     * Built by the no-argument constructor during class initialization, before PARSER is assigned;
     * f() and mergeFrom compare against this exact object by identity.
     */
    private static final EmptyMessage3 DEFAULT_INSTANCE = new EmptyMessage3();
    /**
     * Assigned in the static block below; o() returns it, and the builder's r0 parses through it.
     */
    private static final v3.m0_2<EmptyMessage3> PARSER;
    /**
     * Set to -1 in every constructor; q() replaces it with 1 on first use.
     */
    private byte memoizedIsInitialized;

    /**
     * Reached from EmptyMessageBuilder.L(); this type has no fields of its own to copy from the
     * builder.
     */
    private EmptyMessage3(v3.x_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    private EmptyMessage3() {
        this.memoizedIsInitialized = -1;
    }

    /**
     * Reads tags until it gets tag 0 or b0 returns false; every nonzero tag goes to b0 with
     * unknownFields, because this type has no cases of its own. A null extensionRegistry raises
     * NullPointerException before any input is read.
     */
    private EmptyMessage3(v3.j_2 input, v3.u_2 extensionRegistry) {
        // Runs the no-argument constructor first, so memoizedIsInitialized is already -1 when
        // parsing starts.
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
                            default:
                                if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (v3.a0_2 e) {
                    // A v3.a0_2 is passed through e.i(this) so the exception carries this partly
                    // read message; a plain IOException is first wrapped in a new v3.a0_2 so both
                    // failures leave as the same type.
                    throw e.i(this);
                } catch (IOException e) {
                    throw (new v3.a0_2(e)).i(this);
                } finally {
                    this.q = unknownFields.d();
                    this.X();
                }
            }
        } catch (Throwable thrown) {
            // Because sneakyThrow is declared to return RuntimeException, the call can sit in a
            // throw statement, so the compiler sees the path end while the original Throwable
            // propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.emptyMessage3Descriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        // Passes both this class and the builder class to e(...) on the shared table from
        // ConfigProtos; the builder's T() makes the same call.
        return ConfigProtos.emptyMessage3FieldAccessorTable.e(EmptyMessage3.class, EmptyMessage3.EmptyMessageBuilder.class);
    }

    @Override
    public final boolean q() {
        // With no fields to check, the first call stores 1 and returns true; later calls just read
        // the stored byte.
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
        this.q.g(output);
    }

    @Override
    public int c() {
        // p caches the size, with -1 meaning not yet computed; the size is q.c() alone because g()
        // writes nothing but q.
        int cachedSize = this.p;
        if (cachedSize != -1) {
            return cachedSize;
        } else {
            int size = 0;
            size += this.q.c();
            this.p = size;
            return size;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof EmptyMessage3)) {
            // An argument of another type is left to the superclass's equals rather than answered
            // false here.
            return super.equals(obj);
        } else {
            EmptyMessage3 other = (EmptyMessage3)obj;
            return !this.q.equals(other.q) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // o caches the hash, with 0 meaning not yet computed. With descriptor hash D and q hash U
        // the result is 29 * (779 + D) + U in wrapping int arithmetic, e.g. D = 1 and U = 0 give
        // 22620.
        if (this.o != 0) {
            return this.o;
        } else {
            int hash = 779 + getDescriptor().hashCode();
            hash = 29 * hash + this.q.hashCode();
            this.o = hash;
            return hash;
        }
    }

    public static EmptyMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public EmptyMessage3 e() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public EmptyMessage3.EmptyMessageBuilder f() {
        // The default instance gets a bare new builder, since mergeFrom would return at its
        // identity check anyway; any other instance is merged into a fresh builder.
        return this == DEFAULT_INSTANCE ? new EmptyMessage3.EmptyMessageBuilder() : (new EmptyMessage3.EmptyMessageBuilder()).mergeFrom(this);
    }

    public static EmptyMessage3.EmptyMessageBuilder newBuilder() {
        // Goes through the default instance, so the caller always receives a new builder with
        // nothing merged in.
        return DEFAULT_INSTANCE.f();
    }

    @Override
    public v3.m0_2<EmptyMessage3> o() {
        return PARSER;
    }

    @Override
    public EmptyMessage3.EmptyMessageBuilder j() {
        return newBuilder();
    }

    @Override
    protected EmptyMessage3.EmptyMessageBuilder Z(v3.x_2.c_2 parent) {
        return new EmptyMessage3.EmptyMessageBuilder(parent);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    static {
        PARSER = new v3.c_2<EmptyMessage3>() {
            @Override
            public EmptyMessage3 b(v3.j_2 input, v3.u_2 extensionRegistry) {
                // Each parse creates a new message through the stream constructor, so failures
                // surface from that constructor.
                return new EmptyMessage3(input, extensionRegistry);
            }
        };
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the Throwable is rethrown as it
        // is; at the call sites T is inferred as RuntimeException, so callers need no throws
        // clause.
        throw (T) thrown;
    }

    /**
     * Holds the state for a new EmptyMessage3; with no fields, merging only passes the other
     * message's q to J.
     */
    public static final class EmptyMessageBuilder extends v3.x_2.b_2<EmptyMessage3.EmptyMessageBuilder> implements v3.k0_2
    {
        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.emptyMessage3FieldAccessorTable.e(EmptyMessage3.class, EmptyMessage3.EmptyMessageBuilder.class);
        }

        private EmptyMessageBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private EmptyMessageBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // This message has no nested field builders to create.
            if (v3.x_2.r) {
            }

        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.emptyMessage3Descriptor;
        }

        @Override
        public EmptyMessage3 e() {
            return EmptyMessage3.getDefaultInstance();
        }

        @Override
        public EmptyMessage3 d() {
            // Adds a q() check on top of L(); a false result becomes the exception from
            // v3.a_2.a_3.K(result).
            EmptyMessage3 result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            } else {
                return result;
            }
        }

        @Override
        public EmptyMessage3 L() {
            // The message constructor takes its state from this builder, and only then does Y()
            // run on the builder.
            EmptyMessage3 result = new EmptyMessage3(this);
            this.Y();
            return result;
        }

        @Override
        public EmptyMessage3.EmptyMessageBuilder clone() {
            return (EmptyMessage3.EmptyMessageBuilder)super.clone();
        }

        @Override
        public EmptyMessage3.EmptyMessageBuilder r(v3.m_2.g_2 field, Object value) {
            return (EmptyMessage3.EmptyMessageBuilder)super.r(field, value);
        }

        @Override
        public EmptyMessage3.EmptyMessageBuilder m(v3.m_2.g_2 field, Object value) {
            return (EmptyMessage3.EmptyMessageBuilder)super.m(field, value);
        }

        @Override
        public EmptyMessage3.EmptyMessageBuilder D(v3.h0_2 other) {
            // A message of this same type takes mergeFrom's path; anything else goes to the
            // superclass's D.
            if (other instanceof EmptyMessage3) {
                return this.mergeFrom((EmptyMessage3)other);
            } else {
                super.D(other);
                return this;
            }
        }

        public EmptyMessage3.EmptyMessageBuilder mergeFrom(final EmptyMessage3 other) {
            // Identity with the default instance returns at once, with no change and no call to
            // Z().
            if (other == EmptyMessage3.getDefaultInstance()) {
                return this;
            } else {
                this.J(other.q);
                this.Z();
                return this;
            }
        }

        @Override
        public EmptyMessage3.EmptyMessageBuilder r0(final v3.j_2 input, final v3.u_2 extensionRegistry) {
            try {
                EmptyMessage3 parsedMessage = null;

                try {
                    // Makes the checked exception handler below legal.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    // PARSER builds a separate message, so the builder itself changes only in the
                    // finally block, after parsing has ended or failed.
                    parsedMessage = (EmptyMessage3)EmptyMessage3.PARSER.b(input, extensionRegistry);
                } catch (v3.a0_2 e) {
                    // On failure the object from e.a() is kept so that finally can merge what was
                    // read before the error; then the exception from e.l() is thrown.
                    parsedMessage = (EmptyMessage3)e.a();
                    throw e.l();
                } finally {
                    // parsedMessage stays null when neither path assigned it, and then nothing is
                    // merged.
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
        public final EmptyMessage3.EmptyMessageBuilder J(final a1_2 unknownFields) {
            return (EmptyMessage3.EmptyMessageBuilder)super.J(unknownFields);
        }

        @Override
        public final EmptyMessage3.EmptyMessageBuilder u(final a1_2 unknownFields) {
            return (EmptyMessage3.EmptyMessageBuilder)super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            // Delegates to r0, so both entry points share the merge-on-failure behavior.
            return this.r0(input, extensionRegistry);
        }
    }
}
