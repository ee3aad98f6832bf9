/*
 * Fills the static fields of UserAvatarIndexChanged from one af.g root. Three af.a entries are
 * taken by position from getDescriptor().d(), and each is paired in an al.g with its own names.
 * Positions 0, 1 and 2 go to the CUserSetAvatarIndex, CSetAvatarIndexReply and
 * CUserAvatarIndexChanged fields, so the entries in d() must stay in that order.
 */
package SocketMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

class UserAvatarIndexChangedAssigner implements
		af.g.a {
	@Override
	public ai assignDescriptors(af.g root) {
		UserAvatarIndexChanged.descriptor = root;
		UserAvatarIndexChanged.internal_static_SocketMsg_CUserSetAvatarIndex_descriptor = (af.a) UserAvatarIndexChanged.getDescriptor()
				.d().get(0);
		UserAvatarIndexChanged.internal_static_SocketMsg_CUserSetAvatarIndex_fieldAccessorTable = new al.g(
				UserAvatarIndexChanged.internal_static_SocketMsg_CUserSetAvatarIndex_descriptor,
				new String[] { "Index", });
		// Entry 1 gets two names, Index and Resulte, unlike the single-name tables at positions 0
		// and 2.
		UserAvatarIndexChanged.internal_static_SocketMsg_CSetAvatarIndexReply_descriptor = (af.a) UserAvatarIndexChanged.getDescriptor()
				.d().get(1);
		UserAvatarIndexChanged.internal_static_SocketMsg_CSetAvatarIndexReply_fieldAccessorTable = new al.g(
				UserAvatarIndexChanged.internal_static_SocketMsg_CSetAvatarIndexReply_descriptor,
				new String[] { "Index", "Resulte", });
		UserAvatarIndexChanged.internal_static_SocketMsg_CUserAvatarIndexChanged_descriptor = (af.a) UserAvatarIndexChanged.getDescriptor()
				.d().get(2);
		UserAvatarIndexChanged.internal_static_SocketMsg_CUserAvatarIndexChanged_fieldAccessorTable = new al.g(
				UserAvatarIndexChanged.internal_static_SocketMsg_CUserAvatarIndexChanged_descriptor,
				new String[] { "Index", });
		return null;
	}
}
