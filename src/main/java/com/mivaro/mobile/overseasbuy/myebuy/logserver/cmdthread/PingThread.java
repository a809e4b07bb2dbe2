/*
 * Pings the given address four times on a worker thread and streams the output to a Handler. It
 * first posts the network info, then sends PING_SUCCESS or PING_FAILED based on the shell's exit
 * status. After that it posts the growing text line by line with a short pause, followed by any
 * stderr. Every RESULT message carries the whole text so far, not just the new line.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.myebuy.logserver.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 
 * 类说明：Ping检测线程类
 * 
 */
public class PingThread extends Thread {
	/**
	 * NetCheckActivity的UI顾问对象
	 */
	private Handler mHandler;
	/**
	 * 当前上下文
	 */
	private Context mCtx;
	/**
	 * ping的主机地址
	 */
	private String mIpAddr;
	
	/**
	 * 日志tag
	 */
	private static final String TAG = "PingThread";
	
	
	/**
	 * 创建一测试PING的线程
	 * @param ctx
	 * @param handler
	 * @param ipAddress
	 */
	public PingThread(Context ctx, Handler handler, String ipAddress) {
		this.mCtx = ctx;
		this.mHandler = handler;
		this.mIpAddr = ipAddress;
	}

	@Override
	public void run() {
        Process process = null; 
        DataOutputStream dos = null; 
        BufferedReader buf = null;
        BufferedReader errBuf = null;
        StringBuffer pingResult = new StringBuffer("");
        
        // 检查当前网络状况
        pingResult.append(NetCheckActivity.netInfo(mCtx).toString());

        sendMsg(pingResult.toString());

        try { 
            // The command goes in through the shell's stdin, and the "exit" line written
            // afterwards lets waitFor return.
            process = Runtime.getRuntime().exec("sh"); 
            dos = new DataOutputStream(process.getOutputStream());             
            // The address is single-quoted so the shell receives it as one argument.
            String command = "/system/bin/ping -c 4 " + shellQuote(mIpAddr);
            String[] commands = {command}; 
            for (String con : commands) {
            	if (null == con) {
            		continue;
            	}

            	dos.write(con.getBytes());
            	dos.writeBytes("\n"); 
                dos.flush(); 
            } 
            dos.writeBytes("exit\n"); 
            dos.flush();
            // The exit code decides success before any output is read; if exec or waitFor throws,
            // neither a success nor a failure message is sent.
            int status = process.waitFor();
            if (status == 0) {
            	// ping成功
            	mHandler.sendEmptyMessage(NetCheckActivity.PING_SUCCESS);
            } else {
            	// ping失败
				mHandler.sendEmptyMessage(NetCheckActivity.PING_FAILED);
            }

			buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
			errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String line;
			String result = new String();
			// Each stdout line triggers a RESULT with the cumulative text, then a 200 ms sleep, so
			// the lines appear gradually.
			while ((line = buf.readLine()) != null) {
				pingResult.append("\r\n").append(line);
				sendMsg(pingResult.toString());				
				Thread.sleep(200);
			}
			// Appends stderr after stdout in one go, with no per-line messages, and includes it
			// only in the final send.
			while ((line = errBuf.readLine()) != null) {
				pingResult.append("\r\n").append(line);
			}
			sendMsg(pingResult.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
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

	/**
	 * 将参数用单引号包裹，避免被shell解释执行
	 */
	private static String shellQuote(String arg) {
		// Turns each embedded quote into '\'' (close, escaped quote, reopen), so a'b becomes
		// 'a'\''b'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
	
	private void sendMsg(String msgBody) {
		Message msg = new Message();
		msg.what = NetCheckActivity.RESULT;
		msg.obj = msgBody;
		mHandler.sendMessage(msg);
	}
}
