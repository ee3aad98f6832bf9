/*
 * Names eight request kinds whose order, ordinals 0 to 7, matches the first eight
 * em_wnet_actionResult constants.
 */
package DateType;

public enum RequestTypeCode
{
	EM_WNET_AR_None, EM_WNET_AR_Login,
	/**
	 * 请求创建账户
	 */
	EM_WNET_AR_CrtAccount,
	/**
	 * 绑定设备
	 */
	EM_WNET_AR_Bind,
	/**
	 * 解绑设备
	 */
	EM_WNET_AR_Unbind,
	/**
	 * 修改密码
	 */
	EM_WNET_AR_ChgPWD,
	EM_WNET_AR_CheckAccount,
	/**
	 * 用户注销
	 */
	EM_WNET_AR_Logout,
	;
}
