// Stand-in for the missing descriptor holder (protoc's outer class) of app.daterange: builds the
// file of the app.daterange messages in code (all but TimestampDateRange, which has
// DateRangeDescriptors); WrapperProto and ImageLoader take their types from it too.
package app.daterange;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Timestamp;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class MediaProto {
  static final Descriptors.FileDescriptor file = FileData.build("app/daterange/media.proto",
      "app.daterange", new Descriptors.FileDescriptor[] {
          Timestamp.getDescriptor().getFile(), Duration.getDescriptor().getFile()},
      "Settings title:string=1 subject:string=2 body:string=3 url:string=4 owner:string=5"
          + " header:.app.daterange.Media=6 footer:.app.daterange.StringDateRange=7 tag:string=8",
      "Media meta:.google.protobuf.Timestamp=1 create_time:int64=2 update_time:int64=3"
          + " photo:.app.daterange.Sample=6|media video:.app.daterange.Reading=7|media",
      "Sample name:string=1 tag:string=2 weight:float=3 ratio:float=4 count:int32=5"
          + " detail:.google.protobuf.Duration=6",
      "Reading label:string=1 note:string=2 ratio:double=3 level:.app.daterange.Status2=4",
      "StringDateRange start_date:string=1 end_date:string=2",
      "Toggles enabled:bool=1 visible:bool=2",
      "Wrapper child:.app.daterange.Toggles=1 title:string=2 subtitle:string=3 enabled:bool=4",
      "DateRange",
      "Item",
      "enum Status2 UNSPECIFIED=0 PROCESSING=1 READY=2 FAILED=3");

  static final m_2.b_2 descriptor = FileData.type(file, "Settings");
  static final x_2.f_2 fieldAccessorTable = FileData.table(descriptor);
  static final Descriptors.Descriptor mediaMetadataDescriptor = file.findMessageTypeByName("Media");
  static final GeneratedMessage.FieldAccessorTable mediaMetadataFieldAccessorTable =
      new GeneratedMessage.FieldAccessorTable(mediaMetadataDescriptor,
          FileData.camelNames(mediaMetadataDescriptor));
  static final m_2.b_2 sampleDescriptor = FileData.type(file, "Sample");
  static final x_2.f_2 sampleAccessorTable = FileData.table(sampleDescriptor);
  static final m_2.b_2 readingDescriptor = FileData.type(file, "Reading");
  static final x_2.f_2 readingAccessorTable = FileData.table(readingDescriptor);
  static final m_2.b_2 stringDateRangeDescriptor = FileData.type(file, "StringDateRange");
  static final x_2.f_2 stringDateRangeFieldAccessorTable =
      FileData.table(stringDateRangeDescriptor);
  static final m_2.b_2 dateRangeDescriptor = FileData.type(file, "DateRange");
  static final x_2.f_2 dateRangeFieldAccessorTable = FileData.table(dateRangeDescriptor);
  static final m_2.b_2 itemDescriptor = FileData.type(file, "Item");
  static final x_2.f_2 itemFieldAccessorTable = FileData.table(itemDescriptor);

  private MediaProto() {
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return file;
  }
}
