/*
 * Stores root as MessageProcessRet.descriptor and builds the one accessor table from element 0 of
 * getDescriptor().d(), passing three field names, the first two Name and Task; returns null.
 */
package LocalMsg;

class MessageProcessRetAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		MessageProcessRet.descriptor = root;
		MessageProcessRet.internal_static_LocalMsg_CMessageProcessRet_descriptor =
		MessageProcessRet.getDescriptor().d().get(0);
		MessageProcessRet.internal_static_LocalMsg_CMessageProcessRet_fieldAccessorTable = new
            com.a.a.al.g(
          MessageProcessRet.internal_static_LocalMsg_CMessageProcessRet_descriptor,
          new java.lang.String[] { "Name", "Task", "", });
		return null;
	}

}
