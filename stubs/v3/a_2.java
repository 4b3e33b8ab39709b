// Stand-in for the obfuscated protobuf runtime: a_2 is AbstractMessage, handing on to
// protobuf-java.
package v3;

import com.google.protobuf.Message;
import com.google.protobuf.UninitializedMessageException;

public final class a_2 {
  private a_2() {
  }

  /** AbstractMessage.Builder. */
  public static final class a_3 {
    private a_3() {
    }

    /** newUninitializedMessageException. */
    public static UninitializedMessageException K(Message message) {
      return new UninitializedMessageException(message);
    }
  }
}
