/*
 * Stand-in for the vCard tree builder of the old Android platform vCard code (talrerio.android.syncml
 * copy), which the project does not hold. It collects the cards that the served vinnie library
 * (com.github.mangstadt:vinnie) reads, one VNode per top-level VCARD.
 */
package talrerio.android.syncml.pim;

import com.github.mangstadt.vinnie.VObjectProperty;
import com.github.mangstadt.vinnie.io.Context;
import com.github.mangstadt.vinnie.io.VObjectDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class VDataBuilder extends VObjectDataAdapter {

    public List<VNode> vNodeList = new ArrayList<VNode>();

    private VNode current;
    private int depth;

    @Override
    public void onComponentBegin(String name, Context context) {
        depth++;
        // Components nested in a card (such as an AGENT card) are read as part of their card.
        if (depth == 1 && "VCARD".equalsIgnoreCase(name)) {
            current = new VNode();
        }
    }

    @Override
    public void onComponentEnd(String name, Context context) {
        if (depth == 1 && current != null) {
            vNodeList.add(current);
            current = null;
        }
        depth--;
    }

    @Override
    public void onVersion(String value, Context context) {
        if (current != null) {
            current.version = value;
        }
    }

    @Override
    public void onProperty(VObjectProperty property, Context context) {
        if (current != null) {
            current.propList.add(property);
        }
    }
}
