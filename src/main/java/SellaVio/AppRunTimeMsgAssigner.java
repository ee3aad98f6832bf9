/*
 * Fills the static fields of AppRunTimeMsg in order: first the given af.g root, then entry 0 of
 * getDescriptor().d(), then an al.g built from that entry and seven names.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class AppRunTimeMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		// Set before getDescriptor() is called on the lines below.
		AppRunTimeMsg.descriptor = root;
		AppRunTimeMsg.internal_static_SellaVio_CAppRunTimeMsg_descriptor = (af.a) AppRunTimeMsg
				.getDescriptor().d().get(0);
		AppRunTimeMsg.internal_static_SellaVio_CAppRunTimeMsg_fieldAccessorTable = new al.g(
				AppRunTimeMsg.internal_static_SellaVio_CAppRunTimeMsg_descriptor,
				new String[] { "Entertime", "Gotobackgroundtime", "Uuid",
						"Type", "Appid", "Appkey", "Appversion", });
		return null;
	}
}
