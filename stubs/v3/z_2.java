// Stand-in for the obfuscated protobuf runtime: z_2 is Internal, handing on to protobuf-java.
package v3;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import com.google.protobuf.Internal;

public final class z_2 {
  private z_2() {
  }

  /** hashBoolean. */
  public static int c(boolean b) {
    return Internal.hashBoolean(b);
  }

  /** hashLong. */
  public static int h(long n) {
    return Internal.hashLong(n);
  }

  /** Internal.EnumLite: f() is getNumber. */
  public interface a_2 extends Internal.EnumLite {
    int f();

    @Override
    default int getNumber() {
      return f();
    }
  }

  /**
   * Internal.EnumLiteMap. The code makes these as empty anonymous classes, so the lookup goes
   * through the constants of the enum named as the type argument (UNRECOGNIZED, which has no
   * number, is passed over).
   */
  public interface b_2<T extends Internal.EnumLite> extends Internal.EnumLiteMap<T> {
    @Override
    @SuppressWarnings("unchecked")
    default T findValueByNumber(int number) {
      Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericInterfaces()[0])
          .getActualTypeArguments()[0];
      for (Object value : type.getEnumConstants()) {
        try {
          if (((Internal.EnumLite) value).getNumber() == number) {
            return (T) value;
          }
        } catch (IllegalArgumentException unrecognized) {
          // UNRECOGNIZED
        }
      }
      return null;
    }
  }

  /** Internal.ListAdapter. */
  public static class d_2<F, T> extends Internal.ListAdapter<F, T> {
    public d_2(List<F> fromList, a_2<F, T> converter) {
      super(fromList, converter);
    }

    /** Internal.ListAdapter.Converter: a() is convert. */
    public interface a_2<F, T> extends Internal.ListAdapter.Converter<F, T> {
      T a(F from);

      @Override
      default T convert(F from) {
        return a(from);
      }
    }
  }
}
