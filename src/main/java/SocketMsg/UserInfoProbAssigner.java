/*
 * Sets the static af.g root of UserInfoProb, then reads entries 0 and 1 of getDescriptor().d() as
 * af.a values and builds an al.g for each one.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class UserInfoProbAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		UserInfoProb.descriptor = root;
		UserInfoProb.internal_static_SocketMsg_UserInfo_descriptor = (af.a) UserInfoProb
				.getDescriptor().d().get(0);
		// The UserInfo table takes seven names, while the CRequestUserInfo table built below from
		// entry 1 takes only Name.
		UserInfoProb.internal_static_SocketMsg_UserInfo_fieldAccessorTable = new al.g(
				UserInfoProb.internal_static_SocketMsg_UserInfo_descriptor,
				new String[] { "Name", "Type", "Identify", "AvatarMd5",
						"AvatarIndex", "BindUser", "Status", });
		UserInfoProb.internal_static_SocketMsg_CRequestUserInfo_descriptor = (af.a) UserInfoProb
				.getDescriptor().d().get(1);
		UserInfoProb.internal_static_SocketMsg_CRequestUserInfo_fieldAccessorTable = new al.g(
				UserInfoProb.internal_static_SocketMsg_CRequestUserInfo_descriptor,
				new String[] { "Name", });
		return null;
	}
}
