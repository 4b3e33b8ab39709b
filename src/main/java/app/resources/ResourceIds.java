package app.resources;

/**
 * Holds a resource identifier.
 */
public final class ResourceIds
{
	/**
	 * The value is assigned once here and cannot change afterwards, because the field is final.
	 */
	static
	{
		resourceId = 2131165285;
	}

	/**
	 * A resource identifier.
	 */
	public static final int resourceId;
}
