/*
 * Stores root as UICommunicate.descriptor, keeps element 0 of getDescriptor().d() in the
 * CUIReadyMessage descriptor field, and builds its accessor table with the one field name Task.
 */
package LocalMsg;

class UICommunicateAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		UICommunicate.descriptor = root;
		UICommunicate.internal_static_LocalMsg_CUIReadyMessage_descriptor =
		UICommunicate.getDescriptor().d().get(0);
		UICommunicate.internal_static_LocalMsg_CUIReadyMessage_fieldAccessorTable = new
            com.a.a.al.g(
          UICommunicate.internal_static_LocalMsg_CUIReadyMessage_descriptor,
          new java.lang.String[] { "Task", });
		return null;
	}

}
