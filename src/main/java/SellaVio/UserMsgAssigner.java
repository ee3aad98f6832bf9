/*
 * Stores the af.g root in UserMsg, casts entry 0 of getDescriptor().d() to af.a, and builds an
 * al.g from it with twelve names.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class UserMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		UserMsg.descriptor = root;
		UserMsg.internal_static_SellaVio_CUserMsg_descriptor = (af.a) UserMsg
				.getDescriptor().d().get(0);
		UserMsg.internal_static_SellaVio_CUserMsg_fieldAccessorTable = new al.g(
				UserMsg.internal_static_SellaVio_CUserMsg_descriptor,
				new String[] { "Uuid", "Type", "Ip", "Sex", "Knowfrom",
						"Brand", "Typeversion", "Appid", "Appkey",
						"Appversion", "Agentid", "Createtime", });
		// Null comes back instead of an ai.
		return null;
	}
}
