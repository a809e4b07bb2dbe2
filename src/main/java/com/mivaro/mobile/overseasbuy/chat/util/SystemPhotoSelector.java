/*
 * Launches the system camera, gallery picker and crop screen, and turns their results into image
 * files for a callback. A lazily created singleton prepares the image directory. The static
 * cameraTempFileName links the steps: the camera and gallery calls set it, startPhotoZoom writes
 * its output under it, and handlePhotoSelect reads it back to find the camera or crop file. So the
 * name must not change between a launch and its result, and handlePhotoSelect must get the request
 * code that launch used. Gallery URIs are resolved through FilesUtils helpers, with a media-store
 * query as the fallback.
 */
package com.mivaro.mobile.overseasbuy.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SystemPhotoSelector {

	private static SystemPhotoSelector instance;

	/**
	 * 用来标识请求照相功能的activity
	 */
	public static final int SELECT_FROM_CAMERA = 3023;
	public static final int PHOTO_ZOOM = 3020;
	/**
	 * 用来标识请求gallery的activity
	 */
	public static final int SELECTED_FROM_SD = 3021;
	public static String cameraTempFileName;
	public static String directory = "mnt/sdcard/ebuy/chat/img/";
	static int thumbnailSize = 200;

	/**
	 * Crop settings: x and y give the aspect ratio and outputX/outputY the output size in pixels,
	 * defaulting to a 1:1 square of 600x600. As a non-static inner class, it can only be created
	 * through a SystemPhotoSelector instance.
	 */
	class CropXY {
		public int x = 1, y = 1;
		public int outputX = 600, outputY = 600;

		public CropXY() {

		}

		public CropXY(int x, int y, int outputX, int outputY) {
			this.x = x;
			this.y = y;
			this.outputX = outputX;
			this.outputY = outputY;
		}
	}

	/**
	 * Standard constructor. Designed for singleton support.
	 */
	private SystemPhotoSelector() {
		// Set when the singleton is first built, so a crop started before any camera or gallery
		// call writes to this name.
		cameraTempFileName = "temp.jpg";
		File file = new File(directory);
		// Creates the whole path, including missing parents, when the singleton is built.
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Method for acquiring instance of this class. Assures that only single
	 * instance exists.
	 * 
	 * @return
	 */
	public static SystemPhotoSelector getInstance() {
		if (null == instance) {
			instance = new SystemPhotoSelector();
		}
		return instance;
	}

	public void selectFromCamera(String fileName, Activity context) {
		if (!isSdcardExist()) {
			Toast.makeText(context, "SD卡不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full-size photo to directory + fileName. The same name is stored
		// below so handlePhotoSelect can find the file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(directory + fileName)));
		context.startActivityForResult(intent, SELECT_FROM_CAMERA);
		cameraTempFileName = fileName;
	}

	public void selectFromCamera(String fileName, Fragment fragment) {
		Activity context = fragment.getActivity();
		if (!isSdcardExist()) {
			Toast.makeText(context, "SD卡不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(directory + fileName)));
		fragment.startActivityForResult(intent, SELECT_FROM_CAMERA);
		cameraTempFileName = fileName;
	}

	public void selectFromSD(Context context) {
		if (!isSdcardExist()) {
			Toast.makeText(context, "SD卡不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reserves a fresh "<millis>.jpg" name for a later crop of the picked image; the picked
		// file itself is found from its own URI.
		cameraTempFileName = SystemPhotoSelector.getTempJPGName(".jpg");
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.setType("image/*");
		((Activity) context).startActivityForResult(getImage, SELECTED_FROM_SD);
	}

	public void selectFromSD(Fragment fragment) {
		Activity context = fragment.getActivity();
		if (!isSdcardExist()) {
			Toast.makeText(context, "SD卡不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		cameraTempFileName = SystemPhotoSelector.getTempJPGName(".jpg");
		Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
		getImage.setType("image/*");
		fragment.startActivityForResult(getImage, SELECTED_FROM_SD);
	}

	// 裁剪选中的图片
	public void startPhotoZoom(Uri uri, Context context, CropXY cropXY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", cropXY.x);
		intent.putExtra("aspectY", cropXY.y);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", cropXY.outputX);
		intent.putExtra("outputY", cropXY.outputY);
		intent.putExtra("scale", true);

		// The crop result goes to directory + cameraTempFileName, so cropping a photo taken with
		// selectFromCamera overwrites that photo.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(directory + cameraTempFileName)));
		// With return-data false, the cropped image comes back only as this file, not as a Bitmap
		// in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出图片格式
		intent.putExtra("noFaceDetection", true);
		((Activity) context).startActivityForResult(intent, PHOTO_ZOOM);
	}

	public String getCameraTempFileName() {
		return cameraTempFileName;
	}

	/**
	 * 判断sdcard是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
	 * 
	 * @return
	 */
	public static boolean isSdcardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public static String getTempJPGName(String type) {
		// Accepts the extension with or without its dot: "jpg" and ".jpg" both yield the current
		// millisecond count followed by ".jpg".
		if (!type.contains(".")) {
			type = "." + type;
		}
		return (System.currentTimeMillis() + type);
	}

	public void handlePhotoSelect(Activity context, int requestCode, int resultCode, Intent data,
			PhotoSelectCallback callback) {

		// Cancelled or failed results are ignored without any message.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_FROM_CAMERA) {
				// Uses the stored name rather than the result intent, because with EXTRA_OUTPUT
				// set the camera writes to the given file.
				String photoFileName = SystemPhotoSelector.directory + SystemPhotoSelector.cameraTempFileName;
				callback.handleResult(new File(photoFileName));
			} else if (requestCode == SELECTED_FROM_SD) {
				// If the chosen item's URI resolves to an empty path, the callback is skipped.
				Uri uriTemp = data.getData();
				String path = getRealPathNew(context, uriTemp);
				if (!TextUtils.isEmpty(path)) {
					callback.handleResult(new File(path));
				}
			} else if (requestCode == PHOTO_ZOOM) {
				// For a crop, this only checks that the output file exists and shows a toast when
				// it does not.
				File file = new File(SystemPhotoSelector.directory + SystemPhotoSelector.cameraTempFileName);
				if (null == file || !file.exists()) {
					Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
	}

	public interface PhotoSelectCallback {
		void handleResult(File source);
	}

	public String getRealPathNew(final Activity context, Uri thisUri) {
		String thePath;

		String absolutePathFromUri = thisUri.toString();
		// Media-store URIs go to the non-standard-URI helper and all others to the API 19 helper.
		// A blank result from either falls back to querying the media store directly.
		if (!absolutePathFromUri.startsWith("content://media/")) {
			thePath = FilesUtils.getAbsoluteImagePathAPIabove19(thisUri, context);
		} else {
			thePath = FilesUtils.getAbsolutePathFromNoStandardUri(thisUri);
		}

		if (StringUtil.isBlank(thePath)) {
			thePath = getAbsoluteImagePath(thisUri, context);
		}

		return thePath;
	}

	public static String getAbsoluteImagePath(Uri uri, Activity activity) {
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(uri, proj, // Which columns to
															// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		if (cursor != null) {
			// Throws IllegalArgumentException if the provider has no DATA column; a null or empty
			// cursor leaves "" as the result.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}

		return imagePath;
	}

	public String saveBitmap2file(Bitmap bmp) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int quality = 100;
		// Always the same fixed file in the external storage root, so each call overwrites the
		// previous output.
		String filePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
		OutputStream stream;
		try {
			stream = new FileOutputStream(filePath);
		} catch (Exception e) {
			return null;
		}
		boolean compressed;
		try {
			// Quality 100 JPEG; the finally block closes the stream whether compress succeeds or
			// throws.
			compressed = bmp.compress(format, quality, stream);
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		// The bitmap is recycled once compression returns, so callers must not use it afterwards;
		// a false result from compress makes the method return null.
		bmp.recycle();
		if (!compressed) {
			filePath = null;
		}

		return filePath;
	}
}
