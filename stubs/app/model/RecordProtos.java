// Stand-in for the missing descriptor holder RecordProtos of app.model: builds the file of the
// Record messages in code.
package app.model;

import com.google.protobuf.Descriptors;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class RecordProtos {
  private static final Descriptors.FileDescriptor file = FileData.build("app/model/records.proto",
      "app.model", new Descriptors.FileDescriptor[0],
      "Record key:bytes=1 priority:int32=2 text:string=3 enabled:bool=4",
      "RecordList *items:.app.model.Record=1");

  static final m_2.b_2 recordDescriptor = FileData.type(file, "Record");
  static final x_2.f_2 recordFieldAccessorTable = FileData.table(recordDescriptor);
  static final m_2.b_2 recordListDescriptor = FileData.type(file, "RecordList");
  static final x_2.f_2 recordListFieldAccessorTable = FileData.table(recordListDescriptor);

  private RecordProtos() {
  }
}
