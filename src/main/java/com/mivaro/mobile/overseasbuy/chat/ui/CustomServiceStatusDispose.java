/*
 * Decides whether the online customer-service entry is shown and which chat screen a click opens,
 * keeping the result in the shared field code (1 online, 0 offline, -1 none). Callers pick a
 * constructor for the store path (shopCode) or the group path, call setButton, and then call
 * setData. setData either sets code from remote switches, opens chat at once, or hands myHandler
 * to CustomServiceStatusProcessor. In that last case the handler's status messages set code, and
 * hideControl restyles the view. Clicks pass through mOnClickListener, which checks the network,
 * code and login before jumpToAntherActivity starts the chosen activity.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.logical.CustomServiceStatusProcessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 在线客服状态判断相关
 */
public class CustomServiceStatusDispose {

    /**
     * Page identifiers compared with comeFrompage in setData, jumpToAntherActivity and
     * hideControl. They are not final, so reassigning one changes every comparison.
     */
    public static String FOUR_GOODS_PAGE = "fourGoodpage";//四级分类页面

    public static String ORDER_CONSULT = "orderconsult";//订单咨询页面

    public static String SEND_A_D_CONSULT = "sendADCounsult";//发货及配送咨询页面

    public static String RETURN_CONSULT = "returnCounsult";//退货咨询页面

    public static String COMPLAINTS_PROPOSALS = "ComplaintsProposals";//服务投诉

    public static String AFTE_RSALE_SERVICE = "afterSaleService";//服务咨询

    public static String WAP_CUSTOM = "wapCustom";//wap客服

    /**
     * Values of code. jumpToAntherActivity, hideControl and the click listener compare code with
     * the literals 1, 0 and -1, so these values must stay in step with those literals.
     */
    private static int CUSTOM_UNLION = 0;
    private static int CUSTOM_ONLION = 1;
    private static int NO_CUSTOM = -1;
    private TextView itemName;
    private ImageView imageIcon;
    private View customServiceStatusView;
    private View lineView;

    private View onlineBt;

