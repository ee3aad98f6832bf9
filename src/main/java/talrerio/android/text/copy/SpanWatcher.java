package talrerio.android.text.copy;

/**
 * Receives notifications when spans are added to, moved within,
 * or removed from a Spannable.
 */
public interface SpanWatcher extends NoCopySpan 
{
    /**
     * This method is called to notify you that the specified span
     * has been attached to the specified range of the text.
     */
    public void onSpanAdded(Spannable text, Object what, int start, int end);    
    
    /**
     * This method is called to notify you that the specified span
     * that was previously attached to a range of the text is now
     * attached to a different range.
     */
    public void onSpanChanged(Spannable text, Object what, 
                              int ostart, int oend, int nstart, int nend);
    
    /**
     * This method is called to notify you that the specified span
     * that was once attached to a range of the text has been
     * detached.
     */
    public void onSpanRemoved(Spannable text, Object what, int start, int end);
}
