/*
 * Holds one record of six text fields and two nested messages, a header of type Media and a footer
 * of type StringDateRange, with a nested Builder for assembling it and a parser that reads it from
 * a stream. The parsing constructor matches each tag against fields 1 to 8 and keeps the rest in
 * q; c() and g() walk the same fields in the same order with the same skip rules, while equals and
 * hashCode compare or mix them too. Each text field holds either a String or a byte object, and
 * each getter swaps in the form it returns. The static block builds DEFAULT_INSTANCE, which
 * getDefaultInstance, newBuilder and Builder.mergeFrom return, start from or compare against.
 */
package app.daterange;

import java.io.IOException;
import java.util.Objects;

import v3.a0_2;
import v3.a1_2;
import v3.h0_2;
import v3.k0_2;
import v3.k_2;
import v3.m0_2;
import v3.s0_2;
import v3.u_2;
import v3.x_2;

public final class Settings extends
        x_2 implements
        k0_2 {

    /**
     * Shared empty message, built once in the static block with every text field "" and no header
     * or footer; e() and Builder.e() also return it.
     */
    private static final Settings DEFAULT_INSTANCE;

    /**
     * Its b method runs the stream-reading constructor; returned by parser() and o(), and called
     * by Builder.r0.
     */
    private static final m0_2<Settings> PARSER;

    /**
     * Stays -1 until q() first runs; q() then stores 1 and returns true on every later call.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Each holds a String or a v3.i_2 byte object; the getters replace one form with the other on
     * first request, and volatile makes each swap visible to other threads reading the same
     * message.
     */
    private volatile Object
            title,
            subject,
            body,
            url,
            owner,
            tag;

    /**
     * Null means unset; getFooter and getHeader hide that by returning the default instance, so
     * only hasFooter and hasHeader tell an absent value from a default one.
     */
    private StringDateRange footer;
    private Media header;

    /**
     * Starts every text field as the empty string so the getters never meet null; used for
     * DEFAULT_INSTANCE and as the first step of the parsing constructor.
     */
    private Settings() {
        title = "";
        subject = "";
        body = "";
        url = "";
        owner = "";
        tag = "";
    }

    /**
     * Reads one tag at a time until a tag of 0 arrives or b0 returns false for an unrecognized
     * one.
     */
    private Settings(v3.j_2 input,
                     u_2 extensionRegistry) throws a0_2 {
        this();
        // A null registry fails here with a NullPointerException before any input is read.
        Objects.requireNonNull(extensionRegistry);
        a1_2.b_2 unknownFields = a1_2.y();
        boolean done = false;
        try {
            while (!done) {
                // Known tags are the field number times 8 plus 2, for example 50 = 6 × 8 + 2 for
                // header and 66 = 8 × 8 + 2 for tag, matching the field numbers c() and g() use.
                int tag = input.E();
                if (tag != 0) {
                    if (tag == 10)
                        title = input.D();
                    else if (tag == 18)
                        subject = input.D();
                    else if (tag == 26)
                        body = input.D();
                    else if (tag == 34)
                        url = input.D();
                    else if (tag == 42)
                        owner = input.D();
                    else if (tag == 50) {
                        // If field 6 already appeared earlier in the stream, the held header is
                        // turned into a builder, the newly read value is passed to its mergeFrom,
                        // and the rebuilt result replaces it; on first appearance the read value
                        // is kept as is.
                        Media.Builder subBuilder = null;
                        if (header != null)
                            subBuilder = header.f();
                        header = (Media) input.v(Media.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            header = subBuilder.L();
                        }
                    }
                    else if (tag == 58) {
                        // Same steps for field 7, passing the new footer to absorb on the earlier
                        // footer's builder.
                        StringDateRange.StringDateRangeBuilder subBuilder = null;
                        if (footer != null)
                            subBuilder = footer.f();
                        footer = (StringDateRange) input.v(StringDateRange.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.absorb(footer);
                            footer = subBuilder.L();
                        }
                    }
                    else if (tag == 66)
                        this.tag = input.D();
                    else {
                        // Unrecognized tags go to b0 together with the unknownFields collector; a
                        // false result ends the loop just as a zero tag does.
                        if (!b0(input, unknownFields, extensionRegistry, tag))
                            done = true;
                    }
                }
                else
                    done = true;
            }
        } catch (a0_2 e) {
            // The message built so far is attached through i(this); an IOException is first
            // wrapped in a0_2 so callers see one exception type.
            throw e.i(this);
        } catch (IOException e) {
            throw new a0_2(e).i(this);
        } finally {
            // Runs even when parsing fails, so the instance attached to a thrown exception also
            // has its collected unknown fields stored in q.
            q = unknownFields.d();
            X();
        }
    }

    /**
     * Called only from Builder.L(), which fills in each field right after this.
     */
    private Settings(x_2.b_2<?> builder) {
        super(builder);
    }

    public static Settings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final v3.m_2.b_2 getDescriptor() {
        return MediaProto.descriptor;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.f();
    }

    /**
     * Starts from an empty builder and merges copy into it, so copy's empty strings and unset
     * nested messages leave the builder's defaults.
     */
    public static Builder newBuilder(Settings copy) {
        return DEFAULT_INSTANCE.f().mergeFrom(copy);
    }

    public static m0_2<Settings> parser() {
        return PARSER;
    }

    @Override
    public Settings e() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A byte object left by parsing is converted with h0 once and the field is overwritten with
     * the String, so later calls return it directly; the other String getters follow the same
     * steps for their fields.
     */
    public String getBody() {
        Object ref = body;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            body = s;
            return s;
        }
    }

    /**
     * The reverse swap: a String is turned into bytes with v3.i_2.C and cached in its place, so
     * alternating getBody and getBodyBytes calls convert each time.
     */
    public v3.i_2 getBodyBytes() {
        Object ref = body;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            body = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    /**
     * Never returns null: an unset footer yields StringDateRange.getDefaultInstance(), and
     * getHeader does the same with Media.
     */
    public StringDateRange getFooter() {
        return footer == null ? StringDateRange.getDefaultInstance() : footer;
    }

    public Media getHeader() {
        return header == null ? Media.getDefaultInstance() : header;
    }

    public String getOwner() {
        Object ref = owner;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            owner = s;
            return s;
        }
    }

    public v3.i_2 getOwnerBytes() {
        Object ref = owner;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            owner = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    public String getSubject() {
        Object ref = subject;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            subject = s;
            return s;
        }
    }

    public v3.i_2 getSubjectBytes() {
        Object ref = subject;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            subject = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    public String getTag() {
        Object ref = tag;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            tag = s;
            return s;
        }
    }

    public v3.i_2 getTagBytes() {
        Object ref = tag;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            tag = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    public String getTitle() {
        Object ref = title;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            title = s;
            return s;
        }
    }

    public v3.i_2 getTitleBytes() {
        Object ref = title;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            title = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    public String getUrl() {
        Object ref = url;
        if (ref instanceof String)
            return (String) ref;
        else {
            v3.i_2 bs =
                    (v3.i_2) ref;
            String s = bs.h0();
            url = s;
            return s;
        }
    }

    public v3.i_2 getUrlBytes() {
        Object ref = url;
        if (ref instanceof String) {
            v3.i_2 b =
                    v3.i_2.C((String) ref);
            url = b;
            return b;
        }
        else
            return (v3.i_2) ref;
    }

    public boolean hasFooter() {
        return footer != null;
    }

    public boolean hasHeader() {
        return header != null;
    }
    // The Google Photos media item: title is its id, url its base url and header its metadata.
    public String getBaseUrl() { return getUrl(); }
    /**
     * Both delegate straight to the header accessors and share their null handling.
     */
    public boolean hasMediaMetadata() { return hasHeader(); }
    public Media getMediaMetadata() { return getHeader(); }

    @Override
    public Builder j() {
        return newBuilder();
    }

    @Override
    protected Builder Z(x_2.c_2 parent) {
        return new Builder(parent);
    }

    /**
     * Builder.T looks up the same table entry for the same Settings and Builder pair.
     */
    @Override
    protected v3.x_2.f_2 U() {
        return MediaProto.fieldAccessorTable
                .e(
                        Settings.class,
                        Builder.class
                );
    }

    /**
     * The default instance gets a fresh empty builder; any other instance gets one with its fields
     * merged in through mergeFrom.
     */
    @Override
    public Builder f() {
        return this == DEFAULT_INSTANCE
                ? new Builder()
                : new Builder().mergeFrom(this);
    }

    /**
     * Returns p unless it is still -1; otherwise sums the present fields and stores the total in
     * p. A string counts only when its byte form is non-empty, header and footer only when
     * non-null; a message with just title and url set adds I(1, title), I(4, url) and q.c(). The
     * Bytes getters convert String fields to byte form as a side effect.
     */
    @Override
    public int c() {
        int size = p;
        if (size != -1)
            return size;

        size = 0;
        if (!getTitleBytes().isEmpty())
            size += x_2.I(1, title)
            ;
        if (!getSubjectBytes().isEmpty())
            size += x_2.I(2, subject)
            ;
        if (!getBodyBytes().isEmpty())
            size += x_2.I(3, body)
            ;
        if (!getUrlBytes().isEmpty())
            size += x_2.I(4, url)
            ;
        if (!getOwnerBytes().isEmpty())
            size += x_2.I(5, owner)
            ;
        if (header != null)
            size += k_2
                    .D(6, getHeader())
            ;
        if (footer != null)
            size += k_2
                    .D(7, getFooter())
            ;
        if (!getTagBytes().isEmpty())
            size += x_2.I(8, tag)
            ;
        size += q
                .c();
        p = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // A non-Settings argument is handed to super.equals instead of returning false.
        if (obj == this)
            return true;

        if (!(obj instanceof Settings))
            return super.equals(obj);

        Settings other =
                (Settings) obj;

        if (!getTitle()
                .equals(other.getTitle()))
            return false;
        if (!getSubject()
                .equals(other.getSubject()))
            return false;
        if (!getBody()
                .equals(other.getBody()))
            return false;
        if (!getUrl()
                .equals(other.getUrl()))
            return false;
        if (!getOwner()
                .equals(other.getOwner()))
            return false;
        // Presence is compared before value, so a header set to Media.getDefaultInstance() is not
        // equal to no header, though getHeader returns the same value for both.
        if (hasHeader() != other.hasHeader())
            return false;
        if (hasHeader())
            if (!getHeader()
                    .equals(other.getHeader()))
                return false;
        if (hasFooter() != other.hasFooter())
            return false;
        if (hasFooter())
            if (!getFooter()
                    .equals(other.getFooter()))
                return false;
        if (!getTag()
                .equals(other.getTag()))
            return false;
        if (!q
                .equals(other.q))
            return false;
        return true;
    }

    @Override
    public void g(k_2 output) throws IOException {
        // Uses exactly the conditions and field order of c(), so both agree on which fields are
        // written; q goes last.
        if (!getTitleBytes().isEmpty())
            x_2.d0(output, 1, title)
            ;
        if (!getSubjectBytes().isEmpty())
            x_2.d0(output, 2, subject)
            ;
        if (!getBodyBytes().isEmpty())
            x_2.d0(output, 3, body)
            ;
        if (!getUrlBytes().isEmpty())
            x_2.d0(output, 4, url)
            ;
        if (!getOwnerBytes().isEmpty())
            x_2.d0(output, 5, owner)
            ;
        if (header != null)
            output.z0(6, getHeader());
        if (footer != null)
            output.z0(7, getFooter());
        if (!getTagBytes().isEmpty())
            x_2.d0(output, 8, tag)
            ;
        q
                .g(output);
    }

    @Override
    public final a1_2 h() {
        return this.q;
    }

    @Override
    public int hashCode() {
        // A stored nonzero o is returned as is. Otherwise the hash starts at 779 plus the
        // descriptor's hash, and each field adds its number through factor 37 and its value
        // through 53. Text fields are mixed even when empty, header and footer only when present,
        // matching equals; q is added last with factor 29.
        int hash = o;
        if (hash != 0)
            return hash;

        hash = 779 + getDescriptor().hashCode();
        hash = hash * 37 + 1;
        hash = hash * 53 + getTitle()
                .hashCode();
        hash = hash * 37 + 2;
        hash = hash * 53 + getSubject()
                .hashCode();
        hash = hash * 37 + 3;
        hash = hash * 53 + getBody()
                .hashCode();
        hash = hash * 37 + 4;
        hash = hash * 53 + getUrl()
                .hashCode();
        hash = hash * 37 + 5;
        hash = hash * 53 + getOwner()
                .hashCode();
        if (hasHeader()) {
            hash = hash * 37 + 6;
            hash = hash * 53 + getHeader()
                    .hashCode();
        }
        if (hasFooter()) {
            hash = hash * 37 + 7;
            hash = hash * 53 + getFooter()
                    .hashCode();
        }
        hash = hash * 37 + 8;
        hash = hash * 53 + getTag()
                .hashCode();
        hash = hash * 29 + q.hashCode();
        o = hash;
        return hash;
    }

    @Override
    public m0_2<Settings> o() {
        return PARSER;
    }

    @Override
    public final boolean q() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Mutable counterpart: mergeFrom and the merge methods fill its fields from existing messages,
     * and L() copies them into a new Settings.
     */
    public static final class Builder extends
            x_2.b_2<Builder>
            implements
            k0_2 {

        /**
         * Same String-or-bytes convention as the message; mergeFrom copies other's stored object
         * without converting it.
         */
        private Object
                title = "",
                subject = "",
                body = "",
                url = "",
                owner = "",
                tag = "";

        private StringDateRange footer;
        private Media header;
        /**
         * When non-null, L() takes header and footer from these holders and the merge methods pass
         * values to them instead of the plain fields.
         */
        private s0_2<Media, Media.Builder, Object> headerBuilder;
        private s0_2<StringDateRange, StringDateRange.StringDateRangeBuilder, Object> footerBuilder;

        private Builder() {
            init();
        }

        private Builder(x_2.c_2 parent) {
            super(parent);
            init();
        }

        private void init() {
            if (x_2.r)
                ;
        }

        @Override
        protected v3.x_2.f_2 T() {
            return MediaProto.fieldAccessorTable
                    .e(
                            Settings.class,
                            Builder.class
                    );
        }

        /**
         * r, m, J and u pass straight to the superclass while declaring Builder as the return type
         * so calls chain.
         */
        @Override
        public Builder r(v3.m_2.g_2 field,
                         Object value) {
            return super
                    .r(field, value);
        }

        @Override
        public Settings d() {
            Settings result = L();
            if (!result.q())
                throw v3.a_2.a_3.K(result);
            return result;
        }

        @Override
        public Settings L() {
            // Copies each field without converting strings; header and footer come from the
            // holder's b() when a holder exists, otherwise from the plain field, which may be null
            // and then reads as unset.
            Settings result =
                    new Settings(this);
            result.title = title;
            result.subject = subject;
            result.body = body;
            result.url = url;
            result.owner = owner;
            result.header = headerBuilder == null ? header : headerBuilder
                    .b();
            result.footer = footerBuilder == null ? footer : footerBuilder
                    .b();
            result.tag = tag;
            Y();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }

        @Override
        public Settings e() {
            return Settings.getDefaultInstance();
        }

        /**
         * With no holder, a null footer is replaced by value, while an existing one is rebuilt
         * from StringDateRange.newBuilder(footer) with value absorbed; with a holder, value goes
         * to its e method.
         */
        public Builder mergeFooter(StringDateRange value) {
            if (footerBuilder == null) {
                if (footer != null)
                    footer =
                            StringDateRange
                                    .newBuilder(footer)
                                    .absorb(value)
                                    .L();
                else
                    footer = value;

                Z();
            }
            else
                footerBuilder
                        .e(value);

            return this;
        }

        public Builder mergeFrom(Settings other) {
            // Merging the default instance changes nothing and returns early.
            if (other == Settings.getDefaultInstance())
                return this;
            // A text field is copied only when other's value is non-empty, so merging never clears
            // a string already here; across merges the last non-empty value wins.
            if (!other.getTitle()
                    .isEmpty()) {
                title = other.title;

                Z();
            }
            if (!other.getSubject()
                    .isEmpty()) {
                subject = other.subject;

                Z();
            }
            if (!other.getBody()
                    .isEmpty()) {
                body = other.body;

                Z();
            }
            if (!other.getUrl()
                    .isEmpty()) {
                url = other.url;

                Z();
            }
            if (!other.getOwner()
                    .isEmpty()) {
                owner = other.owner;

                Z();
            }
            // Nested messages are combined through mergeHeader and mergeFooter, only when present
            // in other.
            if (other.hasHeader())
                mergeHeader(other.getHeader());
            if (other.hasFooter())
                mergeFooter(other.getFooter());
            if (!other.getTag()
                    .isEmpty()) {
                tag = other.tag;

                Z();
            }
            // Folds other's unknown fields in through J.
            J(other.q);
            Z();
            return this;
        }

        @Override
        public Builder r0(v3.j_2 input,
                          u_2 extensionRegistry)
                throws IOException {
            // When the parser throws a0_2, the Settings obtained from e.a() is still merged in the
            // finally block before the exception from e.l() propagates.
            Settings parsedMessage = null;
            try {
                parsedMessage = (Settings) Settings
                        .PARSER
                        .b(
                                input,
                                extensionRegistry
                        );
            } catch (a0_2 e) {
                parsedMessage = (Settings) e.a();
                throw e.l();
            } finally {
                if (parsedMessage != null)
                    mergeFrom(parsedMessage);
            }
            return this;
        }

        @Override
        public v3.m_2.b_2 p() {
            return MediaProto.descriptor;
        }

        @Override
        public Builder D(h0_2 other) {
            // A Settings argument takes the typed mergeFrom path; any other message type goes to
            // the superclass merge.
            if (other instanceof Settings)
                return mergeFrom(
                        (Settings) other
                );
            else {
                super.D(other);
                return this;
            }
        }

        /**
         * Same steps as mergeFooter with Media's builder and mergeFrom; a builder with no header
         * and no holder just stores value.
         */
        public Builder mergeHeader(Media value) {
            if (headerBuilder == null) {
                if (header != null)
                    header =
                            Media.newBuilder(header)
                                    .mergeFrom(value)
                                    .L();
                else
                    header = value;
                Z();
            }
            else
                headerBuilder.e(value);
            return this;
        }

        @Override
        public final Builder J(a1_2 unknownFields) {
            return super.J(unknownFields);
        }

        @Override
        public Builder m(v3.m_2.g_2 field,
                         Object value) {
            return super.m(field, value);
        }

        @Override
        public final Builder u(a1_2 unknownFields) {
            return super.u(unknownFields);
        }

        @Override
        public v3.b_2.a_2 x(v3.j_2 input,
                            u_2 extensionRegistry)
                throws IOException {
            // Both stream entry points share r0's parse-then-merge path.
            return r0(input, extensionRegistry);
        }
    }

    static {
        // DEFAULT_INSTANCE is assigned before PARSER, and both final fields are set only here.
        DEFAULT_INSTANCE = new Settings();
        PARSER =
                new v3.c_2<Settings>(
                ) {
                    @Override
                    public Settings b(v3.j_2 input,
                                      u_2 extensionRegistry) throws a0_2 {
                        return new Settings(input, extensionRegistry);
                    }
                };
    }

}
