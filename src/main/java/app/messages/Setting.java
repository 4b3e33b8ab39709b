/*
 * A protobuf message with three fields: priority (int32, field 1), name (string, field 2) and
 * enabled (bool, field 3), plus unknown fields. Sizing, writing and absorb skip any field at its
 * default of 0, empty or false, so merging never clears a value that is already set. The name is
 * kept as an Object that switches between String and ByteString, whichever getter ran last. The
 * static parser runs the stream constructor to read bytes. SettingBuilder collects values through
 * its setters and absorb, and buildPartial copies them into a new Setting.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class Setting extends com.google.protobuf.GeneratedMessageV3
        implements MessageOrBuilder
{
    private static final Setting defaultInstance;

    private static final Parser<Setting> parser;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static Setting getDefaultInstance() {
        return defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ConfigProtos.settingDescriptor;
    }

    public static SettingBuilder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * The prototype is merged into an empty builder, so its default-valued fields leave the
     * builder's defaults in place.
     */
    public static SettingBuilder newBuilder(final Setting prototype) {
        return Setting.defaultInstance.toBuilder().absorb(prototype);
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProtos.settingFieldAccessorTable
                                   .ensureFieldAccessorsInitialized(Setting.class, SettingBuilder.class);
    }

    public int getSerializedSize() {
        final int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // Example: priority 5, name "ab", enabled true gives 2 bytes (tag plus one-byte varint), 4
        // bytes (tag, length, two bytes) and 2 bytes, 8 in total. A negative priority is written
        // as a 10-byte varint, so its field takes 11 bytes.
        int size2 = 0;
        final int value = this.priority;
        if (value != 0) {
            size2 += CodedOutputStream.computeInt32Size(1, value);
        }
        // getNameBytes may replace a cached String with its UTF-8 ByteString; the test must match
        // the one in writeTo so the size agrees with what is written.
        if (!this.getNameBytes().isEmpty()) {
            size2 += GeneratedMessageV3.computeStringSize(2, this.name);
        }
        final boolean value2 = this.enabled;
        if (value2) {
            size2 += CodedOutputStream.computeBoolSize(3, value2);
        }
        final int size3 = size2 + this.unknownFields.getSerializedSize();
        return this.memoizedSize = size3;
    }

    public Parser<Setting> getParserForType() {
        return Setting.parser;
    }

    private Setting() {
        this.memoizedIsInitialized = -1;
        // Starting name at "" means the getters never see null.
        this.name = "";
    }

    private Setting(final com.google.protobuf.CodedInputStream input,
                    final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            boolean done;
            UnknownFieldSet.Builder unknownFieldsBuilder;
            done = (false);

            Objects.requireNonNull(extensionRegistry);
            unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                while (!done) {
                    try {
                        final int tag = input.readTag();
                        if (tag != 0) {
                            // The tags are field number shifted left three bits plus wire type: 8
                            // is field 1 as a varint, 18 is field 2 length-delimited, and 24 is
                            // field 3 as a varint. If a field repeats, the last value read wins.
                            if (tag == 8) {
                                this.priority = input.readInt32();
                                continue;
                            } else if (tag == 18) {
                                // The raw bytes are stored as they are; getName decodes them to a
                                // String on first use.
                                this.name = input.readBytes();
                                continue;
                            } else if (tag == 24) {
                                this.enabled = input.readBool();
                                continue;
                            } else if (parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                        // Carries the partly filled message out so SettingBuilder.mergeFrom can
                        // keep the fields read so far.
                        throw e.setUnfinishedMessage(this);
                    } catch (final IOException e2) {
                        throw new com.google.protobuf.InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs even when parsing fails, so the unfinished message has its unknown fields
                // set.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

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

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private Setting(final com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        super(builder);
        // Only unknown fields come through the superclass constructor; SettingBuilder.buildPartial
        // assigns the three fields right after this.
        this.memoizedIsInitialized = -1;
    }

    protected SettingBuilder newBuilderForType(final BuilderParent parent) {
        return new SettingBuilder(parent);
    }

    public SettingBuilder toBuilder() {
        return (this == Setting.defaultInstance) ? new SettingBuilder() : new SettingBuilder().absorb(this);
    }

    public SettingBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Writes fields in number order, then unknown fields. The skip conditions mirror
     * getSerializedSize, and the write relies on that size being right.
     */
    public void writeTo(final CodedOutputStream output) throws IOException {
        final int value = this.priority;
        if (value != 0) {
            output.writeInt32(1, value);
        }
        if (!this.getNameBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 2, this.name);
        }
        final boolean value2 = this.enabled;
        if (value2) {
            output.writeBool(3, value2);
        }
        this.unknownFields.writeTo(output);
    }

    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Setting)) {
            return super.equals(obj);
        }
        final Setting other = (Setting) obj;
        // Names are compared through getName, so a String form and a ByteString form holding the
        // same text are equal.
        return this.getPriority() == other.getPriority() && this.getName().equals(other.getName()) && this.isEnabled() == other.isEnabled() && this.unknownFields.equals(other.unknownFields);
    }

    public Setting getDefaultInstanceForType() {
        return Setting.defaultInstance;
    }

    public int hashCode() {
        final int memoizedHashCode = this.memoizedHashCode;
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        final int n = 779 + getDescriptor().hashCode();
        // The descriptor hash is mixed with each field number and value in turn, then with the
        // unknown fields; 0 is read as not computed, the same as in Empty.
        return this.memoizedHashCode = (((((((n * 37 + 1) * 53 + this.getPriority()) * 37 + 2) * 53 + this.getName().hashCode()) * 37 + 3) * 53 + com.google.protobuf.Internal.hashBoolean(this.isEnabled())) * 29 + this.unknownFields.hashCode());
    }

    private byte memoizedIsInitialized;

    public boolean isEnabled() {
        return this.enabled;
    }

    private int priority;

    public int getPriority() {
        return this.priority;
    }

    // The name is held either as a String or as raw bytes; each getter caches its own form.
    public String getName() {
        final Object ref = this.name;
        if (ref instanceof String) {
            return (String) ref;
        }
        final ByteString bs = (ByteString) ref;
        // Writing the decoded String back means later calls skip the decoding; because the field
        // is volatile, other threads see either the String or the ByteString form.
        final String s = bs.toStringUtf8();
        this.name = s;
        return s;
    }

    public ByteString getNameBytes() {
        final Object ref = this.name;
        if (ref instanceof String) {
            // The encoded bytes are cached in place of the String, so writeTo and
            // getSerializedSize reuse them.
            final ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name = b;
            return b;
        }
        return (ByteString) ref;
    }

    private volatile Object name;

    private boolean enabled;

    static {
        parser = (Parser<Setting>) new AbstractParser<Setting>() {

            public Setting parsePartialFrom(final com.google.protobuf.CodedInputStream input,
                                            final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new Setting(input, extensionRegistry);
            }
        };

        // Built with priority 0, name "" and enabled false, the defaults that absorb and writeTo
        // skip.
        defaultInstance = new Setting();
    }

    public static final class SettingBuilder extends com.google.protobuf.GeneratedMessageV3.Builder<SettingBuilder> implements
            MessageOrBuilder
    {
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProtos.settingFieldAccessorTable
                                       .ensureFieldAccessorsInitialized(Setting.class, SettingBuilder.class);
        }

        private SettingBuilder() {
            // Matches the message's empty-name default, so a builder built without setName gives
            // "".
            this.name = "";
            this.maybeForceBuilderInitialization();
        }

        private SettingBuilder(final com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name = "";
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // No nested field builders to set up.
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        public SettingBuilder clone() {
            return super.clone();
        }

        public SettingBuilder setField(final FieldDescriptor field, final Object value) {
            return super.setField(field, value);
        }

        public SettingBuilder addRepeatedField(final FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        public final SettingBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public final SettingBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Descriptor getDescriptorForType() {
            return ConfigProtos.settingDescriptor;
        }

        public Setting getDefaultInstanceForType() {
            return Setting.getDefaultInstance();
        }

        public Setting build() {
            final Setting result = this.buildPartial();
            if (!result.isInitialized()) {
                throw Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public SettingBuilder mergeFrom(final Message other) {
            if (other instanceof Setting) {
                return this.absorb((Setting) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public SettingBuilder absorb(final Setting other) {
            // Merging the default instance would change nothing, so it returns before any
            // onChanged call.
            if (other == Setting.getDefaultInstance()) {
                return this;
            }
            // Example: a builder with priority 3 absorbing a message with priority 0 keeps 3, and
            // an enabled flag of false never clears a true already set.
            if (other.getPriority() != 0) {
                this.setPriority(other.getPriority());
            }
            if (!other.getName().isEmpty()) {
                // Copies the raw name object, String or ByteString, with no conversion; onChanged
                // is called directly because no setter is used.
                this.name = other.name;
                this.onChanged();
            }
            if (other.isEnabled()) {
                this.setEnabled(other.isEnabled());
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        public SettingBuilder mergeFrom(final com.google.protobuf.CodedInputStream input,
                                        final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            try {
                Setting parsedMessage;
                Setting parsedMessage2 = null;
                try {
                    parsedMessage = Setting.parser.parsePartialFrom(input, extensionRegistry);
                } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                    // The stream constructor attached what it had read. The finally block merges
                    // it into this builder before the exception goes on to the caller.
                    parsedMessage2 = (Setting) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage2 != null) {
                        this.absorb(parsedMessage2);
                    }
                }
                if (parsedMessage != null) {
                    this.absorb(parsedMessage);
                }
                return this;
            } catch (Throwable exception) {
                throw rethrowUnchecked(exception);
            }
        }

        public Setting buildPartial() {
            final Setting result = new Setting(this);
            // Copies the builder's current values. Any later setter call changes only the builder,
            // not this result.
            result.priority = priority;
            // The name moves across in whatever form the builder holds, String or ByteString; the
            // message getters convert it when asked.
            result.name = name;
            result.enabled = enabled;
            this.onBuilt();
            return result;
        }

        private int priority;

        public SettingBuilder setPriority(final int value) {
            // Any int is accepted; a value of 0 is treated as unset when the message is written or
            // absorbed.
            this.priority = value;
            this.onChanged();
            return this;
        }

        private Object name;

        public SettingBuilder setName(final String value) {
            // A null name is rejected with a NullPointerException and the builder stays unchanged.
            this.name = Objects.requireNonNull(value);
            this.onChanged();
            return this;
        }

        private boolean enabled;

        public SettingBuilder setEnabled(final boolean value) {
            this.enabled = value;
            this.onChanged();
            return this;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            // No cast happens at run time, so the checked parse exception reaches the caller of
            // mergeFrom unchanged.
            throw (T) thrown;
        }

    }
}
