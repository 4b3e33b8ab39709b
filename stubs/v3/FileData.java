// Stand-in for the descriptor data that protoc would have written into the holders: builds a
// FileDescriptorProto in code from a short text of its types, on protobuf-java.
package v3;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumDescriptorProto;
import com.google.protobuf.DescriptorProtos.EnumValueDescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.OneofDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * A type is written "Name field:type=number ..." or "enum Name VALUE=number ...". A field type is
 * a scalar (int32, int64, bool, string, bytes, float, double) or the full name of a message or
 * enum (".pkg.Name"); "*" before the field makes it repeated and "|name" after it puts it in that
 * oneof.
 */
public final class FileData {
  private FileData() {
  }

  public static Descriptors.FileDescriptor build(String name, String pkg,
      Descriptors.FileDescriptor[] dependencies, String... types) {
    String[] names = new String[dependencies.length];
    for (int i = 0; i < names.length; i++) {
      names[i] = dependencies[i].getName();
    }
    try {
      return Descriptors.FileDescriptor.buildFrom(proto(name, pkg, names, types), dependencies);
    } catch (Descriptors.DescriptorValidationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The file as the descriptor data of a generated holder (the bytes as ISO-8859-1 text). */
  public static String of(String name, String pkg, String[] dependencies, String... types) {
    return new String(proto(name, pkg, dependencies, types).toByteArray(),
        StandardCharsets.ISO_8859_1);
  }

  /** A message type of the file, for the obfuscated runtime. */
  public static m_2.b_2 type(Descriptors.FileDescriptor file, String name) {
    return new m_2.b_2(file.findMessageTypeByName(name));
  }

  /** The accessor table of a message type, for the obfuscated runtime. */
  public static x_2.f_2 table(m_2.b_2 type) {
    return new x_2.f_2(type, camelNames(type.delegate));
  }

  /** The accessor table of a message type, for protobuf-java. */
  public static GeneratedMessageV3.FieldAccessorTable table(Descriptors.Descriptor type) {
    return new GeneratedMessageV3.FieldAccessorTable(type, camelNames(type));
  }

  /** The CamelCase names of the fields and then the oneofs, as a FieldAccessorTable takes them. */
  public static String[] camelNames(Descriptors.Descriptor type) {
    List<String> names = new ArrayList<>();
    for (Descriptors.FieldDescriptor field : type.getFields()) {
      names.add(camel(field.getName()));
    }
    for (Descriptors.OneofDescriptor oneof : type.getOneofs()) {
      names.add(camel(oneof.getName()));
    }
    return names.toArray(new String[0]);
  }

  private static FileDescriptorProto proto(String name, String pkg, String[] dependencies,
      String... types) {
    FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder()
        .setName(name).setPackage(pkg).setSyntax("proto3");
    for (String dependency : dependencies) {
      file.addDependency(dependency);
    }
    for (String type : types) {
      String[] words = type.trim().split("\\s+");
      if (words[0].equals("enum")) {
        EnumDescriptorProto.Builder e = EnumDescriptorProto.newBuilder().setName(words[1]);
        for (int i = 2; i < words.length; i++) {
          String[] value = words[i].split("=");
          e.addValue(EnumValueDescriptorProto.newBuilder()
              .setName(value[0]).setNumber(Integer.parseInt(value[1])));
        }
        file.addEnumType(e);
      } else {
        file.addMessageType(message(words));
      }
    }
    return file.build();
  }

  private static DescriptorProto message(String[] words) {
    DescriptorProto.Builder m = DescriptorProto.newBuilder().setName(words[0]);
    List<String> oneofs = new ArrayList<>();
    for (int i = 1; i < words.length; i++) {
      String word = words[i];
      FieldDescriptorProto.Builder f = FieldDescriptorProto.newBuilder()
          .setLabel(word.startsWith("*") ? FieldDescriptorProto.Label.LABEL_REPEATED
              : FieldDescriptorProto.Label.LABEL_OPTIONAL);
      word = word.replace("*", "");
      int bar = word.indexOf('|');
      if (bar >= 0) {
        String oneof = word.substring(bar + 1);
        if (!oneofs.contains(oneof)) {
          oneofs.add(oneof);
          m.addOneofDecl(OneofDescriptorProto.newBuilder().setName(oneof));
        }
        f.setOneofIndex(oneofs.indexOf(oneof));
        word = word.substring(0, bar);
      }
      String[] nameType = word.substring(0, word.indexOf('=')).split(":");
      f.setName(nameType[0])
          .setNumber(Integer.parseInt(word.substring(word.indexOf('=') + 1)));
      if (nameType[1].startsWith(".")) {
        f.setTypeName(nameType[1]);
      } else {
        f.setType(FieldDescriptorProto.Type.valueOf("TYPE_" + nameType[1].toUpperCase()));
      }
      m.addField(f);
    }
    return m.build();
  }

  /**
   * Unlike protoc's Java names, a letter after a digit stays lower case here, so a field "v1_a2b"
   * gives "V1A2b" where protoc gives "V1A2B".
   */
  private static String camel(String name) {
    StringBuilder result = new StringBuilder();
    boolean upper = true;
    for (char c : name.toCharArray()) {
      if (c == '_') {
        upper = true;
      } else {
        result.append(upper ? Character.toUpperCase(c) : c);
        upper = false;
      }
    }
    return result.toString();
  }
}
