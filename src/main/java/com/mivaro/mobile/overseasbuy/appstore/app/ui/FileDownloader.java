/*
 * Downloads one app package over HTTP by splitting it into byte ranges, one per worker thread, and
 * resumes from per-thread progress kept through the download DAO. The constructor restores the
 * file name, size and progress from the database. downloadFile queues the object on a shared
 * thread pool, and run calls startDownload. startDownload has initDownload fetch the size, check
 * the host and disk space, set the file length and start DownloadThread workers, then
 * downloadingApk polls them until they are done and restarts any that failed. Workers report back
 * through append, update and saveLogFile, and each status change is written to the DAO.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.FileUtil;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 文件下载器
 */
public class FileDownloader implements Runnable {

	public static final String TAG = "FileDownloader";
	//文件默认创建时间
	private long createTime = 0;
	//文件的默认长度
	private int downloadSize = 0; 
	/**
	 * Total length in bytes, from Content-Length or restored from the database; 0 means still
	 * unknown, and initDownload treats that as failure.
	 */
	private int fileSize = 0; 
	//下载线程
	private DownloadThread[] threads;
	/**
	 * Set to this object in the constructor and handed to every DownloadThread it creates.
	 */
	public FileDownloader holder;
	//当前文件保存事实的长度( Map的key值对应的是线程下载器的id,Map的Value值对应的是线程下载器完成下载的实魄长度)
	private Map<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
	//每个线程分配的下载块大小
	private int[] blocks;
	//数据库操作对象
	private DownloadDao dao = DownloadService.getDownloadDao();
	//下载文件的保存路径
	private String fileSaveDir;
	//当前的下载状态
	private int status = STATUS_DEFAULT;
	//在标准状态
	public static final int STATUS_DEFAULT = 0;
	//刚执行的下载操作
	public static final int STATUS_WAIT = 1;
	//连接中状态
	public static final int STATUS_CONNECTING = 2;
	//正在下载的状态
	public static final int STATUS_DOWNLOADING = 3;
	//可以继续下载的状态,并且下载有缓存文件存在
	public static final int STATUS_PAUSE = 4;
	//下载完成,文件存在
	public static final int STATUS_FINISH = 5;
	/**
	 * Error states: 7 makes startDownload retry once after switching to 8, 9 is a final failure,
	 * and 6 is chosen instead of 9 when DownloadService reports no network.
	 */
	public static final int STATUS_NO_NETWORK = 6;
	public static final int STATUS_CONNECT_TIMEOUT = 7;
	public static final int STATUS_CONNECT_RETRY = 8;
	public static final int STATUS_FAIL = 9;
	
	//监视下载进度线程
	private DownloadProgressListener listener;
	//取消状态
	private boolean cancleFlag = false;
	//连接超时后是否已重试
	private boolean retred = false;
	/**
	 * Set by pause when no workers have started yet, so initDownload stops at its pause check
	 * instead of starting threads.
	 */
	private boolean preparePause = false;
	/**
	 * True once connectToGetFileSize got a 200 with no host change, which lets initDownload skip
	 * the separate host request.
	 */
	private boolean hasCheckHost = false;
	//文件下载路径
	private String downloadUrl;
	private File saveFile;
	public Context context;
	private AppInfo downloadData;
	//文件自定义的名称
	private String fileName;
	private boolean isGame = false;
	
