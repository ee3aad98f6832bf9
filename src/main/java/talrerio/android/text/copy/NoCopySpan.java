package talrerio.android.text.copy;

/**
 * This is the interface for a span that should not be copied from
 * CharSequence to CharSequence.
 */
public interface NoCopySpan
{
    /**
     * Member-less class, so a plain instance can serve as such a span.
     */
    public static class Concrete implements NoCopySpan { }
}
