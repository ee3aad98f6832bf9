/*
 * Stand-in for the vCard tree node of the old Android platform vCard code (talrerio.android.syncml
 * copy), which the project does not hold: one parsed vCard with its properties, as read by the
 * served vinnie library (com.github.mangstadt:vinnie).
 */
package talrerio.android.syncml.pim;

import com.github.mangstadt.vinnie.VObjectProperty;

import java.util.ArrayList;
import java.util.List;

public class VNode {
    /** The vCard's VERSION value, e.g. "2.1" or "3.0"; null when the card gave none. */
    public String version;
    /** Every property of the card in file order. */
    public List<VObjectProperty> propList = new ArrayList<VObjectProperty>();
}
