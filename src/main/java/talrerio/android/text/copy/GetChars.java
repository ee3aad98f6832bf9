package talrerio.android.text.copy;

/**
 * This interface should be implemented by classes that generate
 * text dynamically and wish to copy it efficiently into a char
 * buffer.
 */
public interface GetChars extends CharSequence
{
    /**
     * Exactly like String.getChars() -- copy the characters from
     * start to end into dest starting at off.
     */
    public void getChars(int start, int end, char[] dest, int off);
}
