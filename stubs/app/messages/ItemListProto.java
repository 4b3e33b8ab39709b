// Stand-in for the missing descriptor holder ItemListProto of app.messages: its type comes from the
// file that ConfigProtos builds in code.
package app.messages;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

import v3.FileData;

public final class ItemListProto {
  static final Descriptors.Descriptor internal_static_ItemList_descriptor =
      ConfigProtos.file.findMessageTypeByName("ItemList");
  static final FieldAccessorTable internal_static_ItemList_fieldAccessorTable =
      FileData.table(internal_static_ItemList_descriptor);

  private ItemListProto() {
  }
}
