/*
 * Defines an immutable protobuf message with an optional nested Meta, two int64 values and a
 * single media slot that holds either a Sample (field 6) or a Reading (field 7), plus a mutable
 * Builder that assembles it. Bytes come in through PARSER, which runs the private stream
 * constructor, or through Builder.mergeFrom, which parses first and then merges field by field.
 * Bytes go out through writeTo and getSerializedSize, which must agree on field order and on
 * skipping unset or zero values. What media_ holds is known only from mediaCase_ (0, 6 or 7),
 * which accessors, equals, hashCode and the writers all check before casting. Size, hash and
 * initialization results are cached on first use in memoized fields.
 */
package app.daterange;

import java.io.IOException;
import java.util.Objects;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import v3.Meta;
import com.google.protobuf.Parser;
import v3.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

public final class Media extends GeneratedMessage
    implements MessageOrBuilder {
  // Use Media.newBuilder() to construct.
  private Media(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private Media() {
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return unknownFields;
  }
  // Reads fields from the stream until the end tag or an unparseable unknown field.
  private Media(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starts from the no-argument constructor so every field begins unset (meta_ null, longs 0,
    // mediaCase_ 0) before stream values are applied.
    this();
    // A null registry fails here with NullPointerException, before any bytes are consumed.
    Objects.requireNonNull(extensionRegistry);
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A tag is the field number shifted left three bits, ORed with the wire type, so 10 is
        // field 1 length-delimited, 16 and 24 are fields 2 and 3 as varints, and 50 and 58 are
        // fields 6 and 7 length-delimited; 0 means end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          case 10: {
            Meta.Builder subBuilder = null;
            // If field 1 appears twice in the stream, the second copy is merged into the first
            // rather than replacing it, which is the standard protobuf rule for repeated singular
            // messages.
            if (meta_ != null) {
              subBuilder = meta_.toBuilder();
            }
            meta_ = input.readMessage(Meta.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(meta_);
              meta_ = subBuilder.buildPartial();
            }

            break;
          }
          case 16: {

            createTime_ = input.readInt64();
            break;
          }
          case 24: {

            updateTime_ = input.readInt64();
            break;
          }
          case 50: {
            Sample.SampleBuilder subBuilder = null;
            // A nested message is only merged when the slot already holds the same kind; if the
            // slot held a Reading, this Sample replaces it and mediaCase_ switches to 6.
            if (mediaCase_ == 6) {
              subBuilder = ((Sample) media_).toBuilder();
            }
            media_ =
                input.readMessage(Sample.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeSample((Sample) media_);
              media_ = subBuilder.buildPartial();
            }
            mediaCase_ = 6;
            break;
          }
          case 58: {
            Reading.ReadingBuilder subBuilder = null;
            if (mediaCase_ == 7) {
              subBuilder = ((Reading) media_).toBuilder();
            }
            media_ =
                input.readMessage(Reading.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Reading) media_);
              media_ = subBuilder.buildPartial();
            }
            mediaCase_ = 7;
            break;
          }
          default: {
            // parseUnknownField stores fields this code does not know into unknownFields so they
            // survive a round trip; a false return ends the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled message so callers such as Builder.mergeFrom can still recover
      // whatever was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e)
          .setUnfinishedMessage(this);
    } finally {
      // Runs on success and on error alike, so an unfinished message still carries the unknown
      // fields gathered up to that point.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return MediaProto.mediaMetadataDescriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to Media and its Builder the first time it is needed,
    // so descriptor-based get and set calls work.
    return MediaProto.mediaMetadataFieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Media.class, Builder.class);
  }

  public enum MediaCase
      implements Internal.EnumLite {
    PHOTO(6),
    VIDEO(7),
    METADATA_NOT_SET(0);
    private final int value;
    private MediaCase(int value) {
      this.value = value;
    }
    /**
     * Returns null for any number other than 6, 7 or 0; within this class mediaCase_ is only ever
     * set to those three values, so getMediaCase does not return null.
     */
    public static MediaCase forNumber(int value) {
      switch (value) {
        case 6: return PHOTO;
        case 7: return VIDEO;
        case 0: return METADATA_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };
  /**
   * 0 means no media; 6 means media_ is a Sample; 7 means media_ is a Reading.
   */
  private int mediaCase_ = 0;
  private Object media_;

  public static final int META_FIELD_NUMBER = 1;
  private Meta meta_;

  public static final int CREATE_TIME_FIELD_NUMBER = 2;
  private long createTime_;

  public static final int UPDATE_TIME_FIELD_NUMBER = 3;
  private long updateTime_;

  public MediaCase
  getMediaCase() {
    return MediaCase.forNumber(
        mediaCase_);
  }

  public static final int PHOTO_FIELD_NUMBER = 6;

  public static final int VIDEO_FIELD_NUMBER = 7;

  public static Parser<Media> parser() {
    return PARSER;
  }

  public boolean hasMeta() {
    return meta_ != null;
  }

  public long getCreateTime() {
    return createTime_;
  }

  @Override
  public Parser<Media> getParserForType() {
    return PARSER;
  }

  public long getUpdateTime() {
    return updateTime_;
  }
  // The media metadata: meta is the creation time, createTime the width and updateTime the height.
  public Meta getCreationTime() { return getMeta(); }
  /**
   * Returns the same field-2 value as getCreateTime, and getHeight below returns the field-3 value
   * from getUpdateTime.
   */
  public long getWidth() { return getCreateTime(); }
  public long getHeight() { return getUpdateTime(); }

  public Sample getPhoto() {
    if (mediaCase_ == 6) {
       return (Sample) media_;
    }
    // When the slot is empty or holds a Reading, the Sample default instance is returned instead
    // of null.
    return Sample.getDefaultInstance();
  }

  @Override
  public Media getDefaultInstanceForType() {
    return defaultInstance;
  }

  public Reading getVideo() {
    if (mediaCase_ == 7) {
       return (Reading) media_;
    }
    return Reading.getDefaultInstance();
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 marks a size not yet computed; once a message is built its fields do not change, so the
    // cached value stays valid.
    if (size != -1) return size;

    size = 0;
    if (meta_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getMeta());
    }
    // Zero values are left out to match writeTo; for example createTime_ = 5 adds 2 bytes, 1 for
    // the tag and 1 for the varint.
    if (createTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(2, createTime_);
    }
    if (updateTime_ != 0L) {
      size += CodedOutputStream
        .computeInt64Size(3, updateTime_);
    }
    if (mediaCase_ == 6) {
      size += CodedOutputStream
        .computeMessageSize(6, (Sample) media_);
    }
    if (mediaCase_ == 7) {
      size += CodedOutputStream
        .computeMessageSize(7, (Reading) media_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Media)) {
      // A non-Media argument is passed to the superclass comparison instead of returning false at
      // once.
      return super.equals(obj);
    }
    Media other = (Media) obj;

    if (hasMeta() != other.hasMeta()) return false;
    if (hasMeta()) {
      if (!getMeta()
          .equals(other.getMeta())) return false;
    }
    if (getCreateTime()
        != other.getCreateTime()) return false;
    if (getUpdateTime()
        != other.getUpdateTime()) return false;
    // The cases are compared first, so the switch below only needs to compare the payload of the
    // matching kind.
    if (!getMediaCase().equals(other.getMediaCase())) return false;
    switch (mediaCase_) {
      case 6:
        if (!getPhoto()
            .equals(other.getPhoto())) return false;
        break;
      case 7:
        if (!getVideo()
            .equals(other.getVideo())) return false;
        break;
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in ascending field-number order with the same skip rules that
    // getSerializedSize uses, so the computed size matches the bytes written.
    if (meta_ != null) {
      output.writeMessage(1, getMeta());
    }
    if (createTime_ != 0L) {
      output.writeInt64(2, createTime_);
    }
    if (updateTime_ != 0L) {
      output.writeInt64(3, updateTime_);
    }
    if (mediaCase_ == 6) {
      output.writeMessage(6, (Sample) media_);
    }
    if (mediaCase_ == 7) {
      output.writeMessage(7, (Reading) media_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int hashCode() {
    // 0 means no hash cached yet; a hash that itself works out to 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor and then, for each present field, its field number, so equal values
    // in different fields still give different hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasMeta()) {
      hash = (37 * hash) + META_FIELD_NUMBER;
      hash = (53 * hash) + getMeta().hashCode();
    }
    hash = (37 * hash) + CREATE_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getCreateTime());
    hash = (37 * hash) + UPDATE_TIME_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getUpdateTime());
    switch (mediaCase_) {
      case 6:
        hash = (37 * hash) + PHOTO_FIELD_NUMBER;
        hash = (53 * hash) + getPhoto().hashCode();
        break;
      case 7:
        hash = (37 * hash) + VIDEO_FIELD_NUMBER;
        hash = (53 * hash) + getVideo().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  @Override
  public Media.Builder newBuilderForType() {
    return newBuilder();
  }

  @Override
  protected Media.Builder newBuilderForType(
      GeneratedMessage.BuilderParent parent) {
    return new Builder(parent);
  }

  @Override
  public Media.Builder toBuilder() {
    // The default instance has nothing to copy, so it gets a fresh empty Builder; any other
    // message is merged into one.
    return this == defaultInstance
        ? new Builder() : new Builder().mergeFrom(this);
  }
  /**
   * Same result as toBuilder.
   */
  public Builder f() { return toBuilder(); }

  public Meta getMeta() {
    return meta_ == null ? Meta.getDefaultInstance() : meta_;
  }

  @Override
  public final boolean isInitialized() {
    // Caches -1 (unknown), 0 (false) or 1 (true); with no required fields to check, the first call
    // stores 1 and returns true.
    byte isInitialized = memoizedInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedInitialized = 1;
    return true;
  }

  private static final Media defaultInstance;
  private static final Parser<Media>
      PARSER = new AbstractParser<Media>() {
    @Override
    public Media parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse builds a new Media through the private stream constructor.
      return new Media(input, extensionRegistry);
    }
  };

  public static Media getDefaultInstance() {
    return defaultInstance;
  }

  public static final class Builder extends
      GeneratedMessage.Builder<Media.Builder>
      implements MessageOrBuilder {
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MediaProto.mediaMetadataFieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Media.class, Media.Builder.class);
    }
    // Construct using Media.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
      }
    }

    @Override
    public Media.Builder clone() {
      return super.clone();
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return MediaProto.mediaMetadataDescriptor;
    }

    @Override
    public Media getDefaultInstanceForType() {
      return Media.getDefaultInstance();
    }

    @Override
    public Media build() {
      // Unlike buildPartial, this throws when isInitialized reports false.
      Media result =
          buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Returns buildPartial directly, without the isInitialized check that build performs.
     */
    public Media L() { return buildPartial(); }
    @Override
    public Media buildPartial() {
      Media result =
          new Media(this);
      // When a nested field builder exists its current state takes priority over the plain field
      // value.
      result.meta_ = metaBuilder_ == null
        ? meta_ : metaBuilder_.build();
      result.createTime_ = createTime_;
      result.updateTime_ = updateTime_;
      // Only the payload matching the builder's current case is copied, so a switched-away media
      // value never reaches the result.
      if (mediaCase_ == 6) {
        result.media_ = photoBuilder_ == null
            ? media_ : photoBuilder_.build();
      }
      if (mediaCase_ == 7) {
        result.media_ = videoBuilder_ == null
            ? media_ : videoBuilder_.build();
      }
      result.mediaCase_ = mediaCase_;
      onBuilt();
      return result;
    }

    public Builder mergeMeta(Meta value) {
      if (metaBuilder_ == null) {
        if (meta_ != null) {
          // Fields set in value override those already in meta_, and unset fields in value keep
          // the existing ones.
          meta_ =
            Meta.newBuilder(meta_).mergeFrom(value).buildPartial();
;
        } else {
          meta_ = value;
        }
        onChanged();
      } else {
        metaBuilder_.mergeFrom(value);
      }
      return this;
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof Media) {
        return mergeFrom(
            (Media)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }


    public Builder mergeFrom(Media other) {
      // Compared by identity: merging the shared default instance is a no-op and does not even
      // call onChanged.
      if (other == Media.getDefaultInstance()) return this;
      if (other.hasMeta()) {
        mergeMeta(other.getMeta());
      }
      // Zero scalars are not copied, so merging can never reset a nonzero createTime_ or
      // updateTime_ back to 0.
      if (other.getCreateTime() != 0L) {
        setCreateTime(other.getCreateTime());
      }
      if (other.getUpdateTime() != 0L) {
        setUpdateTime(other.getUpdateTime());
      }
      switch (other.getMediaCase()) {
        case PHOTO: {
          mergePhoto(other.getPhoto());
          break;
        }
        case VIDEO: {
          mergeVideo(other.getVideo());
          break;
        }
        case METADATA_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    /**
     * Same case convention as the message: 0 empty, 6 Sample, 7 Reading held in media_.
     */
    private int mediaCase_ = 0;
    private Object media_;

    private Meta meta_;
    private SingleFieldBuilder<
        Meta, Meta.Builder, Object> metaBuilder_;
    private long createTime_;

    private long updateTime_;

    /**
     * These overrides only narrow the return type to Builder so that calls can be chained.
     */
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    // Merges into the current photo if one is set, otherwise replaces the media.
    public Builder mergePhoto(Sample value) {
      if (photoBuilder_ == null) {
        // Without a field builder, an existing non-default Sample is merged with value; otherwise,
        // including when a Reading was set, value simply takes the slot.
        media_ = mediaCase_ == 6 && media_ != Sample.getDefaultInstance()
            ? Sample.newBuilder((Sample) media_).mergeSample(value).buildPartial()
            : value;
        onChanged();
      } else {
        if (mediaCase_ == 6) {
          photoBuilder_.mergeFrom(value);
        }
        photoBuilder_.setMessage(value);
      }
      // Setting the case last means a video previously held is discarded once a photo is merged.
      mediaCase_ = 6;
      return this;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // Merges into the current video if one is set, otherwise replaces the media.
    public Builder mergeVideo(Reading value) {
      if (videoBuilder_ == null) {
        // Works like mergePhoto: an existing non-default Reading is merged with value, and
        // anything else is replaced by it.
        media_ = mediaCase_ == 7 && media_ != Reading.getDefaultInstance()
            ? Reading.newBuilder((Reading) media_).mergeFrom(value).buildPartial()
            : value;
        onChanged();
      } else {
        if (mediaCase_ == 7) {
          videoBuilder_.mergeFrom(value);
        }
        videoBuilder_.setMessage(value);
      }
      mediaCase_ = 7;
      return this;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      Media parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partly read message is kept so the finally block can still merge it
        // before the underlying IOException is rethrown.
        parsedMessage = (Media) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    public Builder setCreateTime(long value) {
      createTime_ = value;
      onChanged();
      return this;
    }

    public Builder setUpdateTime(long value) {
      updateTime_ = value;
      onChanged();
      return this;
    }

    private SingleFieldBuilder<
        Sample, Sample.SampleBuilder, Object> photoBuilder_;

    private SingleFieldBuilder<
        Reading, Reading.ReadingBuilder, Object> videoBuilder_;
  }

  public static Media.Builder newBuilder() {
    // The default instance's toBuilder returns a new empty Builder.
    return defaultInstance.toBuilder();
  }

  public static Media.Builder newBuilder(Media prototype) {
    // Starts from an empty Builder and copies every nonzero or present field of prototype.
    return defaultInstance.toBuilder().mergeFrom(prototype);
  }

  static {
    // The shared default instance has every field unset, and getDefaultInstance, newBuilder and
    // the merge short-circuit all rely on this one object.
    defaultInstance = new Media();
  }

  /**
   * -1 means isInitialized has not run yet.
   */
  private byte memoizedInitialized = -1;
}
