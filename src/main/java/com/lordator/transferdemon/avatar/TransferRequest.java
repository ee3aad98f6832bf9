/*
 * One transfer request: id, name, source path, save path and mode. Each value is stored by its
 * setter and returned unchanged.
 */
package com.lordator.transferdemon.avatar;

/**
 * 文件传输
 * 请求类
 *
 */
public class TransferRequest {
	public enum TransferMode { COPY, RECV }

	private String id;
	private String name;
	private String path;
	private String savePath;
	private TransferMode mode;

	/**
	 * Mode starts as COPY, so getMode is non-null unless setMode(null) is called.
	 */
	public TransferRequest() {
		mode = TransferMode.COPY;
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}

	public void setSavePath(String path) {
		this.savePath = path;
	}
	public String getSavePath() {
		return savePath;
	}

	public void setMode(TransferMode mode) {
		this.mode = mode;
	}
	public TransferMode getMode() {
		return mode;
	}
}
