/*
 * A protocol-buffer message with a repeated Item field (number 1) and a string name (number 2),
 * covering binary parsing, serialization, equality, hashing and a Builder. Messages come either
 * from the stream constructor, which PARSER invokes, or from Builder, which gathers items in a
 * plain list or a RepeatedFieldBuilderV3 and hands them over in buildPartial. The name field holds
 * a String or a ByteString and switches form on access. Serialized size and hash code are cached
 * in inherited memo fields after the first computation. A default instance built in the static
 * block makes toBuilder and mergeFrom skip work for the empty message.
 */
package app.messages;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import app.daterange.Item;

public final class ItemList extends GeneratedMessageV3 implements MessageOrBuilder {

   private int bitField0;

   /**
    * Starts as the shared empty list; the parsing constructor swaps in its own ArrayList on the
    * first tag-1 entry and wraps it unmodifiable at the end, and buildPartial assigns the
    * builder's list or its field builder's output.
    */
   private List<Item> items;

   // Holds either the decoded String or its UTF-8 ByteString form
   private volatile Object name;

   /**
    * Decodes the ByteString form once and stores the String back into name, so later calls skip
    * decoding; because name is volatile a concurrent caller sees either form, and at worst decodes
    * again.
    */
   public String getName() {
      Object ref = name;
      if (ref instanceof String) {
         return (String) ref;
      } else {
         ByteString bs =
                 (ByteString) ref;
         String s = bs.toStringUtf8();
         name = s;
         return s;
      }
   }

