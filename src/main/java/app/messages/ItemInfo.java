/*
 * Holds a name plus two optional nested messages, an Info and a Settings, and moves them to and
 * from a stream. The static parser calls the stream constructor, while Builder collects values and
 * its L() copies them into a new instance. The name field holds either a String or a v3.i_2, and
 * the two name getters switch it lazily between those forms. Absent nested messages are kept as
 * null and read back through their getters as default instances, so hasInfo and hasDetail are
 * needed to tell "unset" from "set to the default".
 */
package app.messages;

import java.io.IOException;

import info.Info;
import app.daterange.Settings;
import v3.a1_2;

public final class ItemInfo extends
        v3.x_2 implements v3.k0_2 {

    /**
     * Built once with name "" and both nested fields null. f(), newBuilder and mergeFromItemInfo
     * compare against it by identity.
     */
    private static final ItemInfo defaultInstance;

    static {
        defaultInstance = new ItemInfo();
    }

    private static final v3.m0_2<ItemInfo> parser =
            new v3.c_2<ItemInfo>() {

                @Override
                public ItemInfo b(
                        v3.j_2 input,
                        v3.u_2 extensionRegistry) throws v3.a0_2 {
                    return new ItemInfo(input, extensionRegistry);
                }
            };
    /**
     * Holds either a String or a v3.i_2. It is volatile so that a form stored by one thread's
     * getter is seen by other threads. Each getter reads it once into a local before testing its
     * type, so the type test and the cast see the same object.
     */
    private volatile Object name;

    /**
     * Null means not set; getInfo substitutes Info.getDefaultInstance() in that case.
     */
    private Info info;
    private Settings detail;
    private byte memoizedIsInitialized = -1;

    // Reads the fields from the stream; unrecognised tags are kept as unknown fields.
    private ItemInfo(
            v3.j_2 input,
            v3.u_2 extensionRegistry)
            throws v3.a0_2 {
        this();
        // A null registry is rejected before any input is read.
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
                    default: {
                        if (!b0(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // Field 1 (10 = 1<<3|2): each occurrence replaces the earlier value, so the
                    // last one wins.
                    case 10: {
                        String s = input.D();

                        name = s;
                        break;
                    }
                    // Field 2: if an Info was already read, the newly parsed value is passed to
                    // mergeFrom on a builder made from the earlier value, and the field becomes
                    // that builder's L() result rather than just the new value.
                    case 18: {
                        Info.Builder subBuilder = null;
                        if (info != null) {
                            subBuilder = info.f();
                        }
                        info = input.v(Info.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(info);
                            info = subBuilder.L();
                        }

                        break;
                    }
                    // Field 3 follows the same rule as field 2, using Settings.
                    case 26: {
                        Settings.Builder subBuilder = null;
                        if (detail != null) {
                            subBuilder = detail.f();
                        }
                        detail = input.v(Settings.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(detail);
                            detail = subBuilder.L();
                        }

                        break;
                    }
                }
            }
        } catch (v3.a0_2 e) {
            throw e.i(this);
        } catch (IOException e) {
            throw new v3.a0_2(
                    e).i(this);
        } finally {
            this.q = unknownFields.d();
            X();
        }
    }

    /**
     * Used by Builder.L(), which sets name, info and detail right after this call.
     */
    private ItemInfo(v3.x_2.b_2<?> builder) {
        super(builder);
    }

    /**
     * name starts as "" so the getters never meet null, while info and detail stay null to mean
     * not set.
     */
    private ItemInfo() {
        name = "";
    }

    public static ItemInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static final v3.m_2.b_2
    getDescriptor() {
        return ConfigProtos.itemInfoDescriptor;
    }


    public static Builder newBuilder() {
        return defaultInstance.f();
    }

    public static v3.m0_2<ItemInfo> parser() {
        return parser;
    }

    @Override
    public Builder f() {
        return (this == defaultInstance) ? new Builder() : new Builder().mergeFromItemInfo(this);
    }

    protected v3.x_2.f_2 U() {
        return ConfigProtos.itemInfoFieldAccessorTable
                .e(
                        ItemInfo.class, ItemInfo.Builder.class);
    }

    /**
     * Caches its result in p, where -1 means not yet computed. The name counts only when its byte
     * form is non-empty, and calling getNameBytes here switches name to that form. Each nested
     * message counts whenever it is non-null, even if it equals the default instance, and q.c() is
     * added last.
     */
    @Override
    public int c() {
        int size = this.p;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!getNameBytes().isEmpty()) {
            size += v3.x_2.I(
                    1, this.name);
        }
        if (info != null) {
            size += v3.k_2.D(2, getInfo());
        }
        if (detail != null) {
            size += v3.k_2.D(3, getDetail());
        }
        size += q.c();
        this.p = size;
        return size;
    }

    /**
     * Compares names as Strings and requires info and detail to be present or absent alike before
     * comparing their values. So a message whose detail is set to the default instance is not
     * equal to one whose detail is unset.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ItemInfo)) {
            return super.equals(obj);
        }
        ItemInfo other = (ItemInfo) obj;

        boolean result = true;
        result = result && getName()
                .equals(other.getName());
        result = result && (hasInfo() == other.hasInfo());
        if (hasInfo()) {
            result = result && getInfo()
                    .equals(other.getInfo());
        }
        result = result && (hasDetail() == other.hasDetail());
        if (hasDetail()) {
            result = result && getDetail()
                    .equals(other.getDetail());
        }
        result = result && q.equals(other.q);
        return result;
    }

    /**
     * Writes fields in number order with the same presence tests as c(): the name only when
     * non-empty, nested messages when non-null, and q last.
     */
    @Override
    public void g(v3.k_2 output)
            throws IOException {
        if (!getNameBytes().isEmpty()) {
            v3.x_2.d0(output, 1, this.name);
        }
        if (info != null) {
            output.z0(2, getInfo());
        }
        if (detail != null) {
            output.z0(3, getDetail());
        }
        q.g(output);
    }

    public final a1_2 h() {
        return q;
    }

    /**
     * Cached in o, and computed again if it came out as 0. Unlike the nested fields, the name is
     * mixed in every time, even when empty. info and detail are mixed in only when present, each
     * by multiplying by 37 and adding its field number before its own hash goes in with 53.
     */
    @Override
    public int hashCode() {
        if (o != 0) {
            return o;
        }
        int hash = 779;
        hash = hash + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + getName().hashCode();
        if (hasInfo()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getInfo().hashCode();
        }
        if (hasDetail()) {
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getDetail().hashCode();
        }
        hash = (29 * hash) + q.hashCode();
        o = hash;
        return hash;
    }

    @Override
    public ItemInfo e() {
        return defaultInstance;
    }

    @Override
    public v3.m0_2<ItemInfo> o() {
        return parser;
    }

    /**
     * An unset detail reads as Settings.getDefaultInstance(); use hasDetail to tell the two cases
     * apart.
     */
    public Settings getDetail() {
        return detail == null ? Settings.getDefaultInstance() : detail;
    }

    /**
     * Same three-state cache as memoizedIsInitialized: the first call records 1 and returns true.
     */
    @Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public Info getInfo() {
        return info == null ? Info.getDefaultInstance() : info;
    }

    // The name is held either as a String or as bytes and converted on demand.
    public String getName() {
        Object ref = name;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // Converts with h0 and stores the String back into name, so the next call takes the
            // first branch.
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            name = s;
            return s;
        }
    }

    /**
     * Mirror of getName: a String is converted with v3.i_2.C and stored back, so c() and g() reuse
     * the byte form. A later getName call converts it back again.
     */
    public v3.i_2
    getNameBytes() {
        Object ref = name;
        if (ref instanceof String) {
            v3.i_2 b = v3.i_2.C(
                    (String) ref);
            name = b;
            return b;
        } else {
            return (v3.i_2) ref;
        }
    }

    public boolean hasDetail() {
        return detail != null;
    }

    public boolean hasInfo() {
        return info != null;
    }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    protected Builder Z(
            v3.x_2.c_2 parent) {
        return new Builder(parent);
    }

    /**
     * Collects name, info and detail. Each nested field is read from its v3.s0_2 holder when one
     * is set, and from the plain field otherwise.
     */
    public static final class Builder extends
            v3.x_2.b_2<Builder> implements v3.k0_2 {

        /**
         * Kept as Object so that either a String or the byte form taken from another message can
         * be stored unchanged.
         */
        private Object name = "";

        private Info info;

        private v3.s0_2<Info, Info.Builder, Object> infoBuilder;

        private Settings detail;

        private v3.s0_2<Settings, Settings.Builder, Object> detailBuilder;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                v3.x_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        protected v3.x_2.f_2 T() {
            return ConfigProtos.itemInfoFieldAccessorTable
                    .e(
                            ItemInfo.class, ItemInfo.Builder.class);
        }

        @Override
        public Builder r(
                v3.m_2.g_2 field,

                Object value) {
            return super.r(field, value);
        }

        @Override
        public ItemInfo d() {
            ItemInfo result = L();
            if (!result.q()) {
                throw v3.a_2.a_3.K(result);
            }
            return result;
        }

        /**
         * Copies name as stored, whether String or byte form. For info and detail, the plain field
         * is used when no holder is set; otherwise the holder's b() result is used.
         */
        public ItemInfo L() {
            ItemInfo result = new ItemInfo(this);
            result.name = name;
            if (infoBuilder == null) {
                result.info = info;
            } else {
                result.info = infoBuilder.b();
            }
            if (detailBuilder == null) {
                result.detail = detail;
            } else {
                result.detail = detailBuilder.b();
            }
            Y();
            return result;
        }

        @Override
        public ItemInfo e() {
            return ItemInfo.getDefaultInstance();
        }

        /**
         * Merging the default instance changes nothing. A non-empty name replaces the builder's
         * name and an empty one leaves it alone, so merging can never clear a name. Present nested
         * messages go through mergeInfo and mergeDetail, and absent ones are skipped.
         */
        public Builder mergeFromItemInfo(ItemInfo other) {
            if (other == ItemInfo.getDefaultInstance()) {
                return this;
            }
            if (!other.getName().isEmpty()) {
                name = other.name;
                Z();
            }
            if (other.hasInfo()) {
                mergeInfo(other.getInfo());
            }
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            J(other.q);
            Z();
            return this;
        }

        /**
         * On a0_2, the message from e.a() is merged in the finally block before the exception from
         * e.l() is thrown, just as on success.
         */
        @Override
        public Builder r0(
                v3.j_2 input,
                v3.u_2 extensionRegistry) throws IOException {
            ItemInfo parsedMessage = null;
            try {
                parsedMessage = (ItemInfo) ItemInfo.parser()
                        .b(input, extensionRegistry);
            } catch (v3.a0_2 e) {
                parsedMessage = (ItemInfo) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null) {
                    mergeFromItemInfo(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public Builder D(v3.h0_2 other) {
            if (other instanceof ItemInfo) {
                return mergeFromItemInfo((ItemInfo) other);
            } else {
                super.D(other);
                return this;
            }
        }

        @Override
        public v3.m_2.b_2
        p() {
            return ConfigProtos.itemInfoDescriptor;
        }

        private void maybeForceBuilderInitialization() {
        }

        /**
         * Without a holder: if detail is already set, it becomes
         * Settings.newBuilder(detail).mergeFrom(value).L(), and if unset, value is stored as it
         * is. With a holder, value is passed to the holder's e instead.
         */
        public Builder mergeDetail(Settings value) {
            if (detailBuilder == null) {
                if (detail != null) {
                    detail = Settings.newBuilder(detail).mergeFrom(value).L();
                } else {
                    detail = value;
                }
                Z();
            } else {
                detailBuilder.e(value);
            }

            return this;
        }

        /**
         * Same rule as mergeDetail, applied to info with Info.newBuilder and infoBuilder.
         */
        public Builder mergeInfo(Info value) {
            if (infoBuilder == null) {
                if (info != null) {
                    info =
                            Info.newBuilder(info).mergeFrom(value).L();
                } else {
                    info = value;
                }
                Z();
            } else {
                infoBuilder.e(value);
            }

            return this;
        }

        public final Builder J(
                final a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public Builder m(v3.m_2.g_2 field, Object value) {
            return super.m(field, value);
        }

        public final Builder u(
                final a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input,
                                                          v3.u_2 extensionRegistry) throws IOException {
            return r0(input, extensionRegistry);
        }
    }
}
