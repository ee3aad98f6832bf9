/*
 * Stores root as SwitchLink.descriptor and builds one accessor table from element 0 of
 * getDescriptor().d() with the field names Old, New and Type; returns null.
 */
package LocalMsg;

class SwitchLinkAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		SwitchLink.descriptor = root;
		SwitchLink.internal_static_LocalMsg_CSwitchLink_descriptor =
		SwitchLink.getDescriptor().d().get(0);
		SwitchLink.internal_static_LocalMsg_CSwitchLink_fieldAccessorTable = new
            com.a.a.al.g(
          SwitchLink.internal_static_LocalMsg_CSwitchLink_descriptor,
          new java.lang.String[] { "Old", "New", "Type", });
		return null;
	}

}
