/*
 * Implements a protocol buffer message that pairs a string name, field 1, with an optional nested
 * Toggles message, field 2, plus unknown fields. The name uses "" as its unset value and is stored
 * as a String or a UTF-8 ByteString, converted lazily by getName and getNameBytes; the nested
 * field is unset whenever detail_ is null. NamedDetailBuilder collects both fields and merges them
 * by protobuf rules, and buildPartial hands its references to a new message. Parsing, sizing and
 * writing all handle the name before the detail, so output bytes come in ascending field order.
 */
package app.messages;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import app.daterange.Toggles;
import java.io.IOException;

@SuppressWarnings("serial")
public final class NamedDetail extends GeneratedMessageV3 implements MessageOrBuilder {

    /**
     * detail_ and detailBuilder_ are alternative holders of the nested value; whenever
     * detailBuilder_ is non-null, buildPartial and mergeDetail use it instead of detail_.
     */
    public static final class NamedDetailBuilder
            extends GeneratedMessageV3.Builder<NamedDetailBuilder> implements MessageOrBuilder {

        private SingleFieldBuilderV3<Toggles, Toggles.ToggleBuilder, MessageOrBuilder>
                detailBuilder_;
        private Toggles detail_;

        /**
         * Starts as "", the unset value; it may later hold the String or ByteString taken from a
         * merged message.
         */
        private Object name_ = "";

        private NamedDetailBuilder() {
            maybeForceBuilderInitialization();
        }

        private NamedDetailBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        @Override
        public NamedDetailBuilder addRepeatedField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public NamedDetailBuilder setField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        @Override
        public NamedDetail build() {
            final NamedDetail result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies the name reference unchanged, and takes the nested value from the field builder
         * if one exists, otherwise the plain reference, which stays null when unset. onBuilt lets
         * a parent builder mark this one clean.
         */
        @Override
        public NamedDetail buildPartial() {
            final NamedDetail result = new NamedDetail(this);
            result.name_ = this.name_;
            if (this.detailBuilder_ == null) {
                result.detail_ = this.detail_;
            } else {
                result.detail_ = this.detailBuilder_.build();
            }
            this.onBuilt();
            return result;
        }

        @Override
        public NamedDetailBuilder clone() {
            return super.clone();
        }

        @Override
        public NamedDetail getDefaultInstanceForType() {
            return getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return ConfigProtos.namedDetailFieldAccessorTable.ensureFieldAccessorsInitialized(
                            NamedDetail.class, NamedDetailBuilder.class);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ConfigProtos.namedDetailDescriptor;
        }

        /**
         * The two fields merge differently: a non-empty name replaces the current one, while a set
         * detail is merged into the existing Toggles through mergeDetail, so fields it leaves
         * unset survive. Example: a builder named "x" merged with other having name "" and a
         * detail keeps "x" and gains the merged detail. Merging the default instance returns
         * early.
         */
        public NamedDetailBuilder mergeFrom(
                NamedDetail other) {
            if (other == getDefaultInstance()) {
                return this;
            }
            if (!other.getName().isEmpty()) {
                this.name_ = other.name_;
                this.onChanged();
            }
            if (other.hasDetail()) {
                this.mergeDetail(other.getDetail());
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        @Override
        public NamedDetailBuilder mergeFrom(Message other) {
            if (other instanceof NamedDetail) {
                return (NamedDetailBuilder)this.mergeFrom((NamedDetail)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Even when parsing fails, the fields read before the error are merged in the finally
         * block, and then the IOException is rethrown.
         */
        @Override
        public NamedDetailBuilder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            NamedDetail parsedMessage = null;
            try {
                parsedMessage = (NamedDetail)
                        NamedDetail.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                parsedMessage = (NamedDetail) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * With no current value, the incoming Toggles is stored directly. Otherwise a copy of the
         * current one is built with value merged over it, so fields left unset in value keep their
         * old contents. An active field builder does the merge itself and handles its own change
         * notification.
         */
        public NamedDetailBuilder mergeDetail(final Toggles value) {
            if (this.detailBuilder_ == null) {
                if (this.detail_ != null) {
                    this.detail_ = Toggles
                            .newBuilder(this.detail_).mergeFrom(value)
                            .buildPartial();
                } else {
                    this.detail_ = value;
                }
                this.onChanged();
            } else {
                this.detailBuilder_.mergeFrom(value);
            }

            return this;
        }

        @Override
        public final NamedDetailBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public final NamedDetailBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }
    }

    /**
     * Shared empty instance with name "" and no detail; compared by identity in toBuilder and
     * mergeFrom.
     */
    private static final NamedDetail DEFAULT_INSTANCE = new NamedDetail();

    public static NamedDetail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
            getDescriptor() {
        return ConfigProtos.namedDetailDescriptor;
    }

    public static NamedDetailBuilder
            newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    private static final Parser<NamedDetail> PARSER = new AbstractParser<NamedDetail>() {

        @Override
        public NamedDetail parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new NamedDetail(input, extensionRegistry);
        }

    };

    @SuppressWarnings("unused")
    private byte memoizedIsInitialized = (byte)-1;

    private Toggles detail_;

    /**
     * Always a String or a ByteString; volatile so that the form cached by either getter is seen
     * whole by other threads.
     */
    private volatile Object name_;

    private NamedDetail() {
        this.name_ = "";
    }

    /**
     * Reads tags until tag 0 or until parseUnknownField returns false on an end-group tag. Fields
     * 1 and 2 are decoded here; every other tag is kept in unknownFields for writing back out. A
     * null extensionRegistry is rejected first.
     */
    private NamedDetail(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag;
                tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. The bytes must be valid
                // UTF-8, and a repeated name overwrites the earlier one.
                case 10: {
                    this.name_ = input.readStringRequireUtf8();
                    break;
                }
                // Tag 18 is field 2, length-delimited: (2 << 3) | 2 = 18. When field 2 appears
                // again, the new Toggles is merged into the one already read instead of replacing
                // it.
                case 18: {
                    Toggles.
                        ToggleBuilder subBuilder = null;
                    if (this.detail_ != null) {
                        subBuilder = this.detail_.toBuilder();
                    }
                 this.detail_ = input.readMessage(Toggles.parser(), extensionRegistry);
                    if (subBuilder != null) {
                        subBuilder.mergeFrom(this.detail_);
                        this.detail_ = subBuilder.buildPartial();
                    }

                    break;
                }
                default:

                    if (!this.parseUnknownField(input,
                            unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                    break;
                }
            }
        } catch (final InvalidProtocolBufferException e) {
            // The partial message rides on the exception so the builder's stream mergeFrom can
            // keep the fields already read.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even after a failure, so an unfinished message still has its unknown fields.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    private NamedDetail(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * The names are always compared as decoded strings, the detail is compared only after its
     * presence matches on both sides, and then the unknown fields are compared. An object of
     * another type is handed to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamedDetail)) {
            return super.equals(obj);
        }
        final NamedDetail other =
                (NamedDetail)obj;

        if (!this.getName().equals(other.getName())) {
            return false;
        }
        if (this.hasDetail() != other.hasDetail()) {
            return false;
        }
        if (this.hasDetail()) {
            if (!this.getDetail().equals(other.getDetail())) {
                return false;
            }
        }
        if (!this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public NamedDetail getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Never null: an unset field reads as the Toggles default instance, so hasDetail is the only
     * way to tell unset from default.
     */
    public Toggles getDetail() {
        return this.detail_ == null
                ? Toggles.getDefaultInstance()
                : this.detail_;
    }

    @Override
    public Parser<NamedDetail> getParserForType() {
        return PARSER;
    }

    /**
     * Decodes a ByteString once and caches the String in name_, so later calls skip the decoding.
     */
    public String getName() {
        final Object ref = this.name_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            final ByteString bs =
                    (ByteString) ref;
            final String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }
    }

    /**
     * Encodes once and caches the ByteString, after which the next getName decodes it again;
     * writeTo and getSerializedSize use this only for the emptiness check.
     */
    public ByteString getNameBytes() {
        final Object ref = this.name_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Example: name "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all. A detail
     * whose own encoding is 3 bytes adds a 1-byte tag, a 1-byte length and the 3 bytes, 5 more,
     * for 9 plus the unknown fields. memoizedSize is -1 until this first runs.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (!this.getNameBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(1, this.name_);
        }
        if (this.detail_ != null) {
            size += CodedOutputStream.computeMessageSize(2, this.getDetail());
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final UnknownFieldSet
            getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Starts at 779 plus the descriptor hash. Each field mixes in 37 times the running hash plus
     * its number, then 53 times that plus its value hash, and the unknown fields are mixed in last
     * with 29. The name is always included, but field 2 only when detail is set, matching equals.
     * A stored 0 counts as not yet cached.
     */
    @Override
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 779 + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + this.getName().hashCode();
        if (this.hasDetail()) {
            hash = (37 * hash) + 2;
            hash = (53 * hash) + this.getDetail().hashCode();
        }
        hash = (29 * hash) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    public boolean hasDetail() {
        return this.detail_ != null;
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
        return ConfigProtos.namedDetailFieldAccessorTable.ensureFieldAccessorsInitialized(
                        NamedDetail.class, NamedDetailBuilder.class);
    }

    /**
     * The cache starts at -1 and is only ever set to 1 here, so this returns true; neither field
     * is required.
     */
    @Override
    public final boolean isInitialized() {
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
    public NamedDetailBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected NamedDetailBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NamedDetailBuilder(parent);
    }

    /**
     * The default instance gets a fresh builder; any other message gets one merged from it, which
     * copies a non-empty name, the detail if set, and the unknown fields.
     */
    @Override
    public NamedDetailBuilder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new NamedDetailBuilder() : new NamedDetailBuilder().mergeFrom(this);
    }

    /**
     * Omits an empty name and an unset detail. The same two tests appear in getSerializedSize,
     * which keeps the bytes written equal to the computed size.
     */
    @Override
    public void writeTo(final CodedOutputStream output)
            throws IOException {
        if (!this.getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        if (this.detail_ != null) {
            output.writeMessage(2, this.getDetail());
        }
        this.unknownFields.writeTo(output);
    }

}
