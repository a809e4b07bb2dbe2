/*
 * Replaces the default uncaught-exception handler and keeps the previous one. On a crash at report
 * level 1 or 2, it collects the app version and every Build static field, then writes them with
 * the stack trace chain, Base64-encoded, to the collector's cache. It then forwards the throwable
 * to the saved handler, so install must run before any crash is handled.
 */
package com.mivaro.statistics.tools;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 未捕捉错误处理类
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * The map is reused across crashes, so entries from an earlier report stay in it unless the
     * same key overwrites them.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
        
    public CrashReporter()
    {
    }
    
    /**
     * 记录崩溃信息
     * 
     * @param th Throwable对象
     */
    private void reportCrash(Throwable th)
    {
        // Report layout: one key=value line per collected property, then a dashed separator line,
        // then the stack trace text.
        StringBuffer buffer = new StringBuffer();
        
        for (Map.Entry<String, String> entry : this.deviceInfo.entrySet())
        {
            String key = entry.getKey();
            String val = entry.getValue();
            buffer.append(key + "=" + val + "\n");
        }
        
        buffer = buffer.append("----------\n");
        
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        th.printStackTrace(printWriter);
        
        for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause())
        {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        
        String crash = info.toString();
        buffer = buffer.append(crash);
        
        try
        {
            // Base64 output contains no "|", so the separator after the timestamp stays
            // unambiguous. The DEFAULT flag wraps the encoded text into lines.
            String data = new String(Base64.encode(buffer.toString().getBytes(), Base64.DEFAULT)).toString();
            
            DataCache dataUploader = StatsCollector.getInstance().getCache();
            // The record has the form "timestamp|base64" under the crash_data key. Any failure
            // while encoding or caching is swallowed, so the handler still reaches delegation.
            dataUploader.append("crash_data", TimeFormatter.formatTimestamp() + "|" + data);
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * 注册未捕捉错误处理类
     */
    public final void install()
    {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    @Override
    public final void uncaughtException(Thread thread, Throwable th)
    {
        if (th != null)
        {
            int reportLevel = StatsCollector.getInstance().getReportLevel();

            // Details are collected only at report levels 1 and 2. At any other level the
            // throwable goes straight to the saved handler.
            if ((reportLevel == 1) || (reportLevel == 2))
            {
                PackageInfo packInfo;
                try
                {
                    packInfo = StatsCollector.getInstance().getPackageInfo2(PackageManager.GET_ACTIVITIES);
                    
                    if (packInfo != null)
                    {
                        String versionName = packInfo.versionName == null ? "null" : packInfo.versionName;
                        String versionCode = new StringBuilder(String.valueOf(packInfo.versionCode)).toString();
                        this.deviceInfo.put("versionName", versionName);
                        this.deviceInfo.put("versionCode", versionCode);
                    }
                }
                catch (PackageManager.NameNotFoundException e)
                {
                }
                
                // Reads every static field of Build by reflection, keyed by field name. A field
                // whose value is null throws on toString and is skipped by the catch, as is any
                // field that cannot be read.
                Field[] fields = Build.class.getDeclaredFields();
                int count = fields.length;
                
                for (int i = 0; i < count; ++i)
                {
                    Field field = fields[i];
                    try
                    {
                        field.setAccessible(true);
                        this.deviceInfo.put(field.getName(), field.get(null).toString());
                    }
                    catch (Exception e)
                    {
                    }
                }
                
                this.reportCrash(th);
                StatsCollector.getInstance().switchMode(2);
                
                try
                {
                    // Pauses the crashing thread for three seconds before the throwable is handed
                    // on.
                    Thread.sleep(3000L);
                }
                catch (InterruptedException err)
                {
                    Logger.error("error : " + err);
                }
            }
            
            // 调用默认异常处理类进行处理
            defaultHandler.uncaughtException(thread, th);
        }
        else
        {
            try
            {
                // A null throwable is not forwarded. After the same pause, the process kills
                // itself and exits with status 1.
                Thread.sleep(3000L);
            }
            catch (InterruptedException err)
            {
                Logger.error("error : " + err);
            }
            
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }
}
