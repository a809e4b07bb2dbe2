/*
 * Manages a picture verification code for a login-related screen by binding an ImageView and an
 * EditText to the host activity. A random UUID made in the constructor goes into every image URL,
 * and getUuid exposes it alongside the typed code. Tapping the image, or entering a code of bad
 * length, calls refreshCheckImg. That method checks the network, loads a new image into a
 * memory-only LRU cache and clears the input. checkImgCode and checkImgCodeIsOk apply the same
 * checks, but the first shows a toast and returns a boolean, while the second returns the error
 * text.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.ImageLoadCallBack;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Date;
import java.util.UUID;

public class PicVerfifyCodeView {
    private String uuid;
    private String imgCode;
    private BaseFragmentActivity mContext;
    private AsyncImageLoader mAsyncImageLoader;
    private EditText mEtCheckCode;
    private ImageView mImgCheckShow;
    /**
     * sizeOf returns each bitmap's byte count, so the limit of 1572864 is in bytes (1.5 MiB).
     */
    private LruCache<String, Bitmap> imageCache = new LruCache<String, Bitmap>(1572864) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    /**
     * @param mPicImg     图片显示ImageView
     * @param etCheckCode 校验码输入修改TextView
     * @param mImgLoader  图片加载对象
     */
    public PicVerfifyCodeView(BaseFragmentActivity context, ImageView mPicImg, EditText etCheckCode, ImageLoader mImgLoader) {
        mContext = context;
        mImgCheckShow = mPicImg;
        mEtCheckCode = etCheckCode;
        // Made once per instance, so every refresh from this helper uses the same uuid.
        uuid = UUID.randomUUID().toString();

        mAsyncImageLoader = new AsyncImageLoader();
        mAsyncImageLoader.setBitmapCompressFormat(Bitmap.CompressFormat.PNG);
        mAsyncImageLoader.setBitmapCacheType(AsyncImageLoader.CacheType.ONLY_MEMORY);
        mImgCheckShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshCheckImg();
            }
        });
    }

    //刷新验证码
    public void refreshCheckImg() {
        NetworkInfo netWorkCheck = NetUtils.getActiveNetwork(mContext);
        // With no connected network, nothing is requested and the current image stays.
        if (netWorkCheck == null || !netWorkCheck.isConnected()) {
            displayToast(R.string.act_logon_net_error);
            return;
        }
        if (mContext instanceof LogonActivity) {//登录重置密码
            StatisticsTools.setClickEvent("002001004");
        }
        // The yys parameter is the current time in milliseconds, so each refresh requests a
        // different URL.
        String pic_url = SuningEBuyConfig.getInstance().resetPwdImgVerifyUrl
                + "uuid=" + uuid
                + "&yys=" + new Date().getTime();
        // The loading view is hidden in the callback on both success and failure.
        displayInnerLoadView();
        LogX.d(this, "pic_url = " + pic_url);
        mAsyncImageLoader.loadLruDrawableCache(true, imageCache, pic_url, new ImageLoadCallBack() {
            @Override
            public void onLoadCompleted(Bitmap bitmap, String imagepath, ImageLoadedParams loadedParams) {
                hideInnerLoadView();
                if (bitmap != null) {
                    mImgCheckShow.setImageBitmap(bitmap);
                    if (mEtCheckCode != null) {
                        // A new image makes any typed code stale, so the input is cleared.
                        mEtCheckCode.setText("");
                    }
                } else {
                    displayToast(mContext.getString(R.string.req_pic_error));
                    mImgCheckShow.setImageResource(R.drawable.load_error);
                }
            }
        });
    }

    //校验验证码
    public boolean checkImgCode() {
        boolean flag = false;
        // Trimmed input is stored in imgCode, which getPicCode returns later.
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            displayToast(R.string.pic_code_no_null);
        } else {
            int codeLength = imgCode.length();
            // Only 4 to 8 characters pass. For example, "abc" (length 3) is rejected, shows a
            // toast and loads a new image.
            if (codeLength < 4 || codeLength > 8) {
                displayToast(R.string.verificationcode_is_illegal);
                refreshCheckImg();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPicCode() {
        return imgCode;
    }

    protected void displayInnerLoadView() {
        mContext.displayInnerLoadView();
    }

    protected void hideInnerLoadView() {
        mContext.hideInnerLoadView();
    }

    protected void displayToast(CharSequence message) {
        mContext.displayToast(message);
    }

    protected void displayToast(int message) {
        mContext.displayToast(message);
    }

    // 校验验证码
    public String checkImgCodeIsOk() {
        // An empty result means the code passed. Otherwise it holds the message to show, and
        // nothing is displayed here.
        String errorText = "";
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            errorText = mContext.getString(R.string.pic_code_no_null);
        } else {

            int codeLength = imgCode.length();
            if (codeLength < 4 || codeLength > 8) {
                errorText = mContext
                        .getString(R.string.verificationcode_is_illegal);
                // A wrong length also triggers a new image, matching checkImgCode.
                refreshCheckImg();
            }
        }
        return errorText;
    }
}
