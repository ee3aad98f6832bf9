package talrerio.android.text.copy;

/**
 * String utilities.
 */
public class TextUtils 
{

    
    /**
     * Don't instantiate.
     */
    private TextUtils() { /* cannot be instantiated */ }

	/**
     * Copies the specified range of text to the specified character array
     * beginning at {@code destoff}.
     *
     * @param       start the beginning of the range to copy (inclusive)
     * @param       end the end of the range to copy (exclusive)
     * @param       dest the destination array to copy into
     * @param       destoff the offset in {@code dest} to copy to
     */
	public static void getChars(
			CharSequence s, 
			
			int start,
			
			int end,
			
			char[] dest,

			int destoff)
	{
		// Compares the exact class; String, StringBuffer and StringBuilder each copy in bulk
		// through their own getChars.
		Class cs = s.getClass();

		if (cs == String.class)
			((String) s).getChars(start, end, dest, destoff);
		else if (cs == StringBuffer.class)
			((StringBuffer) s).getChars(start, end, dest, destoff);
		else if (cs == StringBuilder.class)
			((StringBuilder) s).getChars(start, end, dest, destoff);
		else if (s instanceof GetChars)
			((GetChars) s).getChars(start, end, dest, destoff);
		else {
			// Fallback copies one char at a time; dest needs room for end - start chars from
			// destoff, and nothing is copied when start >= end.
			for (int i = start; i < end; i++)
				dest[destoff++] = s.charAt(i);
		}
	}

    /**
     * Returns true if the string is null or 0-length.
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) 
    {
        // Null is checked first, so length() is never called on null.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }
}