	public boolean isGame() {
		return isGame;
	}
	public void setGame(boolean isGame) {
		this.isGame = isGame;
	}
	/**
	 * 构建文件下载器
	 * @param context 上下文对象
	 * @param fileSaveDir 文件保存目录
	 * @param threadNum 下载线程数
	 */
	public FileDownloader(Context context, AppInfo downloadData,
			File fileSaveDir, int threadNum,DownloadProgressListener listener) {
		this.context = context;
		this.holder = this;
		this.downloadData = downloadData;
		this.listener = listener;
		this.downloadUrl = downloadData.getApkDownloadPath();
		this.fileSaveDir = fileSaveDir.getPath();
		threads = new DownloadThread[threadNum];
		blocks = new int[threadNum];
		// Must run before initBlock, because it may restore fileSize from the database and the
		// block split depends on that size.
		checkApkDirAndFile(fileSaveDir);
		initBlock();
		//从数据库中读取的已下载文件的长度
		Map<Integer, Integer> logdata = dao.getDownloadLengthData(downloadData.getApkId(),downloadData.getPackageName());
		if (logdata.size() > 0){
			for (Map.Entry<Integer, Integer> entry : logdata.entrySet()) {
				data.put(entry.getKey(), entry.getValue());
			}
		}
		// The resumed total is the sum of the per-thread counts for keys 0 to size-1; for example,
		// {0:300, 1:200} gives 500.
		if (data.size() > 0) {
			int dataLen = data.size();
			for (int i = 0; i < dataLen; i++) {
				downloadSize += data.get(i);
			}
		}
	}
	
