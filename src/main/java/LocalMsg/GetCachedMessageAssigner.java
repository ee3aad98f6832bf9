/*
 * Stores root as GetCachedMessage.descriptor, then takes element 0 of getDescriptor().d() and
 * builds its accessor table with the field names Task and Boardcast; returns null.
 */
package LocalMsg;

class GetCachedMessageAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		GetCachedMessage.descriptor = root;
		GetCachedMessage.internal_static_LocalMsg_CGetCachedMessage_descriptor =
		GetCachedMessage.getDescriptor().d().get(0);
		GetCachedMessage.internal_static_LocalMsg_CGetCachedMessage_fieldAccessorTable = new
        com.a.a.al.g(GetCachedMessage.internal_static_LocalMsg_CGetCachedMessage_descriptor,
        new java.lang.String[] { "Task", "Boardcast", });
		return null;
	}

}
