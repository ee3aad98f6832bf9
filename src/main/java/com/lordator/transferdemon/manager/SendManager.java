/*
 * Caches items chosen for sending in seven keyed maps (pictures, videos, music, other files, apps,
 * contacts, clipboard requests) and sends them over PushJni to the device at a session index. Each
 * send path builds a protobuf message, checks through DeviceRegistry that the session is online,
 * then sends it, dispatches a "have_new_card" TransferTask through MessageRouter and reports a
 * success rate; when offline it only reports status 0 against the registry's current device. Files
 * and apps go as a single-task request when their map holds exactly one entry and as a batch
 * request otherwise. Sending leaves the caches filled; only clear() empties them.
 */
package com.lordator.transferdemon.manager;

import SocketMsg.CClipboardMessageProb;
import SocketMsg.DevInfoNotification;
import SocketMsg.FileTransfer;

import SellaVio.SuccessRateMsg;

import com.lordator.pushjni.PushJni;
import com.lordator.transferdemon.avatar.ConnectInfo;
import com.lordator.transferdemon.avatar.DeviceInfo;
import com.lordator.transferdemon.avatar.FileItem;
import com.lordator.transferdemon.avatar.TransferRequest;
import com.lordator.transferdemon.avatar.TransferTask;
import com.lordator.transferdemon.config.AppConfig;
import com.lordator.transferdemon.callback.DoneCallback;
import com.lordator.transferdemon.query.ContactInfo;
import com.lordator.transferdemon.stat.StatMessages;
import com.lordator.transferdemon.stat.StatSender;
import com.lordator.transferdemon.utils.AppLog;
import com.lordator.transferdemon.utils.DateTimeFields;
import com.lordator.transferdemon.utils.FileTypeUtils;
import com.lordator.transferdemon.utils.GlobalApp;
import com.lordator.transferdemon.utils.SoundPlayer;
import com.lordator.transferdemon.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发送任务管理器。
 *
 * 缓存待发送的图片、视频、音乐、其他文件、应用、联系人和剪切板内容，
 * 并将它们发送到指定会话的在线设备，同时生成发送卡片并上报成功率。
 */
public class SendManager {

    public static boolean transferActive = false;
    /**
     * Shared counter behind nextTaskId; it starts at 1000, so the first id handed out is 1001.
     */
    private static int taskIdCounter = 1000;

    /**
     * removeMissingFiles deletes entries from the file maps by each item's file path, so these
     * maps are meant to be keyed by that path.
     */
    private HashMap<String, FileItem> pictures;
    private HashMap<String, FileItem> videos;
    private HashMap<String, FileItem> music;
    private HashMap<String, FileItem> others;
    private HashMap<String, ContactInfo> contacts;
    private HashMap<String, ConnectInfo> apps;
    /**
     * Only each request's save path is sent, as the clipboard content bytes.
     */
    private HashMap<String, TransferRequest> clipboards;

    /**
     * Invoked by notifyCallback and flush; while null, notification does nothing.
     */
    private DoneCallback callback;

    private SendManager() {
        pictures = new HashMap<String, FileItem>();
        videos = new HashMap<String, FileItem>();
        music = new HashMap<String, FileItem>();
        others = new HashMap<String, FileItem>();
        contacts = new HashMap<String, ContactInfo>();
        apps = new HashMap<String, ConnectInfo>();
        clipboards = new HashMap<String, TransferRequest>();
    }

    /**
     * Holder idiom: the JVM initializes instance once, on the first call to getInstance, without
     * explicit locking.
     */
    private static class SingletonHolder {
        public static final SendManager instance = new SendManager();
    }

    public static SendManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setCallback(DoneCallback cb) {
        this.callback = cb;
    }

    /**
     * Each getter returns the live map held in the field, so callers fill or trim the send cache
     * by mutating the returned map directly.
     */
    public HashMap<String, FileItem> getPictures() { return pictures; }
    public HashMap<String, FileItem> getVideos() { return videos; }
    public HashMap<String, FileItem> getMusic() { return music; }
    public HashMap<String, FileItem> getOthers() { return others; }
    public HashMap<String, ContactInfo> getContacts() { return contacts; }
    public HashMap<String, ConnectInfo> getApps() { return apps; }
    public HashMap<String, TransferRequest> getClipboards() { return clipboards; }

