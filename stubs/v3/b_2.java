// Stand-in for the obfuscated protobuf runtime: b_2 is AbstractMessageLite, handing on to
// protobuf-java.
package v3;

import java.util.List;

public interface b_2 {
  /** AbstractMessageLite.Builder. */
  interface a_2 {
    /** addAll. */
    static <T> void s(Iterable<T> values, List<? super T> list) {
      x_2.b_2.addAllTo(values, list);
    }
  }
}
