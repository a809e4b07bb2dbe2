/*
 * Runs the barcode scanner screen and its gallery fallback. onResume creates a CameraManager and
 * opens it either at once, when the preview surface survived the pause, or from surfaceCreated;
 * initCamera then builds the CaptureActivityHandler, and onPause stops that handler and closes the
 * camera. Decoded text arrives in handleDecode, which beeps and vibrates, then either returns the
 * code to the caller or passes it to ScanCodeAnalysis. For a picked image, onActivityResult posts
 * RESOLVE_JIXI; handleMessage resolves the Uri to a file path, a background thread decodes it with
 * ImageRecognition and posts RESOLVE_SUCCESS or RESOLVE_NO_CODE back. statusActivity records the
 * current lifecycle stage so camera errors close the screen only while resumed.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.view.ViewfinderView;
import com.mivaro.mobile.overseasbuy.barcode.zxing.CameraManager;
import com.mivaro.mobile.overseasbuy.barcode.zxing.CaptureActivityHandler;
import com.mivaro.mobile.overseasbuy.barcode.zxing.ImageRecognition;
import com.mivaro.mobile.overseasbuy.barcode.zxing.InactivityTimer;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.MediaUtils;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.view.ptr.Utils;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera to scan barcodes and draws a viewfinder to
 * help the user place the barcode correctly. A barcode can also be decoded
 * from an image picked from the gallery.
 *
 */
