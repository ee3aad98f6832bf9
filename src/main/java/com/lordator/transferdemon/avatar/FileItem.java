/*
 * Serializable description of one file in a transfer: name, source and save paths, type, progress
 * size, task ids and an arbitrary payload. The string fields start as a single space, not null, so
 * their getters return " " until set; date is the exception and starts null. The type setter
 * ignores a fixed set of audio and video extensions.
 */
package com.lordator.transferdemon.avatar;

import java.io.Serializable;

/**
 * 文件实体类
 *
 */
public class FileItem implements Serializable{
	/**
	 * id
	 */
	private int index;
	/**
	 * 文件名称
	 */
	private String name = " ";
	/**
	 * 原始路径
	 */
	private String filePath = " ";
	/**
	 * 保存路径 
	 */
	private String savePath = " ";
	/**
	 * 文件类型 图片、视频、资料、音频等
	 */
	private String fileType = " ";


	/**
	 * Any object may be attached, but the item only serializes if this value is Serializable too;
	 * otherwise NotSerializableException is thrown.
	 */
	private Object data;
    /**
     * 传送大小
     */
	private long transferSize;
	/**
	 * 传送任务ID
	 */
	private long taskId;
	/** 传送标记   */
	private int transferFlag;
	
	/**
	 * 文件创建日期
	 */
	private String date;

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		 // A value equal to one of the listed audio or video extensions, such as "mp3" or "mkv",
		 // is ignored and the previous type is kept. The comparison is case-sensitive, so "MP3" is
		 // stored, and null is stored as well.
		 if(!"mp3".equals(fileType)&&!"wma".equals(fileType)&&!"aac".equals(fileType)&&!"wav".equals(fileType)
	    		 &&!"wmv".equals(fileType)&&!"rm".equals(fileType)&&!"rmvb".equals(fileType)&&!"mov".equals(fileType)
	    		 &&!"3gp".equals(fileType)&&!"mp4".equals(fileType)&&!"swf ".equals(fileType)&&!"avi".equals(fileType)
	    		 &&!"mkv".equals(fileType))
	    	 this.fileType = fileType;
	}
	/**
	 * FileCardUtil puts this value in the taskId field of reply, pause and continue messages. It
	 * puts savePath in their transferFlag field.
	 */
	public int getTransferFlag() {
		return transferFlag;
	}

	public void setTransferFlag(int transferFlag) {
		this.transferFlag = transferFlag;
	}

	/**
	 * FileCardUtil sends this as the resume position in continue requests.
	 */
	public long getTransferSize() {
		return transferSize;
	}

	public void setTransferSize(long transferSize) {
		this.transferSize = transferSize;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String path) {
		this.filePath = path;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 日志打印
	 */
	@Override
	public String toString() {
		// Only name, path and date are printed; an unset date prints as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("name:").append(this.name).append(", filePath:")
				.append(this.filePath).append(", date：").append(this.date);
		return sb.toString();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
