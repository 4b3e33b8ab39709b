/*
 * Holds an optional ValueMessage in detail, plus whatever the inherited field q holds. Instances
 * come from the private stream constructor, which PARSER calls, or from WrapperBuilder.L().
 * Parsing and merging both combine an incoming detail with one already present instead of
 * replacing it: through mergeFromMessage while parsing and through mergeDetail in the builder. c()
 * and g() test detail for null in the same way, and equals and hashCode cover detail and q.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class Wrapper extends v3.x_2 implements v3.k0_2 {
    private static final Wrapper defaultInstance;
    private static final v3.m0_2<Wrapper> PARSER;
    private byte memoizedIsInitialized = -1;
    /**
     * Null means unset; getDetail then returns ValueMessage's default instance, and hasDetail
     * reports false.
     */
    private ValueMessage detail;

    /**
     * Calls this() first, then reads tags from E() until tag 0 appears or b0 returns false for a
     * tag. A null extensionRegistry throws before any input is read, and the outer catch passes
     * that exception on unchanged.
     */
    private Wrapper(v3.j_2 input, v3.u_2 extensionRegistry) {
        this();
        try {
            Objects.requireNonNull(extensionRegistry);
            a1_2.b_2 unknownFields = a1_2.y();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.E();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            // A second occurrence of tag 10 does not overwrite detail: the earlier
                            // value supplies subBuilder, the new value is merged in through
                            // mergeFromMessage, and L() yields the stored result.
                            ValueMessage.Builder subBuilder = null;
                            if (this.detail != null)
                                subBuilder = this.detail.f();
                            this.detail = input.v(ValueMessage.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFromMessage(this.detail);
                                this.detail = subBuilder.L();
                            }
                            break;
                        default:
                            if (!b0(input, unknownFields, extensionRegistry, tag))
                                done = true;
                            break;
                    }
                }
            } catch (v3.a0_2 e) {
                throw e.i(this);
            } catch (IOException e) {
                throw (new v3.a0_2(e)).i(this);
            } finally {
                // Runs on success and on failure alike, so q and X() are set up even for the
                // instance carried by a parse exception.
                this.q = unknownFields.d();
                X();
            }
        } catch (Throwable e) {
            throw throwUnchecked(e);
        }
    }

    static {
        defaultInstance = new Wrapper();
        PARSER = new v3.c_2<Wrapper>() {
            public Wrapper b(v3.j_2 input, v3.u_2 extensionRegistry) {
                return new Wrapper(input, extensionRegistry);
            }
        };
    }

    private Wrapper() {
    }

    public static Wrapper getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public Wrapper e() {
        return defaultInstance;
    }

    private Wrapper(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.wrapperDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.wrapperFieldAccessorTable.e(Wrapper.class, WrapperBuilder.class);
    }

    @Override
    public v3.m0_2<Wrapper> o() {
        return PARSER;
    }

    public ValueMessage getDetail() {
        return (this.detail == null) ? ValueMessage.getDefaultInstance() : this.detail;
    }

    public boolean hasDetail() {
        return (this.detail != null);
    }

    /**
     * Wrapper has nothing to check, so the first call stores 1 and every call returns true;
     * nothing here ever stores 0.
     */
    @Override
    public final boolean q() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * p caches the result, with -1 meaning not computed. detail contributes only when set, through
     * v3.k_2.D with number 1, and q.c() is always added.
     */
    @Override
    public int c() {
        int size = this.p;
        if (size != -1)
            return size;
        size = 0;
        if (this.detail != null)
            size += v3.k_2.D(1, getDetail());
        size += this.q.c();
        this.p = size;
        return size;
    }

    public static WrapperBuilder newBuilder() {
        return defaultInstance.f();
    }

    /**
     * Starts from a bare builder, since f() on the default instance skips merging, and then merges
     * the prototype; a default prototype leaves the builder empty.
     */
    public static WrapperBuilder newBuilder(Wrapper prototype) {
        return defaultInstance.f().mergeFrom(prototype);
    }

    public static v3.m0_2<Wrapper> parser() {
        return PARSER;
    }

    @Override
    public WrapperBuilder j() {
        return newBuilder();
    }

    @Override
    protected WrapperBuilder Z(v3.x_2.c_2 parent) {
        return new WrapperBuilder(parent);
    }

    @Override
    public WrapperBuilder f() {
        return (this == defaultInstance) ? new WrapperBuilder() : (new WrapperBuilder()).mergeFrom(this);
    }

    /**
     * Two instances are equal when both lack detail or both have equal details, and their q values
     * are equal; other types are left to super.equals.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof Wrapper))
            return super.equals(obj);
        Wrapper other = (Wrapper) obj;
        if (hasDetail() != other.hasDetail())
            return false;
        if (hasDetail() && !getDetail().equals(other.getDetail()))
            return false;
        if (!this.q.equals(other.q))
            return false;
        return true;
    }

    /**
     * o caches the result, with 0 meaning not computed. detail is mixed in only when set. With no
     * detail, for example, the hash is (779 + descriptor hash) * 29 + q.hashCode().
     */
    public int hashCode() {
        int hash = this.o;
        if (hash != 0)
            return hash;
        hash = 779;
        hash += getDescriptor().hashCode();
        if (hasDetail()) {
            hash = hash * 37 + 1;
            hash = hash * 53 + getDetail().hashCode();
        }
        hash = hash * 29 + this.q.hashCode();
        this.o = hash;
        return hash;
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        if (this.detail != null)
            output.z0(1, getDetail());
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    /**
     * Keeps detail directly, or in detailBuilder when that is present; L() reads whichever one is
     * in use.
     */
    public static final class WrapperBuilder extends v3.x_2.b_2<WrapperBuilder> implements v3.k0_2 {
        private ValueMessage detail;
        private v3.s0_2<ValueMessage, ValueMessage.Builder, Object> detailBuilder;

        private WrapperBuilder() {
            maybeForceBuilderInitialization();
        }

        private WrapperBuilder(v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r);
        }

        public WrapperBuilder clone() {
            return super.clone();
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.wrapperFieldAccessorTable.e(Wrapper.class, WrapperBuilder.class);
        }

        @Override
        public WrapperBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public WrapperBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public final WrapperBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.wrapperDescriptor;
        }

        @Override
        public Wrapper e() {
            return Wrapper.getDefaultInstance();
        }

        @Override
        public Wrapper d() {
            Wrapper result = L();
            if (!result.q())
                throw v3.a_2.a_3.K(result);
            return result;
        }

        /**
         * Only the new instance's detail is assigned, taken from detailBuilder.b() when that
         * exists. The builder keeps its state afterwards, so it can be used to build again.
         */
        @Override
        public Wrapper L() {
            Wrapper result = new Wrapper(this);
            result.detail = (this.detailBuilder == null) ? this.detail : this.detailBuilder.b();
            Y();
            return result;
        }

        @Override
        public WrapperBuilder D(v3.h0_2 other) {
            if (other instanceof Wrapper)
                return mergeFrom((Wrapper) other);
            super.D(other);
            return this;
        }

        /**
         * Merging the default instance changes nothing; otherwise a set detail goes through
         * mergeDetail, so it combines with any detail already held.
         */
        public WrapperBuilder mergeFrom(Wrapper other) {
            if (other == Wrapper.getDefaultInstance())
                return this;
            if (other.hasDetail())
                mergeDetail(other.getDetail());
            J(other.q);
            Z();
            return this;
        }

        /**
         * Parses a whole Wrapper through PARSER and merges it into this builder in the finally
         * clause. On failure, the Wrapper taken from e.a() is merged before the exception from
         * e.l() is rethrown unchecked.
         */
        @Override
        public WrapperBuilder r0(v3.j_2 input, v3.u_2 extensionRegistry) {
            try {
                Wrapper parsedMessage = null;
                try {
                    // Lets the catch clause below name the parse exception.
                    if (false) {
                        throw (v3.a0_2) null;
                    }
                    parsedMessage = (Wrapper) Wrapper.PARSER.b(input, extensionRegistry);
                } catch (v3.a0_2 e) {
                    parsedMessage = (Wrapper) e.a();
                    throw e.l();
                } finally {
                    if (parsedMessage != null)
                        mergeFrom(parsedMessage);
                }
            } catch (Throwable e) {
                throw throwUnchecked(e);
            }
            return this;
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) {
            return r0(input, extensionRegistry);
        }

        @Override
        public final WrapperBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        // Rethrows any throwable without having to declare it.
        private static <T extends Throwable> RuntimeException throwUnchecked(Throwable e) throws T {
            throw (T) e;
        }

        /**
         * With no detailBuilder, an existing detail is combined with value through a new
         * ValueMessage builder, and an unset detail simply takes value. With detailBuilder, value
         * is passed to its e() instead.
         */
        public WrapperBuilder mergeDetail(ValueMessage value) {
            if (this.detailBuilder == null) {
                if (this.detail != null) {
                    this
                            .detail = ValueMessage.newBuilder(this.detail).mergeFromMessage(value).L();
                } else {
                    this.detail = value;
                }
                Z();
            } else {
                this.detailBuilder.e(value);
            }
            return this;
        }
    }
}
