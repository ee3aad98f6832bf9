/*
 * Stores root as WanStatusMsg.descriptor, then builds the CWANStatusMsg accessor table from
 * element 0 of getDescriptor().d() and the single field name Status; returns null.
 */
package LocalMsg;

class WanStatusMsgAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		WanStatusMsg.descriptor = root;
		WanStatusMsg.internal_static_LocalMsg_CWANStatusMsg_descriptor =
		WanStatusMsg.getDescriptor().d().get(0);
		WanStatusMsg.internal_static_LocalMsg_CWANStatusMsg_fieldAccessorTable = new
            com.a.a.al.g(
          WanStatusMsg.internal_static_LocalMsg_CWANStatusMsg_descriptor,
          new java.lang.String[] { "Status", });
		return null;
	}

}
