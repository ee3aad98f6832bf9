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

	/**
	 * Kinds of a link entry, held in port: 0 phone, 2 web link (1 is e-mail), 3 the fourth row kind
	 * of the detail list.
	 */
	public static final int ENTRY_TYPE_PHONE = 0;
	public static final int ENTRY_TYPE_URL = 2;
	public static final int ENTRY_TYPE_IP = 3;

	public int getType() {
		return port;
	}
}
