/*
 * Stores the af.g passed to assignDescriptors in AppBackTimeMsg, then takes entry 0 of
 * getDescriptor().d() and pairs it with seven names in an al.g table.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class AppBackTimeMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		AppBackTimeMsg.descriptor = root;
		AppBackTimeMsg.internal_static_SellaVio_CAppBackTimeMsg_descriptor = (af.a) AppBackTimeMsg
				.getDescriptor().d().get(0);
		AppBackTimeMsg.internal_static_SellaVio_CAppBackTimeMsg_fieldAccessorTable = new al.g(
				AppBackTimeMsg.internal_static_SellaVio_CAppBackTimeMsg_descriptor,
				new String[] { "Gotobackgroundtime", "Backtoapptime", "Uuid",
						"Type", "Appid", "Appkey", "Appversion", });
		// Gives back null, not an ai.
		return null;
	}
}
