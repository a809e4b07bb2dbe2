/*
 * Entry screen for app diagnostics. On creation it runs AppCheckPrepare's varifyFile for busybox
 * and traceroute, then wires two buttons that open LogServerActivity and NetCheckActivity.
 */
package com.mivaro.mobile.overseasbuy.myebuy.logserver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.appcheck.AppCheckPrepare;

public class OperSelectActivity extends BaseFragmentActivity {
	public static final String KEY_OPEN_CHECK = "isOpenCheck";
	private Button btnToLogServer;
	private Button btnToNetCheck;
	private String app_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operselect, true);
		setPageTitle("应用诊断");

		app_path = getApplicationContext().getFilesDir().getAbsolutePath();
		// Both calls return before init wires the buttons, so neither target screen can be opened
		// before they run; they repeat each time the activity is recreated.
		AppCheckPrepare.getInstance().varifyFile(getApplicationContext(),
                "busybox");
		AppCheckPrepare.getInstance().varifyFile(getApplicationContext(),
                "traceroute");
		init();
	}

	private void init() {
		btnToLogServer = (Button) findViewById(R.id.btn_to_logserver);
		btnToNetCheck = (Button) findViewById(R.id.btn_to_netcheck);

		btnToLogServer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain intents with no extras, so each tap starts a new instance.
				Intent intent = new Intent(OperSelectActivity.this, LogServerActivity.class);
				startActivity(intent);
			}
		});

		btnToNetCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OperSelectActivity.this,
						NetCheckActivity.class);
				startActivity(intent);
			}
		});
	}
}
