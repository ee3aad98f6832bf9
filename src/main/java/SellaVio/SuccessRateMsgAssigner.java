/*
 * Binds the static fields of SuccessRateMsg from the supplied af.g: the root itself, entry 0 of
 * getDescriptor().d() cast to af.a, and an al.g over nine names.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class SuccessRateMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		SuccessRateMsg.descriptor = root;
		SuccessRateMsg.internal_static_SellaVio_CSuccessRateMsg_descriptor = (af.a) SuccessRateMsg
				.getDescriptor().d().get(0);
		SuccessRateMsg.internal_static_SellaVio_CSuccessRateMsg_fieldAccessorTable = new al.g(
				SuccessRateMsg.internal_static_SellaVio_CSuccessRateMsg_descriptor,
				new String[] { "Sendtype", "Createtime", "Uuid", "Type",
						"Appid", "Appkey", "Appversion", "Sendto", "Status", });
		// The caller receives null.
		return null;
	}
}
