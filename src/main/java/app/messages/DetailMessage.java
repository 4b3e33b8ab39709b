/*
 * Implements a protocol buffer message with one optional nested field, number 1, holding a
 * Wrapper, plus unknown fields kept so they can be written back out. Instances come from the
 * private stream constructor behind PARSER, or from DetailMessageBuilder.buildPartial, which hands
 * its detail_ reference to a new message. Presence of the nested field is tracked only by whether
 * detail_ is null, and getSerializedSize, writeTo, equals and hashCode all test that same
 * condition. Serialized size and hash code are computed once and cached in base-class fields,
 * which relies on the message not changing after construction.
 */
package app.messages;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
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
import app.daterange.Wrapper;
import java.io.IOException;

/**
 * Reflective access such as getField or setField goes through internalGetFieldAccessorTable, which
 * binds the ConfigProtos descriptor to this class and its builder.
 */
@SuppressWarnings("serial")
public final class DetailMessage extends GeneratedMessageV3 implements MessageOrBuilder {

    /**
     * The pending nested value lives either directly in detail_ or, when detailBuilder_ is
     * non-null, inside that field builder; buildPartial and mergeDetail both pick the field
     * builder whenever it exists.
     */
    public static final class DetailMessageBuilder
            extends GeneratedMessageV3.Builder<DetailMessageBuilder> implements MessageOrBuilder {

        private SingleFieldBuilderV3<Wrapper, Wrapper.WrapperBuilder, MessageOrBuilder>
                detailBuilder_;

        /**
         * Null means unset, and buildPartial passes the null through, so the built message then
         * reports hasDetail() as false.
         */
        private Wrapper detail_;

        private DetailMessageBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private DetailMessageBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        @Override
        public DetailMessageBuilder addRepeatedField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public DetailMessageBuilder setField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        /**
         * The message has no required fields and isInitialized returns true, so this behaves like
         * buildPartial.
         */
        @Override
        public DetailMessage build() {
            final DetailMessage result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Skips the initialization check. onBuilt lets a parent builder, if there is one, record
         * that this builder is clean again.
         */
        @Override
        public DetailMessage buildPartial() {
            final DetailMessage result =
                    new DetailMessage(this);
            if (this.detailBuilder_ == null) {
                result.detail_ = this.detail_;
            } else {
                result.detail_ = this.detailBuilder_.build();
            }
            this.onBuilt();
            return result;
        }

        @Override
        public DetailMessageBuilder clone() {
            return super.clone();
        }

        @Override
        public DetailMessage getDefaultInstanceForType() {
            return DetailMessage.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return ConfigProtos.detailMessageFieldAccessorTable.ensureFieldAccessorsInitialized(
                            DetailMessage.class, DetailMessageBuilder.class);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ConfigProtos.detailMessageDescriptor;
        }

        /**
         * A detail that is unset in other leaves this builder's detail alone, while a set one goes
         * through mergeDetail, and unknown fields are appended. Merging the shared default
         * instance returns early without touching anything.
         */
        public DetailMessageBuilder mergeFrom(
                DetailMessage other) {
            if (other == DetailMessage.getDefaultInstance()) {
                return this;
            }
            if (other.hasDetail()) {
                this.mergeDetail(other.getDetail());
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        /**
         * Fast path for the same concrete type; any other Message goes through the base builder's
         * reflective merge, which matches fields by descriptor.
         */
        @Override
        public DetailMessageBuilder mergeFrom(Message other) {
            if (other instanceof DetailMessage) {
                return this.mergeFrom((DetailMessage)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * If parsing fails, the partially read message attached to the exception is still merged
         * in the finally block before the underlying IOException is rethrown, so the builder keeps
         * every field read before the error.
         */
        @Override
        public DetailMessageBuilder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            DetailMessage parsedMessage = null;
            try {
                parsedMessage = (DetailMessage)
                        DetailMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                parsedMessage = (DetailMessage) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        /**
         * With no current value, the incoming one is stored as is. With a current value, a new
         * Wrapper is built from the current one with value merged over it, so fields unset in
         * value keep their old contents. When a field builder exists, the merge is handed to it,
         * and it does its own change notification.
         */
        public DetailMessageBuilder mergeDetail(final Wrapper value) {
            if (this.detailBuilder_ == null) {
                if (this.detail_ != null) {
                    this.detail_ = Wrapper
                            .newBuilderFrom(this.detail_).mergeWrapper(value)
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
        public final DetailMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public final DetailMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }
    }

    /**
     * Shared empty instance with detail_ null; toBuilder and mergeFrom compare against it by
     * identity to skip work.
     */
    private static final DetailMessage DEFAULT_INSTANCE =
            new DetailMessage();

    public static DetailMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
            getDescriptor() {
        return ConfigProtos.detailMessageDescriptor;
    }

    public static DetailMessageBuilder
            newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    private static final Parser<DetailMessage> PARSER =
            new AbstractParser<DetailMessage>() {

        @Override
        public DetailMessage parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new DetailMessage(input, extensionRegistry);
        }

    };

    /**
     * Cache for isInitialized: -1 means not yet checked, 1 initialized, 0 not initialized.
     */
    @SuppressWarnings("unused")
    private byte memoizedIsInitialized = (byte)-1;

    private Wrapper detail_;

    private DetailMessage() {
    }

    /**
     * Reads tags until tag 0, which marks the end of input, or until parseUnknownField returns
     * false on an end-group tag. Any tag other than field 1 is kept in unknownFields so that it
     * survives a round trip. A null extensionRegistry is rejected up front.
     */
    private DetailMessage(CodedInputStream input,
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
                final int tag;
                tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. If
                // field 1 occurs twice in the input, the second copy is merged into the first
                // rather than replacing it, as protobuf requires for singular message fields.
                case 10: {
                    Wrapper.WrapperBuilder subBuilder = null;
                    if (this.detail_ != null) {
                        subBuilder = this.detail_.toBuilder();
                    }
                 this.detail_ = input.readMessage(Wrapper.parser(), extensionRegistry);
                    if (subBuilder != null) {
                        subBuilder.mergeWrapper(this.detail_);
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
            // Attaching this partially built message lets a caller such as the builder's stream
            // mergeFrom recover the fields read so far; plain IOExceptions are wrapped so they
            // carry it too.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even an unfinished message carries the unknown
            // fields collected before the error.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    private DetailMessage(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    /**
     * Presence of detail must match first, then the nested values, then the unknown fields. An
     * object of another type is handed to the base class comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DetailMessage)) {
            return super.equals(obj);
        }
        final DetailMessage other =
                (DetailMessage)obj;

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
    public DetailMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Never returns null: an unset field reads as the Wrapper default instance, so callers need
     * hasDetail to tell unset apart from set-to-default.
     */
    public Wrapper getDetail() {
        return this.detail_ == null
                ? Wrapper.getDefaultInstance()
                : this.detail_;
    }

    @Override
    public Parser<DetailMessage> getParserForType() {
        return PARSER;
    }

    /**
     * memoizedSize is -1 until the size is first computed. computeMessageSize counts the tag, the
     * length prefix and the nested body, and the total must match what writeTo emits.
     */
    @Override
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (this.detail_ != null) {
            size += CodedOutputStream.computeMessageSize(1, this.getDetail());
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
     * Field number 1 and the nested hash are mixed in only when detail is set, so an unset field
     * and a set field holding default values hash differently, in line with equals. A stored value
     * of 0 counts as not yet cached.
     */
    @Override
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasDetail()) {
            hash = (37 * hash) + 1;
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
        return ConfigProtos.detailMessageFieldAccessorTable.ensureFieldAccessorsInitialized(
                        DetailMessage.class, DetailMessageBuilder.class);
    }

    /**
     * memoizedIsInitialized starts at -1 and is only ever set to 1 here, so this returns true;
     * there are no required fields to check.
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
    public DetailMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected DetailMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new DetailMessageBuilder(parent);
    }

    /**
     * The default instance gets an empty builder directly; any other message gets a builder merged
     * from it, which takes over the detail reference and the unknown fields.
     */
    @Override
    public DetailMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new DetailMessageBuilder() : new DetailMessageBuilder().mergeFrom(this);
    }

    /**
     * Field 1 is written only when set, and the unknown fields follow it. An unset message with no
     * unknown fields therefore writes zero bytes.
     */
    @Override
    public void writeTo(final CodedOutputStream output)
            throws IOException {
        if (this.detail_ != null) {
            output.writeMessage(1, this.getDetail());
        }
        this.unknownFields.writeTo(output);
    }

}
