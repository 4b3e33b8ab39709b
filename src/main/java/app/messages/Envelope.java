/*
 * Holds a message with a text name and two optional sub-messages, an Enrichment child and a
 * RelativeItemPosition extra, and converts it between object form and an encoded byte stream. The
 * private stream constructor, reached through PARSER, reads tagged fields until tag 0, while g and
 * c write and size the same fields in field-number order, skipping an empty name and unset
 * sub-messages. The nested Builder gathers values, merges other Envelopes or parsed input into
 * them, and L copies its state into a new Envelope. getDefaultInstance returns one shared empty
 * instance that newBuilder starts from.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class Envelope extends

        v3.x_2 implements
        v3.k0_2 {

    // Use Envelope.newBuilder() to construct.
    private Envelope(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * Sets name_ to "" so getName never meets null; both DEFAULT_INSTANCE and the stream
     * constructor (through this()) start from this empty state.
     */
    private Envelope() {
        name_ = "";
    }


    /**
     * Reads one tag per loop pass until the input ends. A repeated name replaces the earlier one,
     * while a repeated sub-message is merged into the earlier one.
     */
    private Envelope(
            v3.j_2 input ,
            v3.u_2 extensionRegistry ) {
        this();
        try {
            // A null registry is rejected before any byte is read.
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
                        // Tag 0 marks the end of input and stops the loop.
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is (1 << 3) | 2, meaning field 1 with the length-delimited wire
                        // type.
                        case 10: {
                            String s = input.D();

                            name_ = s;
                            break;
                        }
                        // Tag 18 is field 2, length-delimited. When a child was already read, a
                        // builder made from the earlier value absorbs the new one, so two
                        // occurrences combine instead of the second replacing the first.
                        case 18: {
                            Enrichment.Builder subBuilder = null;
                            if (child_ != null) {
                                subBuilder = child_.f();
                            }
                            child_ =
                                    input.v(Enrichment.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(child_);
                                child_ = subBuilder.L();
                            }

                            break;
                        }
                        // Tag 26 is field 3, length-delimited, and merges with an earlier extra in
                        // the same way as field 2.
                        case 26: {
                            RelativeItemPosition.RelativeItemBuilder subBuilder = null;
                            if (extra_ != null) {
                                subBuilder = extra_.f();
                            }
                            extra_ =
                                    input.v(RelativeItemPosition.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(extra_);
                                extra_ = subBuilder.L();
                            }

                            break;
                        }
                        // Every other tag goes to b0. A false result stops the loop, just as tag 0
                        // does.
                        default: {
                            if (!b0(input , unknownFields , extensionRegistry , tag)) {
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
                // An IOException is wrapped in v3.a0_2, so callers see a single exception type for
                // parse failures.
                throw new   v3.a0_2(
                        e).i(

                        this);
            } finally {
                // The finally block runs on success and on failure, so the unknownFields result is
                // stored even when parsing throws.
                q = unknownFields.d();
                X();
            }
        } catch (Throwable e) {
            // Rethrows the failure unchanged, so the constructor needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    public static final   v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.internal_static_Envelope_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    @Override
    protected   v3.x_2 .f_2
    U() {
        return ConfigProtos.internal_static_Envelope_fieldAccessorTable
                .e(
                        Envelope.class , Envelope.Builder.class);
    }

    /**
     * Holds either a String or a v3.i_2. The getters swap it to whichever form was last asked for.
     * It is volatile so that a swap made in one thread is seen by reads in others.
     */
    private volatile Object name_;

    /**
     * <code>string name = 1;</code>
     *
     * @return The name.
     */
    public String getName() {
        // On the first call after parsing, the stored v3.i_2 is replaced by the String from h0, so
        // later calls return it directly.
        Object ref = name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            name_ = s;
            return s;
        }
    }

    /**
     * <code>string name = 1;</code>
     *
     * @return The bytes for name.
     */
    public v3.i_2
    getNameBytes() {
        // Works the other way from getName: a stored String is replaced by its v3.i_2 form, which
        // g and c use on every write.
        Object ref = name_;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            name_ = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    private Enrichment child_;

    /**
     * <code>.Enrichment child = 2;</code>
     *
     * @return Whether the child field is set.
     */
    public boolean hasChild() {
        // A null child_ means field 2 is unset. getChild hides that by returning the default
        // instance, so callers that care about presence must use this method.
        return child_ != null;
    }

    /**
     * <code>.Enrichment child = 2;</code>
     *
     * @return The child.
     */
    public Enrichment getChild() {
        return child_ == null ? Enrichment.getDefaultInstance() : child_;
    }

    private RelativeItemPosition extra_;

    /**
     * <code>.RelativeItemPosition extra = 3;</code>
     *
     * @return Whether the extra field is set.
     */
    public boolean hasExtra() {
        return extra_ != null;
    }

    /**
     * <code>.RelativeItemPosition extra = 3;</code>
     *
     * @return The extra.
     */
    public RelativeItemPosition getExtra() {
        return extra_ == null ? RelativeItemPosition.getDefaultInstance() : extra_;
    }

    /**
     * -1 means not yet computed, 1 means initialized and 0 means not initialized.
     */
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

        // No field is checked here, so the first call stores 1 and returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void g(
            v3.k_2 output )
            throws IOException {
        // An empty name writes no bytes for field 1. An Envelope named "" therefore reads back the
        // same as one never given a name.
        if (!getNameBytes().isEmpty() ) {
            v3.x_2.d0(output , 1, name_);
        }
        // Sub-messages are written whenever they are set. A child set to an empty Enrichment is
        // still written, unlike an empty name.
        if (child_ != null) {
            output.z0(2, getChild());
        }
        if (extra_ != null) {
            output.z0(3, getExtra());
        }
        q.g(output);
    }

    @Override
    public int c() {
        // p caches the encoded size, with -1 meaning not yet computed. Each condition here must
        // mirror g, or the size will not match the bytes written.
        int size = p;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!getNameBytes().isEmpty() ) {
            size += v3.x_2.I(1 , name_);
        }
        if (child_ != null) {
            size += v3.k_2.D(2, getChild());
        }
        if (extra_ != null) {
            size += v3.k_2.D(3, getExtra());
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
        // An object that is not an Envelope is handed to super.equals.
        if (!(obj instanceof Envelope )) {
            return super.equals(obj);
        }
        Envelope other = (Envelope) obj;

        if (!getName().equals(other.getName())) {
            return false;
        }
        // Presence is compared before values. An Envelope with no child and one whose child is the
        // default instance are unequal, even though getChild returns equal objects for both.
        if (hasChild() != other.hasChild()) {
            return false;
        }
        if (hasChild()) {
            if (!getChild().equals(other.getChild())) {
                return false;
            }
        }
        if (hasExtra() != other.hasExtra()) {
            return false;
        }
        if (hasExtra()) {
            if (!getExtra().equals(other.getExtra())) {
                return false;
            }
        }
        if (!q.equals(other.
                q)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // o caches the hash, with 0 meaning not yet computed. A hash that works out to exactly 0
        // is recomputed on every call.
        if (o != 0) {
            return o;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Each field number is mixed in before its value, so the same value in different fields
        // moves the hash differently. Unset sub-messages add nothing.
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getName().hashCode();
        if (hasChild()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getChild().hashCode();
        }
        if (hasExtra()) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getExtra().hashCode();
        }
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

    private static final Envelope DEFAULT_INSTANCE;


    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    /**
     * The default instance hands out a fresh builder without merging its empty fields. Any other
     * instance yields a builder that already holds its values.
     */
    @Override
    public Builder f() {
        return this  == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this );
    }

    @Override
    public v3.m0_2<Envelope> o() {
        return PARSER;
    }

    @Override
    protected Envelope.Builder Z(
            v3.x_2.c_2 parent) {
        Envelope.Builder builder = new Builder(parent);

        return builder;
    }

    @Override
    public Envelope e() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The shared instance has an empty name and no sub-messages.
        DEFAULT_INSTANCE = new Envelope();
    }

    /**
     * Each parse builds a new Envelope through the stream constructor.
     */
    private static final   v3.m0_2<Envelope>
            PARSER = new v3.c_2<Envelope>() {
        @Override
        public Envelope b(
                v3.j_2 input ,
                v3.u_2 extensionRegistry ) {
            return new Envelope(input , extensionRegistry);
        }
    };

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the compiler lets any Throwable escape. The RuntimeException
        // return type exists only so callers can write throw sneakyThrow(e); the method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Mutable counterpart of Envelope. Each sub-message field holds either a plain value or, when
     * its nested builder exists, takes its current value from that builder when L runs.
     */
    public static final class Builder extends

            v3.x_2.b_2<Builder> implements
            v3.k0_2 {

        @Override
        protected   v3.x_2.f_2
        T() {
            return ConfigProtos.internal_static_Envelope_fieldAccessorTable
                    .e(
                            Envelope.class , Envelope.Builder.class);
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
            if (v3.x_2.r) {
            }
        }

        @Override
        public   v3.m_2.b_2
        p() {
            return ConfigProtos.internal_static_Envelope_descriptor;
        }

        @Override
        public Envelope e() {
            return Envelope.getDefaultInstance();
        }

        @Override
        public Envelope d() {
            // Builds through L and throws when the result fails q.
            Envelope result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public Envelope L() {
            Envelope result = new Envelope(this);
            result.name_ = name_;
            // When a nested builder exists, its b() result is used instead of the plain child_
            // value. The same rule applies to extra below.
            if (childBuilder_ == null) {
                result.child_ = child_;
            } else {
                result.child_ = childBuilder_.b();
            }
            if (extraBuilder_ == null) {
                result.extra_ = extra_;
            } else {
                result.extra_ = extraBuilder_.b();
            }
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
            // An Envelope goes to the typed merge. Any other message type is left to the
            // superclass.
            if (other instanceof Envelope) {
                return mergeFrom((Envelope) other);
            } else {
                super.D(other);
                return this;
            }
        }

        public Builder mergeFrom(
                Envelope other) {
            // The default instance has nothing to merge, so the builder is returned untouched.
            if (other == Envelope.getDefaultInstance()) return this;
            // An empty name never overwrites. For example, a builder holding "a" keeps "a" when
            // merged with name "", but becomes "b" when merged with name "b".
            if (!other.getName().isEmpty()) {
                name_ = other.name_;
                Z();
            }
            // Set sub-messages are combined with the builder's current ones through mergeChild and
            // mergeExtra rather than replacing them.
            if (other.hasChild()) {
                mergeChild(other.getChild());
            }
            if (other.hasExtra()) {
                mergeExtra(other.getExtra());
            }
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(
                v3.j_2 input ,
                v3.u_2 extensionRegistry ) {
            // Parses a complete Envelope first and then merges it into this builder, so values
            // already in the builder are kept wherever the parsed message leaves a field empty.
            Envelope parsedMessage = null;
            try {
                parsedMessage = PARSER.b(input , extensionRegistry);
            } catch (Throwable e) {
                Throwable thrown = e;
                if (e instanceof v3.a0_2) {
                    // keep what was parsed before the failure
                    parsedMessage = (Envelope) ((v3.a0_2) e).a();
                    thrown = ((v3.a0_2) e).l();
                }
                throw sneakyThrow(thrown);
            } finally {
                // Runs whether or not parsing threw, so a partly parsed message is merged before
                // the exception propagates.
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

        /**
         * Starts as "", matching an Envelope's default name.
         */
        private Object name_ = "";

        private Enrichment child_;
        private v3.s0_2<
                Enrichment, Enrichment.Builder, Object> childBuilder_;

        /**
         * <code>.Enrichment child = 2;</code>
         */
        public Builder mergeChild(
                Enrichment value) {
            // With no nested builder, an existing child is combined with value through a fresh
            // Enrichment builder; otherwise value is taken as is. Merging into a builder whose
            // child is null simply stores value.
            if (childBuilder_ == null) {
                if (child_ != null) {
                    child_ =
                            Enrichment.newBuilder(child_).mergeFrom(value).L();
                } else {
                    child_ = value;
                }
                Z();
            } else {
                childBuilder_.e(value);
            }

            return this;
        }

        private RelativeItemPosition extra_;
        private v3.s0_2<
                RelativeItemPosition, RelativeItemPosition.RelativeItemBuilder, Object> extraBuilder_;

        /**
         * <code>.RelativeItemPosition extra = 3;</code>
         */
        public Builder mergeExtra(
                RelativeItemPosition value) {
            // Follows the same rule as mergeChild, applied to extra_ and extraBuilder_.
            if (extraBuilder_ == null) {
                if (extra_ != null) {
                    extra_ =
                            RelativeItemPosition.newBuilder(extra_).mergeFrom(value).L();
                } else {
                    extra_ = value;
                }
                Z();
            } else {
                extraBuilder_.e(value);
            }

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
}
