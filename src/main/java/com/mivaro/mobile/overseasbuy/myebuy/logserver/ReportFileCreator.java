/*
 * Writes a check result to a timestamped .rep file in a reports folder, on external storage when
 * it is mounted and in app-internal storage otherwise. The constructor prepares both folders.
 * writeToFile returns the file's path, or null when the write fails, so callers can keep the path
 * for mailing.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 报告生成工具
 */
public class ReportFileCreator {
	private static final String TAG = "ReportFileCreator";
	/**
	 * Static, so it holds the path from the most recent writeToFile call of any instance.
	 */
	public static String filePath;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdfFile = new SimpleDateFormat("yyyyMMdd HHmmss");
	
	private String pathInMemory;
	private String pathInSdcard;

	/**
	 * 文件路径
	 */
	public ReportFileCreator(Context ctx) {
		pathInMemory = ctx.getFilesDir().getAbsolutePath() + File.separator
				+ "reports";
		pathInSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ File.separator + "logTest" + File.separator + "reports";
		createDir();
	}

	private void createDir() {
		File file = new File(pathInMemory);
		if (!file.isDirectory()) {
			boolean mkOk = file.mkdirs();
			if (!mkOk) {
				file.mkdirs();
			}
		}
		
		// The external folder is made only when storage is mounted, the same check that
		// writeToFile repeats before each write.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			file = new File(pathInSdcard);
			if (!file.isDirectory()){		
				file.mkdirs();
			}
		}
	}

	/**
	 * 报告文件输出
	 */
	public String writeToFile(String content, boolean append) {
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// The name comes from sdfFile with the pattern yyyyMMdd HHmmss, so two writes in the
			// same second map to one file, which append false then overwrites.
			filePath = pathInMemory + File.separator + sdfFile.format(new Date()) + ".rep";
		}else{
			filePath = pathInSdcard + File.separator + sdfFile.format(new Date()) + ".rep";
		}

		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(filePath,
					append));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// If the stream could not be opened, nothing is written and the existence check below
		// decides the result.
		if (writer != null) {
			try {
				Date time = new Date();
				writer.write(sdf.format(time) + "\r\n" + content);
				writer.write(NetCheckActivity.COMMAND_LINE_END);
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (writer != null){
					try {
						writer.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Returns the path only if a file is there, so a failed open yields null unless an older
		// file with the same name exists.
		File f = new File(filePath);
		if (f != null &&f.exists()){
			return filePath;
		}
		return null;
	}
}
