/*
 * Holds the same first eight constants as RequestTypeCode in the same order, so ordinals 0 to 7
 * line up between the two, and then adds five more, 8 to 12.
 */
package DateType;

public enum em_wnet_actionResult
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
	EM_WNET_AR_ChgDevicName, EM_WNET_AR_ChgDevicInfo, EM_WNET_AR_ChkPwd, EM_WNET_AR_BAIDUPUSH, EM_WNET_AR_WebUnbind,
	;
}
