/*
 * Handles a web page's file-upload request by offering a picture-source dialog and then launching
 * either the camera or a content picker for an image. openFileChooser stores the page's callback
 * in mUploadMessage, and updateMyHeaderImage then shows a SelectPicDialog whose buttons go to
 * mUpdateHeaderImageListener. The camera branch writes to a timestamp-named JPEG under dirPath and
 * keeps that name in fileName, which getFileName returns. Each branch either starts an activity
 * with startActivityForResult, using request code FILECHOOSER_CAMEAR or FILECHOOSER_RESULTCODE, or
 * calls cancelUpload so that the pending callback receives null.
 */
package com.mivaro.mobile.overseasbuy.host.webview.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.SelectPicDialog;
import com.mivaro.mobile.sdk.webview.SNWebChromeClient;
import com.mivaro.mobile.sdk.webview.SuningWebView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SuningWebChromeClient extends SNWebChromeClient {
    private String fileName = "";
    /**
     * Folder for camera shots, created by creatSDDir just before each capture rather than up
     * front.
     */
    private String dirPath = Environment.getExternalStorageDirectory() + File.separator + "Suning" + File.separator;// 建立存放图片的文件夹
    private SelectPicDialog mUpdatePicDialog;

    public SuningWebChromeClient(Context context, SuningWebView webview) {
        super(context, webview);
    }

    //建立文件夹
    private File creatSDDir(String fileName) {
        // mkdir creates only the last folder level, and its boolean result is ignored, so an
        // existing folder is not treated as an error.
        File dir = new File(fileName);
        dir.mkdir();
        return dir;
    }

    private void setImge() {
        updateMyHeaderImage();
    }

    /**
     * Hands null to the page's pending callback and clears the field, so a second call does
     * nothing.
     */
    private void cancelUpload() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    public String getFileName() {
        return fileName;
    }

    private View.OnClickListener mUpdateHeaderImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_picture_selectfrom_camera) {
                try {
                    // The pattern gives 14 digits with second resolution, so two captures in the
                    // same second get the same file name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss");// 用来按日期命名拍照的图片
                    // Capture is only attempted when external storage is mounted; otherwise the
                    // user gets a toast and the upload is cancelled.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        creatSDDir(dirPath);
                        fileName = dateFormat.format(new Date()) + ".jpg";
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to this file, and the
                        // saved fileName lets that file be found again later.
                        it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirPath, fileName)));
                        ((WebViewActivity) mContext).startActivityForResult(it, WebViewActivity.FILECHOOSER_CAMEAR);
                    } else {
                        ((WebViewActivity) mContext).displayToast(R.string.insert_sdcard);
                        cancelUpload();
                        // 没用储存卡，提示
                    }
                } catch (Exception e) {
                    ((WebViewActivity) mContext).displayToast(R.string.camera_is_not_available);
                    cancelUpload();
                }
                // Dismissed after every camera outcome, including the failure paths.
                mUpdatePicDialog.dismiss();
            } else if (view.getId() == R.id.btn_picture_selectfrom_storage) {
                // Asks for any openable image content.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                ((WebViewActivity) mContext).startActivityForResult(intent, WebViewActivity.FILECHOOSER_RESULTCODE);
                mUpdatePicDialog.dismiss();
            } else {
                // Any other view in the dialog cancels the upload, and it only dismisses if the
                // dialog is still showing.
                cancelUpload();
                if (mUpdatePicDialog.isShowing()) {
                    mUpdatePicDialog.dismiss();
                }
            }
        }
    };


    private void updateMyHeaderImage() {
        // The dialog and both of its listeners are built once and then reused for later upload
        // requests.
        if (mUpdatePicDialog == null) {
            mUpdatePicDialog = new SelectPicDialog(mContext, mUpdateHeaderImageListener);
            // Back or a tap outside cancels the dialog without calling the listener.
            mUpdatePicDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelUpload();
                }
            });
        }
        mUpdatePicDialog.show();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Stored before the dialog shows because every listener branch reads or clears it;
        // acceptType and capture are ignored, so the request is always treated as an image.
        this.mUploadMessage = uploadMsg;
        setImge();
    }
}
