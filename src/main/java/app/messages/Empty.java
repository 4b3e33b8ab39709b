/*
 * A protobuf message type with no declared fields that only carries unknown fields: parsing keeps
 * every field it reads as unknown, and writing emits them back unchanged. Bytes enter through the
 * static parser, which runs the stream constructor. Values built in code go through EmptyBuilder,
 * whose buildPartial hands its state to the builder constructor. The descriptor and field accessor
 * table come from ConfigProtos. The static initializer sets up the parser and the default
 * instance, and newBuilder, toBuilder and absorb all compare against that default instance.
 */
package app.messages;

import java.io.IOException;
import java.util.Objects;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class Empty extends com.google.protobuf.GeneratedMessageV3
        implements MessageOrBuilder
{
    public static Empty getDefaultInstance() {
        return Empty.defaultInstance;
    }

    public static final Descriptor getDescriptor() {
        return ConfigProtos.emptyDescriptor;
    }

    /**
     * Goes through toBuilder on the default instance, which always takes its fresh-builder branch,
     * so the returned builder starts empty.
     */
    public static EmptyBuilder newBuilder() {
        return Empty.defaultInstance.toBuilder();
    }

    /**
     * The accessor table lives in ConfigProtos; the call binds it to this class and its builder
     * for reflective field access.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return ConfigProtos.emptyFieldAccessorTable
                                   .ensureFieldAccessorsInitialized(Empty.class, EmptyBuilder.class);
    }

    public int getSerializedSize() {
        // Any value other than -1 is taken as an already computed size; the instance is not
        // changed after construction, so the cached value stays valid.
        final int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        // The message has no fields of its own, so its size is just the size of the unknown
        // fields.
        final int size2 = 0 + this.unknownFields.getSerializedSize();
        return this.memoizedSize = size2;
    }

    public Parser<Empty> getParserForType() {
        return Empty.parser;
    }

    /**
     * Used only for the default instance and as the first step of the stream constructor; -1 marks
     * the initialization check as not yet done.
     */
    private Empty() {
        this.memoizedIsInitialized = -1;
    }

    private Empty(final com.google.protobuf.CodedInputStream input,
                  final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        this();
        try {
            boolean done;
            UnknownFieldSet.Builder unknownFieldsBuilder;
            done = (false);

            // A null registry fails here with a NullPointerException before any bytes are read.
            Objects.requireNonNull(extensionRegistry);
            unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                while (!done) {
                    try {
                        final int tag = input.readTag();
                        // readTag returns 0 at the end of input. parseUnknownField stores the
                        // field and returns true, or returns false on an end-group tag; in both
                        // stop cases the loop ends.
                        if (tag != 0 && parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            continue;
                        }
                        done = true;
                    } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                        // Attaching the partly read message lets a caller such as
                        // EmptyBuilder.mergeFrom keep whatever was read before the failure.
                        throw e.setUnfinishedMessage(this);
                    } catch (final IOException e2) {
                        throw new com.google.protobuf.InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                }
            } finally {
                // Runs on success and on failure, so an unfinished message passed along with an
                // exception still has its unknown fields set.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        } catch (Throwable exception) {
            // The checked InvalidProtocolBufferException leaves the constructor unchanged and
            // unwrapped, even though the constructor does not declare it.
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
        // No fields are required, so the check always succeeds and caches 1.
        this.memoizedIsInitialized = 1;
        return true;
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    private Empty(final com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
        // The superclass constructor takes the builder's unknown fields; there are no other fields
        // to copy.
        super(builder);
        this.memoizedIsInitialized = -1;
    }

    protected EmptyBuilder newBuilderForType(final BuilderParent parent) {
        return new EmptyBuilder(parent);
    }

    public EmptyBuilder toBuilder() {
        // The default instance has nothing to copy. Any other instance has its unknown fields
        // merged into a new builder.
        return (this == Empty.defaultInstance) ? new EmptyBuilder() : new EmptyBuilder().absorb(this);
    }

    public EmptyBuilder newBuilderForType() {
        return newBuilder();
    }

    public void writeTo(final CodedOutputStream output) throws IOException {
        this.unknownFields.writeTo(output);
    }

    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Empty)) {
            // A non-Empty argument is passed to the superclass comparison rather than being
            // rejected here.
            return super.equals(obj);
        }
        final Empty other = (Empty) obj;
        return this.unknownFields.equals(other.unknownFields);
    }

    public Empty getDefaultInstanceForType() {
        return Empty.defaultInstance;
    }

    public int hashCode() {
        final int memoizedHashCode = this.memoizedHashCode;
        // 0 means not yet computed, so a hash that really comes out as 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        final int n = 779 + getDescriptor().hashCode();
        return this.memoizedHashCode = (n * 29 + this.unknownFields.hashCode());
    }

    private byte memoizedIsInitialized;

    private static final Empty defaultInstance;

    private static final Parser<Empty> parser;

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so no cast happens at run time and the original throwable propagates as is.
        // The RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }

    static {
        parser = (Parser<Empty>) new AbstractParser<Empty>() {

            public Empty parsePartialFrom(final com.google.protobuf.CodedInputStream input,
                                          final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
                return new Empty(input, extensionRegistry);
            }
        };

        // Created after the parser. Through the private no-argument constructor it holds no
        // unknown fields.
        defaultInstance = new Empty();
    }

    /**
     * A mutable collector of unknown fields. It is turned into an immutable Empty by buildPartial
     * or build.
     */
    public static final class EmptyBuilder extends com.google.protobuf.GeneratedMessageV3.Builder<EmptyBuilder> implements MessageOrBuilder
    {
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigProtos.emptyFieldAccessorTable
                                       .ensureFieldAccessorsInitialized(Empty.class, EmptyBuilder.class);
        }

        private EmptyBuilder() {
            this.maybeForceBuilderInitialization();
        }

        private EmptyBuilder(final com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // No nested field builders to set up.
            if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
            }
        }

        public EmptyBuilder clone() {
            return super.clone();
        }

        public EmptyBuilder setField(final FieldDescriptor field, final Object value) {
            return super.setField(field, value);
        }

        public EmptyBuilder addRepeatedField(final FieldDescriptor field, final Object value) {
            return super.addRepeatedField(field, value);
        }

        public final EmptyBuilder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

        public final EmptyBuilder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public Descriptor getDescriptorForType() {
            return ConfigProtos.emptyDescriptor;
        }

        public Empty getDefaultInstanceForType() {
            return Empty.getDefaultInstance();
        }

        public Empty build() {
            final Empty result = this.buildPartial();
            if (!result.isInitialized()) {
                // isInitialized always returns true for Empty, so this branch is not reached.
                throw Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public EmptyBuilder mergeFrom(final Message other) {
            // An Empty argument takes the direct path; other message types use the superclass's
            // reflective merge.
            if (other instanceof Empty) {
                return this.absorb((Empty) other);
            }
            super.mergeFrom(other);
            return this;
        }

        public EmptyBuilder absorb(final Empty other) {
            // Merging the default instance would add nothing, so the builder is returned without
            // calling onChanged.
            if (other == Empty.getDefaultInstance()) {
                return this;
            }
            this.mergeUnknownFields(other.unknownFields);
            this.onChanged();
            return this;
        }

        public EmptyBuilder mergeFrom(final com.google.protobuf.CodedInputStream input,
                                      final com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            try {
                Empty parsedMessage;
                Empty parsedMessage2 = null;
                try {
                    parsedMessage = Empty.parser.parsePartialFrom(input, extensionRegistry);
                } catch (final com.google.protobuf.InvalidProtocolBufferException e) {
                    // The stream constructor attached the partly read message. The finally block
                    // merges it into this builder before the exception continues.
                    parsedMessage2 = (Empty) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage2 != null) {
                        this.absorb(parsedMessage2);
                    }
                }
                // If an exception was thrown this line is not reached, so only a parse that
                // completes gets merged here.
                if (parsedMessage != null) {
                    this.absorb(parsedMessage);
                }
                return this;
            } catch (Throwable exception) {
                throw rethrowUnchecked(exception);
            }
        }

        public Empty buildPartial() {
            // The new message takes the builder's unknown fields; onBuilt then runs the
            // superclass's post-build step.
            final Empty result = new Empty(this);
            this.onBuilt();
            return result;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
