package com.lordator.transferdemon.config;

/**
 * 应用的 配置信息
 *
 */
public class AppConfig {

	/** 调试日志开关 */
	public static boolean logEnabled = true;
	/** 本地缓存功能处于开启状态 */
	public static boolean cacheEnabled = true;
	/** 自动更新检查 */
	public static boolean updateEnabled = true;
	/** 异步重连次数 */
	public static int retryCount = 0;
	/**  服务器IP 地址 */
	public static String serverHost = "203.0.113.10";
	/** 授权信息 */
	public static final String PERMIT_URL = "http://" + serverHost + "/wap/index/permit.html";
	/** 隐私信息 */
	public static final String CONCEAL_URL = "http://" + serverHost + "/wap/index/conceal.html";
	/** userId 用户Id */
	public static String userId = "";
	/** device_info 设备信息 */
	public static String deviceInfoKey = "device_info";
}
