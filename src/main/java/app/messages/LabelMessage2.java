/*
 * Holds a single text value in a message type, with a nested builder that collects changes and
 * creates new instances in L(). Instances come from three places: the shared default instance, the
 * builder's L() and d(), and the parsing constructor that PARSER calls. The text field holds
 * either a String or a v3.i_2, and getText and getTextBytes swap the stored form when asked for
 * the other one. After the first computation, the output size and the hash are cached in the
 * inherited fields p and o. The field q is assigned from the builder that unmatched tags are
 * passed to while parsing.
 */
package app.messages;

import v3.a1_2;

public final class LabelMessage2 extends v3.x_2 implements v3.k0_2 {
    
    // Use LabelMessage2.newBuilder() to construct.
    private LabelMessage2(v3.x_2.b_2<?> builder) {
        super(builder);
    }
    
    /**
     * Sets text to "", so the default instance and every parsed instance begin with an empty
     * string rather than null.
     */
    private LabelMessage2() {
        text = "";
    }

    /**
     * This one shared empty instance is compared by identity, not by equals, in f and in the
     * builder's mergeFrom.
     */
    private static final LabelMessage2 DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new LabelMessage2();
    }
    
    public static LabelMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Every parse goes through the private parsing constructor, so any v3.a0_2 it throws reaches
     * the caller of b directly.
     */
    private static final v3.m0_2<LabelMessage2> PARSER = new v3.c_2<LabelMessage2>() {
        @java.lang.Override
        public LabelMessage2 b(v3.j_2 input, v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            return new LabelMessage2(input, extensionRegistry);
        }
    };
    
    @java.lang.Override
    public v3.m0_2<LabelMessage2> o() {
        return PARSER;
    }
    
    @java.lang.Override
    public LabelMessage2 e() {
        return DEFAULT_INSTANCE;
    }
    
    
    private LabelMessage2(v3.j_2 input, v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        // this() runs first, so text stays "" when the input holds no tag 10.
        this();
        // A null registry is rejected before anything is read from input.
        if (extensionRegistry == null) {
            throw new java.lang.NullPointerException();
        }
            a1_2.b_2 unknownFields =
                a1_2.y();
        // Each pass reads one tag. A tag of 0 ends the loop and 10 fills text. Any other tag is
        // passed to b0 together with the unknownFields builder, and the loop also ends when b0
        // returns false.
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Tag 10 may occur more than once, and each occurrence overwrites text, so the
                    // last one wins; for example "a" followed by "b" leaves "b".
                    case 10: {
                        java.lang.String s = input.D();
                        text = s;
                        break;
                    }
                    default: {
                        if (!b0(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (v3.a0_2 e) {
            // this, holding whatever text was read so far, is passed to i before the exception is
            // rethrown.
            throw e.i(this);
        } catch (java.io.IOException e) {
            // Any other IOException is wrapped in v3.a0_2 and handled the same way, so the
            // constructor declares only v3.a0_2.
            throw new v3.a0_2(e).i(
                    this);
        } finally {
            // finally runs after a normal end and after either catch, so q is assigned and X() is
            // called even when parsing fails.
            q = unknownFields.d();
            X();
        }
    }
    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.labelMessage2Descriptor;
    }
    
    @java.lang.Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.labelMessage2FieldAccessorTable
                .e(LabelMessage2.class, LabelMessage2.LabelMessageBuilder.class);
    }
    
    /**
     * Holds either a String or a v3.i_2. It is volatile so that a form swapped in by one thread's
     * getter becomes visible to other threads.
     */
    private volatile java.lang.Object text;
    /**
     * <code>string text = 1;</code>
     * @return The text.
     */
    public java.lang.String getText() {
        // The field is read once into ref, so the type check and the cast act on the same object
        // even if another thread swaps the form in between.
        java.lang.Object ref = text;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            // A v3.i_2 is turned into a String with h0(), and that String is stored back, so later
            // calls take the first branch.
            v3.i_2 bs = 
                    (v3.i_2) ref;
            java.lang.String s = bs.h0();
            text = s;
            return s;
        }
    }
    /**
     * <code>string text = 1;</code>
     * @return The bytes for text.
     */
    public v3.i_2
            getTextBytes() {
        // Works the reverse way from getText: a String is converted with v3.i_2.C and stored, so g
        // and c reuse that v3.i_2 until getText swaps the form back.
        java.lang.Object ref = text;
        if (ref instanceof java.lang.String) {
            v3.i_2 b = 
                    v3.i_2.C((java.lang.String) ref);
            text = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }
    
    /**
     * Has three states: -1 means not yet checked, 1 means true and 0 means false. In this class
     * q() stores only 1.
     */
    private byte memoizedIsInitialized = -1;
    @java.lang.Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        
        memoizedIsInitialized = 1;
        return true;
    }
    
    @java.lang.Override
    public void g(v3.k_2 output)
            throws java.io.IOException {
        // An empty text writes nothing for field 1, and only q is written. This call leaves text
        // in its v3.i_2 form.
        if (!getTextBytes().isEmpty()) {
            v3.x_2.d0(output, 1, text);
        }
        q.g(output);
    }
    
    @java.lang.Override
    public int c() {
        // Any cached value other than -1 is returned as it is, without summing again.
        int size = p;
        if (size != -1) return size;
        
        size = 0;
        // Uses the same emptiness test as g, so an empty text adds no size, in line with g writing
        // nothing for it.
        if (!getTextBytes().isEmpty()) {
            size += v3.x_2.I(1, text);
        }
        size += q.c();
        p = size;
        return size;
    }
    
    @java.lang.Override
    public final a1_2 h() {
        return q;
    }
    
    @java.lang.Override
    public boolean equals(final java.lang.Object obj) {
        if (obj == this) {
            return true;
        }
        // An object of another type falls back to super.equals. Two LabelMessage2 objects must
        // match on both text and q.
        if (!(obj instanceof app.messages.LabelMessage2)) {
            return super.equals(obj);
        }
        app.messages.LabelMessage2 other = (app.messages.LabelMessage2) obj;
        
        if (!getText()
                .equals(other.getText())) return false;
        if (!q.equals(other.q)) return false;
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // A cached value of 0 counts as not computed, so a hash that comes out as 0 is worked out
        // again on every call.
        if (o != 0) {
            return o;
        }
        // The result is 29*(53*(37*(19*41 + d) + 1) + t) + u, where d, t and u are the hash codes
        // of the descriptor, the text and q. The term 19*41 is 779, the added 1 is the field
        // number from the getText comment, and int overflow wraps.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getText().hashCode();
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }
    
    @java.lang.Override
    public LabelMessage2.LabelMessageBuilder j() {
        return newBuilder();
    }
    public static LabelMessage2.LabelMessageBuilder newBuilder() {
        // Calls f on the default instance, which returns a fresh builder instead of merging empty
        // defaults.
        return DEFAULT_INSTANCE.f();
    }
    @java.lang.Override
    public LabelMessage2.LabelMessageBuilder f() {
        // Any other instance seeds a new builder through mergeFrom(this), so the builder starts
        // with this message's text and q.
        return this == DEFAULT_INSTANCE
                ? new LabelMessage2.LabelMessageBuilder() : new LabelMessage2.LabelMessageBuilder().mergeFrom(this);
    }
    
    @java.lang.Override
    protected LabelMessage2.LabelMessageBuilder Z(
            v3.x_2.c_2 parent) {
        LabelMessage2.LabelMessageBuilder builder = new LabelMessage2.LabelMessageBuilder(parent);
        
        return builder;
    }
    public static final class LabelMessageBuilder extends
            v3.x_2.b_2<LabelMessage2.LabelMessageBuilder> implements v3.k0_2 {
        
        @java.lang.Override
        protected v3.x_2.f_2
        T() {
            return ConfigProtos.labelMessage2FieldAccessorTable
                    .e(LabelMessage2.class, LabelMessage2.LabelMessageBuilder.class);
        }
        
        // Construct using app.messages.LabelMessage2.newBuilder()
        private LabelMessageBuilder() {
            maybeForceBuilderInitialization();
        }
        
        private LabelMessageBuilder(
                v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (v3.x_2.r) {
            }
        }
        
        @java.lang.Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.labelMessage2Descriptor;
        }
        
        @java.lang.Override
        public LabelMessage2 e() {
            return app.messages.LabelMessage2.getDefaultInstance();
        }
        
        /**
         * Runs L() and then throws the result of v3.a_2.a_3.K if the new message's q() is false.
         */
        @java.lang.Override
        public LabelMessage2 d() {
            LabelMessage2 result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }
        
        @java.lang.Override
        public app.messages.LabelMessage2 L() {
            // The raw field is copied in whichever form it holds, and Y() runs after the copy.
            app.messages.LabelMessage2 result = new app.messages.LabelMessage2(this);
            result.text = text;
            Y();
            return result;
        }
        
        @java.lang.Override
        public LabelMessage2.LabelMessageBuilder clone() {
            return super.clone();
        }
        @java.lang.Override
        public LabelMessage2.LabelMessageBuilder r(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.r(field, value);
        }
        
        @java.lang.Override
        public LabelMessage2.LabelMessageBuilder m(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.m(field, value);
        }
        
        @java.lang.Override
        public LabelMessage2.LabelMessageBuilder D(v3.h0_2 other) {
            // A LabelMessage2 takes the typed mergeFrom path, and any other v3.h0_2 goes to the
            // superclass's D.
            if (other instanceof app.messages.LabelMessage2) {
                return mergeFrom((app.messages.LabelMessage2)other);
            } else {
                super.D(other);
                return this;
            }
        }
        
        public LabelMessage2.LabelMessageBuilder mergeFrom(app.messages.LabelMessage2 other) {
            // Merging the default instance returns at once, without calling J or Z().
            if (other == app.messages.LabelMessage2.getDefaultInstance()) return this;
            // An empty text in other does not clear this builder. For example, a builder holding
            // "a" keeps "a" after merging a message whose text is "", and becomes "b" after
            // merging one holding "b".
            if (!other.getText().isEmpty()) {
                text = other.text;
                Z();
            }
            this.J(other.q);
            Z();
            return this;
        }
        
        @java.lang.Override
        public final LabelMessage2.LabelMessageBuilder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }
        
        @java.lang.Override
        public final LabelMessage2.LabelMessageBuilder u(
                final a1_2 unknownFields) {
            return super.u(unknownFields);
        }
        
        @java.lang.Override
        public LabelMessageBuilder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            app.messages.LabelMessage2 parsedMessage = null;
            try {
                // On success, the finally block merges the parsed message into this builder.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                // If parsing throws, the message from e.a() is still merged in finally when it is
                // non-null, and then e.l() is thrown. This lets the builder keep fields that were
                // read before the error.
                parsedMessage = (app.messages.LabelMessage2) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        
        @java.lang.Override
        public v3.b_2.a_2 x(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            return r0(input, extensionRegistry);
        }
        
        /**
         * Starts as "". Like the message's field, it may later hold a String or a v3.i_2 copied in
         * by mergeFrom.
         */
        private java.lang.Object text = "";
    }
    
}
