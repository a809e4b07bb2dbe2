/*
 * Shows a tappable "add" image and a "delete" image, and forwards taps on them to a host
 * OnClickListener, passing this FileChooser rather than the inner image. Once setImageSrc puts a
 * bitmap in the add slot, that slot stops taking taps. If the picture was marked native, the
 * delete image is also shown. getUFile turns a native picture into an upload part named "images",
 * encoding the bitmap with Utils.bitmap2byteArr; for any other picture it returns null.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.webview.utils.UFile;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;

public class FileChooser extends LinearLayout implements View.OnClickListener
{

	private ImageView mFileChooserAdd;
	private ImageView mFileChooserDelete;

	/**
	 * Both callbacks receive the FileChooser itself, so a host with several choosers can tell
	 * which one was tapped.
	 */
	public interface OnClickListener
	{
		public void addImageListener(View view);

		public void delImageListener(View view);
	}

	private OnClickListener mOnClickListener;
	private Bitmap mBitmap;
	private String mBitmapName;
	/**
	 * Set by setImageSrc. It decides whether getUFile returns data and whether the delete image is
	 * made visible.
	 */
	private boolean isNativePic = false;

	public FileChooser(Context context)
	{
		super(context);

		initView();
	}

	public FileChooser(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initView();
	}

	private void initView()
	{
		// The layout is inflated without a parent and then added as this view's only child, so its
		// two image ids are looked up on that inflated root.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_file_chooser, null);
		mFileChooserAdd = (ImageView) view.findViewById(R.id.file_chooser_add);
		mFileChooserDelete = (ImageView) view.findViewById(R.id.file_chooser_delete);
		addView(view);

		mFileChooserAdd.setOnClickListener(this);
		mFileChooserDelete.setOnClickListener(this);
	}

	public void setImageSrc(String path, Bitmap bitmap)
	{
		// The two-argument form always treats the picture as native, so it can be deleted and
		// uploaded.
		setImageSrc(path, bitmap, true);
	}

	public void setImageSrc(String path, Bitmap bitmap, boolean isNative)
	{
		mBitmapName = Utils.getBitmapName(path);
		mBitmap = bitmap;
		isNativePic = isNative;
		// 设置图片，不再响应添加点击
		mFileChooserAdd.setOnClickListener(null);
		mFileChooserAdd.setImageBitmap(bitmap);
		// 是否允许删除
		if (isNative)
		{
			mFileChooserDelete.setVisibility(View.VISIBLE);
		}

	}

	// 不为空，则是本地添加的
	public UFile getUFile()
	{
		UFile mUFile = null;
		if (!isNativePic)
			return mUFile;
		mUFile = new UFile();
		mUFile.setFormName("images");
		// When no name can be taken from the path, the name is the bitmap's hash code plus ".jpg",
		// for example 123456789.jpg.
		if (TextUtils.isEmpty(mBitmapName))
		{
			mUFile.setFileName(mBitmap.hashCode() + ".jpg");
		}
		else
		{
			mUFile.setFileName(mBitmapName);
		}

		mUFile.setData(Utils.bitmap2byteArr(mBitmap));
		return mUFile;
	}

	public void setOnClickListener(OnClickListener listener)
	{
		mOnClickListener = listener;
	}

	@Override
	public void onClick(View view)
	{
		// Taps are dropped until a listener has been set.
		if (mOnClickListener == null)
			return;
		switch (view.getId())
		{
		case R.id.file_chooser_add:
			mOnClickListener.addImageListener(this);
			break;
		case R.id.file_chooser_delete:
			mOnClickListener.delImageListener(this);
			break;
		default:
			break;
		}

	}
}
