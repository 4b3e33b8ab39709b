// Stand-in for the missing descriptor holder ImageLoader of app.daterange (it holds the Toggles
// type only): its type comes from the file that MediaProto builds in code.
package app.daterange;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class ImageLoader {
  static final m_2.b_2 togglesDescriptor = FileData.type(MediaProto.file, "Toggles");
  static final x_2.f_2 togglesAccessorTable = FileData.table(togglesDescriptor);

  private ImageLoader() {
  }
}
