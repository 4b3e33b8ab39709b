// Stand-in for the obfuscated runtime's date type: b_2 is DateProto, the file
// google/type/date.proto built in code.
package y3;

import v3.FileData;
import v3.m_2;

public final class b_2 {
  private static final m_2.h_2 FILE = new m_2.h_2(FileData.build("google/type/date.proto",
      "google.type", new com.google.protobuf.Descriptors.FileDescriptor[0],
      "Date year:int32=1 month:int32=2 day:int32=3"));

  private b_2() {
  }

  /** getDescriptor. */
  public static m_2.h_2 b() {
    return FILE;
  }
}
