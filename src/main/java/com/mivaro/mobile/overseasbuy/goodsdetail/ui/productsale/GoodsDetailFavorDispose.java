/*
 * Toggles a product's favorite state from its detail screen. A tap on the collect image passes a
 * one-second repeat filter. addfavorite then checks network and login and, from bookmarkFlag,
 * either deletes the favorite or adds it, passing myHandler to the processor it builds. Result
 * messages reaching myHandler set bookmarkFlag, the image's selected state and a toast or alert.
 * The image's tag acts as a busy flag: "isworking" blocks new requests until a result writes
 * "unwork", and addfavorite does nothing while setAndUpdata has not yet supplied a product.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.DetailAddFaverProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.HasBookmarkedProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.ClearFavoriteProcessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

/**
 * 商品收藏
 */
public class GoodsDetailFavorDispose implements View.OnClickListener {
    /* 连续点击时长 */
    private static final int FIVE_HUNDRED = 1000;
    private static final String ONE_STRING = "1";
    private static final int ZERO = 0;

    private CargoDetailActivity mContext;
    private ProductInfo mProductInfo;
    private ImageView collectImag;
    /**
     * Static, so the one-second window is shared by every instance: a tap on any instance's image
     * within a second of an accepted tap on another is ignored.
     */
    private static long lastClickTime;

    /**
     * 构造方法
     *
     * @param mContext    商品详情上下文
     * @param CollectImag 是否收藏图片
     */
    public GoodsDetailFavorDispose(CargoDetailActivity mContext, ImageView CollectImag) {
        super();
        this.mContext = mContext;
        this.collectImag = CollectImag;
        CollectImag.setOnClickListener(this);
    }

    /**
     * 设置参数与更新
     *
     * @param mProductInfo 商品基本信息
     */
    public void setAndUpdata(ProductInfo mProductInfo) {
        this.mProductInfo = mProductInfo;
        // The product is stored first because getbookmark reads its goods and vendor codes when
        // the user is logged in.
        getbookmark();
    }

    /**
     * 联网判断是否收藏过
     */
    public void getbookmark() {
        // On the logged-in path mProductInfo must already be non-null, since its codes are passed
        // to a HasBookmarkedProcessor built around myHandler.
        if (SuningEBuyApplication.getInstance().isLogined()) {
            // The listener stays attached whether or not the user is logged in.
            collectImag.setOnClickListener(this);
            HasBookmarkedProcessor mHasBookmarked = new HasBookmarkedProcessor(myHandler);
            mHasBookmarked.setParams(mProductInfo.goodsCode, mProductInfo.vendorCode);
        } else {
            collectImag.setOnClickListener(this);
        }
    }

