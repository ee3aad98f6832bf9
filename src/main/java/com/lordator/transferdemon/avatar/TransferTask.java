/*
 * Serializable card model for a transfer task: display strings, size and transferred bytes, file
 * type, an untyped tag and the FileItem list. Most accessors are synchronized on the instance, so
 * a progress writer and the UI thread each see whole values. statusText and state are the
 * exceptions. FileCardUtil treats the hint and fileType strings as state tags ("file_Recevie",
 * "file_pasue", "copy_image", "send") to pick button labels and which protocol message to send.
 */
package com.lordator.transferdemon.avatar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 传输任务实体类
 */
public class TransferTask implements Serializable {
	private String taskId;
	private String title;
	private String subtitle;
	private String hint;
	private String name;
	private long time; 
	private int status;
	private String path;
	private int iconIndex;
	private String statusText;
	private String state;
	private String fileType;
	private long size;
	private long transferred;
	private boolean done;
	/**
	 * FileCardUtil.onCardButtonClick casts this to Boolean as the sender flag. A null tag there
	 * throws NullPointerException on unboxing, and a non-Boolean tag throws ClassCastException.
	 */
	private Object tag;
	/**
	 * Created once in the constructor and never reassigned, so getItems is never null. The
	 * returned list is shared directly, and changes to it are not guarded by this object's lock.
	 */
	private ArrayList<FileItem> items;
	
	public TransferTask() {
		items = new ArrayList<FileItem>();
	}
	/**
	 * Not synchronized, unlike most accessors here. FileCardUtil compares this value with
	 * "copy_ing" for image backup cards.
	 */
	public String getStatusText() {
		return statusText;
	}
	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	public synchronized int getStatus() {
		return status;
	}
	public synchronized void setStatus(int status) {
		this.status = status;
	}
	
	public synchronized String getTitle() {
		return title;
	}
	public synchronized void setTitle(String title) {
		this.title = title;
	}
	
	public synchronized long getSize() {
		return size;
	}
	public synchronized void setSize(long size) {
		this.size = size;
	}
	
	/**
	 * Combined with getSize this gives the card percent transferred*100/size; for example, 512 of
	 * 2048 gives 25.
	 */
	public synchronized long getTransferred() {
		return transferred;
	}
	public synchronized void setTransferred(long transferred) {
		this.transferred = transferred;
	}
	
	public synchronized boolean getDone() {
		return done;
	}
	public synchronized void setDone(boolean done) {
		this.done = done;
	}
	public synchronized String getFileType() {
		return fileType;
	}
	/**
	 * Same filter as FileItem.setFileType: the listed audio and video extensions are ignored, and
	 * any other value, including null, is stored.
	 */
	public synchronized void setFileType(String fileType) {
	     if(!"mp3".equals(fileType)&&!"wma".equals(fileType)&&!"aac".equals(fileType)&&!"wav".equals(fileType)
	    		 &&!"wmv".equals(fileType)&&!"rm".equals(fileType)&&!"rmvb".equals(fileType)&&!"mov".equals(fileType)
	    		 &&!"3gp".equals(fileType)&&!"mp4".equals(fileType)&&!"swf ".equals(fileType)&&!"avi".equals(fileType)
	    		 &&!"mkv".equals(fileType))
	    	 this.fileType = fileType;
	}
	public synchronized String getPath() {
		return path;
	}
	public synchronized void setPath(String path) {
		this.path = path;
	}
	public synchronized int getIconIndex() {
		return iconIndex;
	}
	public synchronized void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}
	public synchronized String getTaskId() {
		return taskId;
	}
	public synchronized void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public synchronized long getTime() {
		return time;
	}
	public synchronized void setTime(long time) {
		this.time = time;
	}

	public synchronized ArrayList<FileItem> getItems() {
		return items;
	}
	public synchronized String getName() {
		return name;
	}
	public synchronized void setName(String name) {
		this.name = name;
	}
	public synchronized String getSubtitle() {
		return subtitle;
	}
	public synchronized void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public synchronized String getHint() {
		return hint;
	}
	public synchronized void setHint(String hint) {
		this.hint = hint;
	}
	public synchronized Object getTag() {
		return tag;
	}
	public synchronized void setTag(Object tag) {
		this.tag = tag;
	}
	/**
	 * Indexes the shared DeviceInfo.ICON_RES with the same 0..7 bounds, falling back to entry 0.
	 */
	public synchronized int getIconRes() {
		if (iconIndex >= 0 && iconIndex <= 7) {
			return DeviceInfo.ICON_RES[iconIndex];
		}
		return DeviceInfo.ICON_RES[0];
	}
}
