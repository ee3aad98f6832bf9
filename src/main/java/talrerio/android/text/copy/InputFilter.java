package talrerio.android.text.copy;

import android.text.Spanned;

/**
 * InputFilters constrain the changes that can be made to a text.
 */
public interface InputFilter 
{
    /**
     * This method is called when the buffer is going to replace the
     * range <code>dstart</code> &hellip; <code>dend</code> of
     * <code>dest</code> with the new text from the range
     * <code>start</code> &hellip; <code>end</code> of
     * <code>source</code>.  Return the CharSequence that should be
     * placed there instead, an empty string to reject the change,
     * or null to accept the original replacement.
     */
    public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend);

    /**
     * Caps total length at mMax, trimming new text when only part of it fits.
     */
    public static class LengthFilter implements InputFilter 
    {
        public LengthFilter(int max) 
        {
        	super();
            mMax = max;
        }

        public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) 
        {
        	CharSequence charSequence = null;
        	
            // Room left once dstart to dend is removed. With mMax 10, dest length 8 and 2 chars
            // replaced, 6 remain, so keep is 4.
            int keep = mMax - (dest.length() - (dend - dstart));

            if (keep <= 0) 
            {
                // No room at all, so the change is rejected.
                charSequence = "";
            } 
            else if (keep >= end - start) 
            {
            	charSequence = null; // keep original
            } 
            else 
            {
                // Turns keep into an end index in source, so only the first keep chars are kept.
                keep += start;
                
                charSequence = source.subSequence(start, keep);

            }

            return charSequence;
        }

        private int mMax;
    }
}
