/*
 * Lazily built singleton that works out where the app stores files and gives small file and
 * formatting helpers. Its constructor runs init once. init picks a root directory, renames mohe
 * folders to feituyunchuan, builds the public, info, receive, camera and portrait paths under that
 * root and creates the first four. storageDirs gathers one receive folder per mount found in
 * /proc/mounts, plus the chosen recvDir. init calls GlobalApp.getInstance().getFilesDir(), so the
 * first getInstance call depends on that app object being ready.
 */
package com.lordator.transferdemon.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtil{
	public String portraitDir ;
	/**
	 * The holder class loads only on the first getInstance call, so init and its disk work run
	 * then, exactly once, under the JVM's class-initialisation locking.
	 */
	private static class SingletonHolder{
		public static final CommonUtil INSTANCE = new CommonUtil();
	}
	public static CommonUtil getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	private CommonUtil(){
		init();
	}
	
	
	private String externalRoot = "";
	private String internalRoot = "";
	
	public String publicDir = "";
	public String infoDir = "";
	public String recvDir = "";
	public String cameraDir = "";
	private String rootDir = "";
	private String relativeRecvPath = "";
	private List<String> storageDirs = new ArrayList<String>();
	
	public String internalInfoDir = "";
	
	/**
	 * Holds one DecimalFormat per pattern string, so formatNumber builds each pattern only once.
	 */
	private static  Map<String, DecimalFormat> formatCache = new HashMap<String, DecimalFormat>();
	
	private static List<String> imageSuffixes = new ArrayList<String>();
	
	static {
		imageSuffixes.add("JPG");
		imageSuffixes.add("JPEG");
		imageSuffixes.add("GIF");
		imageSuffixes.add("PNG");
		imageSuffixes.add("BMP");
		imageSuffixes.add("WBMP");
		imageSuffixes.add("WEBP");
	}
	
	public String getDcimCameraPath(){
		// Built from the current rootDir, so it names the same folder as cameraDir, but
		// getAbsolutePath drops the trailing separator.
		return new File(rootDir + File.separator + "DCIM" + File.separator + "Camera" + File.separator).getAbsolutePath();
	}
	
	public String getCameraPath(){
		return new File(rootDir + File.separator + "Camera" + File.separator).getAbsolutePath();
	}
	
	private void init(){
		externalRoot = Environment.getExternalStorageDirectory().getPath();
		internalRoot = GlobalApp.getInstance().getFilesDir().getAbsolutePath();
		relativeRecvPath = "feituyunchuan" + File.separator + "public" + File.separator + "RecvFile" + File.separator;
		
		// 优先保存到外置SD卡, 接着保存到手机存储空间
		if (isExternalStorageMounted()) {
			rootDir = externalRoot;
		} else {
			rootDir = internalRoot;
		}
		
		// Each mount gets the same relative receive path added, e.g. /mnt/sdcard becomes
		// /mnt/sdcard/feituyunchuan/public/RecvFile/. The list is filled here, before
		// migrateOldDirs walks it.
		List<String> sdcardPaths = getSdCardPaths();
		for(int i = 0; i < sdcardPaths.size(); i ++){
			storageDirs.add(sdcardPaths.get(i) + File.separator + relativeRecvPath);
		}
		
		// The check uses contains, so any rootDir that includes the internal path counts as
		// internal, and then the first mount found replaces it.
		if(rootDir.contains(internalRoot) && sdcardPaths.size() > 0){
			rootDir = sdcardPaths.get(0);
		}
		
		// Runs before the createDir calls below, so a mohe folder is renamed to feituyunchuan
		// before an empty feituyunchuan folder could be created in its place.
		migrateOldDirs();
		
		portraitDir = rootDir + File.separator + "feituyunchuan" + File.separator + "info" + File.separator + "portrait";
		publicDir = rootDir + File.separator + "feituyunchuan" + File.separator + "public" + File.separator;
		recvDir = rootDir + File.separator + relativeRecvPath;//接收文件保存路径    public/RecvFile/
		cameraDir = rootDir + File.separator + "DCIM" + File.separator + "Camera" + File.separator; //相机路径 
		infoDir = rootDir + File.separator + "feituyunchuan" + File.separator + "info" + File.separator;
		internalInfoDir = internalRoot + File.separator + "feituyunchuan" + File.separator + "info" + File.separator;
		createDir(publicDir);
		createDir(infoDir);
		createDir(recvDir);
		createDir(cameraDir);
		
		// Adds the chosen receive folder only when no mount entry produced the identical string,
		// so the list holds no duplicate of it.
		if(!storageDirs.contains(recvDir))
			storageDirs.add(recvDir);
	}
	
	/**
	 * renameTo returns false instead of throwing, and that result is not checked, so a rename that
	 * does not happen leaves the mohe folder where it was.
	 */
	private void migrateOldDirs(){
		String internalMohe = internalRoot + File.separator + "mohe" + File.separator;
		File dirMohe = new File(internalMohe);
		if(dirMohe != null && dirMohe.exists()){
			String dst = internalRoot + File.separator + "feituyunchuan" + File.separator;
			dirMohe.renameTo(new File(dst));
		}
		
		String externalMohe = externalRoot + File.separator + "mohe" + File.separator;
		File extDirMohe = new File(externalMohe);
		if(extDirMohe != null && extDirMohe.exists()){
			String dst = externalRoot + File.separator + "feituyunchuan" + File.separator;
			extDirMohe.renameTo(new File(dst));
		}
		
		for(int i = 0; i < storageDirs.size(); i ++){
			String sdcardRecvDir = storageDirs.get(i);
			if(sdcardRecvDir.contains("mohe")){
				String newSD = sdcardRecvDir.replace("mohe", "feituyunchuan");
				File sdMoheRecv = new File(sdcardRecvDir);
				if(sdMoheRecv != null && sdMoheRecv.exists()){
					sdMoheRecv.renameTo(new File(newSD));
				}
				
			}
		}
	}
	
	/**
	 * Gives internalRoot only when rootDir is exactly externalRoot. Any other root, including an
	 * sdcard mount chosen in init, maps to externalRoot.
	 */
	private String getAlternateRoot(){
		return rootDir.equals(externalRoot) ? internalRoot : externalRoot;
	}
	
	/**
	 * Replaces every occurrence of rootDir, e.g. with rootDir /sdcard and internal root /data/x,
	 * /sdcard/a.txt becomes /data/x/a.txt. A path without rootDir comes back unchanged.
	 */
	public String replaceRootPath(String path){
		String newPath = path.replace(rootDir, getAlternateRoot());
		return newPath;
	}
	
	public String getRootDir(){
		return rootDir;
	}
	
	/**
	 * 创建文件
	 * 
	 * @param path
	 *            文件全路径
	 * @return 创建文件是否成功
	 */
	public boolean createFile(String path) {
		// Missing parent folders are made first. An existing file also counts as success, and an
		// IOException gives false.
		boolean isSuccess = false;
		File file = null;
		try {
			file = new File(path);
			if (!file.exists()) {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				isSuccess = file.createNewFile();
			} else {
				isSuccess = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	
    /**
     * 删除文件
     * 
     * @param path
     *            需删除的文件全路径
     * @return 是否成功删除文件
     */
    public boolean deleteFile(String path) {
        // Gives false both when the file is absent and when deletion fails. Exceptions are logged,
        // not thrown.
        try {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
	
    /**
     * Reports whether the folder is usable, not whether it was just created: the result is true
     * when it exists and is writable afterwards.
     */
    public boolean createDir(String path) {
		File file = new File(path);
		if(!file.exists())
			file.mkdirs();
		return file.exists() && file.canWrite();
	}
    
    public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		AppLog.debug("zzxw", "getExternalStorageState() = " + state);
		// MEDIA_SHARED, storage exported over USB, also counts as mounted here.
		return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_SHARED);
	}
    
    public static boolean fileExists(String path) {
        return StringUtils.isBlank(path) ? false : new File(path).exists();
    }
    
    public static String formatSize(long size) {
		// Widens to double so the private overload can divide into fractional units.
		return formatSize((double) size);
	}
    
    /**
     * Uses binary units with one decimal: 1536 gives 1.5KB and 5242880 gives 5.0M. Negative sizes
     * give 0B, and sizes under 1024 are cut to whole bytes.
     */
    private static String formatSize(double length) {
		String result = "";

		try {
			if (length < 0) {
				result = "0B";
			} else if (length < 1024) {
				result = ((int) length) + "B";
			} else if (length < 1024 * 1024) {
				length /= 1024d;
				result = formatNumber(length, "#0.0") + "KB";
			} else if (length < 1024 * 1024 * 1024) {
				length /= 1024 * 1024d;
				result = formatNumber(length, "#0.0") + "M";
			} else {
				length /= 1024 * 1024 * 1024d;
				result = formatNumber(length, "#0.0") + "G";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
    
    

	/**
	 * DecimalFormat's default HALF_EVEN rounding applies, so 0.25 with "#0.0" gives 0.2.
	 */
	public static String formatNumber(double number, String format) {
		DecimalFormat df = formatCache.get(format);
		if (df == null) {
			df = new DecimalFormat(format);
			formatCache.put(format, df);
		}
		return df.format(number);
	}
	
	/**
	 * 获取文件大小
	 * @param file
	 * @return 文件大小
	 */
	public static int getFileSize(File file) {  
		// Directories and missing files give -1, which keeps them apart from a real 0-byte file.
		if (!file.isDirectory() && file.exists()) {  
			return (int) file.length();  
		}  
		return -1;  
	}

	public String getDeviceInfoPath(){
		return "/data/data/com.lordator.transferdemon/shared_prefs/device_info.xml";
	}
	
	public static String trimTrailingSeparator(String src){
		// Removes at most one trailing separator, so /a/b// becomes /a/b/.
		if(!StringUtils.isBlankText(src) && src.endsWith(File.separator)){
			src = src.substring(0,src.length()-1);
			return src;
		}
		return src;
	}
	
	public static FilenameFilter suffixFilter(String suffix){
		// The match is case-sensitive, so ".jpg" does not accept "A.JPG".
		return new SuffixFilter(suffix);
	}
	
	public String getFileName(String filePath){
		String name = null;
		// Gives null for empty paths and for files that do not exist; otherwise it gives the last
		// path element.
		if(!TextUtils.isEmpty(filePath)){
			File file = new File(filePath);
			if(file != null && file.exists()){
				name = file.getName();
			}
		}
		return name;
	}
	
	public ArrayList<File> listFiles(String dirPath){
		ArrayList<File> files = new ArrayList<File>();
		// Returns only regular files directly inside dirPath and skips subfolders. A missing or
		// non-directory path gives an empty list.
		if(!TextUtils.isEmpty(dirPath)){
			File dir = new File(dirPath);
			if(dir != null && dir.isDirectory()){
				File[] fileArray = dir.listFiles();
				for(int i = 0; i < fileArray.length; i++){
					File f = fileArray[i];
					if(f != null && f.isFile())
						files.add(f);
				}
			}
		}
		return files;
	}
	
	public List<String> getStorageDirs(){
		// Returns the live internal list, so a change a caller makes is seen by every other user.
		return this.storageDirs;
	}
	
	/**
	 * A /proc/mounts line reads as device, mount point, type, options, dump, pass. For
	 * "/dev/block/vold/179:1 /mnt/sdcard vfat rw 0 0", field 1 gives /mnt/sdcard.
	 */
	public List<String> getSdCardPaths(){
		BufferedReader reader = null;
		BufferedInputStream bis = null;
		List<String> sdcardPaths = new ArrayList<String>();
		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec("cat /proc/mounts");
			bis = new BufferedInputStream(proc.getInputStream());
			reader = new BufferedReader(new InputStreamReader(bis));
			String line = null;
			while ((line = reader.readLine()) != null) {
				AppLog.infoTagged("CommonUtil:getSDCardPath", line);
				if (line.contains("sdcard")) {
					String[] parts = line.split(" ");
					if (parts != null && parts.length >= 5) {
						// A mount point that ends in /.android_secure is cut back to its parent
						// sdcard folder.
						String sdcard = line.contains(".android_secure") ? parts[1].replace("/.android_secure", "") : parts[1];
						if (!sdcardPaths.contains(sdcard)){
							sdcardPaths.add(sdcard);
						}
					}
				}
				if (proc.waitFor() != 0) {
					if (proc.exitValue() == 1){
						AppLog.error("CommonUtil:getSDCardPath", "命令执行失败!");
					}
				}
			}
			// A non-empty result returns here. Only when nothing was found, or reading failed, is
			// the external storage directory added as a fallback, and only if it is mounted.
			if (sdcardPaths.size() > 0) {
				return sdcardPaths;
			}
		} catch (Exception e) {
			AppLog.error("CommonUtil:getSDCardPath", e.toString());
		} finally {
			if(bis != null){
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		if (isExternalStorageMounted()) {
			sdcardPaths.add(Environment.getExternalStorageDirectory().getPath());
		}
		return sdcardPaths;
	}
}
