package app.binding;

import strings.StringTable;

/**
    Helpers to check arguments to functions are correct.
*/
public final class Preconditions
{
	/**
		Requires that the given object is not {@code null} and returns it.
	*/
	public static Object requireNonNull(final Object obj)
	{
		// Returns the argument so the check can be used inline.
		if (obj == null)
		{
			throw new NullPointerException
			(
				StringTable.get(17986)
			);
		}
		
		return obj;
	}
}
