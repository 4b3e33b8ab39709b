// Stand-in for the obfuscated protobuf runtime: k0_2 is MessageOrBuilder, handing on to
// protobuf-java.
package v3;

public interface k0_2 extends com.google.protobuf.MessageOrBuilder {
}
