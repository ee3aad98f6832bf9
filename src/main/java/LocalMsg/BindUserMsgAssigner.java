/*
 * Fills the static fields of BindUserMsg: root is stored first, then for each index from 0 to 23,
 * in ascending order, the entry at that index of getDescriptor().d() is saved to a _descriptor
 * field and passed, with an array of field names, to a new al.g kept in the matching
 * _fieldAccessorTable field. Each al.g call takes the descriptor field assigned on the line before
 * it, so within a pair the descriptor must be set first. In all the method sets 49 statics and
 * returns null.
 */
package LocalMsg;

import com.a.a.af;
import com.a.a.ai;
import com.a.a.al;

final class BindUserMsgAssigner implements af.g.a {

	public ai assignDescriptors(af.g root) {
		// root is stored before any lookup; every later line reaches the entries through
		// getDescriptor() rather than through root itself.
		BindUserMsg.descriptor = root;
		// Index 0 pairs with four names, Type, Result, Message and Code; the index, not the field
		// name, decides which entry each static receives, so swapping two indices would hand both
		// statics the wrong entry.
		BindUserMsg.internal_static_LocalMsg_CActionReuslt_descriptor = BindUserMsg.getDescriptor().d().get(0);
		BindUserMsg.internal_static_LocalMsg_CActionReuslt_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CActionReuslt_descriptor, new String[] { "Type", "Result", "Message", "Code", });
		// The names are passed as plain strings, so the compiler checks neither their spelling nor
		// their number against the entry; entries 1 and 2 get User with Status, then Count with
		// UserList.
		BindUserMsg.internal_static_LocalMsg_CBindUserInfo_descriptor = BindUserMsg.getDescriptor().d().get(1);
		BindUserMsg.internal_static_LocalMsg_CBindUserInfo_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserInfo_descriptor, new String[] { "User", "Status", });
		BindUserMsg.internal_static_LocalMsg_CBindUserInfoList_descriptor = BindUserMsg.getDescriptor().d().get(2);
		BindUserMsg.internal_static_LocalMsg_CBindUserInfoList_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserInfoList_descriptor, new String[] { "Count", "UserList", });
		// Index 3 takes the single name Task, as do entries 7, 13, 18 and 20 further down.
		BindUserMsg.internal_static_LocalMsg_CUserLogin_descriptor = BindUserMsg.getDescriptor().d().get(3);
		BindUserMsg.internal_static_LocalMsg_CUserLogin_fieldAccessorTable = new al.g(BindUserMsg.internal_static_LocalMsg_CUserLogin_descriptor,
				new String[] { "Task", });
		// Entries 4 and 6 both take only User, while entry 5 between them takes NewUser.
		BindUserMsg.internal_static_LocalMsg_CUnbindUserInfo_descriptor = BindUserMsg.getDescriptor().d().get(4);
		BindUserMsg.internal_static_LocalMsg_CUnbindUserInfo_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CUnbindUserInfo_descriptor, new String[] { "User", });
		BindUserMsg.internal_static_LocalMsg_CNewBindUserInfo_descriptor = BindUserMsg.getDescriptor().d().get(5);
		BindUserMsg.internal_static_LocalMsg_CNewBindUserInfo_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CNewBindUserInfo_descriptor, new String[] { "NewUser", });
		BindUserMsg.internal_static_LocalMsg_CBindUserStatusChanged_descriptor = BindUserMsg.getDescriptor().d().get(6);
		BindUserMsg.internal_static_LocalMsg_CBindUserStatusChanged_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserStatusChanged_descriptor, new String[] { "User", });
		BindUserMsg.internal_static_LocalMsg_CRequestBindUser_descriptor = BindUserMsg.getDescriptor().d().get(7);
		BindUserMsg.internal_static_LocalMsg_CRequestBindUser_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CRequestBindUser_descriptor, new String[] { "Task", });
		// Entries 8, 10 and 11 share the pair User and Pwd; entry 9 puts Result in front of the
		// same two, so its array holds three names.
		BindUserMsg.internal_static_LocalMsg_CAuthenticateRequest_descriptor = BindUserMsg.getDescriptor().d().get(8);
		BindUserMsg.internal_static_LocalMsg_CAuthenticateRequest_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CAuthenticateRequest_descriptor, new String[] { "User", "Pwd", });
		BindUserMsg.internal_static_LocalMsg_CAuthenticateResult_descriptor = BindUserMsg.getDescriptor().d().get(9);
		BindUserMsg.internal_static_LocalMsg_CAuthenticateResult_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CAuthenticateResult_descriptor, new String[] { "Result", "User", "Pwd", });
		BindUserMsg.internal_static_LocalMsg_CCreateAccount_descriptor = BindUserMsg.getDescriptor().d().get(10);
		BindUserMsg.internal_static_LocalMsg_CCreateAccount_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CCreateAccount_descriptor, new String[] { "User", "Pwd", });
		BindUserMsg.internal_static_LocalMsg_CBindAccount_descriptor = BindUserMsg.getDescriptor().d().get(11);
		BindUserMsg.internal_static_LocalMsg_CBindAccount_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindAccount_descriptor, new String[] { "User", "Pwd", });
		// Entry 12 is the only one naming NewPwd and OldPwd, listed in that order after User.
		BindUserMsg.internal_static_LocalMsg_CChangedtPasswordRequest_descriptor = BindUserMsg.getDescriptor().d().get(12);
		BindUserMsg.internal_static_LocalMsg_CChangedtPasswordRequest_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CChangedtPasswordRequest_descriptor,
				new String[] { "User", "NewPwd", "OldPwd", });
		BindUserMsg.internal_static_LocalMsg_CUnbindDevice_descriptor = BindUserMsg.getDescriptor().d().get(13);
		BindUserMsg.internal_static_LocalMsg_CUnbindDevice_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CUnbindDevice_descriptor, new String[] { "Task", });
		BindUserMsg.internal_static_LocalMsg_CCheckAccount_descriptor = BindUserMsg.getDescriptor().d().get(14);
		BindUserMsg.internal_static_LocalMsg_CCheckAccount_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CCheckAccount_descriptor, new String[] { "User", });
		// Entry 15 takes Pwd alone, unlike the User and Pwd pairs above, and entry 16 is the only
		// entry here that takes Identity.
		BindUserMsg.internal_static_LocalMsg_CCheckAccountPwd_descriptor = BindUserMsg.getDescriptor().d().get(15);
		BindUserMsg.internal_static_LocalMsg_CCheckAccountPwd_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CCheckAccountPwd_descriptor, new String[] { "Pwd", });
		BindUserMsg.internal_static_LocalMsg_CQueryBindUserInfo_descriptor = BindUserMsg.getDescriptor().d().get(16);
		BindUserMsg.internal_static_LocalMsg_CQueryBindUserInfo_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CQueryBindUserInfo_descriptor, new String[] { "Identity", });
		// Entries 17, 19 and 21 each begin with Result, followed in turn by BindUser, by Task and
		// BindUsers, and by Task alone.
		BindUserMsg.internal_static_LocalMsg_CBindUserInfoReply_descriptor = BindUserMsg.getDescriptor().d().get(17);
		BindUserMsg.internal_static_LocalMsg_CBindUserInfoReply_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserInfoReply_descriptor, new String[] { "Result", "BindUser", });
		BindUserMsg.internal_static_LocalMsg_CQueryBindUserList_descriptor = BindUserMsg.getDescriptor().d().get(18);
		BindUserMsg.internal_static_LocalMsg_CQueryBindUserList_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CQueryBindUserList_descriptor, new String[] { "Task", });
		BindUserMsg.internal_static_LocalMsg_CBindUserListReply_descriptor = BindUserMsg.getDescriptor().d().get(19);
		BindUserMsg.internal_static_LocalMsg_CBindUserListReply_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserListReply_descriptor, new String[] { "Result", "Task", "BindUsers", });
		BindUserMsg.internal_static_LocalMsg_CQueryIsBindUser_descriptor = BindUserMsg.getDescriptor().d().get(20);
		BindUserMsg.internal_static_LocalMsg_CQueryIsBindUser_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CQueryIsBindUser_descriptor, new String[] { "Task", });
		BindUserMsg.internal_static_LocalMsg_CBindUserCheckReply_descriptor = BindUserMsg.getDescriptor().d().get(21);
		BindUserMsg.internal_static_LocalMsg_CBindUserCheckReply_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserCheckReply_descriptor, new String[] { "Result", "Task", });
		// The last two entries, 22 and 23, take the single names Bind and Online; 23 is the
		// highest index read, so any entry past it in d() gets no static here.
		BindUserMsg.internal_static_LocalMsg_CUserBindedStatus_descriptor = BindUserMsg.getDescriptor().d().get(22);
		BindUserMsg.internal_static_LocalMsg_CUserBindedStatus_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CUserBindedStatus_descriptor, new String[] { "Bind", });
		BindUserMsg.internal_static_LocalMsg_CBindUserOnlineStatus_descriptor = BindUserMsg.getDescriptor().d().get(23);
		BindUserMsg.internal_static_LocalMsg_CBindUserOnlineStatus_fieldAccessorTable = new al.g(
				BindUserMsg.internal_static_LocalMsg_CBindUserOnlineStatus_descriptor, new String[] { "Online", });
		// null is returned only after all 49 statics have been assigned.
		return null;
	}
}
