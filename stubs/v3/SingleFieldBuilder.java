// Stand-in for the obfuscated protobuf runtime: SingleFieldBuilder with open bounds (the legacy
// real one wants GeneratedMessage types), handing on to protobuf-java's SingleFieldBuilderV3.
package v3;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.SingleFieldBuilderV3;

public class SingleFieldBuilder<M extends AbstractMessage, B extends AbstractMessage.Builder, I>
    extends SingleFieldBuilderV3<M, B, MessageOrBuilder> {
  public SingleFieldBuilder(M message, x_2.c_2 parent, boolean isClean) {
    super(message, parent, isClean);
  }
}
