// Stand-in for the obfuscated protobuf runtime: o0_2 is ProtocolMessageEnum, handing on to
// protobuf-java.
package v3;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

/** The obfuscated enums carry no enum descriptor, so they have none to give. */
public interface o0_2 extends ProtocolMessageEnum {
  /** getNumber. */
  int f();

  @Override
  default int getNumber() {
    return f();
  }

  @Override
  default Descriptors.EnumValueDescriptor getValueDescriptor() {
    // Generated protobuf-java enums return their value descriptor.
    throw new UnsupportedOperationException("no enum descriptor");
  }

  @Override
  default Descriptors.EnumDescriptor getDescriptorForType() {
    throw new UnsupportedOperationException("no enum descriptor");
  }
}