public class CaptureActivity extends BaseFragmentActivity
        implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Vibration length in milliseconds for each decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Recreated in every onResume and set to null in onPause, so it is null between a pause and
     * the next resume.
     */
    public CameraManager mCameraManager;

    /**
     * Static, so the click debounce is shared by all instances of this activity.
     */
    private static long lastClickTime;

    /**
     * Debounce window used by isFastDoubleClick: 1000 milliseconds.
     */
    private static final int FIVE_HUNDRED = 1000;

    /**
     * Message codes handled in handleMessage: RESOLVE_SUCCESS carries a zxing Result, RESOLVE_JIXI
     * carries the picked image Uri, and RESOLVE_NO_CODE carries nothing.
     */
    private static final int RESOLVE_SUCCESS = 10212;

    private static final int RESOLVE_JIXI = 10213;
    private static final int RESOLVE_NO_CODE = 10214;

    private ViewfinderView viewfinderView;

    private ImageView mScanCancelBtn;// 关闭扫码键
    private ImageView scanGalleryChoce;// 打开GalleryChoce键
    private ImageView scanFlashLamp;// 打开闪光灯

    private ImageView scanHistoryTime;// 扫码历史

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    private MediaPlayer mediaPlayer;

    private boolean playBeep;

    private boolean vibrate;

    /**
     * Created in initCamera only when null and set back to null in onPause, so each resume gets a
     * new handler.
     */
    public CaptureActivityHandler handler;

    /**
     * Rewinds the beep after it finishes so the next start() plays it from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Both are reset to null on every resume and passed unchanged to CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    /**
     * Applied to both left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Used as the Toast duration; 0 is the value of Toast.LENGTH_SHORT.
     */
    private final static int ZERO = 0;

    /**
     * Request code for the gallery chooser, matched in onActivityResult.
     */
    private final static int FILECHOOSER_ALBUM = 1016;

    /**
     * A camera error reported in any state other than onResume is ignored, so an error during
     * pause or teardown does not show a toast or finish the screen.
     */
    private OnCammerOpenListener mCammerOpenListener = new OnCammerOpenListener() {

        @Override
        public void openError(Object... parameter) {

            if ("onResume".equals(statusActivity)) {
                Toast.makeText(CaptureActivity.this, getString(R.string.act_search_barcode_zing_check_camera),
                        ZERO).show();
                CaptureActivity.this.finish();
            }


        }
    };

    SurfaceHolder surfaceHolder;

    private SurfaceView surfaceView;

    private Intent mIntent;

    /**
     * Shared with the background decode thread, which reads it when it runs; reset to an empty
     * string when the picked file is not a photo.
     */
    private String mPicPath = "";

    /**
     * Mirrors the flash state shown by the lamp icon; onPause resets it because the camera is
     * closed there.
     */
    private boolean isopen = false;

    public String statusActivity = ""; // 用来记录关闭摄像头的状态 onResume,onPause,

    /**
     * Created on the first decode that is not returned to the caller, then reused.
     */
    private ScanCodeAnalysis mScanCodeAnalysis;

    /**
     * Dialog accessor used by the no-code dialog; initDetailActivity registers it with a click
     * listener that does nothing.
     */
    public IDialogAccessor msuerAccessor;

    /**
     * Messages can arrive after the 500 ms delay or after background decoding, so they are dropped
     * once the activity is finishing.
     */
    @Override
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case RESOLVE_SUCCESS:
                resolveSuccess(msg);
                break;
            case RESOLVE_JIXI:
                resolveJixi(msg);
                break;
            case RESOLVE_NO_CODE:
                resolveNoCode();
                break;

        }
    }

    private void resolveSuccess(Message msg) {
        Result result = (Result) msg.obj;
        handleDecode(result, null);
    }

    private void resolveJixi(Message msg) {
        Uri thisUri = (Uri) msg.obj;
        // Devices whose Build.MODEL or Build.DEVICE starts with these prefixes go straight to the
        // MediaStore query path; all others try the file-path resolvers first.
        if (Build.MODEL.startsWith("HUAWEI P") || Build.DEVICE.startsWith("hwp")) {
            analyzeDataHW(thisUri);
        } else {
            analyzeData(thisUri);
        }
    }

    private void resolveNoCode() {
        // Shows a confirm-only dialog; the cancel label is null.
        showDialog(getString(R.string.act_search_barcode_not_find_barcode),
                msuerAccessor,getString(R.string.pub_confirm),
                null);
    }


    private void initDetailActivity() {
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        msuerAccessor = AlertUtil.registerMutableDialogAccessor(this, clickListener, null);
    }

    public void showDialog(String error, IDialogAccessor mIDialogAccessor, String pubConfirm, String Cancle) {
        AlertUtil.displayTitleMessageDialog(this, mIDialogAccessor,null, error, pubConfirm, Cancle);
    }

    /**
     * Decoding starts only when the DATA column exists but holds null and Utils.getPath supplies
     * the path; a non-null DATA value or a missing or empty cursor ends with the select-photos
     * toast.
     */
    private void analyzeDataHW(Uri thisUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(thisUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            mPicPath = cursor.getString(column_index);
            if (mPicPath == null) { // 无法从_data列取得路径时，改用Utils.getPath获取后再解析
                mPicPath = Utils.getPath(getApplicationContext(), thisUri);
                cursor.close();
                // The catch covers only creating and starting the thread; the decode runs on the
                // new thread and reports back through mHandler.
                try {
                    new Thread(new Runnable() {
                        public void run() {
                            ImageRecognition mImageRecognition = new ImageRecognition();
                            Result result = mImageRecognition.scanningImage(mPicPath);
                            if (result == null) {
                                mHandler.sendEmptyMessage(RESOLVE_NO_CODE);
                            } else {
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = RESOLVE_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    displayToast(R.string.do_not_get_SDCard);
                }
            } else {
                displayToast(R.string.please_select_photos);
                cursor.close();
            }
        } else {
            displayToast(R.string.please_select_photos);
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Tries the non-standard Uri resolver first, then the DATA column; if both give nothing
     * usable, it falls back to analyzeDataHW.
     */
    private void analyzeData(Uri thisUri) {
        String thePath = FilesUtils.getAbsolutePathFromNoStandardUri(thisUri);
        if (StringUtil.isBlank(thePath)) {
            mPicPath = getAbsoluteImagePath(thisUri, CaptureActivity.this);
        } else {
            mPicPath = thePath;
        }

        if (mPicPath == null) {
            analyzeDataHW(thisUri);
        } else {
            // Decodes only when MediaUtils.getContentType maps the file extension to "photo"; any
            // other type is reported as having no code.
            if (!"photo".equals(MediaUtils.getContentType(getFileFormat(mPicPath)))) {
                mHandler.sendEmptyMessage(RESOLVE_NO_CODE);
                mPicPath = "";
            } else {
                try {
                    new Thread(new Runnable() {
                        public void run() {
                            ImageRecognition mImageRecognition = new ImageRecognition();
                            Result result = mImageRecognition.scanningImage(mPicPath);
                            if (result == null) {
                                mHandler.sendEmptyMessage(RESOLVE_NO_CODE);
                            } else {
                                Message msg = new Message();
                                msg.obj = result;
                                msg.what = RESOLVE_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    displayToast(R.string.do_not_get_SDCard);
                }
            }
        }
    }

    // 获取后缀名
    private String getFileFormat(String fileName) {
        // Returns the text after the last dot, for example "/a/b.png" gives "png"; with no dot
        // lastIndexOf is -1, so the whole name is returned, and a blank name gives "".
        return StringUtil.isBlank(fileName) ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * Returns an empty string when the cursor is null or has no rows, and null if the DATA value
     * itself is null.
     */
    private String getAbsoluteImagePath(Uri uri, Activity activity) {
        String imagePath = "";
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause

        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        }

        try {
            // The cursor comes from managedQuery, so it is closed here only below API 14; any
            // failure is logged and the path is still returned.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor.close();
            }
        }catch (Exception e){
            LogX.e("","error:"+e);
        }

        return imagePath;
    }

    /**
     * Wires the four buttons to this activity's onClick, creates the inactivity timer and the
     * dialog accessor; the camera is not opened here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setPageStatisticsTitle(getResources().getString(R.string.act_search_barcode_zing));
        mIntent = getIntent();
        statusActivity = "onCreate";
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCammerOpenListener(mCammerOpenListener);
        mScanCancelBtn = (ImageView) findViewById(R.id.scan_cancel_btn);
        scanGalleryChoce = (ImageView) findViewById(R.id.scan_gallery_choce);
        scanFlashLamp = (ImageView) findViewById(R.id.scan_flash_lamp);
        scanHistoryTime = (ImageView) findViewById(R.id.scan_history_time);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        mScanCancelBtn.setOnClickListener(this);
        scanGalleryChoce.setOnClickListener(this);
        scanFlashLamp.setOnClickListener(this);
        scanHistoryTime.setOnClickListener(this);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        initDetailActivity();

        // History is hidden in coupon mode, which matches handleDecode returning the scanned code
        // to the caller in that mode.
        if (getIntent().hasExtra("isFromShoppingCartCoppon")
                && getIntent().getBooleanExtra("isFromShoppingCartCoppon", false)) {

            scanHistoryTime.setVisibility(View.GONE);

        }
    }

    /**
     * The CameraManager must exist before initCamera runs, so it is created before either
     * camera-opening path.
     */
    @Override
    protected void onResume() {
        super.onResume();

        mCameraManager = new CameraManager(this);
        statusActivity = "onResume";
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are needed for camera preview on old API levels; later levels
            // ignore this call.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is disabled whenever the ringer is silent or on vibrate, while vibration stays
        // enabled.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }



    /**
     * Stops the decode handler before closing the camera driver, then resets the flash icon and
     * isopen so the next toggle starts from off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        statusActivity = "onPause";
        scanFlashLamp.setImageResource(R.drawable.led_lamp_close);
        isopen = false;
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (null != mCameraManager)
        {
            mCameraManager.closeDriver();
        }
        mCameraManager = null;

    }


    /**
     * barcodeBitmap is not used; empty decoded text still beeps and vibrates but takes no further
     * action.
     */
    public void handleDecode(Result rawResult, Bitmap barcodeBitmap) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String barcode = rawResult.getText();

        // Either caller flag makes the scan return the code as the activity result under the key
        // "barCode" and close the screen.
        boolean isFromShoppingCartCoppon = mIntent.getBooleanExtra("isFromShoppingCartCoppon", false);

        boolean isFromDelivery = mIntent.getBooleanExtra("isFromDelivery", false);

        LogX.d(CaptureActivity.this,"-------barcode------: "+barcode);

        if (!TextUtils.isEmpty(barcode)) {

            if (isFromShoppingCartCoppon || isFromDelivery){

                Intent barcodeIntent = new Intent();
                barcodeIntent.putExtra("barCode", barcode);
                setResult(RESULT_OK, barcodeIntent);
                finish();
            } else {
                if (null == mScanCodeAnalysis) {
                    mScanCodeAnalysis = new ScanCodeAnalysis(this);
                }
                mScanCodeAnalysis.codeAnalysis(barcode, true);
            }

        }
    }

    /**
     * If opening the camera throws, no handler is created and nothing is decoded until a later
     * resume succeeds.
     */
    public void initCamera(SurfaceHolder surfaceHolder) {
        try {
            mCameraManager.openDriver(surfaceHolder);
        } catch (IOException | RuntimeException ioe) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }


    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Prepares the player once; if the resource cannot be loaded, the player is released and left
     * null, and playBeepSoundAndVibrate then skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {

            // Routes the hardware volume keys to the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.didi);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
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

    /**
     * 连续点击判断
     *
     * @return
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < FIVE_HUNDRED) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void goback() {
        finish();
    }


    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            Intent mIntent;
            switch (v.getId()) {
            //关闭
            case R.id.scan_cancel_btn:
                goback();
                break;
            //开启相册选择
            case R.id.scan_gallery_choce:
                Intent intents = new Intent(Intent.ACTION_GET_CONTENT);
                intents.addCategory(Intent.CATEGORY_OPENABLE);
                intents.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(intents, getString(R.string.act_search_barcode_phone_item));
                startActivityForResult(wrapperIntent, FILECHOOSER_ALBUM);
                break;

            //开启或者关闭
            case R.id.scan_flash_lamp:
                // Uses mCameraManager, which is set only between onResume and onPause.
                if (isopen) {
                    scanFlashLamp.setImageResource(R.drawable.led_lamp_close);
                    mCameraManager.closeFlashLamp();
                } else {
                    scanFlashLamp.setImageResource(R.drawable.led_lamp_open);
                    mCameraManager.openFlashLamp();
                }
                isopen = !isopen;
                break;

            //点击扫码历史
            case R.id.scan_history_time:
                // Opens the history screen and finishes this one, so the camera is released rather
                // than kept behind it.
                mIntent = new Intent(this, ScanCodeHistoryActivity.class);
                startActivity(mIntent);
                finish();
                break;
            default:
                break;
            }
        }


    }



    public CameraManager getCameraManager() {
        return mCameraManager;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null result Intent is ignored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == FILECHOOSER_ALBUM && null != data) {
                Uri thisUri = data.getData();
                Message msg = new Message();
                // 0.5 seconds
                msg.what = RESOLVE_JIXI;
                msg.obj = thisUri;
                // The Uri is handled later in handleMessage, which drops it if the activity is
                // already finishing.
                mHandler.sendMessageDelayed(msg, 500);
            }
        }
    }

    /**
     * Releases the viewfinder bitmap, the inactivity timer and the beep player; the camera was
     * already closed in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusActivity = "onDestroy";
        viewfinderView.releaseBitmap();
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first key-down event, so holding back does not call finish repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goback();
            return true;
        }  else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Callback set on ViewfinderView to report camera open failures; mCammerOpenListener ignores
     * the parameters.
     */
    public interface OnCammerOpenListener {

        void openError(Object... parameter);
    }
}
