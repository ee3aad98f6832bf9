package talrerio.android.text.copy;

import android.text.Spanned;

/**
 * This is the interface for text to which markup objects
 * can be attached and detached.
 * 
 * @see Spanned
 */
public interface Spannable extends Spanned
{
    /**
     * Attach the specified markup object to the range
     * <code>start&hellip;end</code> of the text, or move
     * the object to that range if it was already in the text.
     */
    public void setSpan(Object what, int start, int end, int flags);

    /**
     * Remove the specified markup object from the buffer.
     */
    public void removeSpan(Object what);
}
