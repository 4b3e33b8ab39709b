// Stand-in for the obfuscated protobuf runtime: a0_2 is InvalidProtocolBufferException, handing on
// to protobuf-java.
package v3;

import java.io.IOException;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

public class a0_2 extends InvalidProtocolBufferException {
  private static final long serialVersionUID = 1L;

  public a0_2(IOException e) {
    super(e);
  }

  /** setUnfinishedMessage. */
  public a0_2 i(MessageLite unfinishedMessage) {
    setUnfinishedMessage(unfinishedMessage);
    return this;
  }

  /** getUnfinishedMessage. */
  public MessageLite a() {
    return getUnfinishedMessage();
  }

  /** unwrapIOException. */
  public IOException l() {
    return unwrapIOException();
  }
}
