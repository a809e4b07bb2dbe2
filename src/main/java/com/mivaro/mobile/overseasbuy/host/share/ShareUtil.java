/*
 * Builds the share text and links for a goods item and sends them to WeChat, QQ, Qzone, Sina Weibo
 * or the SMS app. Links start from the configured base URL, and invite links add the cipher as a
 * query parameter. The WeChat API is created once and reused by every WeChat send. Weibo sharing
 * goes through the static mSsoHandler, and its caller passes the login result back from
 * onActivityResult. QQ and Qzone take an image URL when one is given, and otherwise save the
 * bitmap to a local file for the QQ library to read.
 */
package com.mivaro.mobile.overseasbuy.host.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.host.webview.utils.Utils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 分享工具：商品分享内容及链接，分享到微信、QQ、QQ空间、新浪微博和短信。
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";

    /** 微信appid */
    public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
    /** 新浪微博appkey */
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /** 新浪微博授权回调页 */
    private static final String SINA_REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";
    private static final String SINA_SCOPE = "statuses_to_me_read";

    /** QQ分享参数（QQ互联SDK的Bundle键） */
    private static final String QQ_KEY_TYPE = "req_type";
    private static final int QQ_TYPE_DEFAULT = 1;
    private static final String QQ_TITLE = "title";
    private static final String QQ_SUMMARY = "summary";
    private static final String QQ_TARGET_URL = "targetUrl";
    private static final String QQ_IMAGE_URL = "imageUrl";
    private static final String QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    private static final String QQ_APP_NAME = "appName";
    /**
     * Same key as QQ_IMAGE_URL, but Qzone expects a list of image strings under it, not a single
     * string.
     */
    private static final String QZONE_IMAGE_URL = "imageUrl";

    /** 微信缩略图边长及大小上限（32K） */
    private static final int THUMB_SIZE = 100;
    /**
     * 32 * 1024 = 32768 bytes, the size thumbData aims to stay within by lowering quality.
     */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Created lazily by getWXapi and then shared, so the app registers with WeChat only once per
     * process.
     */
    private static IWXAPI sWXApi;

    /** 新浪微博SSO授权，调用方在onActivityResult中把结果交给它 */
    public static SsoHandler mSsoHandler;

    /**
     * 商品分享文案：跟在标题（商品名称）之后的价格，不含链接；无价格时为商品名称
     */
    public static String getContent(Product product) {
        // A null name becomes empty, so the result without a price is never null.
        String name = product.productName == null ? "" : product.productName;
        String price = product.promotionPrice;
        if (TextUtils.isEmpty(price)) {
            return name;
        }
        // With a price, the result is only the formatted share_goods_content string, and the name
        // is not part of it. For example, a promotion price of "99.00" gives that string formatted
        // with "99.00".
        return SuningEBuyApplication.getInstance().getString(R.string.share_goods_content, price);
    }

    /**
     * 商品详情页链接，如 http://m.shop.example/product/0070000000/000000000101234567.html
     */
    public static String getNormalUrl(Product product) {
        StringBuilder url = new StringBuilder(SuningEBuyConfig.getInstance().mUrl);
        url.append("product/");
        if (!TextUtils.isEmpty(product.supplierCode)) {
            url.append(product.supplierCode).append("/");
        }
        url.append(product.productCode).append(".html");
        return url.toString();
    }

    /**
     * 二维码分享的链接：商品详情页链接
     */
    public static String getBarCodeUrl(Product product) {
        return getNormalUrl(product);
    }

    /**
     * 带邀请码的商品详情页链接，被邀请人通过该链接购买计入邀请人
     */
    public static String getWholeShareUrl(Product product, String cipher) {
        String encoded;
        try {
            // Encoding keeps a cipher with reserved characters inside one parameter. For example,
            // "a b&c" becomes "a+b%26c", giving "...html?cipher=a+b%26c".
            encoded = URLEncoder.encode(cipher, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this raw-cipher fallback is not expected to
            // run.
            encoded = cipher;
        }
        return getNormalUrl(product) + "?cipher=" + encoded;
    }

    /**
     * 手机上是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return ApkUtil.isExistPackageName(context, packageName);
    }

    /**
     * 注册到微信，返回微信接口
     */
    public static IWXAPI getWXapi(Context context) {
        if (sWXApi == null) {
            // The application context keeps this long-lived object from holding on to an activity.
            // The true flag asks the SDK to check the app signature.
            sWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), WX_APP_ID, true);
            sWXApi.registerApp(WX_APP_ID);
        }
        return sWXApi;
    }

    /**
     * 分享网页到微信
     *
     * @param flag "1"分享到朋友圈，其他分享给好友
     */
    public static void shareToWeiXin(Context context, String title, String description, Bitmap bitmap,
            String webpageUrl, String flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            msg.thumbData = thumbData(bitmap);
        }
        // Only the exact flag "1" posts to Moments; null or any other value sends to a chat.
        sendToWeiXin(context, "webpage", msg, "1".equals(flag));
    }

    /**
     * 邀请好友：文字分享给微信好友
     */
    public static void CpsInviteWeixin(Context context, String text) {
        sendTextToWeiXin(context, text, false);
    }

    /**
     * 邀请好友：文字分享到微信朋友圈
     */
    public static void CpsInviteWeixin2(Context context, String text) {
        sendTextToWeiXin(context, text, true);
    }

    private static void sendTextToWeiXin(Context context, String text, boolean timeline) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        sendToWeiXin(context, "text", msg, timeline);
    }

    private static void sendToWeiXin(Context context, String type, WXMediaMessage msg, boolean timeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A transaction id is the message type plus the current time in milliseconds, for example
        // "text" followed by the millisecond count, so each request gets its own id.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq returns false when the request can't be handed to WeChat, for instance when
        // WeChat isn't installed; the user then sees the reject toast.
        if (!getWXapi(context).sendReq(req)) {
            Toast.makeText(context, R.string.act_share_send_reject, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 缩略图：缩放到100x100的JPEG，超过32K时降低质量
     */
    private static byte[] thumbData(Bitmap bitmap) {
        // The thumbnail is stretched to a 100x100 square, whatever the source's aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] data;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            // Quality steps through 90, 70, 50, 30 and 10. The loop stops at the first result
            // within 32K or after quality 10, and it returns the last bytes even if they are still
            // larger.
            quality -= 20;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }

    /**
     * 短信分享
     */
    public static void shareToMessage(Context context, String content) {
        // smsto: with no number opens the SMS app with only the body filled in, and the user picks
        // the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // If no app handles SMS, the failure is only logged and the user sees nothing.
            LogX.je(TAG, e);
        }
    }

    /**
     * 分享给QQ好友
     */
    public static void shareToQQfriends(Activity activity, Tencent tencent, IUiListener listener, String title,
            String summary, String imageUrl, Bitmap bitmap, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(QQ_TITLE, title);
        params.putString(QQ_SUMMARY, summary);
        params.putString(QQ_TARGET_URL, targetUrl);
        params.putString(QQ_APP_NAME, activity.getString(R.string.app_name));
        // A remote image URL takes precedence. The bitmap is saved and sent as a local file only
        // when no URL is given, and no image is sent when both are missing or saving fails.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.putString(QQ_IMAGE_URL, imageUrl);
        } else {
            String localPath = saveShareImage(activity, bitmap);
            if (localPath != null) {
                params.putString(QQ_IMAGE_LOCAL_URL, localPath);
            }
        }
        tencent.shareToQQ(activity, params, listener);
    }

    /**
     * 分享到QQ空间
     */
    public static void shareToQzone(Activity activity, Tencent tencent, IUiListener listener, String title,
            String summary, String imageUrl, Bitmap bitmap, String targetUrl) {
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(QQ_TITLE, title);
        params.putString(QQ_SUMMARY, summary);
        params.putString(QQ_TARGET_URL, targetUrl);
        java.util.ArrayList<String> images = new java.util.ArrayList<String>();
        if (!TextUtils.isEmpty(imageUrl)) {
            images.add(imageUrl);
        } else {
            String localPath = saveShareImage(activity, bitmap);
            if (localPath != null) {
                images.add(localPath);
            }
        }
        // The list is empty when there is neither a URL nor a bitmap that could be saved.
        params.putStringArrayList(QZONE_IMAGE_URL, images);
        tencent.shareToQzone(activity, params, listener);
    }

    /**
     * 把分享图片存到本地，供QQ读取；没有图片或保存失败时返回null
     */
    private static String saveShareImage(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Every share writes to the same file name, so each share overwrites the previous image.
        File file = new File(Utils.getImageFilePath(context), "share_image.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            LogX.je(TAG, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogX.je(TAG, e);
                }
            }
        }
    }

    /**
     * 注册到新浪微博，准备SSO授权
     */
    public static void regToSina(Activity activity) {
        WeiboAuth weiboAuth = new WeiboAuth(activity, SINA_APP_KEY, SINA_REDIRECT_URL, SINA_SCOPE);
        // The handler is kept in a static field so that the host activity can forward its
        // onActivityResult to it and the SSO login can finish.
        mSsoHandler = new SsoHandler(activity, weiboAuth);
    }

    /**
     * 分享到新浪微博：授权后发布文字，有图片时同时上传图片。须先调用 {@link #regToSina(Activity)}
     */
    public static void shareToSinaBlog(final Activity activity, final String content, final Bitmap bitmap) {
        // Registration happens lazily here, so calling regToSina first is not required. A handler
        // from an earlier call is reused, still bound to the activity it was built with.
        if (mSsoHandler == null) {
            regToSina(activity);
        }
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                // An invalid token is reported as a failed share; the login is not retried.
                if (!token.isSessionValid()) {
                    showSinaResult(activity, false);
                    return;
                }
                StatusesAPI api = new StatusesAPI(activity, SINA_APP_KEY, token);
                RequestListener listener = new RequestListener() {
                    @Override
                    public void onComplete(String response) {
                        showSinaResult(activity, true);
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        LogX.je(TAG, e);
                        showSinaResult(activity, false);
                    }
                };
                // With a bitmap, the text is posted together with the picture through upload;
                // otherwise it is posted as a text-only status through update.
                if (bitmap != null) {
                    api.upload(content, bitmap, null, null, listener);
                } else {
                    api.update(content, null, null, listener);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                LogX.je(TAG, e);
                showSinaResult(activity, false);
            }

            // Cancelling the login shows no toast.
            @Override
            public void onCancel() {
            }
        });
    }

    private static void showSinaResult(final Activity activity, final boolean success) {
        // runOnUiThread lets the listeners call this from any thread, and the toast is still made
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, success ? R.string.act_share_send_success : R.string.act_share_send_reject,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
