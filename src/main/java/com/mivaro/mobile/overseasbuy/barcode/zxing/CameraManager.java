/*
 * Drives the camera for barcode scanning. openDriver must run first: it opens the camera, picks a
 * preview size and a focus mode, and stores the screen and preview sizes. Those stored sizes are
 * needed later to map the on-screen frame onto preview pixels. The previewing flag controls
 * startPreview and stopPreview. Frames and focus events come back only through one-shot callbacks
 * posted to a Handler, so the caller has to request each new frame again.
 */
package com.mivaro.mobile.overseasbuy.barcode.zxing;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码相机：打开/关闭摄像头、预览、对焦、闪光灯，并把预览帧中扫描框内的部分交给解码。
 * 屏幕为竖屏，预览画面旋转90度显示，解码前预览帧同样旋转为竖向。
 */
public class CameraManager {

    /** 预览尺寸的像素数上限，过大会拖慢解码 */
    private static final int MAX_PREVIEW_PIXELS = 1280 * 720;

    protected final Context context;
    private Camera camera;
    /** 屏幕尺寸（竖屏：x为宽） */
    private Point screenResolution;
    /** 预览尺寸（相机方向：x为长边） */
    private Point cameraResolution;
    /**
     * Set only by startPreview and stopPreview, so repeated calls are no-ops and frame or focus
     * requests are ignored while stopped.
     */
    private boolean previewing;
    /**
     * True only when FOCUS_MODE_AUTO was chosen. Continuous focus needs no autoFocus calls, and
     * neither does a camera with neither mode.
     */
    private boolean useAutoFocus;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开摄像头并设置预览参数，开始预览
     *
     * @throws IOException 无法打开摄像头时
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver reuses the open camera and only reapplies the surface and
        // parameters. Camera.open() returns null when the device has no back-facing camera.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Size in the current orientation, so on the portrait screen x is the width, for example
        // 720 x 1280.
        screenResolution = new Point(display.getWidth(), display.getHeight());

        Camera.Parameters parameters = camera.getParameters();
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Reset on every open so a previous camera's focus choice does not carry over.
        useAutoFocus = false;
        if (focusModes != null) {
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                useAutoFocus = true;
            }
        }
        camera.setParameters(parameters);
        // Rotates only what is shown on screen. Frame data keeps the sensor's landscape
        // orientation, which is why the decoder rotates each frame itself.
        camera.setDisplayOrientation(90);
    }

    /**
     * 取与屏幕比例（按相机方向）最接近且不超过像素上限的预览尺寸
     */
    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        // Taking long side over short side makes the ratio independent of orientation. For
        // example, 720 x 1280 gives about 1.778, which matches a 1280 x 720 preview.
        float screenRatio = (float) Math.max(screen.x, screen.y) / Math.min(screen.x, screen.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Sizes over 921600 pixels are skipped. From 1920x1080, 1280x720 and 960x720 on a
                // 720x1280 screen, 1920x1080 is dropped, and 1280x720 (diff about 0) beats 960x720
                // (diff about 0.44).
                if (size.width * size.height > MAX_PREVIEW_PIXELS) {
                    continue;
                }
                float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
                float diff = Math.abs(ratio - screenRatio);
                // When two sizes are equally close in ratio, the one with more pixels wins.
                if (best == null || diff < bestDiff
                        || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        // When the list is null or every size is too large, the camera's current preview size is
        // kept.
        if (best == null) {
            Camera.Size current = parameters.getPreviewSize();
            return new Point(current.width, current.height);
        }
        return new Point(best.width, best.height);
    }

    /**
     * 关闭摄像头
     */
    public void closeDriver() {
        if (camera != null) {
            // The preview is stopped and the pending frame callback cleared before release, so no
            // callback targets a released camera.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops a pending frame request so no frame is delivered after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览，以 message 发给 handler（arg1为宽，arg2为高，obj为YUV数据）
     */
    public void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // A one-shot callback delivers only the next frame, so the decode loop calls this
            // again after each failed frame.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (handler != null && cameraResolution != null) {
                        // The width and height sent are the landscape preview size, which is the
                        // layout of the raw data.
                        handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                    }
                }
            });
        }
    }

    /**
     * 需要时触发一次对焦，完成后以 message 通知 handler；连续对焦的相机不需要
     */
    public void requestAutoFocus(final Handler handler, final int message) {
        if (camera != null && previewing && useAutoFocus) {
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (handler != null) {
                            // The result is posted 1.5 s after focusing ends.
                            // CaptureActivityHandler requests focus again when it receives it,
                            // which gives a focus cycle about every 1.5 s while previewing.
                            handler.sendMessageDelayed(handler.obtainMessage(message, success), 1500L);
                        }
                    }
                });
            } catch (RuntimeException e) {
                // 对焦失败不影响继续解码
            }
        }
    }

    public void openFlashLamp() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashLamp() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // An unsupported mode, such as torch on a camera without flash, is skipped silently.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 屏幕上的扫描框：较短边的2/3的正方形，居中（与扫描界面绘制的框一致）
     */
    public Rect getFramingRect() {
        if (screenResolution == null) {
            return null;
        }
        // With a 720 x 1280 screen: side 480, left 120, top 400, giving the rect (120, 400, 600,
        // 880). Integer division truncates.
        int smallerDimension = Math.min(screenResolution.x, screenResolution.y);
        int width = smallerDimension * 2 / 3;
        int leftOffset = (screenResolution.x - width) / 2;
        int topOffset = (screenResolution.y - width) / 2;
        return new Rect(leftOffset, topOffset, leftOffset + width, topOffset + width);
    }

    /**
     * 扫描框在竖向预览帧中的位置
     */
    public Rect getFramingRectInPreview() {
        Rect framingRect = getFramingRect();
        if (framingRect == null || cameraResolution == null) {
            return null;
        }
        // 竖向帧的宽为预览的短边，高为长边
        int previewWidth = Math.min(cameraResolution.x, cameraResolution.y);
        int previewHeight = Math.max(cameraResolution.x, cameraResolution.y);
        Rect rect = new Rect();
        // The screen rect is scaled into the portrait frame. With a 1280x720 preview the frame is
        // 720 x 1280, so the example rect maps unchanged to (120, 400, 600, 880).
        rect.left = framingRect.left * previewWidth / screenResolution.x;
        rect.right = framingRect.right * previewWidth / screenResolution.x;
        rect.top = framingRect.top * previewHeight / screenResolution.y;
        rect.bottom = framingRect.bottom * previewHeight / screenResolution.y;
        return rect;
    }

    /**
     * 由竖向的预览帧数据构造扫描框内的亮度数据
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Clamps the crop to the frame, since PlanarYUVLuminanceSource throws
        // IllegalArgumentException when the crop exceeds the image.
        rect.intersect(0, 0, width, height);
        // The width and height given here are the rotated portrait size; the last argument asks
        // for no horizontal mirroring.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(),
                false);
    }
}
