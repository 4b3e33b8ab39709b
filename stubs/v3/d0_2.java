// Stand-in for the obfuscated protobuf runtime: d0_2 is LazyStringArrayList, handing on to
// protobuf-java.
package v3;

import com.google.protobuf.LazyStringArrayList;

public class d0_2 extends LazyStringArrayList implements e0_2 {
  /** EMPTY. */
  public static final d0_2 r = new d0_2();

  static {
    r.makeImmutable();
  }

  public d0_2() {
  }

  public d0_2(e0_2 from) {
    super(from);
  }

  @Override
  public Object M(int index) {
    return getRaw(index);
  }

  /** The list stops taking changes; the code drops its hold on it for writing at this point. */
  @Override
  public e0_2 H() {
    makeImmutable();
    return this;
  }
}
