package com.lordator.transferdemon.avatar;

/**
 * Address and port of a probed device; port is 0 until set.
 */
public class ProbeEntry {
	/**
     * 设备 Address
     */
	public String address;
	/**
     * 设备 Port
     */
	public int port;
}
