// Stand-in for the obfuscated protobuf runtime: p0_2 is ProtocolStringList, handing on to
// protobuf-java.
package v3;

public interface p0_2 extends com.google.protobuf.ProtocolStringList {
}
