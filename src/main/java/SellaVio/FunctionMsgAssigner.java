/*
 * Assigns the static af.g root of FunctionMsg and its af.a from getDescriptor().d().get(0), then
 * an al.g combining that af.a with eight names ending in Createtime.
 */
package SellaVio;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class FunctionMsgAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		FunctionMsg.descriptor = root;
		// The cast throws ClassCastException if entry 0 is not an af.a.
		FunctionMsg.internal_static_SellaVio_CFunctionMsg_descriptor = (af.a) FunctionMsg
				.getDescriptor().d().get(0);
		FunctionMsg.internal_static_SellaVio_CFunctionMsg_fieldAccessorTable = new al.g(
				FunctionMsg.internal_static_SellaVio_CFunctionMsg_descriptor,
				new String[] { "Pagename", "Functionname", "Uuid", "Type",
						"Appid", "Appkey", "Appversion", "Createtime", });
		return null;
	}
}
