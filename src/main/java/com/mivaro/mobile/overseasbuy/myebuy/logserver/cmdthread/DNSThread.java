/*
 * Runs a one-shot DNS check on a worker thread and reports to a Handler through RESULT messages
 * that carry text. run first posts the current network info, then pings the host once through a
 * shell and pulls the echoed name and a TTL token out of the ping text. It then resolves every
 * address of the host and posts DNS_SUCCESS or DNS_FAILED, followed by a final RESULT with the
 * records and the DHCP DNS server. execPing posts the ping output on its own, and that output is
 * not part of the final text.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver.cmdthread;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.myebuy.logserver.NetCheckActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 类说明：检测域名解析线程
 *
 */
public class DNSThread extends Thread {
    // UI顾问对象
    private Handler mHandler;
    // 当前上下文
    private Context mCtx;
    // 要解析的域名服务器地址
    private String mHost;

    /**
     * 创建一测试DNS线程
     *
     * @param ctx
     * @param handler
     * @param dnsName
     */
    public DNSThread(Context ctx, Handler handler, String dnsName) {
        this.mCtx = ctx;
        this.mHandler = handler;
        this.mHost = dnsName;
    }

    @Override
    public void run() {
        // Builds the final report, which starts with the network info and later gains the DNS
        // records and the server line but not the raw ping output.
        StringBuffer dnsResult = new StringBuffer("");

        // 检查当前网络状况
        dnsResult.append(NetCheckActivity.netInfo(mCtx).toString());

        // DNS获取
        sendMsg(dnsResult.toString());
        // Gets an empty string when ping could not be run, which leaves both parsed values below
        // null.
        String preResult = execPing(mHost);

        String analyName = null, ttl = null;
        // execPing joins the ping lines with "\r\n", so tokens can carry line breaks; the trim
        // calls strip them, turning "\r\nPING" into "PING".
        String[] strArray = preResult.split(" ");

        if (strArray != null) {
            for (int i = 0; i < strArray.length; i++) {
                // Takes only the token after the first "ping" word, so "PING host.example (...)"
                // gives "host.example"; once set, the name is not replaced.
                if (analyName == null) {
                    if ("ping".equalsIgnoreCase(strArray[i].trim())) {
                        if (i+1 < strArray.length) {
                            analyName = strArray[i+1].trim();
                        }
                    }
                }
                // Keeps the whole token, such as "ttl=54"; the loop stops as soon as both a name
                // and a TTL are known.
                if (strArray[i] != null && (strArray[i].contains("ttl=") || strArray[i].contains("TTL="))) {
                    ttl = strArray[i].trim();
                }
                if (analyName != null && ttl != null) {
                    break;
                }
            }
        }

        WifiManager wm = (WifiManager) mCtx.getSystemService(Context.WIFI_SERVICE);
        // The DHCP details supply dns1, which is printed at the end of the report.
        DhcpInfo info = wm.getDhcpInfo();

        String result;
        result = getInetAddress(mHost, analyName, ttl);
        dnsResult.append(result);
        // A lookup that works always returns at least the "DNS records for" header, so only the
        // empty string from an unknown host counts as failure.
        if (result != null && !result.trim().equals("")) {
            // 解析成功
            mHandler.sendEmptyMessage(NetCheckActivity.DNS_SUCCESS);
        } else {
            // 解析失败
            mHandler.sendEmptyMessage(NetCheckActivity.DNS_FAILED);
        }

        // dns1 holds the address as an int with the first octet in the low byte, which is why
        // intToIp is needed.
        dnsResult.append("\r\n\r\n(DNS server:").append(intToIp(info.dns1)).append(")");
        // 显示状态行
        Message msg = new Message();
        msg.what = NetCheckActivity.RESULT;
        msg.obj = dnsResult.toString();
        mHandler.sendMessage(msg);
    }

    /**
     * Writes one block per address: the ping name (or the host if none), an optional TTL line,
     * then "A <ip>". An unknown host gives an empty string.
     */
    private String getInetAddress(String host, String analyName, String ttl) {
        StringBuffer info = new StringBuffer();
        info.append("\r\nDNS records for(").append(host).append(")\r\n");
        try {
            // Writes one block per address, so a host with two addresses repeats its name and TTL
            // lines twice.
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses != null) {
                for (int i = 0; i < addresses.length; i++) {
                    InetAddress addr = addresses[i];
                    // 格式: [域名] [TTL] A [IP]
                    if (analyName != null) {
                        info.append("\r\n\r\n").append(analyName);
                    } else {
                        info.append("\r\n").append(host);
                    }
                    if (ttl != null) {
                        info.append("\r\n").append(ttl);
                    }
                    info.append("\r\n").append("A ").append(addr.getHostAddress());
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return "";
        }
        return info.toString();
    }

    /**
     * int类型 的ip转换成常用ip格式
     *
     * @param ip
     * @return
     */
    private String intToIp(int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
                + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    /**
     * 执行Ping检测
     *
     * @param param
     * @return
     */
    private String execPing(String param) {
        Process process = null;
        DataOutputStream dos = null;
        BufferedReader buf = null;
        BufferedReader errBuf = null;
        StringBuffer fullResult = new StringBuffer("");
        String result = "";
        try {
            // Starts a shell and feeds it the command on stdin; the trailing "exit" line lets
            // waitFor return.
            process = Runtime.getRuntime().exec("sh");
            dos = new DataOutputStream(process.getOutputStream());
            // Sends a single probe; the host is single-quoted so the shell passes it as one
            // argument.
            String command = "/system/bin/ping -c 1 " + shellQuote(param);
            String[] commands = { command };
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

            // Reads the output only after the shell has exited.
            int status = process.waitFor();
            buf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errBuf = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            result = new String();
            // An exit status of 0 selects stdout and anything else selects stderr, so only one
            // stream's text is kept.
            if (status == 0) {
                while ((line = buf.readLine()) != null) {
                    fullResult.append("\r\n").append(line);
                }
            } else {
                while ((line = errBuf.readLine()) != null) {
                    fullResult.append("\r\n").append(line);
                }
            }

            // Posts the ping text to the UI separately from run, which only parses the returned
            // copy.
            Message msg = new Message();
            msg.what = NetCheckActivity.RESULT;
            msg.obj = fullResult.toString();
            mHandler.sendMessage(msg);
            result = fullResult.toString();
        } catch (Exception e) {
            // 执行失败时返回空串
        } finally {
            try {
                if (null != buf)
                    buf.close();
                if (null != errBuf)
                    errBuf.close();
                if (null != dos)
                    dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on both success and failure, so the shell process is always released.
            if (null != process)
                process.destroy();
        }
        return result;
    }

    /**
     * 将参数用单引号包裹，避免被shell解释执行
     */
    private static String shellQuote(String arg) {
        // Turns each embedded quote into '\'' (close, escaped quote, reopen), so a'b becomes
        // 'a'\''b' and null becomes 'null'.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Wraps the text in a RESULT message; callers always pass the full text built so far.
     */
    private void sendMsg(String msgBody) {
        Message msg = new Message();
        msg.what = NetCheckActivity.RESULT;
        msg.obj = msgBody;
        mHandler.sendMessage(msg);
    }
}
