/*
 * Public-field record of one file task. retryCount and sortOrder start at 0, owner and remark at
 * null, and every other field at the Java default.
 */
package com.lordator.transferdemon.avatar;

/**
 * 文件任务实体 
 */
public class FileRecord
{
	public String name;
	public String type;
	public String date;
	public String md5;
	public String path;
	public long size;
	public boolean directory;
	
	public int retryCount = 0;
	public int sortOrder = 0;
	public String owner = null;
	public String remark = null;
	public long modifiedTime;
}
