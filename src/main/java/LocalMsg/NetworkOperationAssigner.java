/*
 * Stores root as NetworkOperation.descriptor, then reads positions 0 to 3 of getDescriptor().d()
 * in turn, keeping each entry in its own static descriptor field and building a matching accessor
 * table. All four tables use the one field name Flag, so they differ only in the descriptor entry
 * passed in. Returns null.
 */
package LocalMsg;

class NetworkOperationAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		NetworkOperation.descriptor = root;
		NetworkOperation.internal_static_LocalMsg_CNetworkChanged_descriptor =
		NetworkOperation.getDescriptor().d().get(0);
		NetworkOperation.internal_static_LocalMsg_CNetworkChanged_fieldAccessorTable = new
            com.a.a.al.g(
          NetworkOperation.internal_static_LocalMsg_CNetworkChanged_descriptor,
          new java.lang.String[] { "Flag", });
		// Position 1 backs the CResetNetwork fields.
		NetworkOperation.internal_static_LocalMsg_CResetNetwork_descriptor =
		NetworkOperation.getDescriptor().d().get(1);
		NetworkOperation.internal_static_LocalMsg_CResetNetwork_fieldAccessorTable = new
            com.a.a.al.g(
          NetworkOperation.internal_static_LocalMsg_CResetNetwork_descriptor,
          new java.lang.String[] { "Flag", });
		// Position 2 backs the CStopFindNode fields.
		NetworkOperation.internal_static_LocalMsg_CStopFindNode_descriptor =
		NetworkOperation.getDescriptor().d().get(2);
		NetworkOperation.internal_static_LocalMsg_CStopFindNode_fieldAccessorTable = new
            com.a.a.al.g(
          NetworkOperation.internal_static_LocalMsg_CStopFindNode_descriptor,
          new java.lang.String[] { "Flag", });
		// Position 3 is the last entry read.
		NetworkOperation.internal_static_LocalMsg_CStopBeenFound_descriptor =
		NetworkOperation.getDescriptor().d().get(3);
		NetworkOperation.internal_static_LocalMsg_CStopBeenFound_fieldAccessorTable = new
            com.a.a.al.g(
          NetworkOperation.internal_static_LocalMsg_CStopBeenFound_descriptor,
          new java.lang.String[] { "Flag", });
		return null;
	}

}
