/*
 * Keeps one registry of known devices keyed by their ip field, with an online table and a bound
 * table. After any change to either table, refreshDeviceLists rebuilds three derived lists (bound,
 * unbound-online and all-online). Devices come from parsed protobuf messages or direct calls. Most
 * changes then dispatch a named event through MessageRouter so listeners can refresh, and some
 * also notify BackupImageManager. Online devices are also looked up by their integer id, which the
 * proto path sets from the caller's tag. Most public methods synchronize on the singleton, and the
 * list getters hand out copies.
 */
package com.lordator.transferdemon.manager;

import LocalMsg.BindUserMsg;
import LocalMsg.DataLinkTypes;

import SocketMsg.DevTypeProb;
import SocketMsg.ScreenStatus;
import SocketMsg.UserInfoProb;

import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.receiver.BatteryReceiver;
import com.lordator.transferdemon.utils.AppLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DeviceRegistry {

    /**
     * Primary table of online devices keyed by ip; the derived lists are rebuilt from this table.
     */
    private Hashtable<String, DeviceInfo> onlineDevices;
    /**
     * An online device counts as bound when its ip is a key here, even when the stored DeviceInfo
     * is a separate object, as it is for entries created by loadBoundList.
     */
    private Hashtable<String, DeviceInfo> boundDevices;
    /**
     * Derived lists, written only by refreshDeviceLists and read only through copying getters.
     */
    private Vector<DeviceInfo> unboundOnline;
    private Vector<DeviceInfo> sortedBound;
    private Vector<DeviceInfo> allOnline;
    private DeviceInfo currentDevice;
    /**
     * Ignore list, matched against a device's ip in hasUnignoredBound; duplicates are allowed and
     * lookups are linear.
     */
    private ArrayList<String> ignoredIds;

    private DeviceRegistry() {
        onlineDevices = new Hashtable<String, DeviceInfo>();
        boundDevices = new Hashtable<String, DeviceInfo>();
        unboundOnline = new Vector<DeviceInfo>();
        sortedBound = new Vector<DeviceInfo>();
        allOnline = new Vector<DeviceInfo>();
        ignoredIds = new ArrayList<String>();
    }

    /**
     * The instance is created once, when this first call loads InstanceHolder.
     */
    public static DeviceRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // ==================== Current Device ====================

    public void setCurrentDevice(DeviceInfo device) {
        this.currentDevice = device;
    }

    public DeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    // ==================== Online Devices ====================

    private void refreshDeviceLists() {
        sortedBound.clear();
        unboundOnline.clear();
        allOnline.clear();

        for (Map.Entry<String, DeviceInfo> entry : onlineDevices.entrySet()) {
            DeviceInfo device = entry.getValue();
            if (boundDevices.containsKey(entry.getKey())) {
                // Bound devices that are neither visible nor locally reachable go to the end of the list
                if (!device.visible && !device.isLocallyReachable()) {
                    sortedBound.add(device);
                } else {
                    // Inserting at index 0 pulls reachable bound devices ahead of unreachable
                    // ones, in reverse iteration order; e.g. reachable A, unreachable B, reachable
                    // C iterate to [C, A, B], and Hashtable iteration order is unspecified.
                    sortedBound.add(0, device);
                }
            } else {
                unboundOnline.add(device);
            }
            // Every online device lands here whether bound or not.
            allOnline.add(device);
        }
    }

    /**
     * Returns a copy so callers can iterate outside the lock while later changes rebuild the list.
     */
    public synchronized Vector<DeviceInfo> getAllOnline() {
        Vector<DeviceInfo> result = new Vector<DeviceInfo>();
        result.addAll(allOnline);
        return result;
    }

    public synchronized Vector<DeviceInfo> getSortedBound() {
        Vector<DeviceInfo> result = new Vector<DeviceInfo>();
        result.addAll(sortedBound);
        return result;
    }

    public synchronized Vector<DeviceInfo> getUnboundOnline() {
        Vector<DeviceInfo> result = new Vector<DeviceInfo>();
        result.addAll(unboundOnline);
        return result;
    }

    /**
     * A device with the same ip replaces the old entry. The lists are rebuilt before dispatch so
     * listeners that read them see the new device.
     */
    public synchronized void addOnlineDevice(DeviceInfo device) {
        onlineDevices.put(device.ip, device);
        refreshDeviceLists();
        MessageRouter.getInstance().dispatch("bind_online_add", device);
    }

    /**
     * The table is keyed by ip, so the id is first resolved by a scan; an unknown id returns null
     * and dispatches nothing.
     */
    public synchronized DeviceInfo disconnectByIndex(int index) {
        DeviceInfo device = findOnlineByIndex(index);
        if (device != null) {
            removeOnlineDevice(device.ip);
        }
        return device;
    }

    /**
     * An unknown ip returns null and skips both the rebuild and the event.
     */
    public synchronized DeviceInfo removeOnlineDevice(String ip) {
        DeviceInfo device = onlineDevices.remove(ip);
        if (device != null) {
            refreshDeviceLists();
            MessageRouter.getInstance().dispatch("bind_online_remove", device);
        }
        return device;
    }

    /**
     * Linear scan over online devices; if several share the id, whichever the Hashtable iterates
     * first wins, and null means no match.
     */
    public synchronized DeviceInfo findOnlineByIndex(int index) {
        DeviceInfo result = null;
        for (Map.Entry<String, DeviceInfo> entry : onlineDevices.entrySet()) {
            DeviceInfo device = entry.getValue();
            if (device.id == index) {
                result = device;
                break;
            }
        }
        return result;
    }

    public synchronized DeviceInfo getOnlineDevice(String ip) {
        return onlineDevices.get(ip);
    }

    /**
     * Returns 0 for an unknown ip, which looks the same as a device whose id is 0.
     */
    public synchronized int getDeviceIndex(String ip) {
        DeviceInfo device = onlineDevices.get(ip);
        if (device != null) {
            return device.id;
        }
        return 0;
    }

    /**
     * Edits the shared DeviceInfo in place; the lists hold the same objects, so no rebuild is
     * needed before the change event.
     */
    public synchronized DeviceInfo renameDevice(String name, int index) {
        DeviceInfo device = findOnlineByIndex(index);
        if (device != null) {
            device.name = name;
            MessageRouter.getInstance().dispatch("bind_online_change", device);
        } else {
            AppLog.error("DevInfoMgr", "devinfoMgr  setDevName  have not find device !!!");
        }
        return device;
    }

    public synchronized DeviceInfo setPortrait(int portrait, int index) {
        DeviceInfo device = findOnlineByIndex(index);
        if (device != null) {
            device.iconIndex = portrait;
            MessageRouter.getInstance().dispatch("bind_online_change", device);
        } else {
            AppLog.error("DevInfoMgr", "devinfoMgr  setPortrait  have not find device !!!");
        }
        return device;
    }

    /**
     * parseFrom throws on malformed bytes before anything is registered. The tag becomes the id
     * used by the index-based lookups.
     */
    public DeviceInfo addOnlineFromProto(byte[] data, String route, int tag) throws Exception {
        UserInfoProb.UserInfo userInfo = UserInfoProb.UserInfo.parseFrom(data);
        DeviceInfo device = new DeviceInfo();
        device.id = tag;
        device.name = userInfo.getName();
        device.devType = userInfo.getType();
        device.ip = userInfo.getIdentify();
        device.mac = userInfo.getAvatarMd5();
        // The wire avatar index is one-based, so 1 becomes iconIndex 0.
        device.iconIndex = userInfo.getAvatarIndex() - 1;
        device.favorite = userInfo.getBindUser();
        // visible is read from the message only for bound users. Binding happens first, so the
        // list rebuild inside addOnlineDevice already files the device under sortedBound.
        if (device.favorite) {
            device.visible = userInfo.getStatus();
            addBoundDevice(device);
        }
        addOnlineDevice(device);
        return device;
    }

    /**
     * Replaces the device's whole link map with the given states, then notifies network listeners
     * and BackupImageManager for any device that was found, bound or not.
     */
    public synchronized DeviceInfo updateLinkStates(int id, Map<DataLinkTypes.LinkType, Boolean> states) {
        DeviceInfo device = findOnlineByIndex(id);
        if (device != null) {
            device.linkStates.clear();
            device.linkStates.putAll(states);

            // Binds the device only when both LAN and WAN entries exist and are true; the
            // containsKey checks come first because unboxing a missing (null) entry would throw.
            if (device.linkStates.containsKey(DataLinkTypes.LinkType.LinkLan)
                    && device.linkStates.containsKey(DataLinkTypes.LinkType.LinkWan)
                    && device.linkStates.get(DataLinkTypes.LinkType.LinkLan)
                    && device.linkStates.get(DataLinkTypes.LinkType.LinkWan)) {
                addBoundDevice(device);
            }

            MessageRouter.getInstance().dispatch("Network.Change", device);
            BackupImageManager.getInstance().enterNearbyNet(device);
        }
        return device;
    }

    /**
     * Builds a space-separated flag string; e.g. visible, favorite and reachable gives "S W L",
     * favorite alone gives "W ", and none gives "".
     */
    public String buildStatusTag(DeviceInfo device) {
        String tag = "";
        if (device.visible) {
            tag += "S ";
        }
        if (device.favorite) {
            tag += "W ";
        }
        if (device.isLocallyReachable()) {
            tag += "L";
        }
        return tag;
    }

    // ==================== Bound Devices ====================

    public synchronized void clearBound() {
        boundDevices.clear();
        refreshDeviceLists();
        MessageRouter.getInstance().dispatch("bind_online_change", null);
    }

    /**
     * Replaces any bound entry with the same ip. The device reaches sortedBound only if it is also
     * online.
     */
    public synchronized void addBoundDevice(DeviceInfo device) {
        boundDevices.put(device.ip, device);
        refreshDeviceLists();
        MessageRouter.getInstance().dispatch("bind_online_change", null);
        BackupImageManager.getInstance().enterNearbyNet(device);
    }

    public synchronized DeviceInfo getBoundDevice(String ip) {
        return boundDevices.get(ip);
    }

    public synchronized boolean isBound(String ip) {
        return boundDevices.containsKey(ip);
    }

    /**
     * An unknown ip returns null without a rebuild or event.
     */
    public synchronized DeviceInfo removeBoundDevice(String ip) {
        DeviceInfo device = boundDevices.remove(ip);
        if (device != null) {
            refreshDeviceLists();
            MessageRouter.getInstance().dispatch("bind_online_change", device);
        }
        return device;
    }

    /**
     * Builds fresh DeviceInfo objects stored only in the bound table, so online entries with the
     * same ip keep their own objects. Here visible comes from the outer CBindUserInfo status, not
     * the nested user's. Lists are rebuilt and one event is sent after the whole batch, and
     * BatteryReceiver.forceReport is raised.
     */
    public synchronized void loadBoundList(List<BindUserMsg.CBindUserInfo> bindUsers,
                                           String route, int tag) {
        for (BindUserMsg.CBindUserInfo bindUser : bindUsers) {
            DeviceInfo device = new DeviceInfo();
            device.ip = bindUser.getUser().getIdentify();
            device.favorite = bindUser.getUser().getBindUser();
            device.name = bindUser.getUser().getName();
            device.mac = bindUser.getUser().getAvatarMd5();
            device.devType = bindUser.getUser().getType();
            device.visible = bindUser.getStatus();
            device.iconIndex = bindUser.getUser().getAvatarIndex() - 1;
            boundDevices.put(device.ip, device);
        }
        refreshDeviceLists();
        MessageRouter.getInstance().dispatch("bind_online_change", null);
        BatteryReceiver.forceReport = true;
    }

    /**
     * Parses a UserInfo and binds it; malformed bytes throw before the registry changes, and
     * visible comes from the message's own status.
     */
    public DeviceInfo addBoundFromProto(byte[] data, String route) throws Exception {
        UserInfoProb.UserInfo userInfo = UserInfoProb.UserInfo.parseFrom(data);
        DeviceInfo device = new DeviceInfo();
        device.name = userInfo.getName();
        device.devType = userInfo.getType();
        device.ip = userInfo.getIdentify();
        device.mac = userInfo.getAvatarMd5();
        device.devType = userInfo.getType();
        device.iconIndex = userInfo.getAvatarIndex() - 1;
        device.visible = userInfo.getStatus();
        device.favorite = userInfo.getBindUser();
        addBoundDevice(device);
        return device;
    }

    // ==================== Ignored IDs ====================

    public void addIgnoredId(String id) {
        ignoredIds.add(id);
    }

    public void clearIgnoredIds() {
        ignoredIds.clear();
    }

    public boolean isIgnored(String id) {
        return ignoredIds.contains(id);
    }

    /**
     * True when at least one bound device is currently online and its ip is not on the ignore
     * list.
     */
    public synchronized boolean hasUnignoredBound() {
        for (Map.Entry<String, DeviceInfo> entry : boundDevices.entrySet()) {
            DeviceInfo device = entry.getValue();
            if (!ignoredIds.contains(device.ip)
                    && getOnlineDevice(device.ip) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the online object, not the bound-table entry. The name is taken only while the user
     * is visible. Returns null and sends no event when the ip is not online.
     */
    public synchronized DeviceInfo updateBoundStatus(BindUserMsg.CBindUserInfo bindUser) {
        DeviceInfo device = getOnlineDevice(bindUser.getUser().getIdentify());
        if (device != null) {
            device.visible = bindUser.getUser().getStatus();
            if (device.visible) {
                device.name = bindUser.getUser().getName();
            }
            refreshDeviceLists();
            MessageRouter.getInstance().dispatch("bind_online_change", device);
        }
        return device;
    }

    /**
     * Same as addBoundFromProto but from an already-parsed wrapper, taking visible from the
     * wrapper's status.
     */
    public synchronized DeviceInfo createBoundDevice(BindUserMsg.CBindUserInfo bindUser) {
        UserInfoProb.UserInfo userInfo = bindUser.getUser();
        DeviceInfo device = new DeviceInfo();
        device.name = userInfo.getName();
        device.devType = userInfo.getType();
        device.ip = userInfo.getIdentify();
        device.mac = userInfo.getAvatarMd5();
        device.devType = userInfo.getType();
        device.iconIndex = userInfo.getAvatarIndex() - 1;
        device.visible = bindUser.getStatus();
        device.favorite = userInfo.getBindUser();
        addBoundDevice(device);
        return device;
    }

    /**
     * Acts only on PC and macOS devices, setting linkState to 2 when locked and 1 otherwise.
     * Unknown ids and other device types change nothing and send no event. A bound device that is
     * neither visible nor locally reachable is also marked inactive in BackupImageManager.
     */
    public synchronized void updateLockStatus(int deviceId, ScreenStatus.ScreenLockStatus status) {
        DeviceInfo device = findOnlineByIndex(deviceId);
        if (device == null) {
            return;
        }
        if (device.devType.equals(DevTypeProb.DevType.DevPC) || device.devType.equals(DevTypeProb.DevType.DevMacOS)) {
            if (status.equals(ScreenStatus.ScreenLockStatus.Locked)) {
                device.linkState = 2;
                AppLog.error("DevInfoMgr",
                        "updateLockStatus \u5f53\u524d\u5c4f\u5e55\u72b6\u6001   \u9501:"
                                + device.linkState + "\uff0c  \u8bbe\u5907\u540d\u79f0\uff1a" + device.name);
            } else {
                device.linkState = 1;
                AppLog.error("DevInfoMgr",
                        "updateLockStatus \u5f53\u524d\u5c4f\u5e55\u72b6\u6001  \u5f00:"
                                + device.linkState + "\uff0c  \u8bbe\u5907\u540d\u79f0\uff1a" + device.name);
            }
            MessageRouter.getInstance().dispatch("bind_online_change", device);
            if (getBoundDevice(device.ip) != null
                    && !device.visible && !device.isLocallyReachable()) {
                BackupImageManager.getInstance().markInactive(device.ip);
            }
        }
    }

    private static final class InstanceHolder {
        public static final DeviceRegistry INSTANCE = new DeviceRegistry();
    }
}
