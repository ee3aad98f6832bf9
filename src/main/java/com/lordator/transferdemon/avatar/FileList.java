/*
 * Wraps a list of FileItem held by reference as given; getItems returns null before setItems.
 */
package com.lordator.transferdemon.avatar;

import java.util.List;

/**
 * 包含了文件列表的 
 * 实体类
 *
 */
public class FileList {
	private List<FileItem> items;
	public void setItems(List<FileItem> items){
		this.items = items;
	}
	public List<FileItem> getItems(){
		return this.items;
	}
}
