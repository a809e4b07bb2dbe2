/*
 * Runs the scan loop between the UI thread and a private decode thread. The UI-side handler asks
 * CameraManager for one preview frame at a time. The decode thread rotates the frame, crops it to
 * the scan frame, and tries ZXing, then posts success or failure back to the UI side. A failure
 * requests the next frame only while the state is PREVIEW, so the state field alone starts and
 * stops the loop. Auto focus runs in its own loop in parallel. quitSynchronously ends both loops
 * and the decode thread, and restartPreviewAndDecode resumes after a success or a pause.
 */
package com.mivaro.mobile.overseasbuy.barcode.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.barcode.ui.MemberCardNumCaptureActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码界面的消息处理：在解码线程中逐帧解码预览画面，成功后交给界面处理，失败则取下一帧。
 * 会员卡号扫码在一段时间内未解出时暂停解码并通知界面，待界面调用
 * {@link #restartPreviewAndDecode()} 后继续。
 */
public final class CaptureActivityHandler extends Handler {

    /** 会员卡号扫码的解码时限（毫秒） */
    private static final long MEMBER_CARD_DECODE_TIMEOUT = 15 * 1000L;

    /**
     * PREVIEW means frames and focus keep being requested. SUCCESS and PAUSED hold the loop until
     * restartPreviewAndDecode, and DONE is final after quitSynchronously.
     */
    private enum State {
        PREVIEW, SUCCESS, PAUSED, DONE
    }

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final DecodeThread decodeThread;
    private State state;
    /**
     * Set at each restart; the member-card timeout is measured from it.
     */
    private long decodeStartTime;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        this.cameraManager = activity.getCameraManager();
        decodeThread = new DecodeThread(decodeFormats, characterSet);
        // The thread must run before frames are requested, because getHandler waits until run has
        // created the decode handler.
        decodeThread.start();
        // Starting in SUCCESS lets the restart guard below pass and move the state to PREVIEW.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        // Arrives 1.5 s after each focus ends. Re-requesting only in PREVIEW stops the focus cycle
        // once decoding succeeds, pauses or quits.
        if (message.what == R.id.auto_focus) {
            // 预览中才继续对焦
            if (state == State.PREVIEW) {
                cameraManager.requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // A result that was queued before quitSynchronously is dropped, so handleDecode never
            // runs after shutdown.
            if (state == State.DONE) {
                return;
            }
            // Leaving PREVIEW stops the frame loop, so one barcode is handled once until the
            // screen restarts decoding.
            state = State.SUCCESS;
            Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            if (state != State.PREVIEW) {
                return;
            }
            // Only member-card scanning times out. For example, a failure more than 15000 ms after
            // the last restart pauses the loop and notifies the screen instead of requesting
            // another frame.
            if (activity instanceof MemberCardNumCaptureActivity
                    && System.currentTimeMillis() - decodeStartTime > MEMBER_CARD_DECODE_TIMEOUT) {
                state = State.PAUSED;
                ((MemberCardNumCaptureActivity) activity).getCurrentHandler()
                        .sendEmptyMessage(MemberCardNumCaptureActivity.RESOLVE_DECODE_FAIL);
                return;
            }
            // Asks for the next frame, which is delivered straight to the decode thread as a
            // decode message.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * 停止预览和解码线程，界面暂停时调用
     */
    public void quitSynchronously() {
        // DONE is set first so that any decode result or focus message still in flight is ignored.
        state = State.DONE;
        cameraManager.stopPreview();
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread to end and returns even if it is still
            // running.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Clears results already queued so none are handled after the screen has paused.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }

    /**
     * 解码成功或暂停后重新开始预览和解码
     */
    public void restartPreviewAndDecode() {
        // The guard keeps a second call during PREVIEW from starting a second frame and focus
        // loop.
        if (state == State.SUCCESS || state == State.PAUSED) {
            state = State.PREVIEW;
            decodeStartTime = System.currentTimeMillis();
            cameraManager.startPreview();
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            // Does nothing on cameras with continuous focus, so the focus cycle never starts
            // there.
            cameraManager.requestAutoFocus(this, R.id.auto_focus);
            activity.drawViewfinder();
        }
    }

    /**
     * 解码线程
     */
    private final class DecodeThread extends Thread {

        private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(Vector<BarcodeFormat> decodeFormats, String characterSet) {
            // With no formats given, the hints list 11 formats, covering common 1D product and
            // industrial codes plus QR and Data Matrix.
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                decodeFormats = new Vector<BarcodeFormat>();
                decodeFormats.add(BarcodeFormat.UPC_A);
                decodeFormats.add(BarcodeFormat.UPC_E);
                decodeFormats.add(BarcodeFormat.EAN_13);
                decodeFormats.add(BarcodeFormat.EAN_8);
                decodeFormats.add(BarcodeFormat.CODE_39);
                decodeFormats.add(BarcodeFormat.CODE_93);
                decodeFormats.add(BarcodeFormat.CODE_128);
                decodeFormats.add(BarcodeFormat.ITF);
                decodeFormats.add(BarcodeFormat.CODABAR);
                decodeFormats.add(BarcodeFormat.QR_CODE);
                decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            // A character-set hint is added only when a character set was passed in.
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
        }

        /**
         * Blocks the caller until run has created the handler. If the wait is interrupted first,
         * the handler may still be null.
         */
        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                // 继续
            }
            return handler;
        }

        @Override
        public void run() {
            // The looper makes the decode handler process messages on this thread, which keeps
            // decoding off the UI thread.
            Looper.prepare();
            handler = new DecodeHandler(hints);
            // Counted down only after the handler is assigned, so waiters in getHandler see a
            // ready handler.
            handlerInitLatch.countDown();
            Looper.loop();
        }
    }

    /**
     * 在解码线程中解码一帧预览
     */
    private final class DecodeHandler extends Handler {

        private final MultiFormatReader multiFormatReader = new MultiFormatReader();
        /**
         * Becomes false on quit, so decode messages still queued behind the quit are ignored.
         */
        private boolean running = true;

        DecodeHandler(Map<DecodeHintType, Object> hints) {
            multiFormatReader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (!running) {
                return;
            }
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == R.id.quit) {
                running = false;
                Looper.myLooper().quit();
            }
        }

        private void decode(byte[] data, int width, int height) {
            // 预览帧为横向，顺时针旋转90度成竖向
            byte[] rotated = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) of the width x height landscape frame goes to row x, column
                    // height-1-y of a height-wide portrait image. With width 4 and height 2,
                    // source (0,0) lands at index 1 and (0,1) at index 0. Only the first
                    // width*height luminance bytes are rotated.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            Result rawResult = null;
            // Width and height are swapped because the rotated frame is height pixels wide and
            // width pixels tall.
            PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(rotated, height, width);
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                try {
                    rawResult = multiFormatReader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // 本帧未解出
                } finally {
                    // Resets the reader's state after every attempt, whether or not it found a
                    // code.
                    multiFormatReader.reset();
                }
            }
            if (rawResult != null) {
                Message message = Message.obtain(CaptureActivityHandler.this, R.id.decode_succeeded, rawResult);
                // A thumbnail of the cropped luminance is sent with the result so the screen can
                // show what was decoded.
                message.getData().putParcelable(BARCODE_BITMAP, renderBitmap(source));
                message.sendToTarget();
            } else {
                // A failure goes back to the UI side, which requests the next frame while the
                // state is still PREVIEW.
                Message.obtain(CaptureActivityHandler.this, R.id.decode_failed).sendToTarget();
            }
        }
    }

    private static final String BARCODE_BITMAP = "barcode_bitmap";

    private static Bitmap renderBitmap(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        // renderThumbnail gives a downscaled grayscale image as ARGB ints, and these become the
        // bitmap the screen receives.
        return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
    }
}
