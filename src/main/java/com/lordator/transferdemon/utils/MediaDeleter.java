/*
 * Removes rows from the external media store for given file paths, or asks the media scanner to
 * re-scan them. deleteMedia dispatches on a numeric type to one of three per-table deletes. The
 * shared instance also keeps a WHERE fragment matching every path under the storage and receive
 * directories, built once from CommonUtil.
 */
package com.lordator.transferdemon.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.util.List;

public class MediaDeleter{

	public String selection;
	
	public MediaDeleter() {
		buildSelection();
	}
	
	public static MediaDeleter getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	/**
	 * Each directory becomes a prefix clause: dirs "/a" and "/b" give "(_data LIKE '/a%') OR
	 * (_data LIKE '/b%')".
	 */
	public void buildSelection() {
		CommonUtil util = CommonUtil.getInstance();
		List<String> dirs = util.getStorageDirs();
		String recvDir = util.recvDir;
		
		StringBuilder builder = new StringBuilder();
		for(int i=0; i<dirs.size(); i++) {
			builder.append("(").append(MediaStore.MediaColumns.DATA).append(" LIKE '").append(dirs.get(i)).append("%'");
			builder.append(") OR ");
		}
		// Cutting after the last ')' drops the trailing " OR "; with no directories lastIndexOf
		// gives -1 and selection is empty.
		selection = builder.substring(0, builder.lastIndexOf(")")+1);
		// A plain substring test: the receive directory is skipped when its path text already
		// appears anywhere in selection.
		if(!selection.contains(recvDir)) {
			// The receive directory is appended as one more LIKE prefix clause.
			selection = (selection.isEmpty() ? "" : selection + " OR ")
					+ "(" + MediaStore.MediaColumns.DATA + " LIKE '" + recvDir + "%')";
		}
	}

	/**
	 * Type -1 only scans; 1, 2 and 3 delete from the audio, video and image tables. Any other
	 * type, a null context or a scan returns -1.
	 */
	public static int deleteMedia(Context context,String[] paths,int mediaType){
		int deleteNum=-1;
		if(context!=null){
			switch (mediaType){
			case -1:
				// 只重新扫描文件，不删除媒体库记录
				scanFiles(context,paths);
				break;
			case 1:
				deleteNum=deleteAudio(context, paths);
				break;
			case 2:
				deleteNum=deleteVideos(context, paths);
				break;
			case 3:
				deleteNum=deleteImages(context, paths);
				break;
			default:
				break;
			}
		}
		return deleteNum;
	}
	
	private static void scanFiles(Context context,String[] paths){
		MediaScannerConnection.scanFile(context, paths, null, null);
		try {
			// scanFile returns before the scan completes; the sleep then holds the calling thread
			// for 500 ms.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public static int deleteAudio(Context context,String[] paths) {
		int deleteNum=-1;
		if(context!=null&&context.getContentResolver()!=null){
			StringBuffer mArgs=new StringBuffer();
			// Builds ("p1","p2") with each path in double quotes and any embedded quote doubled.
			// The result is the count the resolver reports, or -1 without a context.
			for(int i=0;i<paths.length;i++){
				if(i==0){
					mArgs.append("(");
				}
				mArgs.append("\"");
				mArgs.append(paths[i].replace("\"", "\"\""));
				mArgs.append("\"");
				if(i!=paths.length-1){
					mArgs.append(",");
				}else{
					mArgs.append(")");
				}
			}
			deleteNum=context.getContentResolver().delete(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Audio.Media.DATA+ " IN"+mArgs.toString(), null);
		}
		
		return deleteNum;
	}
	
	public static int deleteImages(Context context,String[] paths) {
		int deleteNum=-1;
		if(context!=null&&context.getContentResolver()!=null){
			StringBuffer mArgs=new StringBuffer();
			for(int i=0;i<paths.length;i++){
				if(i==0){
					mArgs.append("(");
				}
				mArgs.append("\"");
				mArgs.append(paths[i].replace("\"", "\"\""));
				mArgs.append("\"");
				if(i!=paths.length-1){
					mArgs.append(",");
				}else{
					mArgs.append(")");
				}
			}
			deleteNum=context.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.DATA+ " IN"+mArgs.toString(), null);
		}
		return deleteNum;
	}
	
	public static int deleteVideos(Context context,String[] paths) {
		int deleteNum=-1;
		if(context!=null&&context.getContentResolver()!=null){
			StringBuffer mArgs=new StringBuffer();
			for(int i=0;i<paths.length;i++){
				if(i==0){
					mArgs.append("(");
				}
				mArgs.append("\"");
				mArgs.append(paths[i].replace("\"", "\"\""));
				mArgs.append("\"");
				if(i!=paths.length-1){
					mArgs.append(",");
				}else{
					mArgs.append(")");
				}
			}
			deleteNum=context.getContentResolver().delete(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Video.Media.DATA+ " IN"+mArgs.toString(), null);
		}
		return deleteNum;
	}
	
	private static class InstanceHolder {
		public static final MediaDeleter INSTANCE = new MediaDeleter();
	}

}
