// Stand-in for the obfuscated protobuf runtime: q0_2 is RepeatedFieldBuilderV3 (its third type left
// open, as the code passes Object), handing on to protobuf-java.
package v3;

import java.util.List;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilderV3;

public class q0_2<M extends AbstractMessage, B extends AbstractMessage.Builder, I>
    extends RepeatedFieldBuilderV3<M, B, MessageOrBuilder> {
  public q0_2(List<M> messages, boolean isMessagesListMutable, x_2.c_2 parent, boolean isClean) {
    super(messages, isMessagesListMutable, parent, isClean);
  }

  /** isEmpty. */
  public boolean i() {
    return isEmpty();
  }

  /** dispose. */
  public void e() {
    dispose();
  }

  /** build. */
  public List<M> d() {
    return build();
  }

  /** addMessage. */
  public q0_2<M, B, I> c(M message) {
    addMessage(message);
    return this;
  }

  /** addAllMessages. */
  public q0_2<M, B, I> b(Iterable<? extends M> values) {
    addAllMessages(values);
    return this;
  }
}
