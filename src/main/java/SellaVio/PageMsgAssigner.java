/*
 * Sets the static af.g root of PageMsg, reads entry 0 of getDescriptor().d() as an af.a, and
 * builds an al.g from it and nine names.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class PageMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		PageMsg.descriptor = root;
		PageMsg.internal_static_SellaVio_CPageMsg_descriptor = (af.a) PageMsg
				.getDescriptor().d().get(0);
		PageMsg.internal_static_SellaVio_CPageMsg_fieldAccessorTable = new al.g(
				PageMsg.internal_static_SellaVio_CPageMsg_descriptor,
				new String[] { "Pagename", "Entertime", "Uuid", "Type",
						"Appid", "Appkey", "Quittime", "Outpagename",
						"Appversion", });
		// Null is returned in place of an ai.
		return null;
	}
}
