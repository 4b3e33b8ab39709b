// Stand-in for the obfuscated protobuf runtime: h0_2 is Message, handing on to protobuf-java.
package v3;

public interface h0_2 extends com.google.protobuf.Message {
}
