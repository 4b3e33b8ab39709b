/*
 * Holds a message with an int position type and, at most, one of two id alternatives: a media item
 * id or an enrichment item id. Both alternatives share the field relative and are told apart by
 * relativeCase, which is 0 for none, 2 for media and 3 for enrichment. The reading constructor,
 * the builder's m0 and L, and the writers g and c all keep relativeCase and relative in step, so
 * whichever alternative is set last replaces the other. PositionType names the position values,
 * and RelativeItemCase maps case numbers back to names. Sizes and hashes are cached after first
 * use, so values must not change once built.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class RelativeItemPosition extends v3.x_2 implements v3.k0_2 {
    /**
     * Built with the no-argument constructor, so positionType and relativeCase are 0 and relative
     * is null.
     */
    private static final app.messages.RelativeItemPosition DEFAULT_INSTANCE = new app.messages.RelativeItemPosition();
    /**
     * Each b call runs the reading constructor, creating a new message per parse.
     */
    private static final v3.m0_2<app.messages.RelativeItemPosition> PARSER = new v3.c_2<app.messages.RelativeItemPosition>() {
        @Override
        public app.messages.RelativeItemPosition b(final v3.j_2 input, final v3.u_2 extensionRegistry) throws v3.a0_2 {
            return new app.messages.RelativeItemPosition(input, extensionRegistry);
        }
    };
    /**
     * Only 0, 2 or 3 are ever stored. These match the RelativeItemCase numbers and the field
     * numbers g writes, so getRelativeCase never returns null for a message.
     */
    private int relativeCase = 0;
    /**
     * Holds a String or a v3.i_2 for the active case. It is read only after relativeCase has been
     * checked, and is null while no case has been set.
     */
    private Object relative;
    private byte memoizedIsInitialized = -1;
    /**
     * Kept as a raw int rather than a PositionType, so a number with no matching constant is kept
     * through parsing and written back unchanged.
     */
    private int positionType;

    // Use RelativeItemPosition.newBuilder() to construct.
    private RelativeItemPosition(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    private RelativeItemPosition() {
        positionType = 0;
    }

    /**
     * Tag 8 fills positionType. Tag 18 sets case 2 and tag 26 sets case 3, both storing the string
     * in relative. Because both write the same pair, input with 18 followed by 26 ends with case 3
     * and only the enrichment id. Other tags go to b0, and a false result from b0 stops the loop.
     * A null extensionRegistry throws before reading.
     */
    private RelativeItemPosition(final v3.j_2 input, final v3.u_2 extensionRegistry) throws v3.a0_2 {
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

                        // The number is stored without any check against the PositionType
                        // constants.
                        this.positionType = input.o();
                        break;
                    }
                    case 18: {
                        final String s = input.D();
                        this.relativeCase = 2;
                        this.relative = s;
                        break;
                    }
                    case 26: {
                        final String s = input.D();
                        this.relativeCase = 3;
                        this.relative = s;
                        break;
                    }
                    default: {
                        if (!this.b0(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                            break;
                        }
                        break;
                    }
                }
            }
        } catch (final v3.a0_2 e) {
            // Both catch paths leave as v3.a0_2, with an IOException wrapped first.
            throw e.i(this);
        } catch (final IOException e2) {
            throw new v3.a0_2(e2).i(this);
        } finally {
            // Runs on success and on failure, so q is assigned and X is called even after a
            // partial read.
            this.q = unknownFields.d();
            this.X();
        }
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return MessageDescriptors.relativeItemPositionDescriptor;
    }

    @Override
    protected v3.x_2.f_2 U() {
        return MessageDescriptors.relativeItemPositionAccessorTable.e(app.messages.RelativeItemPosition.class, app.messages.RelativeItemPosition.RelativeItemBuilder.class);
    }

    public int getPositionType() {
        return this.positionType;
    }

    /**
     * Returns "" unless case 3 is active, so a media id is never returned here. A v3.i_2 value is
     * converted with h0 and written back only while case 3 holds, which leaves the shared field
     * alone for any other case.
     */
    public String getEnrichmentItemId() {
        final Object ref = (this.relativeCase == 3) ? this.relative : "";
        if (ref instanceof String) {
            return (String) ref;
        }
        final v3.i_2 bs = (v3.i_2)ref;
        final String s = bs.h0();
        if (this.relativeCase == 3) {
            this.relative = s;
        }
        return s;
    }

    /**
     * Looks up the RelativeItemCase for the stored number; only 0, 2 or 3 are ever stored, so
     * forNumber finds a constant.
     */
    public RelativeItemCase getRelativeCase() {
        return RelativeItemCase.forNumber(this.relativeCase);
    }

    /**
     * Mirrors getEnrichmentItemId for case 2: it returns "" otherwise and caches the converted
     * String only while case 2 is active.
     */
    public String getMediaItemId() {
        final Object ref = (this.relativeCase == 2) ? this.relative : "";
        if (ref instanceof String) {
            return (String) ref;
        }
        final v3.i_2 bs = (v3.i_2)ref;
        final String s = bs.h0();
        if (this.relativeCase == 2) {
            this.relative = s;
        }
        return s;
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
        if (this.positionType != PositionType.POSITION_TYPE_UNSPECIFIED.f()) {
            output.l0(1, this.positionType);
        }
        if (this.relativeCase == 2) {
            v3.x_2.d0(output, 2, this.relative);
        }
        if (this.relativeCase == 3) {
            v3.x_2.d0(output, 3, this.relative);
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
        if (this.positionType != PositionType.POSITION_TYPE_UNSPECIFIED.f()) {
            size += v3.k_2.k(1, this.positionType);
        }
        if (this.relativeCase == 2) {
            size += v3.x_2.I(2, this.relative);
        }
        if (this.relativeCase == 3) {
            size += v3.x_2.I(3, this.relative);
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
        if (!(obj instanceof app.messages.RelativeItemPosition)) {
            return super.equals(obj);
        }
        final app.messages.RelativeItemPosition other = (app.messages.RelativeItemPosition) obj;
        if (this.getPositionType() != other.getPositionType()) {
            return false;
        }
        if (!this.getRelativeCase().equals(other.getRelativeCase())) {
            return false;
        }
        switch (this.relativeCase) {
            case 2: {
                if (!this.getMediaItemId().equals(other.getMediaItemId())) {
                    return false;
                }
                break;
            }
            case 3: {
                if (!this.getEnrichmentItemId().equals(other.getEnrichmentItemId())) {
                    return false;
                }
                break;
            }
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
        hash = 53 * hash + this.getPositionType();
        switch (this.relativeCase) {
            case 2: {
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getMediaItemId().hashCode();
                break;
            }
            case 3: {
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getEnrichmentItemId().hashCode();
                break;
            }
        }
        hash = 29 * hash + this.q.hashCode();
        return this.o = hash;
    }

    public static app.messages.RelativeItemPosition getDefaultInstance() {
        return app.messages.RelativeItemPosition.DEFAULT_INSTANCE;
    }

    public static v3.m0_2<app.messages.RelativeItemPosition> parser() {
        return app.messages.RelativeItemPosition.PARSER;
    }

    public static app.messages.RelativeItemPosition.RelativeItemBuilder newBuilder() {
        return app.messages.RelativeItemPosition.DEFAULT_INSTANCE.f();
    }

    public static app.messages.RelativeItemPosition.RelativeItemBuilder newBuilder(final app.messages.RelativeItemPosition prototype) {
        return app.messages.RelativeItemPosition.DEFAULT_INSTANCE.f().m0(prototype);
    }

    @Override
    public RelativeItemBuilder f() {
        // The default instance gets an empty builder; any other gets a builder already merged with
        // its values.
        return (this == app.messages.RelativeItemPosition.DEFAULT_INSTANCE) ? new app.messages.RelativeItemPosition.RelativeItemBuilder() : new app.messages.RelativeItemPosition.RelativeItemBuilder().m0(this);
    }

    @Override
    public v3.m0_2<app.messages.RelativeItemPosition> o() {
        return app.messages.RelativeItemPosition.PARSER;
    }

    @Override
    public app.messages.RelativeItemPosition e() {
        return app.messages.RelativeItemPosition.DEFAULT_INSTANCE;
    }

    @Override
    public RelativeItemBuilder j() {
        return newBuilder();
    }

    @Override
    protected app.messages.RelativeItemPosition.RelativeItemBuilder Z(final v3.x_2.c_2 parent) {
        final app.messages.RelativeItemPosition.RelativeItemBuilder builder = new app.messages.RelativeItemPosition.RelativeItemBuilder(parent);
        return builder;
    }

    /**
     * Each constant carries the number that f returns. UNRECOGNIZED carries -1, and f throws
     * IllegalArgumentException for it instead of returning that number.
     */
    public enum PositionType implements v3.o0_2 {
        POSITION_TYPE_UNSPECIFIED(0),
        FIRST_IN_ALBUM(1),
        LAST_IN_ALBUM(2),
        AFTER_MEDIA_ITEM(3),
        AFTER_ENRICHMENT_ITEM(4),
        UNRECOGNIZED(-1);

        private static final v3.z_2.b_2<app.messages.RelativeItemPosition.PositionType> internalValueMap;
        private static final app.messages.RelativeItemPosition.PositionType[] VALUES;
        private final int value;

        @Override
        public final int f() {
            if (this == PositionType.UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return this.value;
        }

        PositionType(final int value) {
            this.value = value;
        }

        static {
            internalValueMap = new v3.z_2.b_2<app.messages.RelativeItemPosition.PositionType>() {};
            VALUES = values();
        }
    }

    /**
     * Numbers 2, 3 and 0 match the values stored in relativeCase.
     */
    public enum RelativeItemCase implements v3.z_2.a_2 {
        RELATIVE_MEDIA_ITEM_ID(2),
        RELATIVE_ENRICHMENT_ITEM_ID(3),
        RELATIVEITEM_NOT_SET(0);

        private final int value;

        private RelativeItemCase(final int value) {
            this.value = value;
        }

        /**
         * Any number other than 2, 3 or 0 maps to null.
         */
        public static RelativeItemCase forNumber(final int value) {
            switch (value) {
                case 2: {
                    return RelativeItemCase.RELATIVE_MEDIA_ITEM_ID;
                }
                case 3: {
                    return RelativeItemCase.RELATIVE_ENRICHMENT_ITEM_ID;
                }
                case 0: {
                    return RelativeItemCase.RELATIVEITEM_NOT_SET;
                }
                default: {
                    return null;
                }
            }
        }

        @Override
        public int f() {
            return this.value;
        }
    }

    /**
     * Keeps the same relativeCase and relative pair as the message, so setting one alternative
     * replaces the other.
     */
    public static final class RelativeItemBuilder extends v3.x_2.b_2<app.messages.RelativeItemPosition.RelativeItemBuilder> implements v3.k0_2 {
        private int relativeCase = 0;
        private Object relative;
        private int positionType;

        @Override
        protected v3.x_2.f_2 T() {
            return MessageDescriptors.relativeItemPositionAccessorTable.e(app.messages.RelativeItemPosition.class, app.messages.RelativeItemPosition.RelativeItemBuilder.class);
        }

        // Construct using RelativeItemPosition.newBuilder()
        private RelativeItemBuilder() {
            // relativeCase already starts at 0 from its initializer, and relative stays null until
            // an alternative is merged.
            this.positionType = 0;
            this.maybeForceBuilderInitialization();
        }

        private RelativeItemBuilder(final v3.x_2.c_2 parent) {
            super(parent);
            this.positionType = 0;
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            final boolean alwaysUseFieldBuilders = v3.x_2.r;
        }

        @Override
        public app.messages.RelativeItemPosition.RelativeItemBuilder clone() {
            return (app.messages.RelativeItemPosition.RelativeItemBuilder) super.clone();
        }

        @Override
        public RelativeItemBuilder r(final v3.m_2.g_2 field, final Object value) {
            return (app.messages.RelativeItemPosition.RelativeItemBuilder) super.r(field, value);
        }

        @Override
        public v3.m_2.b_2 p() {
            return MessageDescriptors.relativeItemPositionDescriptor;
        }

        @Override
        public app.messages.RelativeItemPosition e() {
            return app.messages.RelativeItemPosition.getDefaultInstance();
        }

        @Override
        public app.messages.RelativeItemPosition d() {
            final app.messages.RelativeItemPosition result = this.L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public app.messages.RelativeItemPosition L() {
            final app.messages.RelativeItemPosition result = new app.messages.RelativeItemPosition(this);
            result.positionType = this.positionType;
            if (this.relativeCase == 2) {
                result.relative = this.relative;
            }
            if (this.relativeCase == 3) {
                result.relative = this.relative;
            }
            result.relativeCase = this.relativeCase;
            this.Y();
            return result;
        }

        @Override
        public v3.b_2.a_2 x(final v3.j_2 input, final v3.u_2 extensionRegistry) throws IOException {
            return this.r0(input, extensionRegistry);
        }

        @Override
        public app.messages.RelativeItemPosition.RelativeItemBuilder D(final v3.h0_2 other) {
            if (other instanceof app.messages.RelativeItemPosition) {
                return this.m0((app.messages.RelativeItemPosition)other);
            }
            super.D(other);
            return this;
        }

        /**
         * Returns at once for the default instance. A nonzero positionType is copied through t0.
         * The active alternative in other replaces the builder's, even when the builder held the
         * other one. For example, a builder holding a media id (case 2) merged with a case-3
         * message ends with case 3 and loses the media id. When other has case 0, the builder's
         * alternative is left as it was. q is merged last.
         */
        public app.messages.RelativeItemPosition.RelativeItemBuilder m0(final app.messages.RelativeItemPosition other) {
            if (other == app.messages.RelativeItemPosition.getDefaultInstance()) {
                return this;
            }
            if (other.positionType != 0) {
                this.t0(other.getPositionType());
            }
            // RELATIVEITEM_NOT_SET has no branch here, so it changes nothing.
            switch (other.getRelativeCase()) {
                case RELATIVE_MEDIA_ITEM_ID: {
                    this.relativeCase = 2;
                    this.relative = other.relative;
                    this.Z();
                    break;
                }
                case RELATIVE_ENRICHMENT_ITEM_ID: {
                    this.relativeCase = 3;
                    this.relative = other.relative;
                    this.Z();
                    break;
                }
            }
            this.J(other.q);
            this.Z();
            return this;
        }

        @Override
        public app.messages.RelativeItemPosition.RelativeItemBuilder r0(final v3.j_2 input, final v3.u_2 extensionRegistry) throws IOException {
            RelativeItemPosition parsedMessage = null;
            try {
                parsedMessage = RelativeItemPosition.PARSER.b(input, extensionRegistry);
            } catch (final v3.a0_2 e) {
                parsedMessage = (RelativeItemPosition)e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    this.m0(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Accepts any int, including numbers with no PositionType constant, and marks the builder
         * changed through Z.
         */
        public RelativeItemBuilder t0(final int value) {
            this.positionType = value;
            this.Z();
            return this;
        }

        @Override
        public RelativeItemBuilder m(final v3.m_2.g_2 field, final Object value) {
            return (app.messages.RelativeItemPosition.RelativeItemBuilder) super.m(field, value);
        }

        @Override
        public final app.messages.RelativeItemPosition.RelativeItemBuilder J(final a1_2 unknownFields) {
            return (RelativeItemBuilder)super.J(unknownFields);
        }

        @Override
        public final app.messages.RelativeItemPosition.RelativeItemBuilder u(final a1_2 unknownFields) {
            return (RelativeItemBuilder)super.u(unknownFields);
        }
    }
}
