/*
 * Turns a numeric account-result code into a localized string resource, which it either shows as a
 * short toast or returns as text. The constructor stores the context and the code, then builds the
 * code-to-resource table at once, so showToast and getMessage both work as soon as the object
 * exists. Both methods resolve the same entry through the context's resources. Codes 1 to 93 are
 * mapped. For any other code the map lookup returns null, and unboxing that null for getString
 * throws a NullPointerException.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.widget.Toast;

import com.lordator.transferdemon.R;

import java.util.HashMap;
import java.util.Map;

public class AccountResultMessages {
	/**
	 * Set once in the constructor. No shown method changes it, so each instance reports exactly
	 * one result.
	 */
	private int code;
	private Context context;
	/**
	 * This is a per-instance table rather than a shared one, so every new instance fills it again.
	 * The keys are the result codes and the values are string resource ids.
	 */
	Map<Integer,Integer> messageIds=new HashMap<>();
	public AccountResultMessages(Context context,int code) {
		this.context=context;
		this.code=code;
		// The table must be filled before either lookup method runs, or every code would come back
		// unmapped.
		fillMessages();
	}
	/**
	 * Keys run consecutively from 1 to 93 with no gaps or repeats, so no put overwrites an earlier
	 * one. The resource names group the codes roughly by operation (bind, create_account, check,
	 * unbind, chgpwd, login, device updates, push, chkpwd). Adding a code needs both a new key
	 * here and a matching string resource.
	 */
	private void fillMessages(){
		messageIds.put(1, R.string.net_disconect);
		messageIds.put(2, R.string.is_unbind);
		messageIds.put(3, R.string.is_unlogin);
		messageIds.put(4, R.string.is_bind);
		messageIds.put(5, R.string.bind_ok);
		messageIds.put(6, R.string.bind_same_account);
		messageIds.put(7, R.string.bind_net_disconect);
		messageIds.put(8, R.string.bind_error_server);
		messageIds.put(9, R.string.bind_other_error);
		messageIds.put(10, R.string.bind_error_isbind);
		messageIds.put(11, R.string.create_account_ok);
		messageIds.put(12,R.string.create_account_error_sameaccount);
		messageIds.put(13,R.string.create_account_error_isbind);
		messageIds.put(14, R.string.create_account_error_netdisconnect);
		messageIds.put(15, R.string.create_account_error_servererr);
		messageIds.put(16, R.string.create_account_error_othererr);
		messageIds.put(17,R.string.bind_account_default);
		messageIds.put(18, R.string.bind_account_repeat_device);
		messageIds.put(19, R.string.bind_account_error_password);
		messageIds.put(20, R.string.bind_account_error_db_access);
		messageIds.put(21, R.string.bind_account_uuid_isnull);
		messageIds.put(22, R.string.bind_account_error_isnull);
		messageIds.put(23, R.string.bind_account_error_name_isnull);
		messageIds.put(24, R.string.bind_aacount_error_device_type_error);
		messageIds.put(25, R.string.check_account_ok);
		messageIds.put(26, R.string.check_aacount_error_same_account);
		messageIds.put(27, R.string.check_account_error_net_disconnect);
		messageIds.put(28,R.string.check_account_error_isbind);
		messageIds.put(29, R.string.check_account_error_other);
		messageIds.put(30, R.string.check_account_error_servererr);
		messageIds.put(31, R.string.unbind_ok);
		messageIds.put(32, R.string.unbind_error_notlogin);
		messageIds.put(33, R.string.unbind_error_unbind);
		messageIds.put(34, R.string.unbind_error_net_disconnect);
		messageIds.put(35, R.string.unbind_error_other);
		messageIds.put(36, R.string.unbind_error_servererr);
		messageIds.put(37, R.string.unbind_error_user_or_pwd);
		messageIds.put(38, R.string.unbaind_error_db_access);
		messageIds.put(39, R.string.unbind_error_account_or_uuid);
		messageIds.put(40, R.string.chgpwd_ok);
		messageIds.put(41, R.string.chgpwd_error_unbind);
		messageIds.put(42, R.string.chgpwd_error_oldpwd_error);
		messageIds.put(43, R.string.chgpwd_error_servererr);
		messageIds.put(44, R.string.chgpwd_error_net_disconnect);
		messageIds.put(45, R.string.chgpwd_error_other);
		messageIds.put(46, R.string.chgpwd_error_db_error);
		messageIds.put(47, R.string.login_ok);
		messageIds.put(48, R.string.login_error_token_invalide);
		messageIds.put(49, R.string.login_error_net_disconnect);
		messageIds.put(50, R.string.login_error_is_unbind);
		messageIds.put(51, R.string.login_error_other);
		messageIds.put(52, R.string.login_error_servererr);
		messageIds.put(53, R.string.login_error_identifyerr);
		messageIds.put(54, R.string.login_error_token_error);
		messageIds.put(55, R.string.login_error_account_error);
		messageIds.put(56, R.string.device_name_update_ok);
		messageIds.put(57, R.string.device_name_update_nologin);
		messageIds.put(58, R.string.device_name_update_isfail);
		messageIds.put(59, R.string.device_name_update_db_error);
		messageIds.put(60, R.string.device_info_update_ok);
		messageIds.put(61, R.string.device_info_update_nologin);
		messageIds.put(62, R.string.device_info_update_is_fail);
		messageIds.put(63, R.string.device_info_update_db_error);
		messageIds.put(64, R.string.chgname_ok);
		messageIds.put(65, R.string.chgname_error_net_disconnect);
		messageIds.put(66, R.string.chgname_error_unbind);
		messageIds.put(67, R.string.chgname_error_unlogin);
		messageIds.put(68, R.string.chginfo_ok);
		messageIds.put(69, R.string.chginfo_error_net_disconnect);
		messageIds.put(70, R.string.chginfo_error_net_unbind);
		messageIds.put(71, R.string.chginfo_error_unlogin);
		messageIds.put(72, R.string.bind_error_noaccount);
		messageIds.put(73, R.string.chkpwd_ok);
		messageIds.put(74, R.string.chkpwd_error_notbind);
		messageIds.put(75, R.string.chkpwd_error_oldpwd_error);
		messageIds.put(76, R.string.login_error_device_error);
		messageIds.put(77, R.string.login_error_timeout);
		messageIds.put(78, R.string.create_account_timeout);
		messageIds.put(79, R.string.bind_account_timeout);
		messageIds.put(80, R.string.unbind_account_timeout);
		messageIds.put(81, R.string.chkaccount_timeout);
		messageIds.put(82, R.string.baidu_push_ok);
		messageIds.put(83, R.string.baidu_push_error_notbind);
		messageIds.put(84, R.string.baidu_push_error_notlogin);
		messageIds.put(85, R.string.baidu_push_error_notdisconnect);
		messageIds.put(86, R.string.baidu_push_error_other);
		messageIds.put(87, R.string.baidu_push_error_timeout);
		messageIds.put(88, R.string.baidu_push_error_dberror);
		messageIds.put(89, R.string.baidu_push_error_dbother);
		messageIds.put(90, R.string.chkpwd_error_notdisconnect);
		messageIds.put(91, R.string.chkpwd_error_timeout);
		messageIds.put(92, R.string.chkpwd_error_otherer);
		messageIds.put(93, R.string.web_unbind_ok);
	}
	/**
	 * Reads the same entry as getMessage and shows it with Toast.LENGTH_SHORT. As with any Toast,
	 * this needs a thread with a Looper, such as the main thread.
	 */
	public void showToast(){
		String messageString=context.getResources().getString(messageIds.get(code));
		Toast.makeText(context, messageString, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Returns the text without displaying it. For example, code 47 resolves R.string.login_ok
	 * through the current context's locale.
	 */
	public String getMessage() {
		return context.getResources().getString(messageIds.get(code));
	}
}
