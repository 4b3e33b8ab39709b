/*
 * Implements a protocol buffer message holding one string field, number 1, plus unknown fields
 * kept so they can be written back out. The string sits in name_ as either a String or its UTF-8
 * ByteString, and getName and getNameBytes each convert on demand and store the converted form
 * back. Messages come from the stream constructor behind PARSER or from
 * NameMessageBuilder.buildPartial, and size and hash are cached after first use. An empty name
 * acts as the unset value: serialization omits it and a builder merge never copies it over an
 * existing name.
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
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;

@SuppressWarnings("serial")
public final class NameMessage extends GeneratedMessageV3 implements MessageOrBuilder {

    /**
     * Compares decoded strings, so a message holding a String and one holding the equal ByteString
     * compare equal. Unknown fields must match as well.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NameMessage)) {
            return super.equals(obj);
        }
        final NameMessage other = (NameMessage)obj;

        if (!this.getName().equals(other.getName())) {
            return false;
        }
        if (!this.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public NameMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A ByteString is decoded once and the resulting String replaces it in name_, so later calls
     * return it without decoding.
     */
    public String getName() {
        final Object ref = this.name_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            final ByteString bs =
                    (ByteString)ref;
            final String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }
    }

    /**
     * Encodes to UTF-8 once and caches the ByteString in name_, after which the next getName call
     * decodes it again; getSerializedSize and writeTo call this for the emptiness test.
     */
    public ByteString getNameBytes() {
        final Object ref = this.name_;
        if (ref instanceof String) {
            final ByteString b =
                    ByteString.copyFromUtf8((String)ref);
            this.name_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    /**
     * An empty name adds nothing, since proto3 omits default scalars, and computeStringSize
     * accepts name_ in either form. Example: name "ab" takes 1 tag byte, 1 length byte and 2 data
     * bytes, 4 in all, plus the unknown fields.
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
     * The name always feeds the hash, with no presence test, so an empty name still mixes in field
     * number 1 and the hash of "".
     */
    @Override
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        }
        int hash = 779 + getDescriptor().hashCode();
        hash = (37 * hash) + 1;
        hash = (53 * hash) + this.getName().hashCode();
        hash = (29 * hash) + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
    }

    /**
     * Shared empty instance with name ""; toBuilder and the builder's mergeFrom use it as an
     * identity shortcut.
     */
    private static final NameMessage DEFAULT_INSTANCE =
            new NameMessage();

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor
            getDescriptor() {
        return ConfigProtos.nameMessageDescriptor;
    }

    public static NameMessageBuilder
            newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges prototype; an empty name in prototype leaves the
     * builder's name at "".
     */
    public static NameMessageBuilder
            newBuilder(final NameMessage prototype) {
        return DEFAULT_INSTANCE
                .toBuilder().mergeFrom(prototype);
    }

    private static final Parser<NameMessage> PARSER = new AbstractParser<NameMessage>() {

        @Override
        public NameMessage parsePartialFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new NameMessage(input, extensionRegistry);
        }

    };

    /**
     * Lets messages that nest this type, and code reading it from a stream, obtain the shared
     * parser.
     */
    public static Parser<NameMessage> parser() {
        return PARSER;
    }

    private byte memoizedIsInitialized = (byte)-1;
    /**
     * Always a String or a ByteString, never null; volatile so that the form cached by getName or
     * getNameBytes reaches other threads as a complete object.
     */
    private volatile Object name_;

    private NameMessage() {
        this.name_ = "";
    }

    /**
     * Reads tags until tag 0 or until parseUnknownField returns false on an end-group tag; every
     * other tag goes into unknownFields. A null extensionRegistry is rejected before any reading.
     */
    private NameMessage(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }

        final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            for (boolean done = false; !done; ) {
                final int tag;

                tag = input.readTag();
                switch (tag) {
                case 0:
                    done = true;
                    break;
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. readStringRequireUtf8 rejects
                // invalid UTF-8 with InvalidProtocolBufferException, and a second occurrence
                // overwrites the first, so the last value wins.
                case 10:
                    this.name_ = input.readStringRequireUtf8();
                    break;
                default:
                    if (!this.parseUnknownField(input,
                            unknownFields, extensionRegistry, tag)) {
                        done = true;
                    }
                }
            }

        } catch (final InvalidProtocolBufferException e) {
            // The partial message rides on the exception so the builder's stream mergeFrom can
            // still merge what was read.
            throw e.setUnfinishedMessage(this);
        } catch (final IOException e) {
            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
            // Runs even after a failure, so an unfinished message still has its unknown fields.
            this.unknownFields = unknownFields.build();
            this.makeExtensionsImmutable();
        }
    }

    private NameMessage(
            GeneratedMessageV3.Builder<?> builder) {
        super(builder);
    }

    @Override
    protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
        return ConfigProtos.nameMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(NameMessage.class, NameMessageBuilder.class);
    }

    /**
     * The cache starts at -1 and is only set to 1 here, so this returns true.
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
    public Parser<NameMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public NameMessageBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    protected NameMessageBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new NameMessageBuilder(parent);
    }

    /**
     * The default instance skips the merge and gets a fresh builder, whose name is already "".
     */
    @Override
    public NameMessageBuilder toBuilder() {
        return this == DEFAULT_INSTANCE
                ? new NameMessageBuilder() : new NameMessageBuilder().mergeFrom(this);
    }
    /**
     * Returns the same builder toBuilder would.
     */
    public NameMessageBuilder f() { return toBuilder(); }

    /**
     * Skips an empty name, so a default message writes only its unknown fields; the emptiness test
     * matches getSerializedSize, which keeps the written length equal to the computed size.
     */
    @Override
    public void writeTo(final CodedOutputStream output)
            throws IOException {
        if (!this.getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
        }
        this.unknownFields.writeTo(output);
    }

    /**
     * Holds the pending name in the same String-or-ByteString form; buildPartial copies the
     * reference as it is, so the message converts it only when asked.
     */
    public static final class NameMessageBuilder
            extends GeneratedMessageV3.Builder<NameMessageBuilder> implements MessageOrBuilder {

        private Object name_ = "";

        private NameMessageBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private NameMessageBuilder(final GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        @Override
        public NameMessageBuilder addRepeatedField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
        }

        @Override
        public NameMessageBuilder setField(
                Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
        }

        /**
         * isInitialized on the result returns true, so this behaves like buildPartial.
         */
        @Override
        public NameMessage build() {
            final NameMessage result = this.buildPartial();
            if (!result.isInitialized()) {
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Builds without the initialization check, through buildPartial.
         */
        public NameMessage L() { return buildPartial(); }
        @Override
        public NameMessage buildPartial() {
            final NameMessage result =
                    new NameMessage(this);
            result.name_ = this.name_;
            this.onBuilt();
            return result;
        }

        @Override
        public NameMessageBuilder clone() {
            return super.clone();
        }

        @Override
        public NameMessage getDefaultInstanceForType() {
            return NameMessage.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
                internalGetFieldAccessorTable() {
            return ConfigProtos.nameMessageFieldAccessorTable
                            .ensureFieldAccessorsInitialized(NameMessage.class, NameMessageBuilder.class);
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ConfigProtos.nameMessageDescriptor;
        }

        /**
         * A non-empty name in other replaces this builder's name, while an empty one never clears
         * it. Example: a builder holding "a" merged with other named "" keeps "a", and merged with
         * other named "b" it becomes "b". Unknown fields are appended in either case.
         */
        public NameMessageBuilder mergeFrom(
                NameMessage other) {
            if (other == NameMessage.getDefaultInstance()) {
                return this;
            }
            if (!other.getName().isEmpty()) {
                this.name_ = other.name_;
                this.onChanged();
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        @Override
        public NameMessageBuilder mergeFrom(Message other) {
            if (other instanceof NameMessage) {
                return this.mergeFrom((NameMessage)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Any fields parsed before a failure are merged in the finally block, and then the
         * IOException is rethrown.
         */
        @Override
        public NameMessageBuilder mergeFrom(CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            NameMessage parsedMessage = null;
            try {
                parsedMessage = (NameMessage)
                        NameMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (final InvalidProtocolBufferException e) {
                parsedMessage = (NameMessage) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    this.mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        @Override
        public final NameMessageBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        @Override
        public final NameMessageBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }
    }

}
