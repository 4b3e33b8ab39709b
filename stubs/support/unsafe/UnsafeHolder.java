// Stand-in for the missing UnsafeHolder of support.unsafe: hands out sun.misc.Unsafe, read from its
// theUnsafe field.
package support.unsafe;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

final class UnsafeHolder {
	static final Unsafe unsafe;

	static {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			unsafe = (Unsafe) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private UnsafeHolder() {
	}
}