    private CustomServiceStatusProcessor mCustomServiceStatusProcessor;
    private Context mContext;
    /**
     * A non-empty shopCode selects the store extras in jumpToAntherActivity. It also allows the
     * offline-message entry when code is 0.
     */
    private String shopCode = "";
    private String gId = "";
    private String b2cGroupId = "";
    /**
     * Starts at -1, so clicks are ignored until setData or a handler message sets a status.
     */
    private int code = -1;
    private String comeFrompage;
    private String goodsName;
    private String orderCode;
    private String shopName;
    private String productId;
    private String groupmember;
    private String classCode;
    /**
     * Only "1" enables the offline-message entry on FOUR_GOODS_PAGE when shopCode is empty. It is
     * also sent as an extra.
     */
    private String factorySendFlag = "0";
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted back after autoLogin, which the click listener calls with this handler,
                // so the jump resumes once login finishes.
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY://登录回调
                    jumpToAntherActivity();
                    break;
                case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_YES:
                    code = CUSTOM_ONLION;
                    hideControl();
                    break;
                case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_NO:
                    code = CUSTOM_UNLION;
                    hideControl();
                    break;
                case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_FALES:
                    code = NO_CUSTOM;
                    hideControl();
                    break;
                // An HTTP failure is treated the same as a service failure: the entry is hidden.
                case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_HTTP_FALES:
                    code = NO_CUSTOM;
                    hideControl();
                    break;
            }
        }
    };
    private boolean isSWL = false;
    private OnViewChangeListern mOnViewChangeListern;

    /**
     * Store path: gId, b2cGroupId and the other group fields stay at their defaults.
     */
    public CustomServiceStatusDispose(Context context, String shopCode) {
        this.mContext = context;
        this.shopCode = shopCode;
    }

    /**
     * Group path: shopCode stays "", so jumpToAntherActivity sends the group extras with isCStore
     * false.
     */
    public CustomServiceStatusDispose(Context context, String gId,
                                      String b2cGroupId, String groupmember, String classCode) {
        this.mContext = context;
        this.gId = gId;
        this.b2cGroupId = b2cGroupId;
        this.groupmember = groupmember;
        this.classCode = classCode;
    }

    /**
     * Passed on as the isSWL extra of every chat intent.
     */
    public void setIsSWL(boolean isSWL) {
        this.isSWL = isSWL;
    }

    /**
     * 设置按钮显示样式
     */
    public void setButton(View statusView, ImageView imageIcon, TextView name, View lineView) {
        // Must be called before setData, because setData and hideControl use
        // customServiceStatusView.
        customServiceStatusView = statusView;
        this.imageIcon = imageIcon;
        this.itemName = name;
        this.lineView = lineView;
    }

    /**
     * 设置创建聊天室所需数据
     */
    public void setData(String goodsName, String orderCode, String shopName, String comeFrompage, String productId) {
        this.goodsName = goodsName;
        this.orderCode = orderCode;
        this.shopName = shopName;
        this.comeFrompage = comeFrompage;
        this.productId = productId;
        // On these four pages the status comes only from the local switch check, with no request.
        // The online icon used here is ob_customer_service_image, not the one used by hideControl.
        if(FOUR_GOODS_PAGE.equals(comeFrompage) || RETURN_CONSULT.equals(comeFrompage)
                || ORDER_CONSULT.equals(comeFrompage)  || SEND_A_D_CONSULT.equals(comeFrompage)){
            if(getCanShowStatus(mContext)){
                customServiceStatusView.setOnClickListener(mOnClickListener);
                code =CUSTOM_ONLION;
                customServiceStatusView.setEnabled(true);
                customServiceStatusView.setVisibility(View.VISIBLE);
                if (imageIcon != null && itemName != null){
                    imageIcon.setImageResource(R.drawable.ob_customer_service_image);
                    itemName.setText(mContext.getResources().getString(R.string.chat_title));
                    itemName.setTextColor(mContext.getResources().getColor(R.color.homelist_item_sell_price));
                }
            }else {
                code =NO_CUSTOM;
                customServiceStatusView.setEnabled(false);
                customServiceStatusView.setVisibility(View.GONE);
                if (lineView!= null) {
                    lineView.setVisibility(View.GONE);
                }
                if (mOnViewChangeListern != null) {
                    mOnViewChangeListern.viewStatueChange();
                }
            }
        }else if (COMPLAINTS_PROPOSALS.equals(comeFrompage)){
            // Complaints open chat immediately without touching the view. comeFrompage is not
            // ORDER_CONSULT, so the target is ChatActivity.
            code = 1;
            jumpToAntherActivity();
        }else{
            // Other pages fetch the status asynchronously. Until myHandler receives a result, code
            // stays -1 and clicks do nothing.
            if (customServiceStatusView != null){
                customServiceStatusView.setOnClickListener(mOnClickListener);
                getCustomServiceStatus(myHandler);
            }
        }
    }

    /**
     * 设置悬浮按钮
     *
     * @param bt 悬浮按钮
     */
    public void setSuspensionBt(View bt) {
        // The floating button shares the same listener, so it follows the same code and login
        // rules as the entry view.
        onlineBt = bt;
        onlineBt.setOnClickListener(mOnClickListener);
    }

    /**
     * 判断是否需要显示在线客服入口
     *
     * @return 是否需要显示在线客服入口
     */
    public static boolean getCanShowStatus(Context context) {
        // Returns true only when switch isneedcustomH equals "1" and the app's versionName equals
        // one of the ';'-separated entries in isneedcustomHswitchDetail. For example, detail "a;b"
        // with versionName "b" gives true. If the package lookup throws, the flag stays false and
        // the result is false.
        String customerStatus = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomH", "");
        String[] version = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomHswitchDetail", "").split(";");
        boolean isneedcustomHswitchDetail = false;
        String pkName = context.getPackageName();
        String versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int size = version.length;
            for (int i = 0; i < size; i++) {
                if (versionCode.equals(version[i])) {
                    isneedcustomHswitchDetail = true;
                    break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ("1".equals(customerStatus) && isneedcustomHswitchDetail) ? true : false;
    }

    /**
     * 开关isneedcustomnew2开启且当前版本在配置列表中时返回true
     */
    public static boolean isNeedCustomNew(Context context) {
        // The version list is read only when the switch is "1", so a disabled switch skips the
        // lookup.
        String status = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew2", "");
        boolean result = "1".equals(status);
        if (result) {
            String version = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew2switchDetail", "");
            String[] array = version.split(";");
            boolean isContain = StringUtil.isCurVersionNameInArray(context, array);
            result &= isContain;
        }
        return result;
    }

    /**
     * 开关isneedcustomnew1开启且当前版本在配置列表中时返回true
     */
    public static boolean isShowB2COrderForm(Context context) {
        String status = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew1", "");
        boolean result = "1".equals(status);
        if (result) {
            String version = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew1switchDetail", "");
            String[] array = version.split(";");
            boolean isContain = StringUtil.isCurVersionNameInArray(context, array);
            result &= isContain;
        }
        return result;
    }

    /**
     * Returns the raw value of isneedcustomnew0, which may be any string, including the ""
     * default. The value is forced to "0" when the current version is not in the ';'-separated
     * detail list.
     */
    public static String isNeedCustomNewBCStatus(Context context) {
        String status = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew0", "");
        String version = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneedcustomnew0switchDetail", "");
        String[] array = version.split(";");
        boolean isContain = StringUtil.isCurVersionNameInArray(context, array);
        if (!isContain) {
            status = "0";
        }
        return status;
    }

    /**
     * Creates a new processor on each call, replacing the field. All five identifiers are passed
     * whichever constructor was used.
     */
    public void getCustomServiceStatus(Handler mHandler) {
        mCustomServiceStatusProcessor = new CustomServiceStatusProcessor(mHandler);
        mCustomServiceStatusProcessor.setParams(shopCode, gId, b2cGroupId, groupmember, classCode);
    }

    /**
     * code 1 opens ChannelForChatOnlineActivity for order consulting, after logging a click event,
     * and ChatActivity otherwise. code 0 opens ChatLeaveMsgOfflineActivity only under the same
     * condition that hideControl uses to enable the offline entry. Any other case returns without
     * starting anything.
     */
    public void jumpToAntherActivity() {
        Intent mIntent = null;
        if (code == 1) {
            if (ORDER_CONSULT.equals(comeFrompage)) {
                StatisticsTools.setClickEvent("012001002");
                mIntent = new Intent(mContext, ChannelForChatOnlineActivity.class);
            } else {
                mIntent = new Intent(mContext, ChatActivity.class);
            }
        } else if (code == 0 && (
                (FOUR_GOODS_PAGE.equals(comeFrompage) && "1".equals(factorySendFlag)) || (shopCode != null && !"".equals(shopCode)))) {
            mIntent = new Intent(mContext, ChatLeaveMsgOfflineActivity.class);
        } else {
            return;
        }
        // The store and group paths send different identifier extras; isCStore tells the target
        // which set to read.
        if (shopCode != null && !"".equals(shopCode)) {
            mIntent.putExtra("shopCode", shopCode);
            mIntent.putExtra("isCStore", true);
        } else {
            mIntent.putExtra("b2cGroupId", b2cGroupId);
            mIntent.putExtra("gId", gId);
            mIntent.putExtra("isCStore", false);
            mIntent.putExtra("groupmember", groupmember);
            mIntent.putExtra("classCode", classCode);
        }
        mIntent.putExtra("isSWL", isSWL);
        mIntent.putExtra("productId", productId);
        mIntent.putExtra("comeFrompage", comeFrompage);
        mIntent.putExtra("goodsName", goodsName);
        mIntent.putExtra("orderCode", orderCode);
        mIntent.putExtra("shopName", shopName);
        mIntent.putExtra("factorySendFlag", factorySendFlag);
        mContext.startActivity(mIntent);
    }

    public void showToast(String mag) {
        ToastUtil.showMessage(mContext, mag);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no connection, a toast is shown. With code -1, the click is ignored. A
            // logged-out user is sent to autoLogin, and the jump continues on MSG_JUMPACTIVITY.
            // mContext is cast to BaseFragmentActivity, so other contexts throw ClassCastException
            // here.
            NetworkInfo networkInfo = NetUtils.getActiveNetwork(mContext);
            if (networkInfo != null && networkInfo.isConnected()) {
                if (code != -1) {
                    if (!((BaseFragmentActivity) mContext).isLogin()) {
                        ((BaseFragmentActivity) mContext).autoLogin(myHandler);
                    } else {
                        jumpToAntherActivity();
                    }
                }
            } else {
                showToast(mContext.getResources().getString(R.string.networkerror));
            }
        }
    };


    /**
     * Applies the latest code to the entry view after an asynchronous status result.
     */
    private void hideControl() {
        if (code == 1) {
            customServiceStatusView.setEnabled(true);
            customServiceStatusView.setVisibility(View.VISIBLE);
            if (imageIcon != null && itemName != null) {
                imageIcon.setImageResource(R.drawable.customer_service_image);
                itemName.setText(mContext.getResources().getString(R.string.chat_title));
                itemName.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
            }
        } else if (code == 0) {
            // Same offline condition as in jumpToAntherActivity, so an enabled offline entry
            // always leads to ChatLeaveMsgOfflineActivity.
            if ((FOUR_GOODS_PAGE.equals(comeFrompage) && "1".equals(factorySendFlag)) || (shopCode != null && !"".equals(shopCode))) {
                customServiceStatusView.setEnabled(true);
                customServiceStatusView.setVisibility(View.VISIBLE);
                if (imageIcon != null && itemName != null) {
                    imageIcon.setImageResource(R.drawable.iv_offlineservice);
                    itemName.setText(mContext.getResources().getString(R.string.chat_offline_message));
                    itemName.setTextColor(mContext.getResources().getColor(R.color.pub_color_nine));
                }
            } else {
                // Offline with no message option: the entry is restyled and disabled, but its
                // visibility is left unchanged.
                if (imageIcon != null && itemName != null) {
                    imageIcon.setImageResource(R.drawable.iv_onlineservice_no);
                    itemName.setText(mContext.getResources().getString(R.string.online_customer_service));
                    itemName.setTextColor(mContext.getResources().getColor(R.color.pub_color_four));
                }
                customServiceStatusView.setEnabled(false);
            }
        } else {
            // No service: the entry and its separator are hidden, and the listener is told so the
            // caller can adjust the surrounding layout.
            customServiceStatusView.setEnabled(false);
            customServiceStatusView.setVisibility(View.GONE);
            if (lineView != null) {
                lineView.setVisibility(View.GONE);
            }
            if (mOnViewChangeListern != null) {
                mOnViewChangeListern.viewStatueChange();
            }

        }
    }

    /**
     * hideControl and jumpToAntherActivity read this flag, so set it before setData or before the
     * status result arrives.
     */
    public void setFactorySendFlag(String flag) {
        factorySendFlag = flag;
    }

    /**
     * Called whenever the entry is hidden because no service is available.
     */
    public interface OnViewChangeListern {
        void viewStatueChange();
    }

    public void setOnViewChangeListern(OnViewChangeListern listern) {
        mOnViewChangeListern = listern;
    }
}
