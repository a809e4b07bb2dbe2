/*
 * Scans a membership card number from a barcode with the camera, shows the first 12 characters in
 * a dialog below the scan square, and on confirmation returns them to the caller as the "cardnum"
 * extra with RESULT_OK. onResume creates a fresh camera manager and opens the camera either at
 * once or from surfaceCreated once the surface exists; a CaptureActivityHandler is created only
 * after the driver opens, and decoded results come back through handleDecode. A hint area under
 * the scan square is built when mhandler receives RESOLVE_VIEW_COMPLETED. It then switches among
 * four styles, driven by the light sensor, RESOLVE_DECODE_FAIL and the result dialog. onPause
 * undoes all of this: flash, dialog, sensor, camera driver and decode handler, in that order.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.view.MembershipCardViewfinderView;
import com.mivaro.mobile.overseasbuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.overseasbuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.overseasbuy.barcode.zxing.MemberCardNumCameraManager;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class MemberCardNumCaptureActivity extends CaptureActivity implements SensorEventListener {
    private Dialog alertDialog;
    /**
     * Decode handler, non-null only between a successful initCamera and onPause, which quits and
     * clears it; callers such as the dialog and the rescan button check it for null.
     */
    public CaptureActivityHandler handler;
    public IDialogAccessor msuerAccessor;
    private MembershipCardViewfinderView viewfinderView;
    public MemberCardNumCameraManager mCameraManager;
    private ImageView mScanCancelBtn; // 扫描窗口顶部取消按钮
    private ImageView scanFlashLamp;
    /**
     * True while the preview surface exists, so onResume can open the camera directly instead of
     * waiting for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    public static final int RESOLVE_VIEW_COMPLETED = 101;
    public static final int RESOLVE_DECODE_FAIL = 102;

    /**
     * Bottom edge of the scan square, in pixels, taken from the viewfinder; the hint area is
     * placed 28 px and the result dialog 50 px below it.
     */
    private int scanAreaBottom;
    /**
     * Styles of the hint area under the scan square; currentFunctionStyle holds the latest one so
     * the light sensor does not override the failure or hidden states.
     */
    private final int FUNCTION_NOMAL = 1;
    private final int FUNCTION_OPEN_LAMB = 2;
    private final int FUNCTION_FAIL = 3;
    private final int FUNCTION_HIDE = 4;
    /**
     * Whether the flash lamp is on; updateFlashLampState flips it together with the icon and the
     * lamp.
     */
    private boolean isopen = false;
    private int currentFunctionStyle = FUNCTION_NOMAL;
    private View functionView;
    private Button funtionBtn;
    private TextView funtionTv;
    private SensorManager sensorManager;
    /**
     * Lifecycle stage name; mCammerOpenListener acts on camera errors only when it reads
     * "onResume".
     */
    public String statusActivity = "";
    private boolean sensorRegistered = false;
    SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Truncated scan result shown in the dialog and returned by its confirm button.
     */
    String showResult = "";
    private Intent mIntent;
    private boolean isFromLogin;

    public interface OnCammerOpenListener {
        void openError(Object... object);
    }

    private void initDetailActivity() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        // The click listener passed here is empty, so the accessor's dialogs get no extra click
        // handling from this activity.
        msuerAccessor = AlertUtil.registerMutableDialogAccessor(this, onClickListener, null);
    }

    /**
     * Needs initSpecialViews to have run, since hiding the hint area dereferences functionView. A
     * result longer than 12 characters is cut, e.g. "1234567890123456" becomes "123456789012";
     * shorter or empty results are kept as they are.
     */
    public void showResultDialog(String result) {
        updateFunctionArea(FUNCTION_HIDE);
        View layout = getLayoutInflater().inflate(R.layout.dialog_custom_new, null);
        TextView message = (TextView) layout.findViewById(R.id.message);
        if (!TextUtils.isEmpty(result) && result.length() > 12) {
            showResult = result.substring(0, 12);
        } else {
            showResult = result;
        }
        message.setText(getString(R.string.barcode_result_hint) + "\n" + showResult);
        Button button2 = (Button) layout.findViewById(R.id.button2);
        Button button3 = (Button) layout.findViewById(R.id.button3);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("1181206");
                } else {
                    StatisticsTools.setClickEvent("1310203");
                }
                // Dismissing, like a touch outside, the back key or onPause, runs the dismiss
                // listener below, which restarts decoding.
                alertDialog.dismiss();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only the truncated value is returned, not the full decoded text.
                intent.putExtra("cardnum", showResult);
                setResult(RESULT_OK, intent);
                if (isFromLogin) {
                    StatisticsTools.setClickEvent("1181205");
                } else {
                    StatisticsTools.setClickEvent("1310202");
                }
                finish();
            }
        });


        alertDialog = new Dialog(this, R.style.Activity_MyDialog);
        alertDialog.setContentView(layout);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pinning the dialog to the top with an offset of scanAreaBottom + 50 keeps it below the
        // scan square instead of covering it.
        lp.gravity = Gravity.TOP;
        lp.y = scanAreaBottom + 50;
        dialogWindow.setAttributes(lp);
        alertDialog.setCanceledOnTouchOutside(true);
        // Every way of closing the dialog ends here, so scanning resumes and the normal hint comes
        // back whichever button or gesture was used.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
                updateFunctionArea(FUNCTION_NOMAL);
            }
        });
        alertDialog.show();
    }

    @Override
    public void showDialog(String message, IDialogAccessor iDialogAccessor, String confirm, String cancle) {
        AlertUtil.displayTitleMessageDialog(this, iDialogAccessor, null, message, confirm, cancle);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setIsUseSliding(false);
        setContentView(R.layout.activity_capture_cardnum);
        mIntent = getIntent();
        // The "fromWhich" flag picks the page statistics title here and the click event IDs sent
        // by the dialog and rescan buttons.
        isFromLogin = mIntent.getBooleanExtra("fromWhich", false);
        statusActivity = "onCreate";
        viewfinderView = (MembershipCardViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCammerOpenListener(mCammerOpenListener);
        mScanCancelBtn = (ImageView) findViewById(R.id.scan_cancel_btn);
        scanFlashLamp = (ImageView) findViewById(R.id.scan_flash_lamp);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // Both buttons share this activity's onClick, which filters rapid repeats before
        // dispatching on view id.
        mScanCancelBtn.setOnClickListener(this);
        scanFlashLamp.setOnClickListener(this);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initDetailActivity();
        // mhandler, which reacts to RESOLVE_VIEW_COMPLETED and RESOLVE_DECODE_FAIL, is handed to
        // the viewfinder here.
        viewfinderView.setHandler(mhandler);
        setPageTitle(R.string.page_merge_scan_card_login);
        if (isFromLogin) {
            setPageStatisticsTitle(R.string.page_merge_scan_card_login_statistic);
        } else {
            setPageStatisticsTitle(R.string.page_merge_scan_card_merge_statistic);
        }
    }

    /**
     * 初始化扫描框下方的功能提示区域view
     */
    private void initSpecialViews() {
        // Reads the scan square's bottom, so this must run after the viewfinder has laid out;
        // mhandler calls it on RESOLVE_VIEW_COMPLETED.
        scanAreaBottom = viewfinderView.getScanSquerBottom();
        FrameLayout parentView = (FrameLayout) findViewById(R.id.scan_view);
        functionView = LayoutInflater.from(this).inflate(R.layout.include_cardnum_capture_items, null);
        funtionBtn = (Button) functionView.findViewById(R.id.btn_scan_cardnum_function);
        funtionTv = (TextView) functionView.findViewById(R.id.tv_scan_cardnum_function);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.topMargin = scanAreaBottom + 28;
        parentView.addView(functionView, params);
        updateFunctionArea(FUNCTION_NOMAL);
    }

    /**
     * Stores the style first so onSensorChanged can see it. OPEN_LAMB and FAIL reuse one button,
     * so each replaces its click listener: the button turns on the flash in one style and restarts
     * decoding in the other. Other values only change currentFunctionStyle.
     */
    private void updateFunctionArea(int changeStyle) {
        currentFunctionStyle = changeStyle;
        if (changeStyle == FUNCTION_NOMAL) {
            functionView.setVisibility(View.VISIBLE);
            funtionTv.setText(getString(R.string.barcode_scan_hint));
            funtionBtn.setVisibility(View.GONE);
        } else if (changeStyle == FUNCTION_OPEN_LAMB) {
            functionView.setVisibility(View.VISIBLE);
            funtionBtn.setText(getString(R.string.barcode_start_lamb));
            funtionTv.setText(getString(R.string.barcode_open_lamb_hint));
            funtionBtn.setVisibility(View.VISIBLE);
            funtionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1181207");
                    updateFlashLampState();
                }
            });
        } else if (changeStyle == FUNCTION_HIDE) {
            functionView.setVisibility(View.GONE);
        } else if (changeStyle == FUNCTION_FAIL) {
            functionView.setVisibility(View.VISIBLE);
            funtionBtn.setText(getString(R.string.barcode_rescan_btn_text));
            funtionTv.setText(getString(R.string.barcode_decode_fail_hint));
            funtionBtn.setVisibility(View.VISIBLE);
            funtionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                    updateFunctionArea(FUNCTION_NOMAL);
                    if (isFromLogin) {
                        StatisticsTools.setClickEvent("1181209");
                    } else {
                        StatisticsTools.setClickEvent("1310204");
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        statusActivity = "onResume";
        // The sensor is registered only once the hint area exists, because sensor events update
        // it; on first start mhandler registers it instead.
        if (!sensorRegistered && functionView != null) {
            initSensor();
        }
        // A new manager is made on every resume because onPause closes the driver and drops the
        // old one.
        mCameraManager = new MemberCardNumCameraManager(MemberCardNumCaptureActivity.this);
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // With no surface yet, the camera is opened later from surfaceCreated through this
            // callback.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Null formats and character set are what the next CaptureActivityHandler is created with.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is skipped in silent or vibrate ringer modes; vibration stays on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_LIGHT);
        // On devices without a light sensor nothing is registered and sensorRegistered stays
        // false, so each resume tries again.
        if (list != null && list.size() > 0) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT), SensorManager.SENSOR_DELAY_NORMAL);
            sensorRegistered = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        statusActivity = "onPause";
        // Toggling rather than only closing the lamp keeps the icon and isopen in step with the
        // lamp.
        if (isopen) {
            updateFlashLampState();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            drawViewfinder();
        }
        if (sensorRegistered) {
            sensorManager.unregisterListener(this);
            sensorRegistered = false;
        }
        // The driver is closed before the handler is quit, and clearing the handler makes the next
        // initCamera create a new one.
        if (mCameraManager != null) {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
    }


    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Beep, vibration and the result dialog follow each decoded result; scanning stays stopped
        // until the dialog is dismissed.
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        playBeepSoundAndVibrate();
        String barcodeResult = rawResult.getText();
        LogX.d(this, "-------barcode------: " + barcodeResult);
        showResultDialog(barcodeResult);
    }


    @Override
    public void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver fails to open, the method returns with no decode handler, so nothing is
        // decoded until a later resume succeeds.
        try {
            mCameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice for one surface; onResume opens it itself when
        // the surface already exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public MembershipCardViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns the UI message handler that the viewfinder uses, unlike getHandler, which returns
     * the decode handler.
     */
    public Handler getCurrentHandler() {
        return mhandler;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // The player is built once and kept across pauses until onDestroy; the volume keys are
        // pointed at the music stream it plays on.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.didi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is released and cleared, so later decodes vibrate
                // without sound.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the activity is finishing are dropped, so views are not
            // built for a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case RESOLVE_VIEW_COMPLETED:
                    initSpecialViews();
                    initSensor();
                    break;
                case RESOLVE_DECODE_FAIL:
                    updateFunctionArea(FUNCTION_FAIL);
                    break;
                default:
                    break;
            }
        }
    };

    private static final int FIVE_HUNDRED = 1000;

    /**
     * Returns true when the last accepted click was under 1000 ms ago. Only accepted clicks update
     * lastClickTime, which is static and so shared by every instance: clicks at 5000, 5600 and
     * 6100 ms are accepted, rejected (600 ms) and accepted (1100 ms). An interval of zero or less
     * counts as a new click.
     */
    private boolean isFastDoubleClick() {
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        long timeInterval = curClickTime - lastClickTime;
        if (0 < timeInterval && timeInterval < FIVE_HUNDRED) {
            return flag;
        }
        flag = false;
        lastClickTime = curClickTime;
        return flag;
    }


    private void goback() {
        finish();
    }

    private static long lastClickTime;

    private static final int ZERO = 0;

    @Override
    public void onClick(View v) {
        if (isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.scan_cancel_btn:
                goback();
                break;
            case R.id.scan_flash_lamp:
                updateFlashLampState();
                StatisticsTools.setClickEvent("1181208");
                break;
            default:
                break;
        }
    }

    /**
     * Needs mCameraManager, so it must only run between onResume and onPause. Resetting to the
     * normal hint removes the "turn on lamp" prompt after either toggle.
     */
    private void updateFlashLampState() {
        if (isopen) {
            scanFlashLamp.setImageResource(R.drawable.led_lamp_close);
            mCameraManager.closeFlashLamp();
        } else {
            scanFlashLamp.setImageResource(R.drawable.led_lamp_open);
            mCameraManager.openFlashLamp();
        }
        isopen = !isopen;
        updateFunctionArea(FUNCTION_NOMAL);

    }

    private OnCammerOpenListener mCammerOpenListener = new OnCammerOpenListener() {

        @Override
        public void openError(Object[] object) {
            // Camera errors reported in any other lifecycle stage are ignored rather than closing
            // the screen.
            if ("onResume".equals(statusActivity)) {
                Toast.makeText(MemberCardNumCaptureActivity.this, getString(R.string.act_search_barcode_zing_check_camera), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @Override
    public MemberCardNumCameraManager getCameraManager() {
        return mCameraManager;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusActivity = "onDestroy";
        // Frees the viewfinder bitmap, the inactivity timer and the beep player, none of which
        // onPause releases.
        viewfinderView.releaseBitmap();
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and it is consumed: it closes the result dialog if
        // shown, otherwise the screen. Repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            } else {
                goback();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float lux = sensorEvent.values[0];
        LogX.i("Sensor Light", "cur light is " + lux);
        // While a decode failure or the result dialog is shown, light changes leave the hint area
        // alone.
        if (currentFunctionStyle == FUNCTION_FAIL || currentFunctionStyle == FUNCTION_HIDE) {
            return;
        }
        // The thresholds leave a gap: 30 lux with the flash off offers the lamp, 70 lux changes
        // nothing, and 120 lux restores the normal hint, even with the flash on.
        if (sensorManager != null && !isopen && lux < 50) {
            updateFunctionArea(FUNCTION_OPEN_LAMB);
        } else if (lux > 100) {
            updateFunctionArea(FUNCTION_NOMAL);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
