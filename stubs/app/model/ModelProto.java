// Stand-in for the missing descriptor holder (protoc's outer class) of app.model: builds the file
// of its messages in code.
package app.model;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.Timestamp;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class ModelProto {
  private static final Descriptors.FileDescriptor file = FileData.build("app/model/model.proto",
      "app.model", new Descriptors.FileDescriptor[] {
          Timestamp.getDescriptor().getFile(), Duration.getDescriptor().getFile()},
      "Envelope name:string=1 detail:.google.protobuf.Duration=2",
      "Label value:string=1",
      "Reading name:string=1 timestamp:int64=2",
      "TimingRecord detail:.google.protobuf.Timestamp=1 start_time:int64=2 end_time:int64=3"
          + " min_duration:int64=6 max_duration:int64=7 *entries:.app.model.Reading=8");

  static final m_2.b_2 envelopeDescriptor = FileData.type(file, "Envelope");
  static final x_2.f_2 envelopeFieldAccessorTable = FileData.table(envelopeDescriptor);
  static final m_2.b_2 labelDescriptor = FileData.type(file, "Label");
  static final x_2.f_2 labelFieldAccessorTable = FileData.table(labelDescriptor);
  static final m_2.b_2 readingDescriptor = FileData.type(file, "Reading");
  static final x_2.f_2 readingFieldAccessorTable = FileData.table(readingDescriptor);
  static final m_2.b_2 DESCRIPTOR = FileData.type(file, "TimingRecord");
  static final x_2.f_2 fieldAccessorTable = FileData.table(DESCRIPTOR);

  private ModelProto() {
  }
}
