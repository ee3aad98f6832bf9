/*
 * Stores root as LinkStatusMsg.descriptor, then for positions 0 to 5 of getDescriptor().d() keeps
 * each entry in its own static descriptor field and builds a matching accessor table from that
 * entry and a list of field names. Positions are fixed: CNetworkLinkStatus takes 0 and CPrintLink
 * takes 5. The order of entries in d() must therefore match these assignments, or tables get
 * paired with the wrong entries.
 */
package LocalMsg;

class LinkStatusMsgAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		LinkStatusMsg.descriptor = root;
		LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkStatus_descriptor =
		LinkStatusMsg.getDescriptor().d().get(0);
		LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkStatus_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkStatus_descriptor,
          new java.lang.String[] { "Type", "Status", });
		// Position 1 is paired with the names Session and Type.
		LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkType_descriptor =
		LinkStatusMsg.getDescriptor().d().get(1);
		LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkType_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkType_descriptor,
          new java.lang.String[] { "Session", "Type", });
		// Position 2 is given the names Count and Links.
		LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkTypeArray_descriptor =
		LinkStatusMsg.getDescriptor().d().get(2);
		LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkTypeArray_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CSessionToLinkTypeArray_descriptor,
          new java.lang.String[] { "Count", "Links", });
		// Position 3 reuses the name Status, as position 0 does, but each table is built
		// separately.
		LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkEnv_descriptor =
		LinkStatusMsg.getDescriptor().d().get(3);
		LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkEnv_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CNetworkLinkEnv_descriptor,
          new java.lang.String[] { "Count", "Status", });
		// Position 4 has the single field name Status.
		LinkStatusMsg.internal_static_LocalMsg_CWanStatus_descriptor =
		LinkStatusMsg.getDescriptor().d().get(4);
		LinkStatusMsg.internal_static_LocalMsg_CWanStatus_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CWanStatus_descriptor,
          new java.lang.String[] { "Status", });
		// Position 5 is the last entry read, with the single name Task.
		LinkStatusMsg.internal_static_LocalMsg_CPrintLink_descriptor =
		LinkStatusMsg.getDescriptor().d().get(5);
		LinkStatusMsg.internal_static_LocalMsg_CPrintLink_fieldAccessorTable = new
            com.a.a.al.g(
          LinkStatusMsg.internal_static_LocalMsg_CPrintLink_descriptor,
          new java.lang.String[] { "Task", });
		// Returns null, as every assigner here does.
		return null;
	}

}
