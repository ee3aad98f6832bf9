/*
 * Progress snapshot that FileCardUtil.bindProgressCard reads for percent (transferred, total),
 * label text and cancel status.
 */
package com.lordator.transferdemon.avatar;

import SocketMsg.FileTransfer;

public class TransferProgress
{
	public String deviceName;
	public int taskType;
	public String filePath;
	public String text;
	public String speed;
	public long transferred;
	public long total;
	public int priority;
	public FileTransfer.CTransferStatus status;
}
