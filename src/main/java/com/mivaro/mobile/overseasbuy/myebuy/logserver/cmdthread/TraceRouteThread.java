/*
 * Runs a traceroute binary from the app's files directory against the host's resolved address and
 * streams the output to a Handler. run posts the network info, resolves the host, waits for the
 * process, then sends TRACE_SUCCESS or TRACE_FAILED based on the exit status. It then posts the
 * cumulative text line by line with a 200 ms pause, adding stderr at the end. Any exception ends
 * the run with TRACE_FAILED and a short error text.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.mobile.overseasbuy.myebuy.logserver.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

/**
 * 类说明：测试既定域名或IP的路由线程
 * 
 */
public class TraceRouteThread extends Thread {
	// UI顾问对象
	private Handler mHandler;
	// 当前上下文
	private Context mCtx;
	// 要测试路由的域名或IP
	private String mHost;
	
	private static final String TAG = "TraceRouteThread";
	/**
	 * 创建一测试路由线程
	 * 
	 * @param ctx
	 * @param handler
	 * @param dnsName
	 */
	public TraceRouteThread(Context ctx, Handler handler, String dnsName) {
		this.mCtx = ctx;
		this.mHandler = handler;
		this.mHost = dnsName;
	}

	@Override
	public void run() {
		Process process = null;
		DataOutputStream dos = null;
		BufferedReader buf = null;
		BufferedReader errBuf = null;

		String app_path = mCtx.getApplicationContext().getFilesDir().getAbsolutePath();

		try {
			StringBuffer traceResult = new StringBuffer("");
			traceResult.append(NetCheckActivity.netInfo(mCtx).toString());
			sendMsg(traceResult.toString());
			// Resolves the host first so the binary gets a literal address; a host that cannot be
			// resolved throws into the catch.
			InetAddress addr = InetAddress.getByName(mHost);
			String ipAddress = addr.getHostAddress();

			// -n skips reverse lookups and -q 1 sends one probe per hop; the path is built from
			// "." plus the files directory's absolute path.
			process = Runtime.getRuntime().exec("." + app_path + "/traceroute -n -q 1 " + ipAddress);

			// The exit status is only logged and used to pick the message, and the output is read
			// only after the process exits.
			int status = process.waitFor();
			Log.i(TAG, "trace status = " + status);
			if (status == 0) {
				// 路由测试成功
				mHandler.sendEmptyMessage(NetCheckActivity.TRACE_SUCCESS);
			} else {
				// 路由测试失败
				mHandler.sendEmptyMessage(NetCheckActivity.TRACE_FAILED);
			}

			buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
			errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream()));

			String line, result = new String();
			while ((line = buf.readLine()) != null) {
				traceResult.append("\r\n").append(line);
				sendMsg(traceResult.toString());		
				Thread.sleep(200);
			}
			while ((line = errBuf.readLine()) != null) {
				traceResult.append("\r\n").append(line);
			}
			sendMsg(traceResult.toString());
		} catch (Exception e) {
			// The error text does not include the accumulated traceResult, so the receiver gets
			// only that short line.
			mHandler.sendEmptyMessage(NetCheckActivity.TRACE_FAILED);
			sendMsg("Exception occured.");
		} finally {
			try {
				if (null != buf) buf.close();
				if (null != errBuf) errBuf.close();
				if (null != dos) dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (null != process) process.destroy();
		}
	}

	private void sendMsg(String msgBody) {
		Message msg = new Message();
		msg.what = NetCheckActivity.RESULT;
		msg.obj = msgBody;
		mHandler.sendMessage(msg);
	}
}
