/*
 * Holds a message with one optional nested NameMessage (field 1, label) plus any unrecognized
 * fields. Presence is tracked by whether label is null: getLabel substitutes the NameMessage
 * default when it is absent, while hasLabel, c, g, equals and hashCode test the null directly.
 * Both parsing and EnvelopeBuilder.mergeFrom merge a repeated label into the earlier one instead
 * of replacing it. L copies the builder's label into a new instance.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import v3.a1_2;

public final class Envelope2
extends v3.x_2
implements v3.k0_2 {
    private static final Envelope2 defaultInstance = new Envelope2();
    private static final v3.m0_2<Envelope2> parser = new v3.c_2<Envelope2>(){

        @Override
        public Envelope2 b(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
            return new Envelope2(input, extensionRegistry);
        }
    };
    /**
     * null means the label is absent, which is distinct from a label that is present but equal to
     * the default.
     */
    private NameMessage label;
    private byte memoizedIsInitialized = (byte)-1;

    private Envelope2() {
    }

    /**
     * Same read loop as Batch: tag 10 = 1*8+2 is the label, any other non-zero tag goes to b0, and
     * a false return from b0 ends the loop.
     */
    private Envelope2(v3.j_2 input, v3.u_2 extensionRegistry) throws v3.a0_2 {
        this();
        Objects.requireNonNull(extensionRegistry);
        a1_2.b_2 unknownFields = a1_2.y();
        boolean done = false;
        try {
            while (!done) {
                int tag = input.E();
                if (tag != 0) {
                    if (tag != 10) {
                        done = !this.b0(input, unknownFields, extensionRegistry, tag);
                        continue;
                    }
                    // Field 1 (label): merge into an already read value, if any.
                    NameMessage.NameMessageBuilder labelBuilder = null;
                    // If a label was already read, it is captured in a builder first so that a
                    // label split over two entries combines rather than the second replacing the
                    // first.
                    if (this.label != null) {
                        labelBuilder = this.label.f();
                    }
                    this.label = input.v(NameMessage.parser(), extensionRegistry);
                    if (labelBuilder != null) {
                        labelBuilder.mergeFrom(this.label);
                        this.label = labelBuilder.L();
                    }
                    continue;
                }
                done = true;
            }
        }
        catch (v3.a0_2 e) {
            // The partial message is attached to the exception, and EnvelopeBuilder.r0 reads it
            // back through e.a() and merges it.
            throw e.i(this);
        }
        catch (IOException e) {
            throw new v3.a0_2(e).i(this);
        }
        finally {
            // This runs on both success and failure, so the unknown fields are always set.
            this.q = unknownFields.d();
            this.X();
        }
    }

    private Envelope2(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    public static Envelope2 getDefaultInstance() {
        return defaultInstance;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return ConfigProtos.envelopeDescriptor;
    }

    public static EnvelopeBuilder newBuilder() {
        return defaultInstance.f();
    }

    @Override
    protected v3.x_2.f_2 U() {
        return ConfigProtos.envelopeFieldAccessorTable.e(Envelope2.class, EnvelopeBuilder.class);
    }

    @Override
    public int c() {
        int size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Only a present label is counted, the same condition g uses when writing; an absent label
        // adds nothing.
        if (this.label != null) {
            size = 0 + v3.k_2.D(1, this.getLabel());
        }
        this.p = size = size + this.q.c();
        return size;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Envelope2)) {
            return super.equals(object);
        }
        object = (Envelope2)object;
        // Presence is compared first, so an absent label and a present default label are unequal.
        if (this.hasLabel() != ((Envelope2)object).hasLabel()) {
            return false;
        }
        if (this.hasLabel() && !this.getLabel().equals(((Envelope2)object).getLabel())) {
            return false;
        }
        if (!this.q.equals(((Envelope2)object).q)) {
            return false;
        }
        return true;
    }

    @Override
    public void g(v3.k_2 output) throws IOException {
        if (this.label != null) {
            output.z0(1, this.getLabel());
        }
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    @Override
    public int hashCode() {
        int hash = this.o;
        if (hash != 0) {
            return hash;
        }
        // Without a label, the hash is (779+D)*29+unknownHash, where D is the descriptor hash; a
        // present label adds (…*37+1)*53+labelHash first.
        hash = 779 + getDescriptor().hashCode();
        if (this.hasLabel()) {
            hash = (hash * 37 + 1) * 53 + this.getLabel().hashCode();
        }
        this.o = hash = hash * 29 + this.q.hashCode();
        return hash;
    }

    @Override
    public Envelope2 e() {
        return defaultInstance;
    }

    /**
     * Never returns null; callers use hasLabel to tell an absent label from a default one.
     */
    public NameMessage getLabel() {
        NameMessage nameMessage = this.label;
        if (nameMessage == null) {
            nameMessage = NameMessage.getDefaultInstance();
        }
        return nameMessage;
    }

    public boolean hasLabel() {
        if (this.label != null) {
            return true;
        }
        return false;
    }

    @Override
    public v3.m0_2<Envelope2> o() {
        return parser;
    }

    @Override
    public EnvelopeBuilder j() {
        return newBuilder();
    }

    @Override
    public final boolean q() {
        // Only the value 1 is ever stored, so this returns true and d in the builder never throws
        // from this check.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected EnvelopeBuilder Z(v3.x_2.c_2 parent) {
        return new EnvelopeBuilder(parent);
    }

    @Override
    public EnvelopeBuilder f() {
        // The default instance gives an empty builder; any other instance is merged into a new
        // one.
        if (this == defaultInstance) {
            return new EnvelopeBuilder();
        }
        return new EnvelopeBuilder().mergeFrom(this);
    }

    public static final class EnvelopeBuilder
    extends v3.x_2.b_2<EnvelopeBuilder>
    implements v3.k0_2 {
        /**
         * When this is set, it holds the label in place of labelValue; mergeLabel and L check it
         * before using labelValue.
         */
        private v3.s0_2<NameMessage, NameMessage.NameMessageBuilder, Object> labelBuilder;
        /**
         * null means no label has been set in the builder.
         */
        private NameMessage labelValue;

        private EnvelopeBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private EnvelopeBuilder(v3.x_2.c_2 parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        /**
         * Empty, unlike in Batch, so a new builder starts with only labelValue and no nested
         * builder.
         */
        private void maybeForceBuilderInitialization() {
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.envelopeFieldAccessorTable.e(Envelope2.class, EnvelopeBuilder.class);
        }

        @Override
        public v3.m_2.b_2 p() {
            return ConfigProtos.envelopeDescriptor;
        }

        @Override
        public EnvelopeBuilder D(v3.h0_2 message) {
            if (message instanceof Envelope2) {
                return this.mergeFrom((Envelope2)message);
            }
            super.D(message);
            return this;
        }

        public EnvelopeBuilder mergeFrom(Envelope2 envelope2) {
            // An identity check against the empty default skips all work.
            if (envelope2 == Envelope2.getDefaultInstance()) {
                return this;
            }
            // The label is merged rather than replaced, and only when the source has one.
            if (envelope2.hasLabel()) {
                this.mergeLabel(envelope2.getLabel());
            }
            this.J(envelope2.q);
            this.Z();
            return this;
        }

        @Override
        public EnvelopeBuilder r0(v3.j_2 input, v3.u_2 extensionRegistry) throws IOException {
            Envelope2 parsedMessage = null;
            try {
                // On failure, any partial message is still merged in finally before the exception
                // propagates.
                parsedMessage = Envelope2.parser.b(input, extensionRegistry);
            }
            catch (v3.a0_2 e) {
                parsedMessage = (Envelope2)e.a();
                throw e.l();
            }
            finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public EnvelopeBuilder mergeLabel(NameMessage nameMessage) {
            v3.s0_2<NameMessage, NameMessage.NameMessageBuilder, Object> fieldBuilder = this.labelBuilder;
            if (fieldBuilder == null) {
                NameMessage current = this.labelValue;
                // With no current label, the given one is stored as is. Otherwise a builder is
                // made from the current label, the given one is merged over it, and the result is
                // built with L, which skips the q check.
                this.labelValue = current != null ? NameMessage.newBuilder(current).mergeFrom(nameMessage).L() : nameMessage;
                this.Z();
            } else {
                fieldBuilder.e(nameMessage);
            }
            return this;
        }

        @Override
        public EnvelopeBuilder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public final EnvelopeBuilder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final EnvelopeBuilder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public EnvelopeBuilder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input, v3.u_2 extensionRegistry) throws IOException {
            return this.r0(input, extensionRegistry);
        }

        @Override
        public Envelope2 d() {
            Envelope2 envelope2 = this.L();
            if (!envelope2.q()) {
                throw v3.a_2.a_3.K(envelope2);
            }
            return envelope2;
        }

        @Override
        public Envelope2 L() {
            Envelope2 envelope2 = new Envelope2(this);
            v3.s0_2<NameMessage, NameMessage.NameMessageBuilder, Object> fieldBuilder = this.labelBuilder;
            // The label is taken from labelValue, or from the nested builder's b() when one
            // exists; a null labelValue leaves the new message without a label.
            envelope2.label = fieldBuilder == null ? this.labelValue : fieldBuilder.b();
            this.Y();
            return envelope2;
        }

        @Override
        public EnvelopeBuilder clone() {
            return (EnvelopeBuilder)super.clone();
        }

        @Override
        public Envelope2 e() {
            return Envelope2.getDefaultInstance();
        }

    }

}
