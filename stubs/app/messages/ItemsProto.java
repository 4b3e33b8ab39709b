// Stand-in for the missing descriptor holder ItemsProto of app.messages: its types come from the
// file that ConfigProtos builds in code.
package app.messages;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class ItemsProto {
  static final m_2.b_2 itemList2Descriptor = FileData.type(ConfigProtos.file, "ItemList2");
  static final x_2.f_2 itemList2FieldAccessorTable = FileData.table(itemList2Descriptor);
  static final m_2.b_2 mediaTypeListDescriptor = FileData.type(ConfigProtos.file, "MediaTypeList");
  static final x_2.f_2 mediaTypeListFieldAccessorTable = FileData.table(mediaTypeListDescriptor);

  private ItemsProto() {
  }
}
