/*
 * Describes a folder by name, path, size and its FileItem list. Fields stay null or 0 until set,
 * and size can be set but not read here.
 */
package com.lordator.transferdemon.avatar;

import java.util.List;

/**
 * 文件夹实体类
 *
 */
public class FolderItem {
	private String name;
	private String path;
	private long size;
	private List<FileItem> files;
	public void setName(String name){
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setSize(long size){
		this.size = size;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public List<FileItem> getFiles() {
		return files;
	}
	public void setFiles(List<FileItem> files) {
		// The list is stored by reference, so the caller's later edits show through getFiles.
		this.files = files;
	}
	
}
