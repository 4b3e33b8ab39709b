// Stand-in for the obfuscated protobuf runtime: e0_2 is LazyStringList, handing on to
// protobuf-java.
package v3;

public interface e0_2 extends com.google.protobuf.LazyStringList, p0_2 {
  /** getRaw. */
  Object M(int index);

  /** getUnmodifiableView. */
  e0_2 H();
}
