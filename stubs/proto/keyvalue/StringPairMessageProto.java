// Stand-in for the missing descriptor holder of proto.keyvalue: builds the file of
// StringPairMessage in code.
package proto.keyvalue;

import com.google.protobuf.Descriptors;

import v3.FileData;
import v3.m_2;
import v3.x_2;

public final class StringPairMessageProto {
  private static final Descriptors.FileDescriptor file = FileData.build(
      "proto/keyvalue/string_pair.proto", "proto.keyvalue", new Descriptors.FileDescriptor[0],
      "StringPairMessage key:string=1 value:string=2");

  static final m_2.b_2 descriptor = FileData.type(file, "StringPairMessage");
  static final x_2.f_2 fieldAccessorTable = FileData.table(descriptor);

  private StringPairMessageProto() {
  }
}
