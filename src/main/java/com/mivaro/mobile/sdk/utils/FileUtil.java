/*
 * Builds the SDK's storage directories and provides small file helpers around them. Each path
 * getter checks isExistSDcard, picks an external-storage path or a path under the app's private
 * data directory, creates that directory with mkdirs if it is missing, and returns it with a
 * trailing slash; getStoragePathByType maps the type constants onto these getters. The recursive
 * suffix search collects results in the shared static listFile, so overlapping searches share one
 * list. The other helpers format sizes, percent-encode characters above 255, name cached pictures
 * by the MD5 of their URL, compare a stored APK's version, and append lines to text files.
 */
package com.mivaro.mobile.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
	private static final String TAG = "FileUtil";
	
	/**
	 * ICON文件
	 */
	public static final int ICON_FILE = 1;
	/**
	 * 截屏文件
	 */
	public static final int SCREENSHOT_FILE = 2;
	
	/**
	 * APK文件
	 */
	public static final int APK_FILE = 3;

	
	/**
	 * CMS-开放应用
	 */
	public static final int Top_Gallery_Pic = 4;
	
	/**
	 *  存在的文件
	 */
	public static List<File> listFile = new ArrayList<File>();

	/**
	 * delete file 
	 * @param files
	 * @return
	 */
	public static boolean deleteFile(File files){
		// Returns false when the file is null or absent; otherwise returns what delete reports,
		// which is false for a non-empty directory.
		if(files != null && files.exists()){
			return files.delete();
		}
		return false;
	}
	
	/**
	 * 根据后缀，搜索文件
	 * @param path  路径
	 * @param suffix  后缀 ，""，null 全部
	 */
	public static List<File> searchFilesBySuffix(String path, String suffix) {
		// Passing reset as true replaces listFile with a new list, so each top-level search starts
		// empty; the returned list is that same static object.
		return searchFilesBySuffix(path, suffix, true);
	}
	
	
	/**
	 * Nested calls pass reset as false so that matches from subdirectories go into the same static
	 * list; their return values are ignored.
	 */
	private static List<File> searchFilesBySuffix(String path, String suffix,
			boolean reset) {
		try {
			if (reset) {
				listFile = new ArrayList<File>();
			}
			File dir = new File(path);
			File[] files = dir.listFiles();
			// listFiles returns null when the path is not a readable directory, so the list
			// gathered so far is returned, which is empty at the top level.
			if (files == null) {
				return listFile;
			}
			for (int i = 0, length = files.length; i < length; i++) {
				File file = files[i];
				if (file.isDirectory()) {
					searchFilesBySuffix(file.getAbsolutePath(), suffix, false);
				} else {
					if (file.isFile() && file.canRead()) {
						// A null or empty suffix accepts every readable file.
						if (suffix != null && !suffix.equals("")) {// 按后缀找
							// Both the file name and the suffix are lower-cased, so case does not
							// matter.
							if (file.getName().toLowerCase().endsWith(suffix.toLowerCase())) {// 不分大写
								listFile.add(file);
							}
						} else {
							listFile.add(file);
						}
					}
				}
			}
			return listFile;
		} catch (Exception e) {
			// Any exception makes this call return null, but a nested call's null is discarded, so
			// the caller sees null only when the top-level call fails.
			LogX.je(TAG, e);
		}
		return null;
	}

	
	
	
	/**
	 * 格式化文件大小
	 * @param fileSize
	 * @return
	 */
	public static String formatFileSize(int fileSize) {
		String formatSize = null;
		int tempIndex;
		// Each branch divides by its unit as a float, appends "000" so at least two digits follow
		// the point, and cuts two characters past the point, which truncates rather than rounds;
		// for 1536, 1.5 becomes "1.5000" and then "1.50KB".
		if (fileSize >= 1024 * 1024 * 1024) {
			tempIndex = String.valueOf(fileSize / (1024 * 1024 * 1024f))
					.indexOf(".");
			formatSize = String
					.valueOf(
							String.valueOf(fileSize / (1024 * 1024 * 1024f))
									+ "000").substring(0, tempIndex + 3)
					+ "GB";
		} else if (fileSize >= 1024 * 1024) {
			tempIndex = String.valueOf(fileSize / (1024 * 1024f)).indexOf(".");
			formatSize = String
					.valueOf(
							String.valueOf(fileSize / (1024 * 1024f)) + "000")
					.substring(0, tempIndex + 3)
					+ "MB";
		} else if (fileSize >= 1024) {
			tempIndex = String.valueOf(fileSize / 1024f).indexOf(".");
			formatSize = String
					.valueOf(String.valueOf(fileSize / 1024f) + "000")
					.substring(0, tempIndex + 3)
					+ "KB";
		} else if (fileSize < 1024) {
			// Sizes below 1024, including negative ones, are shown as plain bytes.
			formatSize = String.valueOf(Integer.toString(fileSize)) + "B";
		}
		return formatSize;
	}
	
	
	/**
	 * 检测是否存在版本号大于下载链接中所包涵的包文件
	 * @param apkDownloadPath 下载链接+文件名
	 * @param outDialogTitle  版本名
	 * @param outVerCode	  版本号
	 * @return
	 */
	public static  File existfile(Context context,String apkDownloadPath,String outDialogTitle,int outVerCode){
		
		try {
			
			// The file name is the part of the download URL after its last slash, looked up inside
			// the APK directory, which this call creates if needed.
			String	name = FileUtil.getSoftwareFilePath(context)+ FileUtil.getApkFileName(apkDownloadPath);
			ApkInfo apkinfo =  ApkUtil.getApkFileInfo(context, name);
			String currentVersionName = "0";
			// When no APK info is returned, the version name defaults to "0" and the code to -1,
			// so the code comparisons below fail for any requested code of -1 or more.
			int currentVerCode = -1;
			if(apkinfo != null){
				currentVersionName = apkinfo.getVersionName();
				currentVerCode = apkinfo.getVersionCode();
			 }
			
			// Returns the stored file when its code and name both match the request, or when its
			// code is higher; for example, stored 5 against requested 4 returns it, while 5
			// against 5 with different names returns null.
			if (currentVerCode == outVerCode && currentVersionName.equals(outDialogTitle)) {
				//等于
				return new File(name);
			}	else if (currentVerCode > outVerCode) {
				//大于
				return new File(name);
				
			}
		} catch (Exception e) {
			LogX.je(TAG, e);
		}
		return null;
	}
	
	/**
	 * 路径获取对应文件名
	 * @param apkPath
	 * @return file name
	 */
	private static String getApkFileName(String apkPath){
		// lastIndexOf gives -1 when there is no slash, so the whole string is returned.
		return apkPath.substring(apkPath.lastIndexOf('/')+1);
	}
	
	/**
	 * 汉字转换成utf-8码
	 * @param str
	 * @return
	 */
    public static String toUtf8String(String str) { 
        StringBuffer sb = new StringBuffer(); 
        for (int i=0;i<str.length();i++) { 
            char c = str.charAt(i); 
            // A char is unsigned, so the first test always holds and only characters above 255 are
            // encoded.
            if (c >= 0 && c <= 255) {sb.append(c);} 
            else { 
                byte[] b; 
                // A valid surrogate pair is encoded as one code point, giving four UTF-8 bytes,
                // and i skips past the low surrogate.
                int n = (Character.isHighSurrogate(c) && i + 1 < str.length() && Character.isLowSurrogate(str.charAt(i + 1))) ? 2 : 1;
                String s = str.substring(i, i + n);
                i += n - 1;
                try { b = s.getBytes("utf-8");} 
                catch (Exception ex) { 
                    b = new byte[0]; 
                } 
                for (int j = 0; j < b.length; j++) { 
                    int k = b[j]; 
                    // Java bytes are signed, so 256 is added to get 0 to 255 before hex output;
                    // for example, U+4E2D becomes "%E4%B8%AD".
                    if (k < 0) k += 256; 
                    sb.append("%" + Integer.toHexString(k).toUpperCase()); 
                } 
            } 
        } 
        return sb.toString(); 
    } 
	
	/**
	 * 判断是否存在SD卡
	 * @return true:存在
	 */
	public static boolean isExistSDcard() {
		boolean exsit = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		return exsit;
	}
	
	/**
	 * 删除一个文件或文件夹
	 * @param dirOrFile
	 */
	public static void deleteDirOrFile(File dirOrFile) {
		// Children are deleted first because a directory can only be deleted once it is empty; the
		// result of each delete is not checked.
		if (dirOrFile.isDirectory()) {
			File[] files = dirOrFile.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteDirOrFile(file);
				}
			}
		}
		dirOrFile.delete();
	}
	
	/**
	 * 根据类型获取文件存储目录
	 * @param type   文件类型
	 * @return dir   文件存储目录
	 */
	public static String getStoragePathByType(Context context , int type) {
		String tempPath;
		switch (type) {
		case ICON_FILE:
			tempPath = getSoftwareLOGOPath(context);
			break;
		case SCREENSHOT_FILE:
			tempPath =  getScreenShotPath(context);
			break;
		case APK_FILE:
			tempPath =  getSoftwareFilePath(context);
			break;
		case Top_Gallery_Pic:
			tempPath = getTop_Gallery_PicPath(context);
			break;
		// Unknown type values fall back to the icon directory.
		default: // 默认为icon
			tempPath = getSoftwareLOGOPath(context);
			break;
		}
		return tempPath;
	}
	
	
	/**
	 * @param context
	 * @return 获取软件存储的路径
	 */
	public static String getSoftwareFilePath(Context context) {
		String pathString;
		// When external storage is not mounted, the path is built under the app's private data
		// directory from its package name.
		if(isExistSDcard()) {
			pathString = getSDcardSoftWarePath();
		} else {
			pathString = getDataSoftWarePath(context);
		}
		File temp = new File(pathString);
		if(!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}
	
	
	/**
	 *  保险信息 图片缓存
	 * @param context
	 * @return 获取保险信息 图片缓存
	 */
	public static String getGuaranteePicFilePath(Context context) {
		String pathString;
		if(isExistSDcard()) {
			pathString = getSDcardGuaranteePicPath();
		} else {
			pathString = getDataGuaranteePicPath(context);
		}
		File temp = new File(pathString);
		if(!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}
	
	
	private static String getSDcardGuaranteePicPath() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/guaranteePic/";
	}
	private static String getDataGuaranteePicPath(Context context) {
		return "/data/data/" +context.getPackageName()+"/cache/pic/";
	}
	
	
	/**
	 * @param context
	 * @return 获取物品图片存储路径
	 */
	public static String getSoftwareLOGOPath(Context context) {
		String pathString;
		if(isExistSDcard()) {
			pathString = getSDcardSoftWarIconPath();
		} else {
			pathString = getDataSoftWareIconPath(context);
		}
		File temp = new File(pathString);
		if(!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}
	
	
	
	/**
	 * @param context
	 * @return 获取物品截屏存储路径
	 */
	public static String getScreenShotPath(Context context) {
		String pathString;
		if(isExistSDcard()) {
			pathString = getSDcardScreenShotPath();
		} else {
			pathString = getDataScreenShotPath(context);
		}
		File temp = new File(pathString);
		if(!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}
	
	
	/**
	 * @param context
	 * @return 获取 CMS-开放应用
	 */
	public static String getTop_Gallery_PicPath(Context context) {
		String pathString;
		if(isExistSDcard()) {
			pathString = getSDcardTop_Gallery_PicPath();
		} else {
			pathString = getDataTop_Gallery_PicPath(context);
		}
		File temp = new File(pathString);
		if(!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}
	
	/**
	 * 获取本地文件缓存路径
	 * @return
	 */
	public static String getLocalFileCachePath(){
		// getCacheDir returns null without external storage, so null is passed through; the
		// appended name has no trailing slash, and this directory itself is never created.
		String pathString = getCacheDir();
		
		if(pathString!=null){
			pathString +="localFileCache";
		}
		return pathString;
		
	} 
	
	/**
	 * 获取缓存文件路径
	 * 
	 */
	public static String getCacheDir() {
		// There is no internal fallback here, unlike the other path getters.
		String pathString = null;
		if (isExistSDcard()) {
			pathString = getSDcardCacheDir();
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
		}
		return pathString;
	}
	
	
	
	/**
	 * 获取文件名称(当前使用图片服务器地址，取md5)
	 * @param picWebPath
	 * @return
	 */
	public static String getPicName(String picWebPath) {
		// A null URL gives an empty name; any other URL gives 32 lowercase hex characters, or an
		// empty string if MD5 is unavailable.
		if (picWebPath == null) {
			return "";
		}
		return toMD5(picWebPath);
	}
	
	/**
	 * 获取缓冲区路径
	 * @return
	 */
	private static String getSDcardCacheDir() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/.cache/";
	}
	
	
	
	private static String toMD5(String info) {
		String result = "";
		try {
			 MessageDigest md = MessageDigest.getInstance("MD5");
			 // getBytes uses the platform default charset, so the same URL hashes the same way
			 // only on devices that share that charset.
			 md.update(info.getBytes());
			 byte[] md5Bytes = md.digest();
			 result = toHex(md5Bytes); 
		 } catch (NoSuchAlgorithmException e) {
			 LogX.je(TAG, e);
		 }
		return result;
	}

	private static String toHex(byte[] buffer) {
		 StringBuffer sb = new StringBuffer(buffer.length * 2);
		 for (int i = 0; i < buffer.length; i++) {
			 // The high nibble comes first, then the low one, so every byte yields two characters;
			 // 0x0A becomes "0a", keeping its leading zero.
			 sb.append(Character.forDigit((buffer[i] & 0xf0) >> 4, 16));
			 sb.append(Character.forDigit(buffer[i] & 0x0f, 16));
		 }
		 return sb.toString();
	}
	
	/**
	 * 获取SD卡的文件存储路径
	 * @return
	 */
	private static String getSDcardSoftWarePath() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/apk/";
	}
	/**
	 * 获取本地上文件存储路径
	 * @param context
	 * @return
	 */
	public static String getDataSoftWarePath(Context context) {
		return "/data/data/" +context.getPackageName()+"/cache/apk/";
	}
	
	/**
	 * 获取SD卡的文件存储路径
	 * @return
	 */
	private static String getSDcardSoftWarIconPath() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/icon/";
	}
	
	private static String getDataSoftWareIconPath(Context context) {
		return "/data/data/" +context.getPackageName()+"/cache/icon/";
	}
	
	private static String getSDcardScreenShotPath() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/screenshot/";
	}
	private static String getDataScreenShotPath(Context context) {
		return "/data/data/"+context.getPackageName()+"/cache/screenshot/";
	}
	

	private static String getSDcardTop_Gallery_PicPath() {
		return Environment.getExternalStorageDirectory()+"/suning.ebuy/topGalleryPic/";
	}
	private static String getDataTop_Gallery_PicPath(Context context) {
		return "/data/data/"+context.getPackageName()+"/cache/topGalleryPic/";
	}
	
	
	/**
	 * 获取本地数据存储路径
	 * @param context
	 * @return
	 */
	public static String getLocalDataPath(Context context) {
		return "/data/data/"+context.getPackageName();
		
	}
	
	/**
	 * 向异常日志文件中，写入字符串
	 * @param content String类型
	 * @param fileDir 生成文件的路径
	 */
	public static void writeStringToFile(String content, String fileDir) {
		// createExDir only prepares the exception directory; fileDir may point anywhere, and its
		// parent directory is not created.
		createExDir();
		File file = new File(fileDir);
		BufferedWriter fw = null;
		try {
			// Opening in append mode adds the content and a line break after whatever the file
			// already holds.
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(content);
			fw.newLine();
		}  catch (IOException e) {
		} finally {
			try {
				if (fw != null)	{
					fw.close();
				}
			} catch (IOException e1) {
			}
		}
	}

	
	/**
	 * 向文件中，追加写入字符串
	 * @param string String类型
	 * @param path 生成文件的路径
	 */
	public static void writeStringToOneFile(String string, String path) {
		// Behaves exactly like writeStringToFile, including append mode and ignored IOExceptions.
		createExDir();
		File file = new File(path);
		BufferedWriter fw = null;
		try {
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(string);
			fw.newLine();
		}  catch (IOException e) {
		} finally {
			try {
				if (fw != null)	{
					fw.close();
				}
			} catch (IOException e1) {
			}
		}
	}
	
	public static File createFile(String fileDir) throws IOException {
		File file = new File(fileDir);
		if (checkFileExist(file)) {
			// An existing plain file is deleted and recreated empty; an existing directory is not
			// deleted, so createNewFile returns false and an IOException is thrown.
			if (!file.isDirectory() && !file.delete()) {
				throw new IOException("delete file fail.");
			}
			if (!file.createNewFile()) {
				throw new IOException("create file fail.");
			}
		} else if (!file.createNewFile()) {
			throw new IOException("create file fail.");
		}
		return file;
	}
	
	/**
	 * 校验文件是否存在
	 * @param file File类实例
	 * @return boolean类型
	 */
	public static boolean checkFileExist(File file) {
		// True only when the file is non-null and exists.
		return !((file == null) || !(file.exists()));
	}
	
	
	public static void createExDir() {
		if (isExistSDcard()) {
			// Nothing is created when external storage is not mounted.
			File temp = new File(Environment.getExternalStorageDirectory() + "/suning.ebuy/exception");
			if (!temp.exists()) {
				temp.mkdirs();
			}
		}
	}

}
