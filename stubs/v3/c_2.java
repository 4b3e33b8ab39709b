// Stand-in for the obfuscated protobuf runtime: c_2 is AbstractParser, handing on to protobuf-java.
package v3;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public abstract class c_2<T extends MessageLite> extends AbstractParser<T> implements m0_2<T> {
  @Override
  public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return b(new j_2(input), new u_2(extensionRegistry));
  }
}
