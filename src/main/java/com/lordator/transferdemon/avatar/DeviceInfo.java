/*
 * Serializable model of one peer device: identity fields, UI flags, and a per-link-type map that
 * decides reachability. isLocallyReachable is true when LAN, Bluetooth or Wi-Fi P2P is marked
 * true. isReachable adds WAN on top of that. The icon index picks one of eight default portrait
 * drawables and falls back to the first for any out-of-range index.
 */
package com.lordator.transferdemon.avatar;

import LocalMsg.DataLinkTypes.LinkType;

import SocketMsg.DevTypeProb.DevType;

import com.lordator.transferdemon.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 设备 实体信息
 */
public class DeviceInfo implements Serializable {
	/**
	 *  设备id
	 */
	public int id;
	/**
	 * 设备名称
	 */
	public String name;
	/**
	 * 设备的 uuid
	 */
	public String uuid;
	/**
	 *  设备 mac 地址
	 */
	public String mac;
	/**
	 * 是否连接
	 */
	public boolean connected;
	/**
	 * 设备类型
	 */
	public DevType devType;
	/**
	 * 设备IP
	 */
	public String ip;
	
	public DeviceInfo() {
		iconIndex = 0;
		visible = true;
		linkState = 0;
		// A link type missing from the map counts as not linked, so a new device is unreachable
		// until entries are put.
		linkStates = new HashMap<LinkType, Boolean>();
	}
	/**
	 * 设备是否固定
	 */
	public boolean pinned;
	/**
	 * 是否收藏
	 */
	public boolean favorite;
	
	/**
	 * Removes every "Dev" in the enum constant name; a name such as DevPhone would give Phone. A
	 * null devType throws NullPointerException.
	 */
	public static String formatDevType(DevType devType){
		StringBuilder sbBuilder = new StringBuilder();
		sbBuilder.append(devType.name().replace("Dev", ""));
		return sbBuilder.toString();
	}

	/**
	 * 设备默认头像图标
	 */
	public static final int[] ICON_RES = {
		R.drawable.default_portrait_red,
		R.drawable.default_portrait_green,
		R.drawable.default_portrait_purple,
		R.drawable.default_portrait_blue_light,
		R.drawable.default_portrait_pink,
		R.drawable.default_portrait_orange,
		R.drawable.default_portrait_blue,
		R.drawable.default_portrait_green_light
	};
	public int iconIndex;
	public boolean visible;
	public int linkState;
	public HashMap<LinkType, Boolean> linkStates;

	public int getIconRes() {
		// Bounds 0..7 match the eight ICON_RES entries; any other index, such as -1 or 8, falls
		// back to entry 0.
		if (iconIndex >= 0 && iconIndex <= 7) {
			return ICON_RES[iconIndex];
		}
		return ICON_RES[0];
	}
	
	public static int getIconResAt(int index) {
		return (index >= 0 && index <= 7) ? ICON_RES[index] : ICON_RES[0];
	}

	public boolean isWanLinked() {
		// A null entry means the WAN state was never recorded. It is treated as false instead of
		// being unboxed, which would throw.
		Boolean linked = linkStates.get(LinkType.LinkWan);
		return (linked != null && linked) ? true : false;
	}

	public boolean isReachable() {
		return (isLocallyReachable()) ? true : isWanLinked();
	}

	/**
	 * LAN is checked first, then Bluetooth, then Wi-Fi P2P, and the first true entry returns. A
	 * false or missing entry just moves on to the next link type.
	 */
	public boolean isLocallyReachable() {
		Boolean linked = linkStates.get(LinkType.LinkLan);

		if (linked != null && linked) {
			return true;
		}
		
		linked = linkStates.get(LinkType.LinkBlueTooth);
		if (linked != null && linked) {
			return true;
		}
		
		linked = linkStates.get(LinkType.LinkWifiP2P);
		if (linked != null && linked) {
			return true;
		}
		
		return false;
	}
}
