// Stand-in for the obfuscated protobuf runtime: s0_2 is SingleFieldBuilderV3 (its third type left
// open, as the code passes Object), handing on to protobuf-java.
package v3;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilderV3;

public class s0_2<M extends AbstractMessage, B extends AbstractMessage.Builder, I>
    extends SingleFieldBuilderV3<M, B, MessageOrBuilder> {
  public s0_2(M message, x_2.c_2 parent, boolean isClean) {
    super(message, parent, isClean);
  }

  /** build. */
  public M b() {
    return build();
  }

  /** mergeFrom. */
  public s0_2<M, B, I> e(M value) {
    mergeFrom(value);
    return this;
  }

  /** setMessage. */
  public s0_2<M, B, I> g(M value) {
    setMessage(value);
    return this;
  }
}
