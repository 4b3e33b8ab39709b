/*
 * Defines a message type with no declared fields: the stream constructor sends every nonzero tag
 * to b0 with an unknown-field builder and stores the result in q, which g writes back and c
 * measures. Instances come from the shared default instance, from the Builder, whose L wraps the
 * builder in a new message and whose d also checks q(), or from the parser, which runs the stream
 * constructor. Size and hash are computed on first use and cached in p and o, so later calls
 * return the first result.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

// emtpy message begins here
public final class EmptyMessage2 extends
        v3.x_2 implements v3.k0_2 {
    /**
     * Since the type has no fields, the only content this builder takes from another EmptyMessage2
     * is that message's q, passed to J in mergeFrom.
     */
    public static final class Builder extends
            v3.x_2.b_2<Builder> implements v3.k0_2 {

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.internal_static_accessor.e(
                    EmptyMessage2.class, Builder.class);
        }

        @Override
        public Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public Builder m(
                v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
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




        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r) {
            }
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.descriptor;
        }

        @Override
        public EmptyMessage2 e() {
            return EmptyMessage2.getDefaultInstance();
        }

        /**
         * q() on this type can only return true, because memoizedIsInitialized is only ever set to
         * 1, so the throw is not reached for an EmptyMessage2 result.
         */
        @Override
        public EmptyMessage2 d() {
            EmptyMessage2 result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public EmptyMessage2 L() {
            EmptyMessage2 result = new EmptyMessage2(this);
            Y();
            return result;
        }

        @Override
        public Builder D(v3.h0_2 other) {
            // A message of this type goes to the typed mergeFrom; any other message type goes to
            // the inherited merge.
            if (other instanceof EmptyMessage2) {
                return mergeFrom((EmptyMessage2)other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFrom(EmptyMessage2 other) {
            // The check is by identity, so only the shared default instance is skipped; an equal
            // but distinct empty instance still goes through J and Z.
            if (other == EmptyMessage2.getDefaultInstance()) return this;
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws IOException {
            EmptyMessage2 parsedMessage = null;
            try {
                // If parsing fails part-way, the partial message carried by the exception is
                // merged in the finally block before the rethrow leaves, so the builder keeps what
                // was read before the error.
                parsedMessage = parser.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (EmptyMessage2) e.a();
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
                v3.u_2 extensionRegistry)
                throws IOException {
            return r0(input, extensionRegistry);
        }

    }

    private static final EmptyMessage2 defaultInstance =
            new EmptyMessage2();
    public static EmptyMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public EmptyMessage2 e() {
        return defaultInstance;
    }

    /**
     * Tri-state cache: -1 means not yet computed, 1 means initialized, 0 means not initialized.
     */
    private byte memoizedIsInitialized = -1;



    // Use EmptyMessage2.newBuilder() to construct.
    private EmptyMessage2(v3.x_2.b_2<?> builder) {
        super(builder);
    }
    private EmptyMessage2() {

    }

    /**
     * Reads tags until a 0 tag, or until b0 returns false; with no known fields every nonzero tag
     * goes to b0 along with unknownFields. A null extension registry is rejected before any input
     * is read.
     */
    private EmptyMessage2(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        a1_2.b_2 unknownFields =a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!b0(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // i(this) attaches this partial message to the error; plain IOExceptions are first
            // wrapped in a0_2 so that only the declared exception type leaves.
            throw e.i(this);
        } catch (java.io.IOException e) {
            throw new v3.a0_2(e).
                    i(this);
        } finally {
            // Runs on success and on failure, so the message attached to a thrown exception also
            // has q set.
            this.q = unknownFields.d();
            X();
        }
    }

    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.descriptor;
    }

    @Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.internal_static_accessor.e(
                EmptyMessage2.class, Builder.class);
    }

    @Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void g(v3.k_2 output)
            throws java.io.IOException {


        this.q.g(output);
    }

    @Override
    public int c() {
        // -1 marks the size as not yet computed; the first call stores the result in p.
        int size = p;
        if (size != -1) return size;

        size = 0;
        size += this.q.c();
        this.p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other types fall back to the inherited comparison; two EmptyMessage2
        // instances are equal exactly when their q values are equal.
        if (!(obj instanceof EmptyMessage2)) {
            return super.equals(obj);
        }
        EmptyMessage2 other = (EmptyMessage2) obj;

        if (!q.equals(other.q)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a hash that really is 0 is recomputed on each
        // call, giving the same value each time.
        if (o != 0) return o;
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();

        hash = (29 * hash) + q.hashCode();

        this.o = hash;
        return hash;
    }


    public static Builder newBuilder() {
        return defaultInstance.f();
    }
    @Override
    public Builder j() {
        return newBuilder();
    }
    @Override
    protected Builder Z(
            v3.x_2.c_2 parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    @Override
    public Builder f() {

        // The default instance gets a fresh builder; any other instance is merged into a new
        // builder, so the builder starts with that instance's q.
        return this == defaultInstance
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public final a1_2 h() {
        return q;
    }


    @Override
    public v3.m0_2<EmptyMessage2> o() {
        return parser;
    }

    private static final v3.m0_2<EmptyMessage2>
            parser = new v3.c_2<EmptyMessage2>() {
        @Override
        public EmptyMessage2 b(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            return new EmptyMessage2(input, extensionRegistry);
        }
    };


}
