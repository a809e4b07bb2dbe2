/*
 * Builds a share panel from the launching Intent and sends the chosen content to WeChat, QQ,
 * Qzone, Sina Weibo, SMS, a barcode screen or the clipboard. onCreate sets up the grid first.
 * getIntentData then reads the extras, may rewrite the content and URL for the goods-detail entry,
 * fills the grid through setShareWays, derives the text variants in dealShareContent and loads the
 * share bitmap. A grid tap maps its position to a channel number, and dealClickEvent chooses which
 * text variant and URL that channel gets based on shareFrom. Weibo and QQ results return through
 * onActivityResult, and mHandler stores an invite cipher that dealGoodsDetailShareLogin reads from
 * preferences.
 */
package com.mivaro.mobile.overseasbuy.host.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.CreatShortUrlProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.model.myebuy.InviteFriendBean;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.logical.InviteFriendProcessor;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Arrays;

/**
 * 分享渠道
 */
public class ShareActivity extends BaseFragmentActivity {
    /** 分享的图片bitmap */
    private Bitmap bitmap = null;
    /** 商品图片url */
    private String imgUrl;
    /** 商品详情短连接 */
    private String webpageUrl = "http://t.cn/RL3Fqy2";
    /** 分享渠道，为空时使用默认渠道 */
    private String shareWays;
    /** 分享标题 */
    private String shareTitle = "";
    /**
     * Untruncated copy of the incoming title, used as the message title for WeChat and QQ;
     * dealShareContent replaces an empty one with a fixed default.
     */
    private String shareTitleTwo = "";
    /** 分享内容 */
    private String shareContent;
    /**
     * Share text cut before its first "http", for channels that pass the link separately so it is
     * not repeated in the body.
     */
    private String shareContentWithOutUrl;
    /**
     * Truncated title plus separator, followed by the content with its URL; used by SMS, QQ,
     * Qzone, Weibo and copy, where everything travels as one string.
     */
    private String shareContentWithTitleAndUrl;
    /** 条形码分享的链接 */
    private String barcodeUrl;
    /** 分享入口 */
    private int shareFrom;
    /** 分享渠道文字显示 */
    private String[] shareWayTitles;
    /** 分享渠道图片 */
    private int[] shareWayImgs;
    /** 分享渠道gridview */
    private GridView shareGridView;
    /** 分享渠道的int */
    private int[] shareWayints;
    /** 当前点击的分享渠道的int值 */
    private int curShareWay;
    /** 腾讯 */
    private Tencent mTencent;
    /** 新浪微博 */
    private SsoHandler mSsoHandler;
    /** 腾讯appid */
    private final String TECENT_APP_ID = "YOUR_TENCENT_APP_ID";
    /** 商品model类 */
    public Product beanData;
    /** 分享有礼图片地址 */
    private String shareGetGiftImgUrl = "";
    /** 是否显示分享有礼 */
    private boolean showShare2GetGift = false;
    /**
     * Logged-in customer number, set in dealGoodsDetailShareLogin; mHandler saves a cipher only
     * when this is non-empty.
     */
    private String custnum;
    /**
     * Long product URL built from the stored cipher. It stays null until a matching cipher is
     * found, so branches that copy it into webpageUrl end up on the getNormalUrl fallback.
     */
    private String longurl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        setIsUseSatelliteMenu(false);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // initView must run before getIntentData, because setShareWays inside it sets the adapter
        // on shareGridView, which would otherwise still be null.
        initView();
        getIntentData();
        //注册到微信,返回给onResp结果值IWXAPI
        ShareUtil.getWXapi(this);
        //注册到腾讯
        mTencent = Tencent.createInstance(TECENT_APP_ID, getApplicationContext());
    }

    /**
     * 获取传过来的数据.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // A missing entry defaults to 0, which matches none of the special cases and so takes the
        // generic branches in dealClickEvent.
        shareFrom = intent.getIntExtra("shareFrom", 0);
        shareTitle = intent.getStringExtra("title");
        shareTitleTwo = shareTitle;
        shareContent = intent.getStringExtra("content");
        webpageUrl = intent.getStringExtra("webpageUrl");
        barcodeUrl = intent.getStringExtra("barcodeUrl");
        shareWays = intent.getStringExtra("shareWays");
        imgUrl = intent.getStringExtra("imgUrl");
        // 处理内容为空的情况
        if (TextUtils.isEmpty(shareContent)) {
            // The return skips the rest, so dealShareContent never calls contains on a null
            // content.
            finish();
            return;
        } else {
            if (shareFrom == 4354) {// 商品详情
            	 // The product is read before dealGoodsDetailShare because both of its outcomes
            	 // build content and URL from beanData.
            	 beanData = (Product) intent.getSerializableExtra("product");
                dealGoodsDetailShare();
                this.setPageStatisticsTitle(R.string.share_for_details);
            } else {
                // Entries other than goods detail fall back to a fixed short link when no URL
                // extra was passed.
                if (TextUtils.isEmpty(webpageUrl)) {
                    webpageUrl = "http://t.cn/RL3Fqy2";
                }
                if (TextUtils.isEmpty(barcodeUrl)) {
                    barcodeUrl = "http://t.cn/RL3Fqy2";
                }
            }
            if (TextUtils.isEmpty(shareWays)) {
                // The default list enables channels 1 to 6: WeChat moments, WeChat friends, QQ,
                // Qzone, SMS and Weibo, following the cases in dealClickEvent.
                shareWays = "1,2,3,4,5,6";
            }
            setShareWays();
            dealShareContent();
            // For entry 4353 a bundled drawable is always the share image, and imgUrl is ignored.
            if (shareFrom == 4353) {
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ebuy_voice_share_wechat);
                return;
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                // The network download runs on a worker thread so the UI thread is not blocked;
                // bitmap is assigned when returnBitmap returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = SuningFunctionUtils.returnBitmap(imgUrl, false);

                    }
                }).start();
            } else {
                // With no image URL, the app icon is used instead.
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
            }
        }
    }
    /**
     * 分享内容处理.
     */
    private void dealShareContent() {
        if (shareContent.contains("http")) {
            shareContentWithOutUrl = shareContent.substring(0, shareContent.indexOf("http"));
        } else {
            shareContentWithOutUrl = shareContent;
            shareContent = shareContent + " " + webpageUrl;
        }
        if (!(TextUtils.isEmpty(shareTitle))) {
            // A 40-character title is cut to its first 30 characters plus "...", which gives 33
            // characters before the separator is added.
            if (shareTitle.length() > 30) {
                shareTitle = shareTitle.substring(0, 30) + "...";
            }
            // Appends the app_chinese_douhao string resource so the title reads as a prefix to the
            // content.
            shareTitle = shareTitle + getResources().getString(R.string.app_chinese_douhao);
        } else {
            // A null title becomes "" so the concatenation below does not insert the text "null".
            shareTitle = "";
        }
        if (TextUtils.isEmpty(shareTitleTwo)) {
            shareTitleTwo = "小海狮";
        }

        // Example: title "Phone" gives "Phone" + separator + "Buy now " + webpageUrl.
        shareContentWithTitleAndUrl = shareTitle + shareContent;
        LogX.i("NormalShareContent", "title:" + shareTitle + ";" + shareContent);
        LogX.i("ShareContentWithOutUrl", "title:" + shareTitle + ";" + shareContentWithOutUrl);
    }

    /**
     * 设置分享渠道 .
     */
    private void setShareWays() {
        prepareShareWaysData();
        // Passing false turns off the gift tile, so every cell shows its local icon from
        // shareWayImgs.
        ShareAdapter mAdapter = new ShareAdapter(this, shareWayTitles, shareWayImgs, false);
        shareGridView.setAdapter(mAdapter);
        shareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 根据位置取出对应的渠道值
                curShareWay = shareWayints[position];
                dealClickEvent(curShareWay);
            }
        });

    }

    /**
     * 设置显示的渠道值.
     */
    private void prepareShareWaysData() {
        // share_texts and share_imgs must list every channel in order of channel number, because
        // channel n is read at index n-1.
        String[] allShareWayTitles = getResources().getStringArray(R.array.share_texts);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.share_imgs);
        int[] allShareWayImgs = new int[typedArray.length()];
        for (int k = 0; k < typedArray.length(); k++) {
            allShareWayImgs[k] = typedArray.getResourceId(k, 0);
        }
        // The TypedArray is recycled only after every resource id has been copied out.
        typedArray.recycle();
        // Example: "6,1,3" parses to [6,1,3] and sorts to [1,3,6], so titles and images are taken
        // from indices 0, 2 and 5. A non-numeric entry throws NumberFormatException. A value below
        // 1 or above the array length throws ArrayIndexOutOfBoundsException.
        String[] shareWaystrs = shareWays.split(",");
        int length = shareWaystrs.length;
        shareWayints = new int[length];
        shareWayTitles = new String[length];
        shareWayImgs = new int[length];
        for (int i = 0; i < length; i++) {
            shareWayints[i] = Integer.parseInt(shareWaystrs[i]);
        }
        // 排序
        Arrays.sort(shareWayints);
        for (int j = 0; j < length; j++) {
            // 渠道值从1开始，对应数组下标需减1
            shareWayTitles[j] = allShareWayTitles[shareWayints[j] - 1];
            shareWayImgs[j] = allShareWayImgs[shareWayints[j] - 1];
        }

    }

    /**
     * 处理一些特殊分享渠道
     */
    private void dealSpecialShareWays() {
        // 商品详情-->分享有礼
        if (shareFrom == 4354) {
            // For goods detail, reads the gift icon URL from the switch configuration, with empty
            // as the default.
            shareGetGiftImgUrl = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("shareWithGifts_a",
                    "");
            SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("shareWithGifts_aswitchContent",
                    "").trim();
        }
    }

    /**
     * 初始化控件.
     */
    private void initView() {
        shareGridView = (GridView) findViewById(R.id.share_gridview);
        Button cancelBtn = (Button) findViewById(R.id.cancel_share_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the cancel click before closing the panel.
                StatisticsTools.setClickEvent("016010001");
                finish();
            }
        });
    }
    /**
     * 商品详情页分享
     */
    private void dealGoodsDetailShare() {
        // A logged-in user first has their info fetched. Success leads to the cipher-based URL,
        // and failure leads to the product's plain content and URL.
        if (isLogin()) {
            getUserInfo(new UserInvokeListener() {// 获取用户信息
                @Override
                public void sucess() {
                    dealGoodsDetailShareLogin();
                }

                @Override
                public boolean fail() {
                    dealGoodsDetailShareUnlogin();
                    // After falling back, the base class still decides the return value of fail.
                    return super.fail();
                }
            });
        } else {
            dealGoodsDetailShareUnlogin();
        }
    }

    /**
     * 商情详情页未登录分享.
     */
    private void dealGoodsDetailShareUnlogin() {
        // Without a product, the content and URL from the Intent stay as they were.
        if (beanData != null) {
            shareContent = ShareUtil.getContent(beanData);
            webpageUrl = ShareUtil.getNormalUrl(beanData);
        }

    }
    /**
     * 商品详情页登陆后的分享.
     */
    private void dealGoodsDetailShareLogin() {
        custnum = SuningEBuyApplication.getInstance().mUserInfo.custNum;
        String cipher = SuningEBuyConfig.getInstance().getPreferencesVal("curUerCipher", "");
        LogX.e("SP_USER_CIPHER", cipher);
        // The preference holds "custnum+cipher", as written by mHandler. Example: stored "123+abc"
        // with custnum "123" gives cipher "abc" and a whole share URL. With custnum "456", or with
        // no "+", webpageUrl takes longurl instead.
        if (!TextUtils.isEmpty(cipher) && cipher.contains("+")) {
            String customnum = cipher.substring(0, cipher.indexOf("+"));
            if (TextUtils.isEmpty(custnum) || !customnum.equals(custnum)) {
                webpageUrl = longurl;
            } else {
                cipher = cipher.substring(cipher.indexOf("+") + 1);
                LogX.e("USER_CIPHER", cipher);
                longurl = ShareUtil.getWholeShareUrl(beanData, cipher);
                webpageUrl = longurl;
            } 
        } else {
            webpageUrl = longurl;
        }
        // Covers every branch where longurl was null or empty by using the product's normal URL.
        if (TextUtils.isEmpty(webpageUrl)) {
            webpageUrl = ShareUtil.getNormalUrl(beanData);
        }
        
    }
    /**
     * 邀请好友接口请求 .
     */
    private void requestCipher() {
        // The result arrives in mHandler as CPA_INVITE_FRIEND_SUCESS or CPA_INVITE_FRIEND_FAIL.
        InviteFriendProcessor processor = new InviteFriendProcessor(mHandler);
        processor.request();
    }
    /**  
     * 创建短链.  
     * @param longurl 长链接  
     */   
    private void creatShortUrl(String longurl) {
        // The result arrives in mHandler as GET_SHORT_URL_SUCCESS or GET_SHORT_URL_FAIL.
        CreatShortUrlProcessor mProcessor = new CreatShortUrlProcessor(mHandler);
        mProcessor.sendparams(longurl);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LinearLayout rela = (LinearLayout) this.findViewById(R.id.pop_layout);
        // A release above the top edge of pop_layout closes the screen, so tapping the area above
        // the panel dismisses it.
        int height = rela.getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                finish();
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Handles only errors reported by the QQ SDK: it shows the SDK message, or a fallback string
     * when there is none, then closes the panel.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }
        @Override
      public void onError(UiError e) {
            if (e.errorMessage == null) {
                displayToast(R.string.act_share_send_reject);
            } else {
                displayToast(e.errorMessage);
            }
            finish();
        }
      @Override
      public void onCancel() {
        }
    }
    /**
     * 处理具体item点击事件.
     * 
     * @param clickpos 渠道的int值
     */
    private void dealClickEvent(int clickpos) {
        // Channel numbers come from shareWayints. Most branches finish at once. QQ and Qzone rely
        // on onPause to close. Weibo (6 and 9) stays open so onActivityResult can pass the
        // authorization result to mSsoHandler.
        switch (clickpos) {
            case 1:
                // 微信圈
                if (shareFrom == 4356) {
                    // Entry 4356 always shares a fixed link with the URL-free text.
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContentWithOutUrl, bitmap, "http://t.cn/8FkORVd",
                            "1");
                } else if (shareFrom == 4355) {
                    // Entry 4355 keeps the URL inside the body as well as passing webpageUrl.
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContent, bitmap, webpageUrl, "1");
                } else {
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContentWithOutUrl, bitmap, webpageUrl, "1");
                }
                // 统计
                StatisticsTools.setClickEvent("121405");
                finish();
                break;
            case 2:
                // 微信好友
                if (shareFrom == 1000) {
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContentWithOutUrl, bitmap, webpageUrl, "");
                } else if (shareFrom == 4356) {
                    // For entry 4356 the URL-free text also serves as the title.
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareContentWithOutUrl, shareContentWithOutUrl, bitmap, "http://t.cn/8FkORVd", "");
                } else if (shareFrom == 4354 || shareFrom == 4357) {
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContentWithOutUrl, bitmap, webpageUrl, "");
                } else if (shareFrom == 4355) {
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContent, bitmap, webpageUrl, "");
                } else {
                    ShareUtil.shareToWeiXin(ShareActivity.this, shareTitleTwo, shareContentWithOutUrl, bitmap, webpageUrl, "");
                }
                // 统计
                StatisticsTools.setClickEvent("121406");
                finish();
                break;
            case 5:
                // 短信分享
                ShareUtil.shareToMessage(this, shareContentWithTitleAndUrl);
                // 统计
                StatisticsTools.setClickEvent("121409");
                finish();
                break;
            case 3:
                //qq分享
                if (ShareUtil.isAppInstalled(this, "com.tencent.mobileqq")) {
                    if (shareFrom == 4355) {
                        ShareUtil.shareToQQfriends(this, mTencent, new BaseUiListener(), shareTitleTwo, shareContent, null, bitmap, webpageUrl);
                    } else {
                        ShareUtil.shareToQQfriends(ShareActivity.this, mTencent, new BaseUiListener(), shareTitleTwo, 
                                shareContentWithTitleAndUrl,
                                null, bitmap, webpageUrl);
                    }
                } else {
                    displayToast(R.string.app_share_no_qq);
                    finish();
                }
                break;
            case 4:
                //空间分享
                if (ShareUtil.isAppInstalled(this, "com.tencent.mobileqq")) {
                    if (shareFrom == 4355) {
                        ShareUtil.shareToQzone(this, mTencent, new BaseUiListener(), shareTitleTwo, shareContent, null, bitmap, webpageUrl);
                    } else {
                        ShareUtil.shareToQzone(ShareActivity.this, mTencent, new BaseUiListener(), shareTitleTwo, 
                                shareContentWithTitleAndUrl, null, bitmap, webpageUrl);
                    }
                } else {
                    displayToast(R.string.app_share_no_qq);
                    finish();
                }
                break;
            case 6:
                //微博分享
                ShareUtil.regToSina(this);
                // The SSO handler is kept so onActivityResult can forward the Weibo authorization
                // result.
                mSsoHandler = ShareUtil.mSsoHandler;
                ShareUtil.shareToSinaBlog(ShareActivity.this, shareContentWithTitleAndUrl, bitmap);
                StatisticsTools.setClickEvent("121407");
                break;
            case 7:
                // 二维码分享
                Intent intent = new Intent(ShareActivity.this, BarCodeShareActivity.class);
                // The barcode screen receives barcodeUrl and the truncated title, not the share
                // content.
                intent.putExtra("url", barcodeUrl);
                intent.putExtra("desc", shareTitle);
                startActivity(intent);
                LogX.e("barcode_share", barcodeUrl);
                // 统计
                StatisticsTools.setClickEvent("121411");
                finish();
                break;
            case 8:
                // 复制
                ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareContentWithTitleAndUrl);
                displayToast(R.string.act_shake_cloudbox_copy_toast);
                // 统计
                StatisticsTools.setClickEvent("121410");
                LogX.e("clipboard_content", shareContentWithTitleAndUrl);
                finish();
                break;
            case 9:
                // 新浪微博（分享有礼）
                LogX.i("分享有礼======", "分享有礼======");
                ShareUtil.regToSina(this);
                mSsoHandler = ShareUtil.mSsoHandler;
                // The gift variant posts text from the switch configuration and no image.
                ShareUtil.shareToSinaBlog(ShareActivity.this, SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue(
                        "shareWithGifts_aswitchDetail", ""),null);
                StatisticsTools.setClickEvent("121412"); // 统计
                break;
            default:
                break;
        }
    }

    /**
     * 新浪微博及腾讯分享回调.
     * 
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 新浪微博
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // 腾讯
        if (requestCode == 10103) {
            if (mTencent != null) {
                // Only request code 10103 is passed to the Tencent SDK.
                mTencent.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    protected void onPause() {
        // QQ (3) and Qzone (4) do not finish on click, so the panel closes here when the QQ screen
        // takes over.
        if (curShareWay == 4 || curShareWay == 3) {
            finish();
        }
    
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        if (mTencent != null) {
            // Frees the Tencent SDK resources created in onCreate.
            mTencent.releaseResource();
        }
        super.onDestroy();
    }
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity and receives both processors' results there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_SUCESS:
                    if (msg.obj != null) {
                        InviteFriendBean mInviteBean = (InviteFriendBean) msg.obj;
                        String unionID = mInviteBean.getCipher();
                        if (!TextUtils.isEmpty(unionID) && !TextUtils.isEmpty(custnum)) {
                            // Saved as "custnum+cipher", the format dealGoodsDetailShareLogin
                            // splits at its first "+"; nothing is saved without both parts.
                            SuningEBuyConfig.getInstance().putPreferencesVal("curUerCipher", custnum + "+" + unionID);
                        }
                    }
               
                    break;
                case SuningEbuyHandleMessage.CPA_INVITE_FRIEND_FAIL:
                    // 数据异常
                    hideInnerLoadView();
                    break;
                case CreatShortUrlProcessor.GET_SHORT_URL_SUCCESS:
                    String shortUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(shortUrl)) {
                        String prefixurl = SuningEBuyConfig.getInstance().mUrl;
                        // Joins the configured base URL with the short path minus its first
                        // character, so a returned "xab" gives base + "ab".
                        String fullShortUrl = prefixurl + shortUrl.substring(1);
                    } else {
                        // An empty short URL falls back to the product's plain content and URL.
                        dealGoodsDetailShareUnlogin();
                    }
                    hideInnerLoadView();
                    break;
                case CreatShortUrlProcessor.GET_SHORT_URL_FAIL:
                    dealGoodsDetailShareUnlogin();
                    hideInnerLoadView();
                    break;
                default:
                    break;
            }
            // The loading view is hidden after every message, including unknown ones.
            hideInnerLoadView();
        }
    };
}
