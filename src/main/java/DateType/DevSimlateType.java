/*
 * Declares result codes whose names group them by a leading prefix such as WNET, BIND, CRTACCOUNT,
 * CHKACCOUNT, UNBIND, CHGPWD, LOGIN, DEVICE_NAME_UPDATE, CHGName, CHKPWD and BAIDU_PUSH, each
 * followed by an OK, ER or other suffix. Constants sharing a prefix are not all adjacent:
 * BIND_ACCONUT_ER_NOACCOUNT, LOGIN_ER_DEVICE_ERROR, LOGIN_ER_TIMEOUT and CHKPWD_ER_NetDisconect
 * sit after unrelated groups, so no prefix covers one unbroken ordinal range.
 */
package DateType;

public enum DevSimlateType
{
	/**
	 * Ordinals count from 0 in declaration order, so EM_WNET_NONE is 0 and BIND_OK is 5; adding a
	 * constant anywhere but just before the final semicolon shifts the ordinal of every constant
	 * after it.
	 */
	EM_WNET_NONE,
	WNET_ER_NetDisconect,
	WNET_ER_IsNotBind,
	WNET_ER_IsNotLogin,
	WNET_ER_IsBind,
	BIND_OK,
	BIND_ER_SAMEACCOUNT,
	BIND_ER_NetDisconect,
	BIND_ER_ServerErr,
	BIND_ER_OTHER,
	BIND_ER_IsBind,
	CRTACCOUNT_OK,
	CRTACCOUNT_ER_SAMEACCOUNT,
	CRTACCOUNT_ER_IsBind,
	CRTACCOUNT_ER_NetDisconect,
	CRTACCOUNT_ER_ServerErr,
	CRTACCOUNT_ER_OTHER,
	BIND_ACCONUT_DEFAULT,
	BIND_ACCONUT_REPEAT_DEVICE,
	BIND_ACCONUT_ERROR_PASSWORD,
	BIND_ACCONUT_ERROR_DB_ACCESS,
	/**
	 * 返回码，uuid为空
	 */
	BIND_ACCONUT_UUID_IS_NULL,
	/**
	 * 返回码，account为空
	 */
	BIND_ACCONUT_ACCOUNT_IS_NULL,
	/**
	 * 返回码，name为空
	 */
	BIND_ACCONUT_NAME_IS_NULL,
	/**
	 * 返回码，设备类型错误
	 */
	BIND_ACCONUT_DEVICE_TYPE_ERROR,
	
	CHKACCOUNT_OK,
	CHKACCOUNT_ER_SAMEACCOUNT,
	CHKACCOUNT_ER_NetDisconect,
	CHKACCOUNT_ER_IsBind,
	CHKACCOUNT_ER_OTHER,
	CHKACCOUNT_ER_ServerErr,
	UNBIND_OK,
	UNBIND_ER_NotLogin,
	UNBIND_ER_IsNotBind,
	UNBIND_ER_NetDisconect,
	UNBIND_ER_OTHER,
	UNBIND_ER_ServerErr,
	UNBIND_ER_USER_OR_PWD,
	UNBIND_ER_DB_ACCESS,
	UNBIND_ACCOUNT_OR_UUID_NULL,
	CHGPWD_OK,
	CHGPWD_ER_IsNotBind,
	CHGPWD_ER_OldPwdError,
	CHGPWD_ER_ServerError,
	CHGPWD_ER_NetDisconect,
	CHGPWD_ER_OTHER,
	CHGPWD_ER_DB_Error,
	LOGIN_OK,
	LOGIN_ER_TORKEN_INVALIDE,
	LOGIN_ER_NetDisconect,
	LOGIN_ER_IsNotBind,
	LOGIN_ER_OTHER,
	LOGIN_ER_ServerErr,
	LOGIN_ER_IdentifyErr,
	LOGIN_ER_TOKEN_ERROR,
	LOGIN_ER_ACCOUNT_ERROR,
	DEVICE_NAME_UPDATE_OK,
	DEVICE_NAME_UPDATE_NO_Login,
	DEVICE_NAME_UPDATE_IS_FAIL,
	DEVICE_NAME_UPDATE_DB_ER,
	DEVICE_INFO_UPDATE_OK,
	DEVICE_INFO_UPDATE_NO_Login,
	DEVICE_INFO_UPDATE_IS_FAIL,
	DEVICE_INFO_UPDATE_DB_ER,
	CHGName_OK,
	CHGName_ER_NetDisconect,
	CHGName_ER_IsNotBind,
	CHGName_ER_IsNotLogin,
	CHGInfo_OK,
	CHGInfo_ER_NetDisconect,
	CHGInfo_ER_IsNotBind,
	CHGInfo_ER_IsNotLogin,
	BIND_ACCONUT_ER_NOACCOUNT,
	CHKPWD_OK,
	CHKPWD_ER_NotBind,
	CHKPWD_ER_PWD_BAD,
	LOGIN_ER_DEVICE_ERROR,
	/**
	 * 向服务器发送登录请求时超时
	 */
	LOGIN_ER_TIMEOUT,
	CRTACCOUNT_ACCONUT_TIMEOUT,
	BIND_ACCONUT_TIMEOUT,
	UNBIND_ACCONUT_TIMEOUT,
	CHKACCOUNT_TIMEOUT,
	/**
	 * 推送推送成功
	 */
	BAIDU_PUSH_OK,
	/**
	 * 百度推送设备尚未绑定
	 */
	BAIDU_PUSH_ER_NotBind,
	/**
	 * 百度推送设备未登录
	 */
	BAIDU_PUSH_ER_IsNotLogin,
	/**
	 * 推送时网络不通
	 */
	BAIDU_PUSH_ER_NetDisconnect,
	/**
	 * 推送时出现其它错误
	 */
	BAIDU_PUSH_ER_Other,
	BAIDU_PUSH_ER_TimeOut,
	BAIDU_PUSH_ER_DBError,
	BAIDU_PUSH_ER_DBOther,
	/**
	 * 返回码，网络断开连接
	 */
	CHKPWD_ER_NetDisconect,
	CHKPWD_ER_TimeOut,
	CHKPWD_ER_OtherError,
	WebUnbind_OK,
	/**
	 * The semicolon closes the constant list; no fields or methods follow it.
	 */
	;
}
