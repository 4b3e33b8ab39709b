// Stand-in for the obfuscated protobuf runtime: m0_2 is Parser, handing on to protobuf-java.
package v3;

public interface m0_2<T> extends com.google.protobuf.Parser<T> {
  /** parsePartialFrom(CodedInputStream, ExtensionRegistryLite). */
  T b(j_2 input, u_2 extensionRegistry) throws a0_2;
}
