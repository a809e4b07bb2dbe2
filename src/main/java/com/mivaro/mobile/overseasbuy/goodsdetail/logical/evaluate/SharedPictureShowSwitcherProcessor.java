/*
 * Holds the image URLs and the image count for the shared-picture viewer and hands them to its
 * adapter. requestImages reads both values from a Bundle and pushes the URL list into the adapter.
 * It then sends an empty message 0 so the caller's Handler can refresh. getCount returns the
 * stored count.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.SharedPictureShowSwitcherActivity;

import java.util.ArrayList;
import java.util.List;

public class SharedPictureShowSwitcherProcessor {

    private Handler mHandler;

    /**
     * Stays 0 until requestImages runs with a Bundle, and also stays 0 when the Bundle lacks the
     * count key.
     */
    private int mImageCount;

    private List<String> finalUrlList = new ArrayList<String>();

    public static final String URLLIST = "urlList";

    public static final String PRODUCT_CODE = "productCode";

    public static final String IMAGE_COUNT = "imageNum";

    SharedPictureShowSwitcherActivity.BigImageAdapter mBigAdapter;

    public SharedPictureShowSwitcherProcessor(Context context, Handler handler, SharedPictureShowSwitcherActivity.BigImageAdapter BigAdapter) {
        mHandler = handler;
        mBigAdapter = BigAdapter;
    }

    public void requestImages(Bundle bundle) {
        if (bundle != null) {
            mImageCount = bundle.getInt(IMAGE_COUNT);
            finalUrlList = bundle.getStringArrayList(URLLIST);
            // The adapter receives the list read from the Bundle, which Bundle.getStringArrayList
            // returns as null when the key is absent.
            mBigAdapter.setImageUrl(finalUrlList);
            mHandler.sendEmptyMessage(0);
        }
    }

    public int getCount() {
        return mImageCount;
    }
}
