/*
 * Downloads one byte range of a URL into a file at the matching offset, resuming after the
 * downLength bytes already saved. run reads 4 KB buffers and reports each one to the owning
 * FileDownloader through update(threadId, downLength) and append. It stops when the downloader's
 * status turns paused, no-network or timed out, or when the range is complete. Exceptions set
 * isError, and IO errors also mark the downloader failed or no-network depending on
 * DownloadService.hasNetwork. saveLogFile runs at the end of every attempt, and the owner polls
 * isFinish, getDownLength and isError.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 下载文件子线程
 */
public class DownloadThread extends Thread {
	private FileDownloader downloader;
	//下载开始绝对路径
	private int startPos;
	//下载结束绝对路径
	private int endPos;
	//已经下载量
	private int downLength;
	private boolean finish = false;
	private URL downUrl;
	private File saveFile;
	private int threadId = -1;
	//本线程下载数据量
	private int block;
	//是否错误完成
	private boolean isError =false;
	/**
	 * 参数初始化
	 * 
	 * @param downloader
	 * @param downUrl
	 * @param saveFile
	 * @param startPos
	 * @param endPos
	 * @param downLength
	 * @param threadId
	 */
	public DownloadThread(FileDownloader downloader, URL downUrl, File saveFile, int startPos, int endPos,
			int downLength, int threadId) {
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.startPos = startPos;
		this.endPos = endPos;
		this.downloader = downloader;
		this.threadId = threadId;
		this.downLength = downLength;
		// The range is inclusive: start 0 and end 999 give a block of 1000 bytes.
		this.block = endPos - startPos + 1;
	}

	public void run() {
		// A range that is already complete, or a downloader that is already cancelled, makes run
		// return without any network access.
		if (downLength < block) {// 未下载完成
			if (downloader.isCancleFlag()) {// 下载已取消
				return;
			}
			RandomAccessFile randOut = null;
			InputStream inStream = null;
			try {

				HttpURLConnection conn = HttpConnectionUtils.openConnection(downUrl.toString());
				// Skips the bytes already saved: start 0, downLength 400 and end 999 request
				// "bytes=400-999" and seek to 400.
				startPos = startPos + downLength;
				conn.addRequestProperty("Range", "bytes=" + startPos + "-" + endPos);

				LogX.d("========================", downUrl.toString());

				if (conn.getInputStream() != null) {
					inStream = conn.getInputStream();
					byte[] buffer = new byte[4096];
					int offset = 0;
					randOut = new RandomAccessFile(saveFile, "rwd");
					// Seeks to an absolute offset so that each range lands in its own part of the
					// shared file.
					randOut.seek(startPos);
					while ((offset = inStream.read(buffer)) != -1) {
						int status = downloader.getStatus();
						// The status is checked before each write, so a buffer read after a pause
						// is discarded.
						if (status == FileDownloader.STATUS_PAUSE || status == FileDownloader.STATUS_NO_NETWORK) {
							break;
						}
						if (status == FileDownloader.STATUS_CONNECT_TIMEOUT) {
							break;
						}
						if (finish) {// 本线程已下载完成
							break;
						}
						// The first buffer that arrives switches the downloader to DOWNLOADING and
						// clears its retry flag.
						if (downloader.getStatus() != FileDownloader.STATUS_DOWNLOADING) {
							downloader.setStatus(FileDownloader.STATUS_DOWNLOADING);
							downloader.setRetred(false);
						}

						randOut.write(buffer, 0, offset);
						downLength += offset;
						downloader.update(threadId, downLength);
						downloader.append(offset);
						// Sets finish; the loop then exits on its next pass or at end of stream.
						if (downLength >= block) {
							this.finish = true;
						}
					}
				}
			} catch (ProtocolException e) {
				isError = true;
				LogX.jw("ProtocolException", e);
			} catch (FileNotFoundException e) {
				isError = true;
				LogX.jw("FileNotFoundException", e);
			} catch (IOException e) {
				// The IO error is classified by the current connectivity, so the handleNetChange
				// resume path can pick up no-network cases.
				if (DownloadService.hasNetwork()) {
					downloader.setStatus(FileDownloader.STATUS_FAIL);
				} else {
					downloader.setStatus(FileDownloader.STATUS_NO_NETWORK);
				}
				isError = true;
				LogX.jw("IOException", e);
			} finally {
				try {
					if (randOut != null) {
						randOut.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {
					isError = true;
					LogX.jw("IOException", e);
				}
				 // Reached on every exit path, whether the loop ended normally, broke on a status
				 // change or threw.
				 if(downLength >= block){
				 this.finish = true;
				 }
				downloader.saveLogFile();
			}
		}
	}

	public boolean isFinish() {
		return finish;
	}

	public long getDownLength() {
		return downLength;
	}

	public boolean isError() {
		return isError;
	}
}