    /**
     * 请求收藏或是删除数据
     */
    public void addfavorite() {
        // The order of checks is network, then login, then product, then busy tag. Only after all
        // four pass is a statistics event recorded or the tag set.
        NetworkInfo info = NetUtils.getActiveNetwork(mContext);
        if (info != null && info.isConnected()) {
            // Not logged in: autoLogin receives myHandler and this tap sends no favorite request.
            if (!Login.isLogin()) {
                mContext.autoLogin(myHandler);
                return;
            }
            if (mProductInfo == null) {
                return;
            }
            // From here the tag stays "isworking" until something writes "unwork". Only the result
            // cases in myHandler and the invalid-data branch below do that, so a request whose
            // result never arrives keeps later taps blocked.
            String isWork = (String) collectImag.getTag();
            if ("isworking".equals(isWork)) {
                return;
            }
            collectImag.setTag("isworking");
            String bookmarkFlag = mProductInfo.bookmarkFlag;
            // The statistics value is built from the goods, city and vendor codes. With goods
            // "100", city "025" and vendor "V1", the removal event value is
            // "1$@$2$@$100$@$025$@$V1", five fields for the five-name key.
            StringBuffer goodsSource = new StringBuffer();
            goodsSource.append(mProductInfo.goodsCode);
            goodsSource.append("$@$");
            goodsSource.append(mProductInfo.cityCode);
            goodsSource.append("$@$");
            goodsSource.append(mProductInfo.vendorCode);
            // Only a flag of exactly "1" counts as already favored and takes the delete path;
            // null, "0" or any other value falls through to adding.
            if (bookmarkFlag != null && ONE_STRING.equals(bookmarkFlag)) {
                StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode", "1$@$2$@$" + goodsSource.toString());
                StatisticsTools.setClickEvent("1210136");
                ClearFavoriteProcessor cfp = new ClearFavoriteProcessor(myHandler, null);
                // Non-Cshop products are deleted with a fixed vendor code, Cshop products with
                // their own vendorCode. This path returns with the tag still "isworking" until a
                // delete result arrives.
                if (!mProductInfo.isCshop) {
                    cfp.deleteItem(mProductInfo.goodsCode, "0000000000");
                } else {
                    cfp.deleteItem(mProductInfo.goodsCode, mProductInfo.vendorCode);
                }
                return;
            }
            StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode", "1$@$3$@$" + goodsSource.toString());
            StatisticsTools.setClickEvent("1210135");
            StatisticsProcessor.setCustomEvent("productclick", "clickway$@$productid", "3$@$" + mProductInfo.goodsCode);
            // When this check fails, the add statistics above have already been recorded.
            // vendorCode and sellingPrice are passed on without any check.
            if (TextUtils.isEmpty(mProductInfo.goodsCode) || TextUtils.isEmpty(mProductInfo.goodsId)
                    || TextUtils.isEmpty(mProductInfo.cityCode)) {
                collectImag.setTag("unwork");
                mContext.displayAlertMessage(R.string.collection_failure);
                return;
            }
            DetailAddFaverProcessor mAddFavorProcessor = new DetailAddFaverProcessor(myHandler);
            mAddFavorProcessor.addFaver(mProductInfo.goodsCode, mProductInfo.goodsId, mProductInfo.cityCode,
                    mProductInfo.vendorCode, mProductInfo.sellingPrice);
        } else {
            mContext.displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * 重复点击判断
     *
     * @return 距上次点击不足一秒时返回 true
     */
    public boolean isFastDoubleClick() {
        // Example: the last accepted tap was at 10000 ms. A tap at 10600 gives 600 and is rejected
        // without moving lastClickTime, so a tap at 11200 (1200 after 10000) is accepted. The
        // first call passes because lastClickTime starts at 0, and a difference of zero or less
        // also passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (ZERO < timeD && timeD < FIVE_HUNDRED) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 消息处理
     */
    private Handler myHandler = new Handler() {
        // Built with the no-argument constructor, so messages run on the looper of the thread that
        // created this object, where the views and mProductInfo are touched.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 收藏商品
                case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS:
                    collectImag.setTag("unwork");
                    mProductInfo.bookmarkFlag = "1";
                    collectImag.setSelected(true);
                    mContext.displayToast(mContext.getString(R.string.favor_success));
                    break;

                // 取消收藏
                case SuningEbuyHandleMessage.MSG_FAVORITY_DEL_SUCCESS:
                    collectImag.setTag("unwork");
                    mProductInfo.bookmarkFlag = "0";
                    collectImag.setSelected(false);
                    mContext.displayToast(mContext.getString(R.string.favor_cancel_success));
                    break;

                // A duplicate add is treated as already favored: flag and selection are set as on
                // success, but with an alert instead of a toast.
                case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_DUPLICATED:
                    collectImag.setTag("unwork");
                    mProductInfo.bookmarkFlag = "1";
                    collectImag.setSelected(true);
                    mContext.displayAlertMessage(mContext.getResources().getString(
                            R.string.favor_had_fail));
                    break;

                // A failed add leaves bookmarkFlag unchanged and clears the selection.
                case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_ERROR:
                    collectImag.setTag("unwork");
                    mContext.displayAlertMessage(mContext.getResources().getString(
                            R.string.favor_fail));
                    collectImag.setSelected(false);
                    break;

                // A failed delete keeps the image selected and bookmarkFlag as it was.
                case SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL:
                    collectImag.setTag("unwork");
                    mContext.displayAlertMessage(mContext.getResources().getString(
                            R.string.favor_cancel_fail));
                    collectImag.setSelected(true);
                    break;

                // Starts auto-login again with this handler. The tag is freed for the next tap.
                case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR:
                    collectImag.setTag("unwork");
                    mContext.displayToast(mContext.getString(R.string.login_error_favor_again));
                    mContext.autoLogin(myHandler);
                    break;

                // These two codes change only bookmarkFlag and selection; they neither reset the
                // busy tag nor show a message.
                case 28702:
                    mProductInfo.bookmarkFlag = "0";
                    collectImag.setSelected(false);
                    break;

                case 28692:
                    mProductInfo.bookmarkFlag = "1";
                    collectImag.setSelected(true);
                    break;

                default:
                    break;
            }
        }
    };


    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 收藏图片
            case R.id.collect_image:
                if (!isFastDoubleClick()) {
                    //统计收藏点击事件
                    StatisticsTools.setClickEvent("121316");
                    addfavorite();
                }
                break;
            default:
                break;
        }
    }
}
