/*
 * Carries one text value in a message type, with a nested builder that builds new instances from
 * the changes it has collected. Instances come from the shared default instance, from the
 * builder's L() or d(), or from the parsing constructor behind PARSER. The text field stores
 * either a String or a v3.i_2, and getText and getTextBytes switch the stored form on demand.
 * After the first call, the inherited fields p and o cache the output size and the hash. q is
 * assigned from the builder that unmatched tags were given during parsing.
 */
package app.messages;

import v3.a1_2;

public final class TextMessage2 extends v3.x_2 implements v3.k0_2 {
    
    // Use TextMessage2.newBuilder() to construct.
    private TextMessage2(v3.x_2.b_2<?> builder) {
        super(builder);
    }
    
    /**
     * Sets text to "", so a parse with no tag 10 and the default instance both end up with an
     * empty string, not null.
     */
    private TextMessage2() {
        text = "";
    }

    /**
     * This one shared instance is compared by identity in f and in the builder's mergeFrom.
     */
    private static final TextMessage2 DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new TextMessage2();
    }
    
    public static TextMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Every parse goes through the private parsing constructor, and its v3.a0_2 propagates out of
     * b.
     */
    private static final v3.m0_2<TextMessage2> PARSER = new v3.c_2<TextMessage2>() {
        @java.lang.Override
        public TextMessage2 b(v3.j_2 input, v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            return new TextMessage2(input, extensionRegistry);
        }
    };
    
    @java.lang.Override
    public v3.m0_2<TextMessage2> o() {
        return PARSER;
    }
    
    @java.lang.Override
    public TextMessage2 e() {
        return DEFAULT_INSTANCE;
    }
    
    
    private TextMessage2(v3.j_2 input, v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        // this() runs first, so text defaults to "" before any tag is read.
        this();
        // A null registry fails at once with NullPointerException, before input is read.
        if (extensionRegistry == null) {
            throw new java.lang.NullPointerException();
        }
            a1_2.b_2 unknownFields =
                a1_2.y();
        // Each pass reads one tag. A tag of 0 ends the loop, 10 stores a string in text, and other
        // tags go to b0 along with unknownFields. A false result from b0 also ends the loop.
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // A repeated tag 10 overwrites the earlier string; for example "x" then "y"
                    // leaves "y".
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
            // Before the rethrow, i receives this, with whatever text has been read so far.
            throw e.i(this);
        } catch (java.io.IOException e) {
            // IOExceptions are wrapped in v3.a0_2 and treated the same way.
            throw new v3.a0_2(e).i(
                    this);
        } finally {
            // Because this is in finally, q is assigned and X() is called on success and on
            // failure alike.
            q = unknownFields.d();
            X();
        }
    }
    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.textMessage2Descriptor;
    }
    
    @java.lang.Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.textMessage2FieldAccessorTable
                .e(TextMessage2.class, TextMessage2.TextMessageBuilder.class);
    }
    
    /**
     * Holds a String or a v3.i_2. It is volatile so that a form swapped in by one thread is
     * visible to other threads.
     */
    private volatile java.lang.Object text;
    /**
     * <code>string text = 1;</code>
     * @return The text.
     */
    public java.lang.String getText() {
        // A single read into ref keeps the type check and the cast on one object, even if another
        // thread switches the form in the meantime.
        java.lang.Object ref = text;
        if (ref instanceof java.lang.String) {
            return (java.lang.String) ref;
        } else {
            v3.i_2 bs = 
                    (v3.i_2) ref;
            // The String from h0() replaces the v3.i_2 in the field, so the next call returns
            // straight from the first branch.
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
        // Converts a String with v3.i_2.C and caches the result in the field, so the repeated
        // calls from g and c reuse it until getText switches the form back.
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
     * Has three states: -1 means unchecked, 1 means true and 0 means false. The only value q()
     * stores is 1.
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
        // An empty text is skipped and only q is written. This call also leaves text as a v3.i_2.
        if (!getTextBytes().isEmpty()) {
            v3.x_2.d0(output, 1, text);
        }
        q.g(output);
    }
    
    @java.lang.Override
    public int c() {
        // Any cached value other than -1 is returned without recomputing.
        int size = p;
        if (size != -1) return size;
        
        size = 0;
        // Uses the same emptiness test as g, so an empty text adds nothing to the size.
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
        // Objects of other types are passed to super.equals. Two TextMessage2 objects are equal
        // only if both text and q match.
        if (!(obj instanceof app.messages.TextMessage2)) {
            return super.equals(obj);
        }
        app.messages.TextMessage2 other = (app.messages.TextMessage2) obj;
        
        if (!getText()
                .equals(other.getText())) return false;
        if (!q.equals(other.q)) return false;
        return true;
    }
    
    @java.lang.Override
    public int hashCode() {
        // A cached value of 0 counts as not computed, so a hash that comes out as 0 is recomputed
        // on every call.
        if (o != 0) {
            return o;
        }
        // The result is 29*(53*(37*(19*41 + d) + 1) + t) + u, where d, t and u are the hash codes
        // of the descriptor, the text and q, and 19*41 is 779. Overflow wraps as normal int
        // arithmetic.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getText().hashCode();
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }
    
    @java.lang.Override
    public TextMessage2.TextMessageBuilder j() {
        return newBuilder();
    }
    public static TextMessage2.TextMessageBuilder newBuilder() {
        // Calling f on the default instance returns a builder with nothing merged in.
        return DEFAULT_INSTANCE.f();
    }
    @java.lang.Override
    public TextMessage2.TextMessageBuilder f() {
        // Any other instance is copied into the new builder through mergeFrom(this).
        return this == DEFAULT_INSTANCE
                ? new TextMessage2.TextMessageBuilder() : new TextMessage2.TextMessageBuilder().mergeFrom(this);
    }
    
    @java.lang.Override
    protected TextMessage2.TextMessageBuilder Z(
            v3.x_2.c_2 parent) {
        TextMessage2.TextMessageBuilder builder = new TextMessage2.TextMessageBuilder(parent);
        
        return builder;
    }
    public static final class TextMessageBuilder extends
            v3.x_2.b_2<TextMessage2.TextMessageBuilder> implements v3.k0_2 {
        
        @java.lang.Override
        protected v3.x_2.f_2
        T() {
            return ConfigProtos.textMessage2FieldAccessorTable
                    .e(TextMessage2.class, TextMessage2.TextMessageBuilder.class);
        }
        
        // Construct using app.messages.TextMessage2.newBuilder()
        private TextMessageBuilder() {
            maybeForceBuilderInitialization();
        }
        
        private TextMessageBuilder(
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
            return ConfigProtos.textMessage2Descriptor;
        }
        
        @java.lang.Override
        public TextMessage2 e() {
            return app.messages.TextMessage2.getDefaultInstance();
        }
        
        @java.lang.Override
        public TextMessage2 d() {
            // Runs L() and then throws the result of v3.a_2.a_3.K when the new message's q()
            // returns false.
            TextMessage2 result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }
        
        @java.lang.Override
        public app.messages.TextMessage2 L() {
            app.messages.TextMessage2 result = new app.messages.TextMessage2(this);
            // The raw field is copied in whichever form it holds, and Y() runs afterwards.
            result.text = text;
            Y();
            return result;
        }
        
        @java.lang.Override
        public TextMessage2.TextMessageBuilder clone() {
            return super.clone();
        }
        @java.lang.Override
        public TextMessage2.TextMessageBuilder r(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.r(field, value);
        }
        
        @java.lang.Override
        public TextMessage2.TextMessageBuilder m(
                v3.m_2.g_2 field,
                java.lang.Object value) {
            return super.m(field, value);
        }
        
        @java.lang.Override
        public TextMessage2.TextMessageBuilder D(v3.h0_2 other) {
            // A TextMessage2 goes to the typed mergeFrom, and other v3.h0_2 values go to the
            // superclass's D.
            if (other instanceof app.messages.TextMessage2) {
                return mergeFrom((app.messages.TextMessage2)other);
            } else {
                super.D(other);
                return this;
            }
        }
        
        public TextMessage2.TextMessageBuilder mergeFrom(app.messages.TextMessage2 other) {
            // The default instance is detected by identity and merges nothing, with no J or Z()
            // call.
            if (other == app.messages.TextMessage2.getDefaultInstance()) return this;
            // An empty text in other leaves the builder's text as it is. For example, a builder
            // holding "x" keeps "x" when merged with "", and takes "y" when merged with "y".
            if (!other.getText().isEmpty()) {
                text = other.text;
                Z();
            }
            this.J(other.q);
            Z();
            return this;
        }
        
        @java.lang.Override
        public final TextMessage2.TextMessageBuilder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }
        
        @java.lang.Override
        public final TextMessage2.TextMessageBuilder u(
                final a1_2 unknownFields) {
            return super.u(unknownFields);
        }
        
        @java.lang.Override
        public TextMessageBuilder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws java.io.IOException {
            app.messages.TextMessage2 parsedMessage = null;
            try {
                // If the parse succeeds, the result is merged into this builder in finally.
                parsedMessage = PARSER.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                // If it fails, the message from e.a() is merged in finally when it is non-null
                // before e.l() is thrown, so text read before the error stays in the builder.
                parsedMessage = (app.messages.TextMessage2) e.a();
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
         * Starts as "". After mergeFrom it may hold a String or a v3.i_2, whichever form the other
         * message had.
         */
        private java.lang.Object text = "";
    }
    
}
