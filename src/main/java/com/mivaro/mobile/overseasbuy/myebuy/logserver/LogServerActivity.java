/*
 * Screen for capturing a debug log: one button starts or stops LogService, one mails the recorded
 * log file and one uploads it by FTP. The record button's label follows the service's real state,
 * which is read from ActivityManager on each resume and each click. The log file path comes from
 * the "logserver" preferences under "log_path". Mail and FTP work runs on new threads that post
 * result codes through mHandler. handleMessage turns each code into a toast and closes the
 * progress dialog opened by the click.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LogServerActivity extends BaseFragmentActivity {
	private Button btnToNetTest;
	private Button btnRecordLog;
	private Button btnMail;
	private Button btnFTP;

	/**
	 * Shared by the mail and FTP clicks: each click replaces it, so handleMessage dismisses only
	 * the most recently created dialog.
	 */
	private ProgressDialog pd;

	/**
	 * Result codes that worker threads post and handleMessage switches on; all four values differ,
	 * so one switch tells them apart.
	 */
	private static final int MAIL_FAILED = 100;
	private static final int MAIL_SUCCESS = 101;
	private static final int FTP_SUCCESS = 201;
	private static final int FTP_FAILED = 202;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_logserver, true);

		setPageTitle("日志抓取");

		// Must run before addListener, because the listeners are attached to the buttons that init
		// looks up.
		init();

		addListener();
	}

	private void init() {
		btnToNetTest = (Button) findViewById(R.id.btn_to_nettest);
		btnRecordLog = (Button) findViewById(R.id.btn_record_log);
		btnMail = (Button) findViewById(R.id.btn_mail);
		btnFTP = (Button) findViewById(R.id.btn_ftp);
	}

	@Override
	protected void onResume() {
		// Rechecked on every resume because the service may have started or stopped while this
		// screen was hidden.
		boolean isRunning = isServiceRunning(getApplicationContext(),
				LogService.class.getName());

		if (isRunning) {
			btnRecordLog.setText("Stop Record Log");

		} else {
			btnRecordLog.setText("Start Record Log");
		}

		super.onResume();
	}
	
	private void addListener() {
		btnRecordLog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the live service state instead of trusting the label, so one click always
				// flips whatever is actually running.
				boolean isRunning = isServiceRunning(LogServerActivity.this,
						LogService.class.getName());

				if (isRunning) {
					stopService(new Intent(getApplicationContext(), LogService.class));
					btnRecordLog.setText("Start Record Log");

				} else {
					startService(new Intent(getApplicationContext(), LogService.class));
					btnRecordLog.setText("Stop Record Log");
				}
			}
		});

		btnMail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isRunning = isServiceRunning(LogServerActivity.this,
						LogService.class.getName());

				if (isRunning) {
					stopService(new Intent(getApplicationContext(), LogService.class));
					btnRecordLog.setText("Start Record Log");
				}
				
				pd = new ProgressDialog(LogServerActivity.this);
        		pd.setMessage("发送中");
        		pd.show();
        		
				SharedPreferences sp = getSharedPreferences("logserver", Context.MODE_PRIVATE);
				// Read on the UI thread; this is null when no path was saved, and the value goes
				// to send_mail_file unchanged.
				final String filePath = sp.getString("log_path", null);
				
				// Any exception while sending posts MAIL_FAILED, and the return keeps MAIL_SUCCESS
				// from being posted as well.
				new Thread() {
					@Override
					public void run() {
						try {
							MailNew mn = new MailNew();  
							
							mn.send_mail_file("logtest@mail.example", "logtest@mail.example",
							"smtp.mail.example", "logtest", "PASSWORD_PLACEHOLDER","log test mail",
							"log test mail", filePath);

						} catch (Exception e) {
							mHandler.sendEmptyMessage(MAIL_FAILED);
							
							return;
						}

						mHandler.sendEmptyMessage(MAIL_SUCCESS);	
					}
				}.start();

			}
		});
		
		btnFTP.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				pd = new ProgressDialog(LogServerActivity.this);
        		pd.setMessage("传输中");
        		pd.show();
        		
				SharedPreferences sp = getSharedPreferences("logserver", Context.MODE_PRIVATE);
				// An unset path defaults to "", which fails the exists check below and shows the
				// missing-file toast.
				String filePath = sp.getString("log_path", "");
				if (filePath == null) {
					Toast.makeText(LogServerActivity.this, "日志文件不存在", Toast.LENGTH_SHORT).show();
					pd.dismiss();
					
				} else {
					final File file = new File(filePath);
					// No thread starts on this path, so no code reaches handleMessage and the
					// dialog has to be dismissed here.
					if (file == null || !file.exists()) {
						Toast.makeText(LogServerActivity.this, "日志文件不存在", Toast.LENGTH_SHORT).show();
						pd.dismiss();
						
					} else {
						new Thread() {
							@Override
							public void run() {
								
								FTPUtils fu = new FTPUtils();
								String remotePath  ="/logTest/report";
								try {
									// The outcome arrives only through the listener's step text,
									// so this thread posts nothing itself.
									fu.uploadSingleFile(file, remotePath, new FTPUtils.UploadProgressListener() {
										
										@Override
										public void onUploadProgress(String currentStep,
												long uploadSize, File file) {
											
											// Matched on exact text, so any other step reported
											// during the upload posts nothing.
											if ("ftp文件上传成功".equals(currentStep)) {
												mHandler.sendEmptyMessage(FTP_SUCCESS);
												
											} else if ("ftp文件上传失败".equals(currentStep)) {
												mHandler.sendEmptyMessage(FTP_FAILED);
											}
										}
									});
								} catch (IOException e) {
									e.printStackTrace();
								}
								
							}
						}.start();
					}
				}
				
			}
		});
	}

	/**
	  * 判断服务是否开启
	  *
	  * @param mContext
	  * @param className service的全路径类名
	  */
	 @SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context mContext, String className) {
	     boolean isRunning = false;
	     ActivityManager activityManager =
	             (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
	     // At most 30 running services are returned, so a service beyond that count is reported as
	     // not running.
	     List<ActivityManager.RunningServiceInfo> serviceList =
	             activityManager.getRunningServices(30);
	     // An empty list returns false at once. Otherwise the first entry whose component class
	     // name equals className gives true.
	     if (!(serviceList.size() > 0)) {
	         return false;
	     }
	     for (int i=0; i< serviceList.size(); i++) {
	         if (serviceList.get(i).service.getClassName().equals(className) == true) {
	             isRunning = true;
	             break;
	         }
	     }
	     return isRunning;
	 }
	 
	@Override
	public void handleMessage(Message msg) {
		// A what value outside the four codes shows no toast but still reaches the dismiss below.
		switch (msg.what) {
			case MAIL_FAILED:
				Toast.makeText(getApplicationContext(), "Mail send failed.", Toast.LENGTH_SHORT).show();
				
				break;
				
			case MAIL_SUCCESS:
				Toast.makeText(getApplicationContext(), "Mail was send successfully.", Toast.LENGTH_SHORT).show();
				
				break;
				
			case FTP_SUCCESS:
				Toast.makeText(LogServerActivity.this, "ftp success.", Toast.LENGTH_SHORT).show();
					
				break;
				
			case FTP_FAILED:
				Toast.makeText(LogServerActivity.this, "ftp failed.", Toast.LENGTH_SHORT).show();
				
				break;
		}
		
		// Runs for every message, closing whichever dialog pd currently holds.
		if (pd != null) {
			pd.dismiss();
		}
	}
}
