/*
 * Gives volatile, ordered and plain reference access to object array slots through
 * sun.misc.Unsafe, at offsets the caller computes as baseOffset plus the index shifted left by
 * indexShift.
 */
package support.unsafe;

import sun.misc.Unsafe;

public final class UnsafeArrays {
	static {
		Unsafe unsafe = UnsafeHolder.unsafe;
		final int intSize = unsafe.arrayIndexScale(Object[].class);
		final int shift;
		// A 4-byte reference slot gives shift 2, so index 5 maps to baseOffset plus 20; 8 bytes
		// gives shift 3.
		if (4 == intSize) {
			shift = 2;
		} else if (8 == intSize) {
			shift = 3;
		} else {
			throw new IllegalStateException("Unknown pointer size");
		}
		indexShift = shift;
		baseOffset = unsafe.arrayBaseOffset(Object[].class);
	}

	/** Number of bits to shift an index to obtain a memory offset. */
	public static final int indexShift;

	public static final long baseOffset;

	public static <E> E getVolatile(final E[] array, final long offset) {
		return (E) UnsafeHolder.unsafe.getObjectVolatile(array, offset);
	}

	public static <E> void putOrdered(final E[] array, final long offset, final E value) {
		UnsafeHolder.unsafe.putOrderedObject(array, offset, value);
	}

	public static <E> void put(final E[] array, final long offset, final E value) {
		UnsafeHolder.unsafe.putObject(array, offset, value);
	}
}
