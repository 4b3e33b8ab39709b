/*
 * Represents a message with a string name as field 1 and a one-of slot as field 2 that either
 * holds a Label or is unset, tracked by itemCase (2 or 0) next to an untyped item. The name is
 * held either as a String or in byte form and converted on demand, each getter storing its
 * converted form back into the field. Messages are assembled by the Builder, read by the parser
 * through the tag loop of the stream constructor, and written by g, whose conditions c repeats
 * when sizing. Size and hash are cached after the first computation.
 */
package app.messages;

import java.io.IOException;

import v3.a1_2;

public final class MediaItem extends
        v3.x_2 implements v3.k0_2 {
    /**
     * 2 means item holds a Label, 0 means the slot is unset; item is only read when itemCase is 2.
     */
    private int itemCase = 0;
    private Object item;
    /**
     * forNumber returns null for any value other than 0 or 2.
     */
    public enum ItemType implements v3.z_2.a_2 {
        SIMPLE_MEDIA_ITEM(2),
        NEWMEDIAITEMTYPE_NOT_SET(0);
        private final int number;

        @Override
        public int f() {
            return number;
        }

        public static MediaItem.ItemType forNumber(int value) {
            switch     (value) {
                case 2: return SIMPLE_MEDIA_ITEM;
                case 0: return NEWMEDIAITEMTYPE_NOT_SET;
                default: return null;
            }
        }

        private ItemType(int value) {
            this.number = value;
        }
    }

    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a v3.i_2 byte form; being volatile, a form stored back by one
     * thread's getter is visible to other threads.
     */
    private volatile Object name;

    public String getName() {
        // On the first call after a byte form is stored, the String from h0() replaces it, so
        // later calls return the String directly.
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            v3.i_2  bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            name = s;
            return s;
        }
    }

    
    public v3.i_2
    getNameBytes() {
        // The reverse of getName: a String is turned into the byte form and stored back, so a
        // later getName converts again.
        Object ref = name;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            name = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    public static final int SIMPLE_MEDIA_ITEM_FIELD_NUMBER = 2;
    public ItemType getItemCase() {
        return ItemType.forNumber(
                this.itemCase);
    }
    /**
     * An unset slot yields the Label default instance instead of null, so telling an unset slot
     * from a set default Label needs getItemCase.
     */
    public Label getItem() {
        if (itemCase == 2) {
            return (Label) item;
        }
        return Label.getDefaultInstance();
    }


    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.mediaItemDescriptor;
    }

    @Override
    protected v3.x_2.f_2
    U() {
        return ConfigProtos.internal_static_media.e(
                MediaItem.class, Builder.class);
    }

    public static v3.m0_2<MediaItem> parser() {
        return parser;
    }

    @Override
    public v3.m0_2<MediaItem> o() {
        return parser;
    }

    @Override
    public int c() {
        // -1 marks the size as not yet computed. The fields are counted under the same conditions
        // g writes them: name only when its byte form is non-empty, the Label only when itemCase
        // is 2, then q. getNameBytes may switch name to its byte form here.
        int size = p;
        if (size != -1) return size;

        size = 0;
        if (!getNameBytes().isEmpty()) {
            size += v3.x_2.I(1, name);
        }
        if (itemCase == 2) {
            size += v3.k_2.D(2, (Label) item);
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
        if (!(obj instanceof MediaItem)) {
            return super.equals(obj);
        }
        MediaItem other = (MediaItem) obj;

        // The name is compared as a String, then the case; because the cases already match, case 2
        // means other also holds a Label, so getItem on both gives the two Labels to compare.
        if (!getName()
                .equals(other.getName())) return false;
        if (!getItemCase().equals(other.getItemCase())) return false;
        switch (itemCase) {
            case 2:
                if (!getItem()
                        .equals(other.getItem())) return false;
                break;
            case 0:
            default:
        }

        if (!q.equals(other.q)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed. Each present field mixes in its field number times
        // 37 and its value times 53, and the Label is only mixed in when itemCase is 2.
        if (o != 0) return o;
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + NAME_FIELD_NUMBER;
        hash = (53 * hash) + getName().hashCode();
        switch (itemCase) {
            case 2:
                hash = (37 * hash) + SIMPLE_MEDIA_ITEM_FIELD_NUMBER;
                hash = (53 * hash) + getItem().hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + q.hashCode();

        this.o = hash;
        return hash;
    }

    
    public static MediaItem.Builder newBuilder() {
        return defaultInstance.f();
    }

    @Override
    public MediaItem.Builder j() {
        return newBuilder();
    }

    @Override
    protected MediaItem.Builder Z(
            v3.x_2.c_2 parent) {
        return new MediaItem.Builder(parent);
    }

    @Override
    public MediaItem.Builder f() {
        // The default instance gets a fresh builder; any other instance is merged into a new
        // builder, so the builder starts with its name, item and q.
        return this == defaultInstance
                ? new MediaItem.Builder() : new MediaItem.Builder().mergeFrom(this);
    }



    /**
     * Holds the same name, itemCase and item state as the message, plus itemBuilder; when
     * itemBuilder is non-null, setItem hands values to it and L takes the Label from it instead of
     * from item.
     */
    public static final class Builder extends
            v3.x_2.b_2<MediaItem.Builder> implements
            v3.k0_2 {
        private int itemCase = 0;
        private Object item;
        /**
         * Starts as the empty string, matching the message's no-arg constructor, so a name never
         * set is not written by g.
         */
        private Object name = "";


        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.internal_static_media.e(
                    MediaItem.class, MediaItem.Builder.class);
        }

        @Override
        public MediaItem.Builder r(v3.m_2.g_2 field, Object value) {
            return super.r(field, value);
        }

        @Override
        public MediaItem.Builder m(
                v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        @Override
        public final MediaItem.Builder J(
                a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public final MediaItem.Builder u(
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
        public MediaItem.Builder clone() {
            return super.clone();
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.mediaItemDescriptor;
        }

        @Override
        public MediaItem e() {
            return MediaItem.getDefaultInstance();
        }


        @Override
        public MediaItem d() {
            MediaItem result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        @Override
        public MediaItem L() {
            // name and itemCase are copied over as they are; item is copied only when itemCase is
            // 2, from itemBuilder.b() if a nested builder exists, else from the stored Label. With
            // case 0 the message's item stays null, which getItem hides by returning the default
            // Label.
            MediaItem result = new MediaItem(this);
            result.name = name;
            if (itemCase == 2) {
                result.item = this.itemBuilder == null
                        ? this.item :
                        this.itemBuilder.b();
            }
            result.itemCase = itemCase;
            Y();
            return result;
        }

        @Override
        public MediaItem.Builder D(v3.h0_2 other) {
            if (other instanceof MediaItem) {
                return mergeFrom((MediaItem)other);
            } else {
                super.D(other);
                return this;
            }
        }

        public MediaItem.Builder mergeFrom(MediaItem other) {
            // The check is by identity. A non-empty name in other overwrites this builder's name,
            // but an empty one never clears it; a set slot goes through setItem, which combines
            // with a Label already held; an unset slot leaves item untouched.
            if (other == MediaItem.getDefaultInstance()) return this;
            if (!other.getName().isEmpty()) {
                name = other.name;
                Z();
            }
            switch (other.getItemCase()) {
                case SIMPLE_MEDIA_ITEM: {
                    setItem(other.getItem());
                    break;
                }
                case NEWMEDIAITEMTYPE_NOT_SET: {

                    break;
                }
            }
            this.J(other.q);
            Z();
            return this;
        }

        @Override
        public MediaItem.Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws IOException {
            MediaItem parsedMessage = null;
            try {
                // On failure the partial message from the exception is still merged in the finally
                // block before the rethrow.
                parsedMessage = MediaItem.parser.b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (MediaItem) e.a();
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


        /**
         * Example without a nested builder: if item holds Label A with case 2 and value B arrives,
         * item becomes A merged with B, not B. If the slot held the default Label or was unset,
         * value simply replaces item. itemCase becomes 2 on every path.
         */
        public MediaItem.Builder setItem(Label value) {
            if (itemBuilder == null) {
                // an item already present is merged with the new value
                if (itemCase == 2 && item != Label.getDefaultInstance()) {
                    this.item = Label.newBuilder((Label) item).mergeFrom(value).L();
                } else {
                    this.item = value;
                }
                Z();
            } else {
                if (itemCase == 2) {
                    itemBuilder.e(value);
                }
                itemBuilder.g(value);
            }
            itemCase = 2;
            return this;
        }

        private v3.s0_2<
                Label, Label.Builder, Object> itemBuilder;

    }
    /**
     * Tri-state cache: -1 not yet computed, 1 initialized, 0 not initialized.
     */
    private byte memoizedIsInitialized = -1;
    private MediaItem(v3.x_2.b_2<?> builder) {
        super(builder);
    }
    /**
     * Gives the default instance an empty name and, through the field initializers, itemCase 0
     * with a null item.
     */
    private MediaItem() {
        name = "";
    }

    /**
     * Tag 10 is field 1 as (1 << 3) | 2 and tag 18 is field 2 as (2 << 3) | 2, both
     * length-delimited. A later tag 10 replaces the name, so the last name in the input wins; a 0
     * tag or a false result from b0 ends the loop.
     */
    private MediaItem(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        a1_2.b_2 unknownFields =
                a1_2.y();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.E();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        String s = input.D();

                        name = s;
                        break;
                    }
                    case 18: {
                        // When an earlier field-2 entry already set item, the new Label is merged
                        // onto the old one, so repeated entries combine instead of the last one
                        // replacing the first.
                        Label.Builder subBuilder = null;
                        if (itemCase == 2) {
                            subBuilder = ((Label) item).f();
                        }
                        item = input.v(Label.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Label) item);
                            item = subBuilder.L();
                        }
                        itemCase = 2;
                        break;
                    }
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
            throw e.i(this);
        } catch (java.io.IOException e) {
            throw new v3.a0_2(e).
                    i(this);
        } finally {
            // Runs on failure as well, so the partial message attached to a thrown exception has q
            // set.
            this.q = unknownFields.d();
            X();
        }
    }

    public static MediaItem getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public MediaItem e() {
        return defaultInstance;
    }

    /**
     * Built with the no-arg constructor, so it has an empty name and itemCase 0; newBuilder and f
     * compare against it by identity.
     */
    private static final MediaItem defaultInstance =
            new MediaItem();


    private static final v3.m0_2<MediaItem>
            parser = new v3.c_2<MediaItem>() {
        @Override
        public MediaItem b(
                v3.j_2 input,
                v3.u_2 extensionRegistry)
                throws v3.a0_2 {
            return new MediaItem(input, extensionRegistry);
        }
    };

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
        // Example: a message with an empty name and itemCase 0 writes only q. c must keep these
        // same conditions, or the computed size will not match the bytes written.
        if (!getNameBytes().isEmpty()) {
            // name is passed as stored, which may be the String or the byte form, depending on
            // which getter ran last.
            v3.x_2.d0(output, 1, name);
        }
        if (itemCase == 2) {
            output.z0(2, (Label) item);
        }
        this.q.g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }
}
