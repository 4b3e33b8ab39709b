// Stand-in for the missing descriptor holder WrapperProto of app.daterange: its type comes from the
// file that MediaProto builds in code.
package app.daterange;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class WrapperProto {
  static final m_2.b_2 wrapperDescriptor = FileData.type(MediaProto.file, "Wrapper");
  static final x_2.f_2 wrapperAccessorTable = FileData.table(wrapperDescriptor);

  private WrapperProto() {
  }
}
