/*
 * Holds a message with three values (an int position, a string album id and a boolean enabled
 * flag) and the builder that assembles it. Values come in two ways. Builder setters and m0 fill
 * AlbumItemBuilder, whose L copies them into a new AlbumItem. PARSER runs the reading constructor,
 * which fills the fields tag by tag from an input. Values go out through g and c, which skip any
 * field still at its default (0, empty string, false) and then hand off to q. c caches its size in
 * p and hashCode caches its result in o, so the fields must not change once either has run.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class AlbumItem extends v3.x_2 implements v3.k0_2 {
    /**
     * Built with the no-argument constructor, so position is 0, albumId is "" and enabled is
     * false. newBuilder, f and m0 compare other messages against it by identity.
     */
    private static final app.messages.AlbumItem DEFAULT_INSTANCE = new app.messages.AlbumItem();
    /**
     * Each call to b runs the reading constructor on the given input, so every parse yields a new
     * AlbumItem.
     */
    private static final v3.m0_2<app.messages.AlbumItem> PARSER = new v3.c_2<app.messages.AlbumItem>() {
        @Override
        public app.messages.AlbumItem b(final v3.j_2 input, final v3.u_2 extensionRegistry) throws v3.a0_2 {
            return new app.messages.AlbumItem(input, extensionRegistry);
        }
    };
    /**
     * Starts at -1, meaning not yet checked; q stores 1 on its first call and returns it on later
     * calls.
     */
    private byte memoizedIsInitialized = -1;
    private int position;
    /**
     * Holds either a String or a v3.i_2 form of the id. Each getter converts the value to the form
     * it returns and writes that form back, so the stored form can switch between the two.
     * volatile makes each swapped reference visible to other threads.
     */
    private volatile Object albumId;
    private boolean enabled;

    // Use AlbumItem.newBuilder() to construct.
    private AlbumItem(final v3.x_2.b_2<?> builder) {
        // No field is copied here; L assigns position, albumId and enabled right after this
        // constructor returns.
        super(builder);
    }

    private AlbumItem() {
        // Only albumId needs setting, because int and boolean fields already default to 0 and
        // false.
        this.albumId = "";
    }

    /**
     * Reads tags until it gets tag 0, or until b0 returns false for a tag it was handed. Tag 8
     * fills position, 18 fills albumId and 24 fills enabled. A repeated tag overwrites the earlier
     * value, so the last occurrence wins. A null extensionRegistry throws before any input is
     * read.
     */
    private AlbumItem(final v3.j_2 input, final v3.u_2 extensionRegistry) throws v3.a0_2 {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        final a1_2.b_2 unknownFields = v3.a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                final int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8: {

                        this.position = input.t();
                        break;
                    }
                    case 18: {
                        final String s = input.D();
                        this.albumId = s;
                        break;
                    }
                    case 24: {

                        this.enabled = input.l();
                        break;
                    }
                    default: {
                        // Every tag not matched above goes to b0 together with unknownFields; a
                        // false result ends the loop, just as tag 0 does.
                        if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                            break;
                        }
                        break;
                    }
                }
            }
        } catch (final v3.a0_2 e) {
            // Both catch paths rethrow as v3.a0_2, wrapping an IOException first, so a caller only
            // has to handle that one type.
            throw e.i(this);
        } catch (final IOException e2) {
            throw new v3.a0_2(e2).i(this);
        } finally {
            // Runs on success and on failure, so q is assigned and X is called even when reading
            // stops partway.
            this.q = unknownFields.d();
            this.X();
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return MessageDescriptors.albumItemDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return MessageDescriptors.albumItemAccessorTable.e(AlbumItem.class, AlbumItem.AlbumItemBuilder.class);
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * A String is returned as is. Any other value is cast to v3.i_2, converted with h0, and the
     * String is stored back so that later calls take the first branch.
     */
    public String getAlbumId() {
        final Object ref = this.albumId;
        if (ref instanceof String) {
            return (String) ref;
        }
        final v3.i_2 bs = (v3.i_2)ref;
        final String s = bs.h0();
        this.albumId = s;
        return s;
    }

    /**
     * Mirrors getAlbumId: a String is converted with C and the result is cached in albumId.
     * Calling the two getters in turn converts and re-caches on every call.
     */
    public v3.i_2 getAlbumIdBytes() {
        final Object ref = this.albumId;
        if (ref instanceof String) {
            final v3.i_2 b = v3.i_2.C((String) ref);
            this.albumId = b;
            return b;
        }
        return (v3.i_2)ref;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean q() {
        final byte isInitialized = this.memoizedIsInitialized;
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
    public void g(final v3.k_2 output) throws IOException {
        if (this.position != 0) {
            output.v0(1, this.position);
        }
        // The emptiness test goes through getAlbumIdBytes, which also switches albumId to its
        // v3.i_2 form before d0 receives it.
        if (!this.getAlbumIdBytes().isEmpty()) {
            v3.x_2.d0(output, 2, this.albumId);
        }
        if (this.enabled) {
            output.d0(3, this.enabled);
        }
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    @Override
    public int c() {
        int size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.position != 0) {
            size += v3.k_2.u(1, this.position);
        }
        if (!this.getAlbumIdBytes().isEmpty()) {
            size += v3.x_2.I(2, this.albumId);
        }
        if (this.enabled) {
            size += v3.k_2.d(3, this.enabled);
        }
        size += this.q.c();
        this.p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AlbumItem)) {
            return super.equals(obj);
        }
        final AlbumItem other = (AlbumItem) obj;
        if (this.getPosition() != other.getPosition()) {
            return false;
        }
        if (!this.getAlbumId().equals(other.getAlbumId())) {
            return false;
        }
        if (this.getEnabled() != other.getEnabled()) {
            return false;
        }
        return this.q.equals(other.q);
    }

    @Override
    public int hashCode() {
        if (this.o != 0) {
            return this.o;
        }
        int hash = 779;
        hash = hash + getDescriptor().hashCode();
        hash = 37 * hash + 1;
        hash = 53 * hash + this.getPosition();
        hash = 37 * hash + 2;
        hash = 53 * hash + this.getAlbumId().hashCode();
        hash = 37 * hash + 3;
        hash = 53 * hash + v3.z_2.c(this.getEnabled());
        hash = 29 * hash + this.q.hashCode();
        return this.o = hash;
    }

    public static AlbumItem getDefaultInstance() {
        return AlbumItem.DEFAULT_INSTANCE;
    }

    public static AlbumItem.AlbumItemBuilder newBuilder() {
        return AlbumItem.DEFAULT_INSTANCE.f();
    }

    /**
     * The builder from f starts empty, and m0 copies in only the prototype's non-default fields.
     */
    public static AlbumItem.AlbumItemBuilder newBuilder(final AlbumItem prototype) {
        return AlbumItem.DEFAULT_INSTANCE.f().m0(prototype);
    }

    @Override
    public AlbumItemBuilder f() {
        // The default instance gets a fresh builder; any other instance gets one already merged
        // with its own values.
        return (this == AlbumItem.DEFAULT_INSTANCE) ? new AlbumItem.AlbumItemBuilder() : new AlbumItem.AlbumItemBuilder().m0(this);
    }

    @Override
    public v3.m0_2<AlbumItem> o() {
        return AlbumItem.PARSER;
    }

    @Override
    public AlbumItem e() {
        return AlbumItem.DEFAULT_INSTANCE;
    }

    @Override
    public AlbumItemBuilder j() {
        return newBuilder();
    }

    @Override
    protected AlbumItem.AlbumItemBuilder Z(final v3.x_2.c_2 parent) {
        final AlbumItem.AlbumItemBuilder builder = new AlbumItem.AlbumItemBuilder(parent);
        return builder;
    }

    /**
     * Keeps its own mutable copies of the three fields. Setters and m0 change them and call Z, and
     * L copies them into a new message.
     */
    public static final class AlbumItemBuilder extends v3.x_2.b_2<AlbumItem.AlbumItemBuilder> implements v3.k0_2 {
        private int position;
        private Object albumId;
        private boolean enabled;

        @Override
        protected v3.x_2.f_2 T() {
            return MessageDescriptors.albumItemAccessorTable.e(AlbumItem.class, AlbumItem.AlbumItemBuilder.class);
        }

        // Construct using AlbumItem.newBuilder()
        private AlbumItemBuilder() {
            // Starts albumId at "", matching the default instance.
            this.albumId = "";
            this.maybeForceBuilderInitialization();
        }

        private AlbumItemBuilder(final v3.x_2.c_2 parent) {
            super(parent);
            this.albumId = "";
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            final boolean alwaysUseFieldBuilders = v3.x_2.r;
        }

        @Override
        public AlbumItem.AlbumItemBuilder clone() {
            return (AlbumItem.AlbumItemBuilder) super.clone();
        }

        @Override
        public AlbumItemBuilder r(final v3.m_2.g_2 field, final Object value) {
            return (AlbumItem.AlbumItemBuilder) super.r(field, value);
        }

        @Override
        public final AlbumItemBuilder J(final v3.a1_2 unknownFields) {
            return (AlbumItem.AlbumItemBuilder) super.J(unknownFields);
        }

        @Override
        public v3.m_2.b_2 p() {
            return MessageDescriptors.albumItemDescriptor;
        }

        @Override
        public AlbumItem e() {
            return AlbumItem.getDefaultInstance();
        }

        @Override
        public AlbumItem d() {
            final AlbumItem result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public AlbumItem L() {
            final AlbumItem result = new AlbumItem(this);
            result.position = this.position;
            // The reference is shared unchanged, in whichever form (String or v3.i_2) the builder
            // holds.
            result.albumId = this.albumId;
            result.enabled = this.enabled;
            this.Y();
            return result;
        }

        @Override
        public v3.b_2.a_2 x(final v3.j_2 input, final v3.u_2 extensionRegistry) throws IOException {
            return this.r0(input, extensionRegistry);
        }

        @Override
        public AlbumItem.AlbumItemBuilder D(final v3.h0_2 other) {
            if (other instanceof AlbumItem) {
                return this.m0((AlbumItem)other);
            }
            super.D(other);
            return this;
        }

        /**
         * Returns at once for the default instance. Otherwise each field is copied only when it is
         * non-default in other, so a merge never resets a builder field back to 0, "" or false.
         * For example, a builder with position 4 merged with an item holding position 0 and
         * enabled true keeps position 4 and gets enabled true.
         */
        public AlbumItem.AlbumItemBuilder m0(final AlbumItem other) {
            if (other == AlbumItem.getDefaultInstance()) {
                return this;
            }
            if (other.getPosition() != 0) {
                this.setPosition(other.getPosition());
            }
            if (!other.getAlbumId().isEmpty()) {
                // Copies the stored object rather than the getAlbumId String, so a v3.i_2 form
                // stays unconverted.
                this.albumId = other.albumId;
                this.Z();
            }
            if (other.getEnabled()) {
                this.setEnabled(other.getEnabled());
            }
            this.J(other.q);
            this.Z();
            return this;
        }

        @Override
        public AlbumItem.AlbumItemBuilder r0(final v3.j_2 input, final v3.u_2 extensionRegistry) throws IOException {
            AlbumItem parsedMessage = null;
            try {
                parsedMessage = AlbumItem.PARSER.b(input, extensionRegistry);
            } catch (final v3.a0_2 e) {
                parsedMessage = (AlbumItem)e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    this.m0(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public AlbumItemBuilder m(final v3.m_2.g_2 field, final Object value) {
            return (AlbumItem.AlbumItemBuilder) super.m(field, value);
        }

        public AlbumItemBuilder setPosition(final int value) {
            this.position = value;
            this.Z();
            return this;
        }

        /**
         * null is rejected; an empty string is accepted, but g then writes no id.
         */
        public AlbumItemBuilder setAlbumId(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.albumId = value;
            this.Z();
            return this;
        }

        public AlbumItemBuilder setEnabled(final boolean value) {
            this.enabled = value;
            this.Z();
            return this;
        }

        @Override
        public final AlbumItem.AlbumItemBuilder u(final a1_2 unknownFields) {
            return (AlbumItemBuilder)super.u(unknownFields);
        }
    }
}
