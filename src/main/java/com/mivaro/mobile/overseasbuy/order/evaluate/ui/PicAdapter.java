/*
 * Drives the review photo grid from a list of string maps. getView shows the add-picture cell for
 * the entry keyed "original"; for any other entry it shows a downsampled, EXIF-rotated thumbnail
 * of the local file and a state overlay that hides only when the state is "show". getCount caps
 * the grid at MAX_PIC_NUM cells. Thumbnails are decoded on every getView call: loadThumb first
 * reads only the bounds to pick a power-of-two sample size, then decodes and rotates using
 * readPictureDegree and rotaingImageView.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 发表评价页的晒单图片格子。每项是一个map："key"为"original"的是末尾的添加图片格，
 * "path"为本地图片路径，"state"为"show"（已上传）或"hide"（上传中或上传失败）。
 */
public class PicAdapter extends BaseAdapter {

    /** 最多晒图张数，与评价页一致；满了以后不再显示添加格 */
    private static final int MAX_PIC_NUM = 5;
    /** 缩略图边长上限(px) */
    private static final int THUMB_SIZE = 240;

    private Context mContext;
    private int mLayoutId;
    private List<HashMap<String, String>> mList;

    public PicAdapter(Context context, int layoutId, List<HashMap<String, String>> list) {
        mContext = context;
        mLayoutId = layoutId;
        mList = list;
    }

    /**
     * Replaces only the list reference; the grid redraws only after notifyDataSetChanged.
     */
    public void setList(List<HashMap<String, String>> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no cells, and six entries still show only five.
        return mList == null ? 0 : Math.min(mList.size(), MAX_PIC_NUM);
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached, as adapter views
            // must be.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.item_grida_image);
        View stateView = convertView.findViewById(R.id.item_grida_state);
        HashMap<String, String> map = getItem(position);
        // The add cell hides the overlay. Any other entry shows it unless its state is exactly
        // "show", so a missing state also shows it.
        if ("original".equals(map.get("key"))) {
            ivPic.setImageResource(R.drawable.eva_add_pic);
            stateView.setVisibility(View.GONE);
        } else {
            // A null thumbnail from an unreadable file leaves the ImageView empty.
            ivPic.setImageBitmap(loadThumb(map.get("path")));
            stateView.setVisibility("show".equals(map.get("state")) ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * A small, upright copy of the picture; null when it can't be read.
     */
    private static Bitmap loadThumb(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least THUMB_SIZE. Example: 4000x3000
        // steps through 2, 4 and 8 and stops at 8, because 3000/16 = 187 < 240, so it decodes
        // about 500x375. An unreadable file leaves the sample at 1.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // A sample size of N keeps every Nth pixel in each direction, cutting memory by about N
        // squared.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(path);
        // Rotation is applied after decoding, so photos stored sideways with an EXIF flag appear
        // upright.
        return degree == 0 ? bitmap : rotaingImageView(degree, bitmap);
    }

    /**
     * The rotation that the photo's EXIF orientation asks for: 90, 180, 270, else 0 (also when the
     * file can't be read).
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored, transposed and unknown orientations fall to the default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * A copy rotated by angle degrees; the input bitmap is recycled.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return its input unchanged; recycling only a distinct source keeps the
        // returned bitmap usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