    /**
     * Empties every cache; the task id counter and the callback keep their values.
     */
    public void clear() {
        pictures.clear();
        videos.clear();
        music.clear();
        others.clear();
        contacts.clear();
        apps.clear();
        clipboards.clear();
    }

    /**
     * Drops entries whose path no longer exists on disk from the four file maps, leaving apps,
     * contacts and clipboards untouched, and returns how many were dropped; e.g. 2 missing
     * pictures and 1 missing video return 3.
     */
    public int removeMissingFiles() {
        List<HashMap<String, FileItem>> maps = new ArrayList<HashMap<String, FileItem>>();
        maps.add(pictures);
        maps.add(videos);
        maps.add(music);
        maps.add(others);

        // Keys are collected during iteration and removed afterwards, because removing from a
        // HashMap while iterating its entry set throws ConcurrentModificationException.
        List<String> removeKeys = new ArrayList<String>();
        int count = 0;
        for (int i = 0; i < maps.size(); i++) {
            // The same list is reused for every map, so it must be reset before each pass.
            removeKeys.clear();
            HashMap<String, FileItem> current = maps.get(i);
            Iterator<Map.Entry<String, FileItem>> iter = current.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, FileItem> entry = iter.next();
                FileItem item = entry.getValue();
                File f = new File(item.getFilePath());
                if (!f.exists()) {
                    removeKeys.add(item.getFilePath());
                    count++;
                }
            }
            for (String key : removeKeys) {
                current.remove(key);
            }
        }
        return count;
    }

    /**
     * Sends files and apps first, then clipboard content, then contacts; each step returns early
     * when its cache is empty.
     */
    public void sendAll(int currentIndex) {
        sendFiles(currentIndex);
        sendClipboards(currentIndex);
        sendContacts(currentIndex);
    }

    public void sendClipboardsAndContacts(int currentIndex) {
        sendClipboards(currentIndex);
        sendContacts(currentIndex);
    }

    /**
     * Sends one clipboard message per cached request, each carrying the request's save path
     * encoded with the platform default charset.
     */
    private void sendClipboards(int currentIndex) {
        if (clipboards.size() < 1) {
            return;
        }
        Iterator<Map.Entry<String, TransferRequest>> iter = clipboards.entrySet().iterator();
        String savePath;
        CClipboardMessageProb.CClipboardMessage.Builder builder;
        byte[] bytes;
        while (iter.hasNext()) {
            TransferRequest request = iter.next().getValue();
            savePath = request.getSavePath();
            com.google.protobuf.ByteString content = com.google.protobuf.ByteString.copyFrom(savePath.getBytes());
            builder = CClipboardMessageProb.CClipboardMessage.newBuilder();
            builder.setContent(content);
            bytes = builder.build().toByteArray();
            // Online status is checked again for every request, so if the session drops mid-loop,
            // the later requests are reported as failures.
            if (isSessionOnline(currentIndex)) {
                PushJni.get().sendMsg(bytes, bytes.length,
                        CClipboardMessageProb.CClipboardMessage.getDescriptor().getFullName(), currentIndex);
                // The card and the success report are made only when the device lookup succeeds;
                // by then the message has already been sent.
                DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
                if (dev != null) {
                    postClipboardCard(savePath, dev);
                    reportSuccessRate(dev, "\u526a\u5207\u677f", 1);
                }
            } else {
                DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
                if (dev != null) {
                    reportSuccessRate(dev, "\u526a\u5207\u677f", 0);
                }
            }
        }
    }

    /**
     * Sends a single clipboard item directly, with no online check, card or success report; sid
     * must parse as an int session index, or Integer.parseInt throws NumberFormatException.
     */
    public void sendClipboardItem(String sid, TransferRequest item) {
        CClipboardMessageProb.CClipboardMessage.Builder builder = CClipboardMessageProb.CClipboardMessage.newBuilder();
        builder.setContent(com.google.protobuf.ByteString.copyFrom(item.getSavePath().getBytes()));
        byte[] data = builder.build().toByteArray();
        PushJni.get().sendMsg(data, data.length,
                CClipboardMessageProb.CClipboardMessage.getDescriptor().getFullName(), Integer.parseInt(sid));
    }

    /**
     * Serializes all cached contacts into one compressed payload and sends it as a single
     * member-card notification, so the whole batch goes in one message.
     */
    private void sendContacts(int currentIndex) {
        if (contacts.size() < 1) {
            return;
        }

        // ContactParser.init runs before compress is used, both here and later in postContactCard.
        ContactInfo.ContactParser.init();
        long start = System.currentTimeMillis();
        List<ContactInfo> contactList = new ArrayList<ContactInfo>();
        Iterator<Map.Entry<String, ContactInfo>> iter = contacts.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ContactInfo> entry = iter.next();
            contactList.add(entry.getValue());
        }
        // getBytes uses the platform default charset to turn the compressed string into the card
        // content.
        byte[] bytes = ContactInfo.ContactParser.compress(contactList).getBytes();
        AppLog.debug("zxw", "compress contacts cost time : " + (System.currentTimeMillis() - start));

        DevInfoNotification.CMemberCardNotification.Builder builder = DevInfoNotification.CMemberCardNotification.newBuilder();
        com.google.protobuf.ByteString content = com.google.protobuf.ByteString.copyFrom(bytes);
        builder.setCardContent(content);
        byte[] data = builder.build().toByteArray();

        if (isSessionOnline(currentIndex)) {
            PushJni.get().sendMsg(data, data.length,
                    DevInfoNotification.CMemberCardNotification.getDescriptor().getFullName(), currentIndex);
            DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
            postContactCard(contactList, dev);
            reportSuccessRate(dev, "\u8054\u7cfb\u65b9\u5f0f", 1);
        } else {
            DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
            if (dev != null) {
                reportSuccessRate(dev, "\u8054\u7cfb\u65b9\u5f0f", 0);
            }
        }
    }

    /**
     * Routes each file category and the apps by map size: exactly 1 entry uses a single-task
     * request, and any other size goes to the batch sender, which returns at once for 0. For
     * example, 3 pictures, 1 video and 0 music produce one batch, one single request and nothing.
     */
    public void sendFiles(int currentIndex) {
        // Nothing is sent when all four file maps and the app map are empty; contacts and
        // clipboards are handled by their own methods.
        if (getFileCount() < 1) {
            AppLog.infoTagged("zxw", "send file is null or size = 0 ");
            return;
        }

        if (pictures.size() == 1) {
            sendSingleFile(pictures, "picture", currentIndex);
        } else {
            sendFileGroup(pictures, "picture", currentIndex);
        }

        if (videos.size() == 1) {
            sendSingleFile(videos, "video", currentIndex);
        } else {
            sendFileGroup(videos, "video", currentIndex);
        }

        if (music.size() == 1) {
            sendSingleFile(music, "music", currentIndex);
        } else {
            sendFileGroup(music, "music", currentIndex);
        }

        if (others.size() == 1) {
            // Other files pass a null class, so each file's category is derived from its path.
            sendSingleFile(others, null, currentIndex);
        } else {
            sendFileGroup(others, null, currentIndex);
        }

        if (apps.size() == 1) {
            sendSingleApp(apps, currentIndex);
        } else {
            sendApps(apps, currentIndex);
        }
    }

    /**
     * Builds one batch request with a task per file, each with a fresh task id and the batch total
     * as its file count, then sends it, posts one card listing every file and reports the result
     * under the label of fileClass.
     */
    public void sendFileGroup(Map<String, FileItem> map, String fileClass, int currentIndex) {
        if (map.size() < 1) {
            return;
        }

        ArrayList<FileItem> items = new ArrayList<FileItem>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<String> classes = new ArrayList<String>();
        ArrayList<Long> sizes = new ArrayList<Long>();

        // Starts as the given class; when fileClass is blank it is replaced for each file by the
        // category derived from its path, so one batch can carry different labels.
        String typeLabel = fileClass;
        FileTransfer.CFileTransferBatRequest.Builder batBuilder = FileTransfer.CFileTransferBatRequest.newBuilder();
        FileTransfer.CFileTransferType batType = FileTransfer.CFileTransferType.Normal;
        batBuilder.setTaskType(batType);

        // Every task in the batch records the same total, e.g. 4 for a 4-file batch.
        int total = map.size();
        Iterator<Map.Entry<String, FileItem>> iter = map.entrySet().iterator();
        String path;
        int taskId;
        long size;
        FileItem item;
        while (iter.hasNext()) {
            item = iter.next().getValue();
            path = item.getFilePath();
            taskId = nextTaskId(path);
            if (StringUtils.isBlank(fileClass)) {
                typeLabel = FileTypeUtils.getFileCategory(path);
            }
            size = fileSize(path);
            // The file size is stored through setTaskId; postFileCard reads it back with getTaskId
            // and sums it into the card's total size.
            item.setTaskId(size);
            FileTransfer.CTransferTask.Builder taskBuilder = buildTask(
                    buildFileInfo(path, FileTransfer.CFileType.File, typeLabel, size, total), taskId);
            batBuilder.addTaskList(taskBuilder);

            ids.add(taskId);
            items.add(item);
            sizes.add(size);
            classes.add(typeLabel);
        }

        byte[] data = batBuilder.build().toByteArray();

        // With a null fileClass, the success report uses the fallback other-files label, whatever
        // per-file categories were found.
        if (isSessionOnline(currentIndex)) {
            DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
            postFileCard(items, ids, classes, dev);
            PushJni.get().sendMsg(data, data.length,
                    FileTransfer.CFileTransferBatRequest.getDescriptor().getFullName(), currentIndex);
            reportSuccessRate(dev, categoryLabel(fileClass), 1);
        } else {
            DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
            if (dev != null) {
                reportSuccessRate(dev, categoryLabel(fileClass), 0);
            }
        }
    }

    /**
     * Sends only the first entry the map's iterator yields, as a CFileTransferRequest with file
     * count 1, and posts a one-item card.
     */
    public void sendSingleFile(Map<String, FileItem> map, String fileClass, int currentIndex) {
        if (map.size() < 1) {
            return;
        }

        ArrayList<FileItem> items = new ArrayList<FileItem>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Long> sizes = new ArrayList<Long>();
        ArrayList<String> classes = new ArrayList<String>();

        Map.Entry<String, FileItem> entry = map.entrySet().iterator().next();
        FileItem item = entry.getValue();
        String path = item.getFilePath();
        int taskId = nextTaskId(path);
        String typeLabel;
        if (StringUtils.isBlank(fileClass)) {
            typeLabel = FileTypeUtils.getFileCategory(path);
        } else {
            typeLabel = fileClass;
        }
        long size = fileSize(path);
        item.setTaskId(size);

        FileTransfer.CTransferTask.Builder taskBuilder = buildTask(
                buildFileInfo(path, FileTransfer.CFileType.File, typeLabel, size, 1), taskId);
        FileTransfer.CFileTransferRequest.Builder reqBuilder = FileTransfer.CFileTransferRequest.newBuilder();
        reqBuilder.setTask(taskBuilder);
        byte[] data = reqBuilder.build().toByteArray();

        items.add(item);
        ids.add(taskId);
        sizes.add(size);
        classes.add(typeLabel);

        if (isSessionOnline(currentIndex)) {
            DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
            postFileCard(items, ids, classes, dev);
            PushJni.get().sendMsg(data, data.length,
                    FileTransfer.CFileTransferRequest.getDescriptor().getFullName(), currentIndex);
            // The report label comes from the resolved typeLabel, so a path-derived category other
            // than music, picture or video maps to the other-files label.
            reportSuccessRate(dev, categoryLabel(typeLabel), 1);
        } else {
            DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
            if (dev != null) {
                reportSuccessRate(dev, categoryLabel(typeLabel), 0);
            }
        }
    }

    /**
     * Treats each app's mac value as a file path: it becomes the item's path, the task's file name
     * and the source of the size, and every app goes in one batch under the fixed class "app".
     */
    private void sendApps(HashMap<String, ConnectInfo> map, int currentIndex) {
        if (map.size() < 1) {
            return;
        }

        ArrayList<FileItem> items = new ArrayList<FileItem>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Long> sizes = new ArrayList<Long>();
        ArrayList<String> classes = new ArrayList<String>();

        FileTransfer.CFileTransferBatRequest.Builder batBuilder = FileTransfer.CFileTransferBatRequest.newBuilder();
        FileTransfer.CFileTransferType batType = FileTransfer.CFileTransferType.Normal;
        batBuilder.setTaskType(batType);

        int total = map.size();
        Iterator<Map.Entry<String, ConnectInfo>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            ConnectInfo info = iter.next().getValue();
            int taskId = nextTaskId(info.getMac());
            FileItem item = new FileItem();
            item.setName(info.getDesc());
            item.setFilePath(info.getMac());
            item.setFileType("send");
            long size = fileSize(info.getMac());
            item.setTaskId(size);

            FileTransfer.CTransferTask.Builder taskBuilder = buildTask(
                    buildFileInfo(info.getMac(), FileTransfer.CFileType.File, "app", size, total), taskId);
            batBuilder.addTaskList(taskBuilder);
            items.add(item);
            ids.add(taskId);
            sizes.add(size);
            classes.add("app");
        }

        byte[] data = batBuilder.build().toByteArray();
        if (isSessionOnline(currentIndex)) {
            // The message is sent before the card is posted here, the reverse of the order in the
            // file batch path.
            PushJni.get().sendMsg(data, data.length,
                    FileTransfer.CFileTransferBatRequest.getDescriptor().getFullName(), currentIndex);
            DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
            postFileCard(items, ids, classes, dev);
            reportSuccessRate(dev, "\u5e94\u7528", 1);
        } else {
            DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
            if (dev != null) {
                reportSuccessRate(dev, "\u5e94\u7528", 0);
            }
        }
    }

    /**
     * Single-app counterpart of sendApps: sends only the first entry, as a CFileTransferRequest
     * with file count 1.
     */
    private void sendSingleApp(HashMap<String, ConnectInfo> map, int currentIndex) {
        if (map.size() < 1) {
            return;
        }

        ArrayList<FileItem> items = new ArrayList<FileItem>();
        ArrayList<Integer> ids = new ArrayList<Integer>();
        ArrayList<Long> sizes = new ArrayList<Long>();
        ArrayList<String> classes = new ArrayList<String>();

        Map.Entry<String, ConnectInfo> entry = map.entrySet().iterator().next();
        ConnectInfo info = entry.getValue();
        int taskId = nextTaskId(info.getMac());
        FileItem item = new FileItem();
        item.setName(info.getDesc());
        item.setFilePath(info.getMac());
        item.setFileType("send");
        long size = fileSize(info.getMac());
        item.setTaskId(size);

        FileTransfer.CTransferTask.Builder taskBuilder = buildTask(
                buildFileInfo(info.getMac(), FileTransfer.CFileType.File, "app", size, 1), taskId);
        FileTransfer.CFileTransferRequest.Builder reqBuilder = FileTransfer.CFileTransferRequest.newBuilder();
        reqBuilder.setTask(taskBuilder);
        byte[] data = reqBuilder.build().toByteArray();

        sizes.add(size);
        items.add(item);
        ids.add(taskId);
        classes.add("app");

        if (isSessionOnline(currentIndex)) {
            PushJni.get().sendMsg(data, data.length,
                    FileTransfer.CFileTransferRequest.getDescriptor().getFullName(), currentIndex);
            DeviceInfo dev = DeviceRegistry.getInstance().findOnlineByIndex(currentIndex);
            postFileCard(items, ids, classes, dev);
            reportSuccessRate(dev, "\u5e94\u7528", 1);
        } else {
            DeviceInfo dev = DeviceRegistry.getInstance().getCurrentDevice();
            if (dev != null) {
                reportSuccessRate(dev, "\u5e94\u7528", 0);
            }
        }
    }

    /**
     * Returns true only when the registry lists at least one online device and one of them matches
     * sessionID; each outcome is logged under the same tag.
     */
    private boolean isSessionOnline(int sessionID) {
        boolean available = false;
        List<DeviceInfo> fullList = DeviceRegistry.getInstance().getAllOnline();
        if (fullList == null || fullList.size() < 1) {
            AppLog.infoTagged("zxw", "devices is null or size = 0 ");
        } else {
            DeviceInfo found = DeviceRegistry.getInstance().findOnlineByIndex(sessionID);
            if (found == null) {
                AppLog.infoTagged("zxw", "devices is off line sessionID : " + sessionID);
            } else {
                AppLog.infoTagged("zxw", "sessionId = " + sessionID);
                available = true;
            }
        }
        return available;
    }

    /**
     * Increments the shared counter under the instance lock; at Integer.MAX_VALUE it resets to
     * 1000 before incrementing, so ids run from 1001 to Integer.MAX_VALUE and never wrap to
     * negative values.
     */
    public synchronized int nextTaskId(String path) {
        if (taskIdCounter == Integer.MAX_VALUE) {
            taskIdCounter = 1000;
        }
        taskIdCounter++;
        return taskIdCounter;
    }

    /**
     * A blank path gives 0; otherwise File.length is used, which also returns 0 for a path that
     * does not exist.
     */
    private long fileSize(String path) {
        if (!StringUtils.isBlank(path)) {
            return new File(path).length();
        }
        return 0L;
    }

    /**
     * Puts the full path, not a bare file name, into the file name field; totalCount is the number
     * of files in the enclosing request.
     */
    private FileTransfer.CFileInfo.Builder buildFileInfo(String path, FileTransfer.CFileType type,
                                                         String fileClass, long size, int totalCount) {
        FileTransfer.CFileInfo.Builder builder = FileTransfer.CFileInfo.newBuilder();
        FileTransfer.CFileType fileType = FileTransfer.CFileType.File;
        builder.setFileType(fileType);
        builder.setFileName(path);
        builder.setFileSize(size);
        builder.setFileCount(totalCount);
        builder.setFileClass(fileClass);
        return builder;
    }

    private FileTransfer.CTransferTask.Builder buildTask(FileTransfer.CFileInfo.Builder info, int taskId) {
        FileTransfer.CTransferTask.Builder builder = FileTransfer.CTransferTask.newBuilder();
        builder.setTaskId(taskId);
        builder.setFileInfo(info);
        return builder;
    }

    /**
     * The 7 counts are, in order, pictures, videos, music, others, contacts, apps and clipboards;
     * callers read them by this position.
     */
    public int[] getCounts() {
        int[] counts = new int[7];
        counts[0] = pictures.size();
        counts[1] = videos.size();
        counts[2] = music.size();
        counts[3] = others.size();
        counts[4] = contacts.size();
        counts[5] = apps.size();
        counts[6] = clipboards.size();
        return counts;
    }

    public int getTotalCount() {
        return getAllCount();
    }

    public int getContactAndClipboardCount() {
        return contacts.size() + clipboards.size();
    }

    /**
     * Only notifies the callback; it neither sends nor clears anything.
     */
    public void flush() {
        notifyCallback();
    }

    private int getAllCount() {
        return pictures.size() + videos.size() + music.size() + others.size()
                + contacts.size() + apps.size() + clipboards.size();
    }

    /**
     * Counts what sendFiles handles: the four file maps plus apps, without contacts or clipboards.
     */
    private int getFileCount() {
        return pictures.size() + videos.size() + music.size() + others.size() + apps.size();
    }

    public void notifyCallback() {
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * Builds one outgoing card for a file or app send and dispatches it as "have_new_card". The
     * device's name, ip, icon index and id go into the path, task id, icon and status fields.
     * files, taskIds and classes are parallel lists matched by index, and taskIds must not be
     * empty.
     */
    private void postFileCard(ArrayList<FileItem> files, ArrayList<Integer> taskIds,
                              ArrayList<String> classes, DeviceInfo dev) {
        TransferTask transfer = new TransferTask();
        transfer.setFileType("send");
        transfer.setTime(System.currentTimeMillis());
        transfer.setPath(dev.name);
        transfer.setTaskId(dev.ip);
        transfer.setIconIndex(dev.iconIndex);
        transfer.setStatus(dev.id);
        // An int plus a long is summed numerically before string conversion; e.g. task id 1001
        // with a clock of 5000 ms gives the title "6001", not a concatenation.
        String referenceTitle = (taskIds.get(0) + System.currentTimeMillis()) + "";
        transfer.setTitle(referenceTitle);
        ArrayList<String> contents = new ArrayList<String>();

        long totalSize = 0L;
        for (int i = 0; i < files.size(); i++) {
            FileItem item = new FileItem();
            FileItem source = files.get(i);
            item.setName(source.getName());
            item.setFilePath(source.getFilePath());
            item.setFileType(classes.get(i));
            // getTaskId here returns the file size the senders stored, so totalSize adds up sizes;
            // e.g. files of 100 and 250 bytes give 350.
            item.setTaskId(source.getTaskId());
            totalSize += source.getTaskId();
            item.setTransferFlag(taskIds.get(i));
            contents.add(source.getName());
            transfer.getItems().add(item);
        }
        // Only a card with exactly one file is created with done set.
        transfer.setDone(files.size() == 1);
        transfer.setSubtitle(StringUtils.joinStrings(contents));
        transfer.setSize(totalSize);
        transfer.setName("\u6b63\u5728\u8bf7\u6c42\u6587\u4ef6\u4f20\u8f93");
        transfer.setHint(" ");

        MessageRouter.getInstance().dispatch("have_new_card", (Object) transfer);
        reportSend();
    }

    /**
     * Clipboard card: the subtitle is the sent text, and the title is a fixed prefix followed by
     * the card's own timestamp.
     */
    private void postClipboardCard(String savePath, DeviceInfo dev) {
        TransferTask transfer = new TransferTask();
        transfer.setFileType("send_clipboard");
        transfer.setTime(System.currentTimeMillis());
        transfer.setPath(dev.name);
        transfer.setTaskId(dev.ip);
        transfer.setIconIndex(dev.iconIndex);
        transfer.setStatus(dev.id);
        transfer.setSubtitle(savePath);
        transfer.setTitle("cliboard" + transfer.getTime());

        MessageRouter.getInstance().dispatch("have_new_card", (Object) transfer);
        reportSend();
    }

    /**
     * 联系人发送卡片：
     * 1. 条目：首个联系人的电话（name）和邮箱（data）
     * 2. subtitle：全部联系人 id 拼成的串
     * 3. tag：整批联系人的序列化结果
     */
    private void postContactCard(List<ContactInfo> contacts, DeviceInfo dev) {
        TransferTask transfer = new TransferTask();
        ArrayList<String> ids = new ArrayList<String>();
        // Only the first contact's phones and emails form the header item; the list is non-empty
        // because sendContacts returns early when its cache is empty.
        ContactInfo first = contacts.get(0);
        ArrayList<String> phones = new ArrayList<String>();
        if (first.getPhones() != null) {
            for (int i = 0; i < first.getPhones().size(); i++) {
                phones.add(((ContactInfo.ContactPhone) first.getPhones().get(i)).number);
            }
        }

        ArrayList<String> emails = new ArrayList<String>();
        if (first.getEmails() != null) {
            for (int i = 0; i < first.getEmails().size(); i++) {
                emails.add(((ContactInfo.ContactEmail) first.getEmails().get(i)).address);
            }
        }

        FileItem header = new FileItem();
        header.setName(StringUtils.joinStrings(phones));
        header.setData(StringUtils.joinStrings(emails));
        transfer.getItems().add(header);
        for (int i = 0; i < contacts.size(); i++) {
            ids.add(contacts.get(i).getId());
        }
        transfer.setSubtitle(StringUtils.joinStrings(ids));
        transfer.setPath(dev.name);
        transfer.setTaskId(dev.ip);
        transfer.setIconIndex(dev.iconIndex);
        transfer.setStatus(dev.id);
        transfer.setFileType("send_connect");
        transfer.setTitle("connect" + System.currentTimeMillis());
        transfer.setTime(System.currentTimeMillis());
        transfer.setHint("false");
        // The tag holds the same compressed serialization of the whole batch that sendContacts
        // sent.
        transfer.setTag(ContactInfo.ContactParser.compress(contacts));

        MessageRouter.getInstance().dispatch("have_new_card", (Object) transfer);
        reportSend();
    }

    /**
     * Plays the send sound only when AppConfig.cacheEnabled is set.
     */
    private void reportSend() {
        if (AppConfig.cacheEnabled) {
            SoundPlayer.getInstance(GlobalApp.getInstance()).play("send");
        }
    }

    /**
     * Maps a class key, ignoring case, to the report label for music, picture or video; null and
     * every other key share the other-files label. For example, "Picture" gets the picture label
     * and "app" gets the fallback.
     */
    private String categoryLabel(String key) {
        if (key == null) {
            return "\u5176\u4ed6\u6587\u4ef6";
        }
        if (key.equalsIgnoreCase("music")) {
            return "\u97f3\u4e50";
        }
        if (key.equalsIgnoreCase("picture")) {
            return "\u56fe\u7247";
        }
        if (key.equalsIgnoreCase("video")) {
            return "\u89c6\u9891";
        }
        return "\u5176\u4ed6\u6587\u4ef6";
    }

    /**
     * Fills a success-rate record from StatMessages with the type label, the current time as a
     * seconds string, the device ip as the target and status 1 for sent or 0 for offline, then
     * hands it to StatSender. dev.ip is read, so dev must be non-null.
     */
    private void reportSuccessRate(DeviceInfo dev, String type, int success) {
        SuccessRateMsg.CSuccessRateMsg.Builder builder = StatMessages.getInstance().buildSuccessRateMsg();
        builder.setSendtype(type);
        builder.setCreatetime(DateTimeFields.toSecondsString(System.currentTimeMillis()));
        builder.setSendto(dev.ip);
        builder.setStatus(success);
        StatSender.getInstance().sendAppBackTimeMsg(builder);
    }
}
