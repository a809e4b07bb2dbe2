/*
 * Captures speech with the iFlytek SpeechRecognizer, turns the recognized text into a search
 * keyword and opens MixSearchActivitys with it. A mic tap clears resultBuffer and calls
 * startListening, which configures and starts the recognizer. recognizerListener forwards begin,
 * end, result and error callbacks to this activity's methods, and they switch to the UI thread
 * before touching views. The final text is shown, then passed on after one second as "keyword"
 * with openMode "voice", and this screen finishes. onDestroy cancels and destroys the recognizer.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 语音搜索界面
 * 
 */
public class VoiceSearchActivity extends BaseFragmentActivity implements
		View.OnClickListener {


	ImageView helpButton;
	ImageView waveView;
	ImageView micButton;
	private ImageView closeButton;
	TextView statusText;
	private TextView resultText;
	Animation pulseAnimation;
	ImageView hintView;
	AnimationDrawable idleAnimation;
	AnimationDrawable micAnimation;


	
	/**
	 * Holds the partial texts of one listening session. It is replaced with an empty buffer on
	 * every mic tap.
	 */
	StringBuffer resultBuffer = new StringBuffer();

	private SpeechRecognizer recognizer;

	private InitListener initListener = new InitListener() {
		@Override
		public void onInit(int code) {
			// A failed init is only logged; no retry is made.
			if (code != ErrorCode.SUCCESS) {
				LogX.i("initListener", "语音功能初始化失败，错误代码：" + code);
			}
		}
	};

	private RecognizerListener recognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			onSpeechBegin();
		}

		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			deliverResult(result, isLast);
		}

		@Override
		public void onError(SpeechError error) {
			showError(error);
		}

		@Override
		public void onEndOfSpeech() {
			onSpeechEnd();
		}

		// Volume and event callbacks are ignored.
		@Override
		public void onVolumeChanged(int volume) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};

	/**
	 * Each "ws" entry contributes its first "cw" candidate. Their "w" texts are joined in spoken
	 * order. Partial results accumulate in resultBuffer, and only
	 * the last one is shown. Parse errors are printed and nothing is shown.
	 */
	final void deliverResult(final RecognizerResult result, final boolean isLast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// For example, ws [{cw:[{w:"ab"}]},{cw:[{w:"c"}]}] yields "abc". Any cw
					// entries after the first are skipped.
					JSONObject json = new JSONObject(result.getResultString());
					JSONArray array = json.getJSONArray("ws");
					List<JSONObject> words = new ArrayList<JSONObject>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						JSONArray cw = object.getJSONArray("cw");
						words.add(cw.getJSONObject(0));
					}
					String text = "";
					for (ListIterator<JSONObject> iterator = words
							.listIterator(); iterator.hasNext();) {
						JSONObject json1 = iterator.next();
						text += json1.getString("w");

					}
					resultBuffer.append(text);
					if (isLast) {
						// For example, a buffer of "abc。" is shown as "abc".
						if (resultBuffer.toString().endsWith("。")) {
							showResult(resultBuffer.toString().substring(0, resultBuffer.toString().length() - 1));
						} else {
							showResult(resultBuffer.toString());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			
			}
		});
	}

	/**
	 * The error code is read on the caller's thread, and the views are updated on the UI thread.
	 */
	private void showError(SpeechError error) {
		LogX.i("errorCode =====", error.getErrorCode() + "====");
		final int errorCode = error.getErrorCode();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String text;
				switch (errorCode) {
				// This one code gets the no-result message; every other code gets the generic one.
				case 10118:
					text = getString(R.string.voice_search_no_result);
					break;
				default:
					text = getString(R.string.wordtoospeek);
					break;
				}
				statusText.setText(getResources().getText(R.string.voicehint)
						+ " 「" + text + "」");

				idleAnimation = (AnimationDrawable) hintView.getBackground();
				idleAnimation.start();

				resultText.setVisibility(View.VISIBLE);
				resultText.setText("亲，再试一次吧！");

				// After 2 seconds the hint animation is restarted, the mic wave is stopped and the
				// idle mic image is restored.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						idleAnimation = (AnimationDrawable) hintView
								.getBackground();
						idleAnimation.start();
						micAnimation.stop();
						micButton.setImageResource(R.drawable.voice_btn);
					}
				}, 2000);

			}
		});
	}

	private void showResult(String result) {
		LogX.i("声音======>>>>>",result);
		statusText.setText(getResources().getText(R.string.voicecomplete));
		resultText.setText(result);
		resultText.setVisibility(View.VISIBLE);

		// init stores the keyword in the anonymous Runnable and returns it, so run can read the
		// keyword without a captured local. The one-second delay keeps the text visible before the
		// next screen opens.
		mHandler.postDelayed(new Runnable() {
			private String keyword;

			public Runnable init(String keyword) {
				this.keyword = keyword;
				return this;
			}

			@Override
			public void run() {
				Intent intent = new Intent(VoiceSearchActivity.this,
						MixSearchActivitys.class);
				intent.putExtra("keyword", keyword);
				intent.putExtra("openMode", "voice");
				VoiceSearchActivity.this.startActivity(intent);
				VoiceSearchActivity.this.finish();
			}
		}.init(result), 1000);
	}

	/**
	 * Parameters are applied before every start. recognizer is created in onCreate, so this needs
	 * onCreate to have run.
	 */
	final void startListening() {
		configureRecognizer();
		statusText.setText(getResources().getText(R.string.statussending));
		micButton.setImageResource(R.drawable.voice_btn_off);
		recognizer.startListening(recognizerListener);
	}

	final void onSpeechBegin() {
		LogX.i("开始说话======>>>>>","===");
		// Fifteen seconds after speech begins, the mic image returns to idle whether or not
		// listening has ended.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				micButton.setImageResource(R.drawable.voice_btn);
			}
		}, 1000 * 15);
	}

	final void onSpeechEnd() {
		LogX.i("结束说话======>>>>>","===");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				micButton.setImageResource(R.drawable.voice_btn);
			}
		});
	}

	public void configureRecognizer() {
		// The timing values are in milliseconds: 4000 ms of leading silence and 1000 ms of
		// trailing silence end the session.
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "mandarin");
		// 设置语音开始静默时长
		recognizer.setParameter("vad_bos", "4000");
		// 设置语音结束静默时长
		recognizer.setParameter("vad_eos", "1000");
		// 设置标点符号
		recognizer.setParameter("asr_ptt", "0");
		// 设置音频保存路径
		recognizer.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}

	private long lastClickTime;
	
	/**
	 * A tap within 800 ms of the last accepted tap is rejected, and lastClickTime is not moved.
	 * For example, taps at T, T+500 and T+900 are accepted, rejected and accepted.
	 */
	public boolean isDoubleClick() {

		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;

		if (0 < timeD && timeD < 800) {
			return true;
		} else {
			lastClickTime = time;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_voice_mic:
			// The buffer is cleared even when the tap is then rejected as a double click.
			resultBuffer = new StringBuffer();
			LogX.i("===1111111","开始===");
			if (!isDoubleClick()) {
				micButton.setImageResource(R.drawable.voice_btn_off);
				startListening();
				// The wave animation is fetched and started again only if it is not already
				// running.
				if (!micAnimation.isRunning()) {
					micAnimation = (AnimationDrawable) waveView.getBackground();
					micAnimation.start();
				}
			} else {
				statusText.setText(getResources().getText(R.string.task_process_hint));
			}

			break;
		case R.id.iv_voice_close:

			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchlayout_voice_search);

		helpButton = (ImageView) findViewById(R.id.iv_voice_help);
		waveView = (ImageView) findViewById(R.id.iv_voice_wave);
		micButton = (ImageView) findViewById(R.id.iv_voice_mic);
		closeButton = (ImageView) findViewById(R.id.iv_voice_close);
		statusText = (TextView) findViewById(R.id.tv_voice_status);
		resultText = (TextView) findViewById(R.id.tv_voice_result);
		hintView = (ImageView) findViewById(R.id.iv_voice_hint);
		pulseAnimation = AnimationUtils.loadAnimation(this,
				R.anim.voice_hint_wave);

		// The wave animation runs from the moment the screen opens.
		micAnimation = (AnimationDrawable) waveView.getBackground();
		micAnimation.start();

		recognizer = SpeechRecognizer.createRecognizer(this, initListener);

		helpButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		micButton.setOnClickListener(this);

	}


	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancel stops any session in progress before the recognizer is destroyed.
		if (recognizer != null) {
			recognizer.cancel();
			recognizer.destroy();
		}
	}

}
