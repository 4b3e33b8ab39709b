// Stand-in for the missing descriptor holder MessageDescriptors of app.messages: its types come
// from the file that ConfigProtos builds in code.
package app.messages;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class MessageDescriptors {
  static final m_2.b_2 albumItemDescriptor = FileData.type(ConfigProtos.file, "AlbumItem");
  static final x_2.f_2 albumItemAccessorTable = FileData.table(albumItemDescriptor);
  static final m_2.b_2 relativeItemPositionDescriptor =
      FileData.type(ConfigProtos.file, "RelativeItemPosition");
  static final x_2.f_2 relativeItemPositionAccessorTable =
      FileData.table(relativeItemPositionDescriptor);

  private MessageDescriptors() {
  }
}
