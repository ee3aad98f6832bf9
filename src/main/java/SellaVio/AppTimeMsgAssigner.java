/*
 * Records the af.g root on AppTimeMsg and derives, from entry 0 of getDescriptor().d(), an al.g
 * table keyed by seven names, Entertime through Appversion.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class AppTimeMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		AppTimeMsg.descriptor = root;
		AppTimeMsg.internal_static_SellaVio_CAppTimeMsg_descriptor = (af.a) AppTimeMsg
				.getDescriptor().d().get(0);
		AppTimeMsg.internal_static_SellaVio_CAppTimeMsg_fieldAccessorTable = new al.g(
				AppTimeMsg.internal_static_SellaVio_CAppTimeMsg_descriptor,
				new String[] { "Entertime", "Quittime", "Uuid", "Type", "Appid",
						"Appkey", "Appversion", });
		// No ai is produced, so null goes back.
		return null;
	}
}