   /**
    * The inverse of getName: encodes and caches the UTF-8 bytes, so alternating calls flip the
    * stored form back and forth; writeTo and getSerializedSize use it to test for an empty name.
    */
   public ByteString
   getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
         ByteString b =
                 ByteString.copyFromUtf8((String) ref);
         name = b;
         return b;
      } else {
         return (ByteString) ref;
      }
   }

   /**
    * -1 means not yet checked and 1 means initialized; no field is ever checked, so the first
    * isInitialized call stores 1.
    */
   private byte memoizedIsInitialized = -1;
   /**
    * Used for DEFAULT_INSTANCE and as the first step of parsing, so fields absent from the input
    * keep the empty list and "".
    */
   private ItemList() {
      items = Collections.emptyList();
      name = "";
   }

   /**
    * Leaves items and name unset; buildPartial assigns both right after this call.
    */
   private ItemList(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
   }

   @Override
   public final UnknownFieldSet
   getUnknownFields() {
      return this.unknownFields;
   }

   // Reads fields until the end tag; unrecognized tags are kept as unknown fields
   private ItemList(
           CodedInputStream input,
           ExtensionRegistryLite extensionRegistry)
           throws InvalidProtocolBufferException {
      // Sets the defaults before any tag is read.
      this();
      Objects.requireNonNull(extensionRegistry);
      // Bit 1 records that items now refers to this constructor's own ArrayList, so the shared
      // empty list is never added to and only a created list is wrapped at the end.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
              UnknownFieldSet.newBuilder();
      try {
         boolean done = false;
         while (!done) {
            // A tag is field number shifted left by 3 combined with the wire type, so 10 is 1<<3|2
            // (field 1, length-delimited) and 18 is 2<<3|2; 0 signals the end of input.
            int tag = input.readTag();
            switch (tag) {
               case 0:
                  done = true;
                  break;
               case 10: {
                  if ((mutable_bitField0_ & 1) == 0) {
                     items = new ArrayList<>();
                     mutable_bitField0_ |= 1;
                  }
                  items.add(
                          input.readMessage(Item.parser(), extensionRegistry));
                  break;
               }
               case 18: {
                  // Invalid UTF-8 throws here; a repeated tag 18 overwrites the earlier value, so
                  // the last one wins.
                  String s = input.readStringRequireUtf8();

                  name = s;
                  break;
               }
               default: {
                  // Unrecognized fields are kept in unknownFields so they are written back out; a
                  // false result stops the loop the same way tag 0 does.
                  if (!parseUnknownField(input, unknownFields,
                          extensionRegistry, tag)) {
                     done = true;
                  }
                  break;
               }
            }
         }
      } catch (InvalidProtocolBufferException e) {
         // Attaching the partly filled message lets Builder.mergeFrom keep the fields read before
         // the failure.
         throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
         throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
         // Runs on success and on failure alike, so even an unfinished message has an unmodifiable
         // list and built unknown fields.
         if (((mutable_bitField0_ & 1) != 0)) {
            items = Collections.unmodifiableList(items);
         }
         this.unknownFields = unknownFields.build();
         makeExtensionsImmutable();
      }
   }

   public static final Descriptors.Descriptor
   getDescriptor() {
      return ItemListProto.internal_static_ItemList_descriptor;
   }

   @Override
   protected GeneratedMessageV3.FieldAccessorTable
   internalGetFieldAccessorTable() {
      return ItemListProto.internal_static_ItemList_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      ItemList.class, Builder.class);
   }

   /**
    * Returns the stored list itself, not a copy.
    */
   public List<Item> getItemsList() {
      return items;
   }

   public int getItemsCount() {
      return items.size();
   }

   @Override
   public Parser<ItemList> getParserForType() {
      return PARSER;
   }

   @Override
   public final boolean isInitialized() {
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

   /**
    * Each item is written as its own tag-1 entry in list order; an empty name is skipped, so an
    * empty name and an absent one produce the same bytes; unknown fields go last so they
    * round-trip.
    */
   @Override
   public void writeTo(CodedOutputStream output)
           throws IOException {
      for (int i = 0; i < items.size(); i++) {
         output.writeMessage(1, items.get(i));
      }
      if (!getNameBytes().isEmpty()) {
         GeneratedMessageV3.writeString(output, 2, name);
      }
      unknownFields.writeTo(output);
   }

   /**
    * -1 means not computed; the sum must match writeTo byte for byte, e.g. name "ab" adds 1 tag
    * byte + 1 length byte + 2 data bytes = 4.
    */
   @Override
   public int getSerializedSize() {
      int p = this.memoizedSize;
      if (p != -1) {
         return p;
      }

      p = 0;
      for (int i = 0; i < items.size(); i++) {
         p += CodedOutputStream
                 .computeMessageSize(1, items.get(i));
      }
      if (!getNameBytes().isEmpty()) {
         p += GeneratedMessageV3.computeStringSize(2, name);
      }
      p += unknownFields.getSerializedSize();
      this.memoizedSize = p;
      return p;
   }

   /**
    * Names are compared as decoded Strings, so messages holding name in different forms still
    * compare equal; objects of other types defer to the superclass.
    */
   @Override
   public boolean equals(final Object obj) {
      if (obj == this) {
         return true;
      }
      if (!(obj instanceof ItemList)) {
         return super.equals(obj);
      }
      ItemList other = (ItemList) obj;

      if (!getItemsList()
              .equals(other.getItemsList())) return false;
      if (!getName()
              .equals(other.getName())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
   }

   /**
    * 0 doubles as "not computed", so a hash that really is 0 is recomputed on every call; field
    * numbers are mixed in before their values, and items count only when the list is non-empty.
    */
   @Override
   public int hashCode() {
      if (this.memoizedHashCode != 0) {
         return this.memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (getItemsCount() > 0) {
         hash = (37 * hash) + 1;
         hash = (53 * hash) + getItemsList().hashCode();
      }
      hash = (37 * hash) + 2;
      hash = (53 * hash) + getName().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      this.memoizedHashCode = hash;
      return hash;
   }

   public static ItemList getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public ItemList getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
   }

   @Override
   public Builder newBuilderForType() {
      return newBuilder();
   }

   /**
    * The default instance gets a fresh builder directly instead of merging an all-empty message.
    */
   @Override
   public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
   }

   @Override
   protected Builder newBuilderForType(
           GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
   }

   /**
    * Assigned in the static block below.
    */
   private static final ItemList DEFAULT_INSTANCE;

   public static final class Builder extends
           GeneratedMessageV3.Builder<Builder> implements
           MessageOrBuilder {
      private int bitField0;

      private List<Item> items =
              Collections.emptyList();

      private RepeatedFieldBuilderV3<Item, Item.Builder, MessageOrBuilder> itemsBuilder;

      /**
       * Without bit 1 the list may be shared (the empty list or another message's list adopted by
       * mergeFrom), so it is copied before the first addition.
       */
      private void ensureItemsIsMutable() {
         if (!((bitField0 & 1) != 0)) {
            items = new ArrayList<Item>(items);
            bitField0 |= 1;
         }
      }

      /**
       * Holds a String or a ByteString, passed to the built message unchanged.
       */
      private Object name = "";

      private Builder(
              GeneratedMessageV3.BuilderParent parent) {
         super(parent);
         maybeForceBuilderInitialization();
      }

      @Override
      public ItemList getDefaultInstanceForType() {
         return ItemList.getDefaultInstance();
      }

      @Override
      public final Builder setUnknownFields(
              final UnknownFieldSet unknownFields) {
         return super.setUnknownFields(unknownFields);
      }

      /**
       * Freezing the list and clearing bit 1 means a later addition copies it rather than changing
       * the list the new message now holds; no initialization check happens here.
       */
      @Override
      public ItemList buildPartial() {
         ItemList result = new ItemList(this);
         int from_bitField0_ = bitField0;
         RepeatedFieldBuilderV3<Item, Item.Builder, MessageOrBuilder> tmpItemsBuilder = itemsBuilder;
         if (tmpItemsBuilder == null) {
            if (((from_bitField0_ & 1) != 0)) {
               items = Collections.unmodifiableList(items);
               bitField0 = (bitField0 & ~1);
            }
            result.items = items;
         } else {
            result.items = tmpItemsBuilder.build();
         }
         result.name = name;
         result.bitField0 = 0;
         onBuilt();
         return result;
      }

      @Override
      public Builder clone() {
         return super.clone();
      }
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

      /**
       * Another ItemList takes the typed merge below; any other message goes through the
       * superclass's descriptor-based merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
         if (other instanceof ItemList) {
            return mergeFrom((ItemList) other);
         } else {
            super.mergeFrom(other);
            return this;
         }
      }

      @Override
      public final Builder mergeUnknownFields(
              final UnknownFieldSet unknownFields) {
         return super.mergeUnknownFields(unknownFields);
      }

      private Builder() {
         maybeForceBuilderInitialization();
      }

      /**
       * When the library flag is set, the items field builder is created eagerly.
       */
      private void maybeForceBuilderInitialization() {
         if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            getItemsFieldBuilder();
         }
      }

      @Override
      protected GeneratedMessageV3.FieldAccessorTable
      internalGetFieldAccessorTable() {
         return ItemListProto.internal_static_ItemList_fieldAccessorTable
                 .ensureFieldAccessorsInitialized(ItemList.class, Builder.class);
      }

      @Override
      public Descriptors.Descriptor
      getDescriptorForType() {
         return ItemListProto.internal_static_ItemList_descriptor;
      }

      @Override
      public ItemList build() {
         // buildPartial followed by the initialization check, which throws if it fails.
         ItemList result = buildPartial();
         if (!result.isInitialized()) {
            throw AbstractMessage.Builder
                    .newUninitializedMessageException(result);
         }
         return result;
      }

      /**
       * Items are appended; an empty builder adopts the other list without copying and clears bit
       * 1 so the next addition copies. The name is replaced only when the other's is non-empty, so
       * merging a message whose name is "" keeps an existing "x".
       */
      public Builder mergeFrom(ItemList other) {
         if (other == ItemList.getDefaultInstance()) return this;
         if (itemsBuilder == null) {
            if (!other.items.isEmpty()) {
               if (items.isEmpty()) {
                  items = other.items;
                  bitField0 = (bitField0 & ~1);
               } else {
                  ensureItemsIsMutable();
                  items.addAll(other.items);
               }
               onChanged();
            }
         } else {
            if (!other.items.isEmpty()) {
               // An empty field builder is dropped and the other list adopted directly, and the
               // field builder is recreated only when the library flag is set.
               if (itemsBuilder.isEmpty()) {
                  itemsBuilder.dispose();
                  itemsBuilder = null;
                  items = other.items;
                  bitField0 = (bitField0 & ~1);
                  itemsBuilder =
                          GeneratedMessageV3.alwaysUseFieldBuilders ?
                                  getItemsFieldBuilder() : null;
               } else {
                  itemsBuilder.addAllMessages(other.items);
               }
            }
         }
         if (!other.getName().isEmpty()) {
            name = other.name;

            onChanged();
         }
         this.mergeUnknownFields(other.unknownFields);
         onChanged();
         return this;
      }

      /**
       * The whole message is parsed before merging; on a parse failure the finally block still
       * merges the unfinished part, then the original IOException is rethrown when it was the
       * cause.
       */
      @Override
      public Builder mergeFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws IOException {
         ItemList parsedMessage = null;
         try {
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsedMessage = (ItemList) e.getUnfinishedMessage();
            throw e.unwrapIOException();
         } finally {
            if (parsedMessage != null) {
               mergeFrom(parsedMessage);
            }
         }
         return this;
      }

      /**
       * Hands the current list and whether the builder owns it (bit 1) to the field builder, then
       * nulls items, so any later code must use itemsBuilder whenever it is non-null.
       */
      private RepeatedFieldBuilderV3<
              Item, Item.Builder, MessageOrBuilder>
      getItemsFieldBuilder() {
         if (itemsBuilder == null) {
            itemsBuilder =
                    new RepeatedFieldBuilderV3<
                            Item, Item.Builder, MessageOrBuilder>(
                            items,
                            ((bitField0 & 1) != 0),
                            getParentForChildren(),
                            isClean());
            items = null;
         }
         return itemsBuilder;
      }
   }

   static {
      DEFAULT_INSTANCE = new ItemList();
   }

   /**
    * Each parse runs the stream constructor; Builder.mergeFrom uses it to read from a stream.
    */
   private static final Parser<ItemList> PARSER =
           new AbstractParser<ItemList>() {
              @Override
              public ItemList parsePartialFrom(
                      CodedInputStream input,
                      ExtensionRegistryLite extensionRegistry)
                      throws InvalidProtocolBufferException {
                 return new ItemList(input, extensionRegistry);
              }
           };
}
