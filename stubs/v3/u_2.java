// Stand-in for the obfuscated protobuf runtime: u_2 is ExtensionRegistryLite (no public constructor
// there, so wrapped), handing on to protobuf-java.
package v3;

import com.google.protobuf.ExtensionRegistryLite;

public final class u_2 {
  final ExtensionRegistryLite delegate;

  u_2(ExtensionRegistryLite delegate) {
    this.delegate = delegate;
  }
}