	/**
	 * 开始下载文件
	 * @return 已下载文件大小
	 */
	private int startDownload() {
		try {
			URL url = new URL(FileUtil.toUtf8String(downloadUrl));
			// -1 means workers were started; any other value means initDownload stopped early
			// (cancelled, paused or failed), and that value is returned as is.
			int ret = initDownload(url);
			if (ret != -1) {
				return ret;
			} else {
				downloadingApk(url);
			}
			// Reached after the poll loop ends; the file counts as finished once the appended byte
			// total reaches the size.
			if (downloadSize >= fileSize) {
				setStatus(FileDownloader.STATUS_FINISH);
				if (listener != null) {
					listener.onDownloadFinish(downloadData.getApkId(),downloadData.getPackageName());
				}
			}
			// A timeout status left after polling gets one retry after 1.5 s; retred is reset on
			// the second failure so that a later start can retry again.
			if (status == STATUS_CONNECT_TIMEOUT) {
				if (!retred) {
					retred = true;
					setStatus(FileDownloader.STATUS_CONNECT_RETRY);
					Thread.sleep(1500);
					startDownload();
				} else {
					retred = false;
					setStatus(FileDownloader.STATUS_FAIL);
				}
			}
		} catch (UnknownHostException e) {
			if (DownloadService.hasNetwork()) {
				setStatus(FileDownloader.STATUS_FAIL);
			} else {
				setStatus(FileDownloader.STATUS_NO_NETWORK);
			}
			LogX.je(this, e);
		} catch (MalformedURLException e) {
			if (DownloadService.hasNetwork()) {
				setStatus(FileDownloader.STATUS_FAIL);
			} else {
				setStatus(FileDownloader.STATUS_NO_NETWORK);
			}
			LogX.je(this, e);
		} catch (InterruptedException e) {
			if (DownloadService.hasNetwork()) {
				setStatus(FileDownloader.STATUS_FAIL);
			} else {
				setStatus(FileDownloader.STATUS_NO_NETWORK);
			}
			LogX.je(this, e);
		} catch (FileNotFoundException e) {
			if (DownloadService.hasNetwork()) {
				setStatus(FileDownloader.STATUS_FAIL);
			} else {
				setStatus(FileDownloader.STATUS_NO_NETWORK);
			}
			LogX.je(this, e);
		} catch (IOException e) {
			// Timeout exceptions get the same single retry as a timeout status, but without the
			// delay.
			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				setStatus(STATUS_CONNECT_TIMEOUT);
				if (!retred) {
					retred = true;
					setStatus(FileDownloader.STATUS_CONNECT_RETRY);
					startDownload();
				} else {
					retred = false;
					setStatus(FileDownloader.STATUS_FAIL);
				}
			} else {
				if (DownloadService.hasNetwork()) {
					setStatus(FileDownloader.STATUS_FAIL);
				} else {
					setStatus(FileDownloader.STATUS_NO_NETWORK);
				}
			}
			LogX.je(this, e);
		}
		return downloadSize;
	}

	private void connectToGetFileSize() throws IOException {
		status = STATUS_CONNECTING;
		dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status);
		HttpURLConnection conn = getConnection();
		try {
		// The host is read before and after getResponseCode, which sends the request and follows
		// redirects, so a difference means the server redirected to another host.
		String oldHost = conn.getURL().getHost();
		int responseCode = conn.getResponseCode();

		// The name and directory are stored even when the response is rejected below.
		fileName = getFileName(conn);
		saveFile = new File(fileSaveDir, fileName);
		dao.updateFileDirAndName(downloadData.getApkId(), downloadData.getPackageName(), fileSaveDir, fileName);

		String newHost = conn.getURL().getHost();
		// Only a 200 from the same host sets the size; otherwise fileSize keeps its old value, and
		// initDownload fails if that value is 0.
		if (responseCode == HttpURLConnection.HTTP_OK && oldHost.equals(newHost)) {
			hasCheckHost = true;
			fileSize = conn.getContentLength();
			if (fileSize <= 0) {
				throw new IOException("Unkown file size ");
			}
			for (int i = 0; i < threads.length; i++) {
				dao.updateFileSize(downloadData.getApkId(), downloadData.getPackageName(), fileSize);
			}
			// Blocks are recomputed from the new size, then the total is summed again from
			// per-thread progress.
			initBlock();
    		if (data.size() > 0) {
    			int dataLen = data.size();
    			downloadSize = 0;
    			for (int i = 0; i < dataLen; i++) {
    				downloadSize += data.get(i);
    			}
    		}
		}
		} finally {
			// The connection is closed on every path, including the unknown-size exception.
			conn.disconnect();
		}
	}

	private String getFileName(HttpURLConnection conn) throws IOException {
		// The last URL path segment is preferred; for example, .../files/app.apk gives app.apk.
		String filename = baseName(downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1));
		if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
			// The header index loop stops at the first index that has no value.
			for (int i = 0;; i++) {
				String mine = conn.getHeaderField(i);
				if (mine == null)
					break;
				String key = conn.getHeaderFieldKey(i);
				if (key != null && "content-disposition".equals(key.toLowerCase())) {
					// The header value is lowercased before matching, so a name taken from it is
					// lowercase; everything after filename= is taken.
					Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
					if (m.find()) {
						String headerName = baseName(m.group(1));
						if (headerName != null && !"".equals(headerName.trim()))
							return headerName;
					}
				}
			}
			// A random name is used when neither the URL nor the headers give one.
			filename = UUID.randomUUID() + ".tmp";// 默认取一个文件名
		}
		return filename;
	}

	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		// Keeps the text after the last slash or backslash, so a/b\c.apk gives c.apk; "." and ".."
		// become empty so that callers fall back to another name.
		String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		String trimmed = base.trim();
		if (".".equals(trimmed) || "..".equals(trimmed)) {
			return "";
		}
		return base;
	}

	/**
	 * 获取下载线程数
	 * @return
	 */
	public int getThreadSize() {
		return threads.length;
	}

	/**
	 * 获取文件大小
	 * @return
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 获取已下载大小
	 * @return
	 */
	public int getDownloadSize() {
		return downloadSize;
	}

	/**
	 * 累计已下载大小
	 * @param size
	 */
	protected synchronized void append(int size) {
		// Synchronized so that concurrent callers do not lose increments.
		downloadSize += size;
	}

	/**
	 * 更新指定线程最后下载的位置
	 */
	protected void update(int threadId, int pos) {
		// pos is the byte count that thread has completed; the concurrent map lets this run
		// without a lock.
		data.put(threadId, pos);
	}

	/**
	 * 保存记录文件
	 */
	protected synchronized void saveLogFile() {
		// Writes the whole per-thread map, so a resume starts from the last saved counts.
		dao.updateDownloadLength(downloadData.getApkId(), downloadData.getPackageName(), data);
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		// Before workers exist (default or connecting state) the flag makes initDownload stop at
		// its pause check; later states rely on the pause status, which ends the poll loop.
		if (status == STATUS_CONNECTING || status == STATUS_DEFAULT) {
			preparePause = true;
		} else {
			preparePause = false;
		}
		status = STATUS_PAUSE;
		dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status);
		ThreadPoolExecutor threadPool = FileDownloadManage.getThreadPoolExecutor(context);
		// ThreadPoolExecutor.remove only drops the task while it is still queued.
		threadPool.remove(this);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		LogX.d(TAG, "downloadData.getApkId()==" + downloadData.getApkId() + " status==" + status);
		dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status);
	}

	/**
	 * 取消下载
	 */
	public void cancle() {
		// The pause status and cancleFlag together end the poll loop and make initDownload return
		// at once.
		status = STATUS_PAUSE;
		cancleFlag = true;
		ThreadPoolExecutor threadPool = FileDownloadManage.getThreadPoolExecutor(context);
		threadPool.remove(this);
		dao.delete(downloadData.getApkId(), downloadData.getPackageName());
		// The downloaded file is deleted on a separate thread.
		new Thread() {
			public void run() {
				FileUtil.deleteFile(saveFile);
			}
		}.start();
		DownloadService.getDownloaders().remove(downloadData.getApkId());
	}

	public AppInfo getDownloadData() {
		return downloadData;
	}

	public int[] getBlocks() {
		return blocks;
	}

	/**
	 * 下载
	 */
	public void downloadFile() {
		status = STATUS_WAIT;
		dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status, isGame);
		ThreadPoolExecutor threadPool = FileDownloadManage.getThreadPoolExecutor(context);
		// run, and so startDownload, executes on a pool thread.
		threadPool.execute(this);
	}

	/**
	 * 是否取消下载
	 */
	public boolean isCancleFlag() {
		return cancleFlag;
	}

	public void setRetred(boolean retred) {
		this.retred = retred;
	}

	public long getCreateTime() {
		return createTime;
	}

	@Override
	public void run() {
		startDownload();
	}

	private boolean checkIsSameHost(String url) {
		boolean isSameHost = true;
		HttpURLConnection conn = null;
		try {
			conn = getConnection();
			String oldHost = conn.getURL().getHost();
			// Uses the same before-and-after host comparison as connectToGetFileSize, for runs
			// where that check did not pass.
			conn.getResponseCode();
			String newHost = conn.getURL().getHost();
			if (!oldHost.equals(newHost)) {
				isSameHost = false;
			}
		} catch (IOException e) {
			LogX.je(this, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	    return isSameHost;
    }

	private int initDownload(URL url) throws IOException {
		// Cancelled, paused or offline downloads return the current total without any network
		// work.
		if (cancleFlag) {
			return downloadSize;
		}
		if (status == STATUS_PAUSE || status == STATUS_NO_NETWORK) {
			return downloadSize;
		} else {
			// The host check is redone on each fresh start.
			hasCheckHost = false;
		}
    	//目录不存在时先创建目录
		File fileDir = new File(fileSaveDir);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
		//当前下载的文件在数据库中没有记录
		if (!dao.isExist(downloadData.getApkId().intValue(), downloadData.getPackageName())) {
			//为每条线程向数据库插入一条数据
			for (int i = 0; i < threads.length; i++) {
				dao.insert(downloadData, createTime, i, status, fileSize);
			}

			try {
				connectToGetFileSize();
			} catch (IOException e) {
				throw e;
			}
		//当前下载的文件在数据库中有对应的记录，需要再确定fileSize是否大于0
		} else {
			if (dao.getFileSize(downloadData.getApkId().intValue(), downloadData.getPackageName()) == 0) {//大小为0，则连接服务器GET请求数据
				try {
					connectToGetFileSize();
				} catch (IOException e) {
					throw e;
				}
			} else {
				// With a record and a size, the stored name is reused; if that file is gone, every
				// thread's progress is reset to zero.
				if (saveFile == null) {
					saveFile = new File(fileSaveDir, fileName);
				}
				if (!saveFile.exists()) {// 判断文件是否存在
					downloadSize = 0;// 已下载字节数为０
					if (data.size() > 0) {
						int dataLen = data.size();
						for (int i = 0; i < dataLen; i++) {
							data.put(i, 0);
						}
					}
				}
			}
		}
		// fileSize is still 0 here if the server did not answer 200 from the same host.
		if (fileSize == 0) {
			setStatus(FileDownloader.STATUS_FAIL);
			return downloadSize;
		} else {
	    	// Free space must cover the whole file, not just the part still to download.
	    	if (!checkStore(fileSaveDir, fileSize)) {
				setStatus(FileDownloader.STATUS_FAIL);
				ToastUtil.showMessage(context, R.string.no_sdcard_volume);
				return downloadSize;
			}
	    	// Sets the file to its full length before any part is written.
	    	if (fileSize > 0) {
				RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
				randOut.setLength(fileSize);// 设置本地文件长度
				randOut.close();
			}
		}
		// 注意,data刚刚初始化时是空的,所以不能保证data.size() == threads.length
		if (data.size() != threads.length) {
			// For example, on a first run data is empty, so each of 3 threads gets an entry of 0.
			data.clear();
			for (int i = 0; i < threads.length; i++) {
				data.put(i, 0);
			}
		}
		//进入连接中状态
		status = STATUS_CONNECTING;
		dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status);
		// The extra request is made only when connectToGetFileSize did not already confirm the
		// host.
		if (!hasCheckHost) {
			if (!checkIsSameHost(downloadUrl)) {
				setStatus(FileDownloader.STATUS_FAIL);
				return downloadSize;
			}
		}
		//准备暂停时直接转为暂停状态
		if (preparePause) {
			preparePause = false;
			status = STATUS_PAUSE;
			dao.updateStatus(downloadData.getApkId().intValue(), downloadData.getPackageName(), status);
			// Returning 0 here makes startDownload stop without polling.
			return 0;
		}
		//开启线程去下载
		for (int i = 0; i < threads.length; i++) {
			int downLength = data.get(i);//获取线程下载完成的大小
			//如果分配给线程的当前大小未下载完成并且数据库中总下载长度没有达到文件的实魄大小，则实例化下载器
			if (downLength < blocks[i] && downloadSize < fileSize) {
				int startPos = 0;//开始位置
				// The start is i times the earlier block size, since all blocks but the last are
				// equal; 10 bytes over 3 threads gives blocks 3, 3 and 4, so thread 2 covers bytes
				// 6 to 9.
				for (int index = 0; index < i; index++) {
					startPos += blocks[i - 1];//获取第N个下载器开始位置
				}
				//计算出线程需要下载的结束位置
				int endPos = startPos + blocks[i] - 1;//结束位置
				// Each worker resumes from its saved byte count.
				threads[i] = new DownloadThread(holder, url, saveFile, startPos, endPos, data.get(i), i);
				threads[i].setPriority(7);
				threads[i].start();//开始下载
			} else {
				// A null slot marks a finished block, which the poll loop skips.
				threads[i] = null;
			}
		}
		dao.updateDownloadLength(downloadData.getApkId(), downloadData.getPackageName(), data);
		return -1;
	}

	private void downloadingApk(URL url) throws InterruptedException {
		boolean notFinish = true;//下载状态
		// Polls every 0.8 s until every started worker reports finished, or the status leaves the
		// downloading path.
		while (notFinish && !cancleFlag && status != STATUS_PAUSE && status != STATUS_NO_NETWORK
				&& status != STATUS_CONNECT_TIMEOUT && status != STATUS_FINISH) {
			Thread.sleep(800);
			notFinish = false;// 假定全部线程下载完成
			for (int i = 0; i < threads.length; i++) {
				if (threads[i] != null && !threads[i].isFinish()) {// 如果发现线程未完成下载
					notFinish = true;// 设置标志为下载没有完成
					// A worker that failed, reported -1 or died is replaced by a new one over the
					// same range, resuming from its saved count.
					if (threads[i].getDownLength() == -1 || threads[i].isError() || !threads[i].isAlive()) {// 如果下载失败,再重新下载
						int startPos = 0;
						for (int index = 0; index < i; index++) {
							startPos += blocks[i - 1];
						}
						int endPos = startPos + blocks[i] - 1;// 重新设置导致下载结束位置
						threads[i] = new DownloadThread(holder, url, saveFile, startPos, endPos, data.get(i), i);
						threads[i].setPriority(7);
						threads[i].start();
					}
				}
			}
			// Progress is reported on every poll.
			if (listener != null) {
				listener.onDownloadSize(downloadData.getApkId(), status, downloadSize, fileSize);
			}
		}
	}

	private void checkApkDirAndFile(File fileSaveDir) {
		if (!fileSaveDir.exists()) {
			fileSaveDir.mkdirs();
		}
		// A record whose file is missing is deleted and treated as a new download; otherwise the
		// size, name, status and creation time come from the database.
		if (dao.isExist(downloadData.getApkId().intValue(), downloadData.getPackageName())) {
			fileName = dao.getFileName(downloadData.getApkId().intValue(), downloadData.getPackageName());
			saveFile = new File(this.fileSaveDir, fileName);
			if (!saveFile.exists()) {
				dao.delete(downloadData.getApkId(), downloadData.getPackageName());
				fileName = "";
				createTime = System.currentTimeMillis();
			} else {
				fileSize = dao.getFileSize(downloadData.getApkId(), downloadData.getPackageName());
				fileName = dao.getFileName(downloadData.getApkId().intValue(), downloadData.getPackageName());
				status = dao.getStatus(downloadData.getApkId(), downloadData.getPackageName());
				createTime = dao.getCreateTime(downloadData.getApkId(), downloadData.getPackageName());
			}
		} else {
			createTime = System.currentTimeMillis();
		}
	}

	/**
	 * 初始化分块
	 *   将下载任务分配给每个线程
	 */
	private void initBlock() {
		int blockLen = blocks.length;
		for (int i = 0; i < blockLen; i++) {
			blocks[i] = fileSize / blockLen;// 将下载的文件分布到各个线程
		}
		if (fileSize % blockLen != 0) {// 如果有余数
			// The last block takes the remainder; for example, 11 bytes over 4 threads gives 2, 2,
			// 2 and 5.
			blocks[blockLen - 1] = fileSize - (blocks[0] * (blockLen - 1));
		}
	}

	/**
	 * 抽象出一个HttpURLConnection 供不同Http请求使用
	 * @return
	 * @throws SecurityException
	 * @throws IOException
	 */
	private HttpURLConnection getConnection() throws SecurityException, IOException {
		HttpURLConnection conn = HttpConnectionUtils.openConnection(downloadUrl.toString());
		conn.addRequestProperty( "Referer", downloadUrl);
		conn.addRequestProperty( "Charset", "UTF-8");
		return conn;
	}

	private boolean checkStore(String fileSaveDir, int fileSize) {
		// Paths under /data are checked against internal storage, and all others against external
		// storage.
		if (fileSaveDir.startsWith("/data")) {
			return checkStore(Environment.getDataDirectory(), fileSize);
		} else {
			return checkStore(Environment.getExternalStorageDirectory(), fileSize);
		}
	}

	@SuppressWarnings("deprecation")
	private boolean checkStore(File file, int fileSize) {
		StatFs stat = new StatFs(file.getPath());
		long availableBlocks = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();
		// Free bytes are available blocks times block size, computed as long so large volumes do
		// not overflow int.
		return availableBlocks * blockSize >= fileSize;
	}
}
