/*
 * Holds what is known about one connection: name, IP, time, MAC, version, port, description and a
 * generated CDateType message builder. Getters exist only for name, MAC, version, port and
 * description; IP, time and builder are set but never read back here.
 */
package com.lordator.transferdemon.avatar;

import DateType.DateTypeMessages;

/**
 * 连接信息实体类
 *
 */
public class ConnectInfo {
	private String name;
	private String ip;
	private long time;
	private String mac;
	private String version;
	private int port;
	private String desc;
	/**
	 * Kept by reference as passed to setBuilder, so later changes made through the same builder
	 * object show here.
	 */
	private DateTypeMessages.CDateType.Builder builder;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setTime(long time) {
		this.time = time;
	}

	
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setBuilder(DateTypeMessages.CDateType.Builder builder) {
		this.builder = builder;
	}
	
}
