// Stand-in for the missing descriptor holder (protoc's outer class) of app.messages: builds the
// file of the app.messages messages in code; ItemsProto, MessageDescriptors and ItemListProto take
// their types from it too.
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class ConfigProtos {
  static final Descriptors.FileDescriptor file = FileData.build("app/messages/messages.proto",
      "app.messages", new Descriptors.FileDescriptor[] {
          app.daterange.MediaProto.getDescriptor(),
          app.daterange.DateRangeDescriptors.getFileDescriptor().delegate,
          info.Info.getDescriptor().delegate.getFile(),
          app.values.Value.getDescriptor().delegate.getFile(),
          detail.Details.getDescriptor().delegate.getFile(),
          app.items.Item.getDescriptor().delegate.getFile(),
          app.settings.Settings.getDescriptor().delegate.getFile()},
      "AlbumItem position:int32=1 album_id:string=2 enabled:bool=3",
      "AppConfig settings:.app.messages.DualItemList=1 limits:.app.messages.IntListMessage=2"
          + " owner:.app.messages.MediaTypeList=3 enabled:bool=4 hidden:bool=5",
      "Batch *items:.app.daterange.Settings=1 name:string=2",
      "Batch2 name:string=1 *items:.app.messages.MediaItem=2"
          + " options:.app.messages.RelativeItemPosition=4",
      "Catalog *item:.app.messages.ItemInfo=1",
      "DetailMessage detail:.app.daterange.Wrapper=1",
      "DualItemList *items:.app.items.Item=1 *options:.app.daterange.TimestampDateRange=2",
      "Empty",
      "EmptyMessage",
      "EmptyMessage2",
      "EmptyMessage3",
      "Enrichment",
      "Envelope name:string=1 child:.app.messages.Enrichment=2"
          + " extra:.app.messages.RelativeItemPosition=3",
      "Envelope2 label:.app.messages.NameMessage=1",
      "Envelope3 settings:.app.settings.Settings=1",
      "Header value:int32=1 text:string=2",
      "IntListMessage *primary:.app.messages.Category=1 *secondary:.app.messages.Category=2",
      "ItemInfo name:string=1 info:.info.Info=2 detail:.app.daterange.Settings=3",
      "ItemList *items:.app.daterange.Item=1 name:string=2",
      "ItemList2 *items:.app.messages.ValuePair=1",
      "Label name:string=1",
      "LabelMessage label:string=1",
      "LabelMessage2 text:string=1",
      "LabeledItemList *entries:.app.daterange.Settings=1 label:string=2",
      "MediaItem name:string=1 item:.app.messages.Label=2|item_type",
      "MediaTypeList *types:.app.messages.MediaType=1",
      "Metadata name:string=1 version:int32=2 label:string=3 options:.app.messages.Options=4",
      "NameMessage name:string=1",
      "NameMessage2 name:string=1",
      "NamedDetail name:string=1 detail:.app.daterange.Toggles=2",
      "NestedMessage value:.app.daterange.DateRange=1",
      "Options",
      "PageLabels *tags:string=1 name:string=2",
      "PageResponse *items:.app.daterange.DateRange=1 name:string=2",
      "Range from:.app.messages.ValueMessage=1 to:.app.messages.ValueMessage=2",
      "RelativeItemPosition position_type:.app.messages.PositionType=1"
          + " media_item_id:string=2|relative_item enrichment_item_id:string=3|relative_item",
      "Setting priority:int32=1 name:string=2 enabled:bool=3",
      "StringList *values:string=1",
      "TextEnrichment value:string=1",
      "TextMessage value:string=1",
      "TextMessage2 text:string=1",
      "TitleMessage value:string=1",
      "ValueMessage value:string=1 details:.detail.Details=2",
      "ValuePair first:.app.values.Value=1 second:.app.daterange.Settings=2",
      "Wrapper detail:.app.messages.ValueMessage=1",
      "enum Category NONE=0 LANDSCAPES=1 RECEIPTS=2 CITYSCAPES=3 LANDMARKS=4 SELFIES=5 PEOPLE=6"
          + " PETS=7 WEDDINGS=8 BIRTHDAYS=9 DOCUMENTS=10 TRAVEL=11 ANIMALS=12 FOOD=13 SPORT=14"
          + " NIGHT=15 PERFORMANCES=16 WHITEBOARDS=17 SCREENSHOTS=18 UTILITY=19",
      "enum MediaType ALL_MEDIA=0 VIDEO=1 PHOTO=2",
      "enum PositionType POSITION_TYPE_UNSPECIFIED=0 FIRST_IN_ALBUM=1 LAST_IN_ALBUM=2"
          + " AFTER_MEDIA_ITEM=3 AFTER_ENRICHMENT_ITEM=4");

  static final m_2.b_2 appConfigDescriptor = FileData.type(file, "AppConfig");
  static final x_2.f_2 appConfigFieldAccessorTable = FileData.table(appConfigDescriptor);
  static final m_2.b_2 batchDescriptor = FileData.type(file, "Batch");
  static final x_2.f_2 batchFieldAccessorTable = FileData.table(batchDescriptor);
  static final m_2.b_2 batch2Descriptor = FileData.type(file, "Batch2");
  static final x_2.f_2 batch2FieldAccessorTable = FileData.table(batch2Descriptor);
  static final m_2.b_2 catalogDescriptor = FileData.type(file, "Catalog");
  static final x_2.f_2 catalogFieldAccessorTable = FileData.table(catalogDescriptor);
  static final Descriptors.Descriptor detailMessageDescriptor =
      file.findMessageTypeByName("DetailMessage");
  static final FieldAccessorTable detailMessageFieldAccessorTable =
      FileData.table(detailMessageDescriptor);
  static final m_2.b_2 dualItemListDescriptor = FileData.type(file, "DualItemList");
  static final x_2.f_2 dualItemListFieldAccessorTable = FileData.table(dualItemListDescriptor);
  static final Descriptors.Descriptor emptyDescriptor = file.findMessageTypeByName("Empty");
  static final FieldAccessorTable emptyFieldAccessorTable = FileData.table(emptyDescriptor);
  static final m_2.b_2 EmptyMessageDescriptor = FileData.type(file, "EmptyMessage");
  static final x_2.f_2 EmptyMessageFieldAccessorTable = FileData.table(EmptyMessageDescriptor);
  static final m_2.b_2 descriptor = FileData.type(file, "EmptyMessage2");
  static final x_2.f_2 internal_static_accessor = FileData.table(descriptor);
  static final m_2.b_2 emptyMessage3Descriptor = FileData.type(file, "EmptyMessage3");
  static final x_2.f_2 emptyMessage3FieldAccessorTable = FileData.table(emptyMessage3Descriptor);
  static final m_2.b_2 enrichmentDescriptor = FileData.type(file, "Enrichment");
  static final x_2.f_2 enrichmentFieldAccessorTable = FileData.table(enrichmentDescriptor);
  static final m_2.b_2 internal_static_Envelope_descriptor = FileData.type(file, "Envelope");
  static final x_2.f_2 internal_static_Envelope_fieldAccessorTable =
      FileData.table(internal_static_Envelope_descriptor);
  static final m_2.b_2 envelopeDescriptor = FileData.type(file, "Envelope2");
  static final x_2.f_2 envelopeFieldAccessorTable = FileData.table(envelopeDescriptor);
  static final m_2.b_2 envelope3Descriptor = FileData.type(file, "Envelope3");
  static final x_2.f_2 envelope3FieldAccessorTable = FileData.table(envelope3Descriptor);
  static final m_2.b_2 internal_static_Header_descriptor = FileData.type(file, "Header");
  static final x_2.f_2 internal_static_Header_fieldAccessorTable =
      FileData.table(internal_static_Header_descriptor);
  static final m_2.b_2 intListDescriptor = FileData.type(file, "IntListMessage");
  static final x_2.f_2 intListFieldAccessorTable = FileData.table(intListDescriptor);
  static final m_2.b_2 itemInfoDescriptor = FileData.type(file, "ItemInfo");
  static final x_2.f_2 itemInfoFieldAccessorTable = FileData.table(itemInfoDescriptor);
  static final m_2.b_2 labelDescriptor = FileData.type(file, "Label");
  static final x_2.f_2 labelFieldAccessorTable = FileData.table(labelDescriptor);
  static final m_2.b_2 labelMessageDescriptor = FileData.type(file, "LabelMessage");
  static final x_2.f_2 labelMessageFieldAccessorTable = FileData.table(labelMessageDescriptor);
  static final m_2.b_2 labelMessage2Descriptor = FileData.type(file, "LabelMessage2");
  static final x_2.f_2 labelMessage2FieldAccessorTable = FileData.table(labelMessage2Descriptor);
  static final m_2.b_2 labeledItemListDescriptor = FileData.type(file, "LabeledItemList");
  static final x_2.f_2 labeledItemListFieldAccessorTable =
      FileData.table(labeledItemListDescriptor);
  static final m_2.b_2 mediaItemDescriptor = FileData.type(file, "MediaItem");
  static final x_2.f_2 internal_static_media = FileData.table(mediaItemDescriptor);
  static final m_2.b_2 metadataDescriptor = FileData.type(file, "Metadata");
  static final x_2.f_2 metadataFieldAccessorTable = FileData.table(metadataDescriptor);
  static final Descriptors.Descriptor nameMessageDescriptor =
      file.findMessageTypeByName("NameMessage");
  static final FieldAccessorTable nameMessageFieldAccessorTable =
      FileData.table(nameMessageDescriptor);
  static final m_2.b_2 nameMessage2Descriptor = FileData.type(file, "NameMessage2");
  static final x_2.f_2 nameMessage2FieldAccessorTable = FileData.table(nameMessage2Descriptor);
  static final Descriptors.Descriptor namedDetailDescriptor =
      file.findMessageTypeByName("NamedDetail");
  static final FieldAccessorTable namedDetailFieldAccessorTable =
      FileData.table(namedDetailDescriptor);
  static final m_2.b_2 nestedMessageDescriptor = FileData.type(file, "NestedMessage");
  static final x_2.f_2 nestedMessageFieldAccessorTable = FileData.table(nestedMessageDescriptor);
  static final m_2.b_2 optionsDescriptor = FileData.type(file, "Options");
  static final x_2.f_2 optionsFieldAccessorTable = FileData.table(optionsDescriptor);
  static final m_2.b_2 pageLabelsDescriptor = FileData.type(file, "PageLabels");
  static final x_2.f_2 pageLabelsAccessorTable = FileData.table(pageLabelsDescriptor);
  static final m_2.b_2 pageResponseDescriptor = FileData.type(file, "PageResponse");
  static final x_2.f_2 pageResponseAccessorTable = FileData.table(pageResponseDescriptor);
  static final m_2.b_2 rangeDescriptor = FileData.type(file, "Range");
  static final x_2.f_2 rangeFieldAccessorTable = FileData.table(rangeDescriptor);
  static final Descriptors.Descriptor settingDescriptor = file.findMessageTypeByName("Setting");
  static final FieldAccessorTable settingFieldAccessorTable = FileData.table(settingDescriptor);
  static final m_2.b_2 internal_static_StringList_descriptor = FileData.type(file, "StringList");
  static final x_2.f_2 internal_static_StringList_fieldAccessorTable =
      FileData.table(internal_static_StringList_descriptor);
  static final m_2.b_2 textEnrichmentDescriptor = FileData.type(file, "TextEnrichment");
  static final x_2.f_2 textEnrichmentFieldAccessorTable =
      FileData.table(textEnrichmentDescriptor);
  static final m_2.b_2 textMessageDescriptor = FileData.type(file, "TextMessage");
  static final x_2.f_2 textMessageFieldAccessorTable = FileData.table(textMessageDescriptor);
  static final m_2.b_2 textMessage2Descriptor = FileData.type(file, "TextMessage2");
  static final x_2.f_2 textMessage2FieldAccessorTable = FileData.table(textMessage2Descriptor);
  static final m_2.b_2 titleMessageDescriptor = FileData.type(file, "TitleMessage");
  static final x_2.f_2 titleMessageFieldAccessorTable = FileData.table(titleMessageDescriptor);
  static final m_2.b_2 ValueMessageDescriptor = FileData.type(file, "ValueMessage");
  static final x_2.f_2 ValueMessageFieldAccessorTable = FileData.table(ValueMessageDescriptor);
  static final m_2.b_2 internal_static_ValuePair_descriptor = FileData.type(file, "ValuePair");
  static final x_2.f_2 internal_static_ValuePair_fieldAccessorTable =
      FileData.table(internal_static_ValuePair_descriptor);
  static final m_2.b_2 wrapperDescriptor = FileData.type(file, "Wrapper");
  static final x_2.f_2 wrapperFieldAccessorTable = FileData.table(wrapperDescriptor);

  private ConfigProtos() {
  }
}
