/*
 * Stand-in for the vCard error of the old Android platform vCard code (talrerio.android.syncml
 * copy), which the project does not hold.
 */
package talrerio.android.syncml.pim.vcard;

public class VCardException extends Exception {

    public VCardException(String message) {
        super(message);
    }
}
