/*
 * Stores root as SetRecvFileDirectory.descriptor, then binds positions 0 to 3 of
 * getDescriptor().d() to four static descriptor fields, each with an accessor table built from
 * that entry and its field names. Path is named in three of the four tables; the table at position
 * 2 lists only Task. Returns null.
 */
package LocalMsg;

class SetRecvFileDirectoryAssigner implements com.a.a.af.g.a
{

	@Override
	public com.a.a.ai assignDescriptors(com.a.a.af.g root)
	{
		SetRecvFileDirectory.descriptor = root;
		SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirectory_descriptor =
		SetRecvFileDirectory.getDescriptor().d().get(0);
		SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirectory_fieldAccessorTable = new
            com.a.a.al.g(
          SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirectory_descriptor,
          new java.lang.String[] { "Path", });
		// Position 1 lists Result after Path; names are passed in this order.
		SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirReslut_descriptor =
		SetRecvFileDirectory.getDescriptor().d().get(1);
		SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirReslut_fieldAccessorTable = new
            com.a.a.al.g(
          SetRecvFileDirectory.internal_static_LocalMsg_CSetRecvFileDirReslut_descriptor,
          new java.lang.String[] { "Path", "Result", });
		// Position 2 has Task alone.
		SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileRequest_descriptor =
		SetRecvFileDirectory.getDescriptor().d().get(2);
		SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileRequest_fieldAccessorTable = new
            com.a.a.al.g(
          SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileRequest_descriptor,
          new java.lang.String[] { "Task", });
		// Position 3 names both Path and Task.
		SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileReply_descriptor =
		SetRecvFileDirectory.getDescriptor().d().get(3);
		SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileReply_fieldAccessorTable = new
            com.a.a.al.g(
          SetRecvFileDirectory.internal_static_LocalMsg_CGetRecvFileReply_descriptor,
          new java.lang.String[] { "Path", "Task", });
		return null;
	}

}
