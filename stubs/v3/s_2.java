// Stand-in for the obfuscated protobuf runtime: s_2 is ExtensionRegistry (wrapped), handing on to
// protobuf-java.
package v3;

import com.google.protobuf.ExtensionRegistry;

public final class s_2 {
  final ExtensionRegistry delegate;

  s_2(ExtensionRegistry delegate) {
    this.delegate = delegate;
  }
}
