package com.mivaro.mobile.overseasbuy.host.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.SelectPicDialog;

import java.io.File;

/**
 * 选择图片：拍照或从相册选取，再裁剪到指定的输出文件。
 * 拍照返回请求码1015，相册返回1014；调用方在onActivityResult中设置输出路径后交给
 * {@link #handlePicResult(int, Intent)}，裁剪完成以请求码241返回。
 */
public class SelectPicture {

    /** 相册选图的请求码 */
    public static final int REQUEST_ALBUM = 1014;
    /** 拍照的请求码 */
    public static final int REQUEST_CAMERA = 1015;
    /** 裁剪的请求码 */
    public static final int REQUEST_CROP = 241;

    private static final String CAMERA_FILE_NAME = "camera_temp.jpg";

    private Activity mActivity;
    private String mFileOutPath;
    private SelectPicDialog mDialog;

    public SelectPicture(Activity activity) {
        mActivity = activity;
    }

    /**
     * 弹出拍照/相册选择框
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new SelectPicDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    if (view.getId() == R.id.btn_picture_selectfrom_camera) {
                        takePhoto();
                    } else if (view.getId() == R.id.btn_picture_selectfrom_storage) {
                        pickFromAlbum();
                    }
                }
            });
        }
        mDialog.show();
    }

    private File getCameraFile() {
        return new File(Utils.getImageFilePath(mActivity), CAMERA_FILE_NAME);
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCameraFile()));
        startForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_ALBUM);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(mActivity, R.string.camera_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪后图片的保存路径
     */
    public void setFileOutPath(String fileOutPath) {
        mFileOutPath = fileOutPath;
    }

    /**
     * 处理拍照或相册的返回：相册带回图片的Uri，拍照的图片在临时文件中；取到后进入裁剪。
     */
    public void handlePicResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || mFileOutPath == null) {
            return;
        }
        Uri source = null;
        if (data != null && data.getData() != null) {
            source = data.getData();
        } else {
            File cameraFile = getCameraFile();
            if (cameraFile.exists()) {
                source = Uri.fromFile(cameraFile);
            }
        }
        if (source == null) {
            Toast.makeText(mActivity, R.string.please_select_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFileOutPath)));
        intent.putExtra("outputFormat", "JPEG");
        startForResult(intent, REQUEST_CROP);
    }
}
