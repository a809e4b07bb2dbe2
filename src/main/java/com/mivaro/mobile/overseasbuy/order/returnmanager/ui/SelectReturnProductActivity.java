/*
 * Lets the user pick one product to return from an order's returnable products, reading either an
 * order detail or a reserve-order detail from the intent. The list adapter is given the shared
 * handler. A PRE_RETRUN_GOODS_SUCCESS message stores the ReturnGoodItem, then leads to one of
 * three things: a toast, an online customer-service status query, or payment and energy-subsidy
 * checks that end in ApplyReturnGoodsActivity. When that activity returns RESULT_OK, the chosen
 * product is removed from the list. An emptied list switches to the empty hint.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.logical.CustomServiceStatusProcessor;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatActivity;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退换货时选择商品界面
 */
public class SelectReturnProductActivity extends BaseFragmentActivity {

    public static final String KEY_ORDER_DETAIL = "key_order_detail";

    private ImageLoader mImageLoader;
    private ListView mListView;
    private SelectReturnProductAdapter mListAdapter;
    private LinearLayout mEmptyLayout;
    /**
     * onCreate sets at most one of mOrderDetail and mReserveDetail, depending on which extra the
     * intent carries.
     */
    private MyOrderDetail mOrderDetail;
    private List<MyProductOrderDetail> mReturnList;
    private TextView mEmptyText;
    private TextView mTvShopname;
    /**
     * Set only on PRE_RETRUN_GOODS_SUCCESS; the checks, the detail page, the chat jump, the
     * service-status fallback toasts and updateList all read it.
     */
    private ReturnGoodItem mReturnGoodItem;
    private MyReserveOrderDetail mReserveDetail;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SUCCESS:
                hideInnerLoadView();
                mReturnGoodItem = (ReturnGoodItem) msg.obj;
                // The record-card flag is tested first: "1" there shows only a toast and goes no
                // further, even if the online flag is also "1".
                if ("1".equals(mReturnGoodItem.getRecordCard())) {
                    displayToast(R.string.return_info_recordcard);
                } else if ("1".equals(mReturnGoodItem.getNeedToOnline())) {
                    // The outcome of this query is handled by the GET_COSTOM_SERVICE_STATUS cases
                    // below.
                    toCustomerService(mReturnGoodItem);
                } else {
                    checkValue();
                }
                break;
            case SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL:
            // Both a plain failure and an order exception show the same not-supported alert.
            case SuningEbuyHandleMessage.PRE_RETRUN_GOODS_ORDER_EXECEPTION:
                hideInnerLoadView();
                displayAlertMessage(R.string.returngoods_not_support);
                break;
            case SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SERVER_ERROR:
                hideInnerLoadView();
                displayAlertMessage(R.string.returngoods_server_error);
                break;
            // Unlike the failure cases, the loading view is not hidden before automatic login.
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.FAIL_CAN_NOT_RETRUN_GOODS:
                displayToast(R.string.can_not_return_goods_error);
                break;
            case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_YES:
                jumpToAntherActivity();
                break;
            case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_SUCCESS_NO:
                displayToast(R.string.chat_service_no_online);
                break;
            case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_FALES:
            case SuningEbuyHandleMessage.GET_COSTOM_SERVICE_STATUS_HTTP_FALES:
                // The status query is only started when the need-online flag is "1", so this path
                // normally shows the offline toast rather than the network error.
                if("1".equals(mReturnGoodItem.getNeedToOnline())){
                    displayToast(R.string.chat_service_no_online);
                }else{
                    displayToast(R.string.network_neterror);
                }
                break;
        }
    }

    private void checkValue() {
        // A mixed payment ends the flow at its alert; otherwise the energy-subsidy check decides
        // whether a confirm dialog comes before the detail page.
        boolean isMixPayment = checkMixPayment();
        if (isMixPayment) {
        } else {
            checkEnergySubsidy();
        }
    }

    /**
     * 两次都支付的
     */
    private boolean checkMixPayment() {
        boolean isMixPayment = false;
        // Pay flag "2" marks an order paid by two methods; the alert is shown as a side effect of
        // this check.
        if ("2".equals(mReturnGoodItem.getPayFlag())) {
            isMixPayment = true;
            displayAlertMessage(getResources().getString(R.string.returnmoney_mix_payment));
        }
        return isMixPayment;
    }

    /**
     * 节能补贴
     */
    private void checkEnergySubsidy() {
        // Compared ignoring case, so "y" also triggers the subsidy dialog.
        if ("Y".equalsIgnoreCase(mReturnGoodItem.getPowerFlag())) {
            displayPowerAlertDialog(getResources().getString(
                    R.string.energy_subsidy_info));
        } else {
            toDetailPage();
        }
    }

    /**
     * Created in the constructor and reused by every displayPowerAlertDialog call; its positive
     * button runs toDetailPage, its negative button does nothing.
     */
    private IDialogAccessor mPowerAlertAccessor;

    private void displayPowerAlertDialog(String title) {
        String btnText = getResources().getString(R.string.pub_confirm);
        AlertUtil.displayTitleMessageDialog(this, mPowerAlertAccessor, null,
                title, btnText, getResources().getString(R.string.cancel));
    }

    public SelectReturnProductActivity() {
        super();
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetailPage();
            }
        };
        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        mPowerAlertAccessor = AlertUtil.registerMutableDialogAccessor(this,
                positiveListener, negativeListener);
    }

    private void toDetailPage() {
        // Records a statistics click event before the intent is built.
        StatisticsTools.setClickEvent("019001001");
        // 退货原因
        analysisReturnGoodsReasons();
        // Reserve detail takes priority; both branches put the same extras, each taken from
        // whichever detail is present.
        if (mReserveDetail != null) {
            // 退货政策
            mReturnGoodItem.setPolicyDesc(mReserveDetail.getPolicyDesc());
            Intent intent = new Intent();
            intent.putExtra("orderPayMode", mReserveDetail.getPolicyDesc());
            intent.putExtra("invoiceType", mReserveDetail.getInvoiceType());
            intent.putExtra("shipType", mReserveDetail.getCurrentShipType());
            // The self-take address is added only when a current ship type is set.
            if (!TextUtils.isEmpty(mReserveDetail.getCurrentShipType()))
                intent.putExtra("selfTakeAddress", mReserveDetail.getAddress());
            intent.putExtra("returnGoodItem",
                    mReturnGoodItem);
            // Number of products still listed, counted before the returned one is removed.
            intent.putExtra("productNum", mReturnList.size());
            intent.setClass(this, ApplyReturnGoodsActivity.class);
            // Request code 0; onActivityResult ignores the code and acts only on RESULT_OK.
            startActivityForResult(intent, 0);
        } else {

            // 退货政策
            mReturnGoodItem.setPolicyDesc(mOrderDetail.getPolicyDesc());
            Intent intent = new Intent();
            intent.putExtra("orderPayMode", mOrderDetail.getPolicyDesc());
            intent.putExtra("invoiceType", mOrderDetail.getInvoiceType());
            intent.putExtra("shipType", mOrderDetail.getCurrentShipType());
            if (!TextUtils.isEmpty(mOrderDetail.getCurrentShipType()))
                intent.putExtra("selfTakeAddress", mOrderDetail.getAddress());
            intent.putExtra("returnGoodItem",
                    mReturnGoodItem);
            intent.putExtra("productNum", mReturnList.size());
            intent.setClass(this, ApplyReturnGoodsActivity.class);
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Rebuilds the item's reason list in place. If the no-reason flag is "1", an entry with id
     * "315" and needVerify "-1" goes first, followed by every server reason with its id and verify
     * flag kept. A null or empty list is left as is, and no no-reason entry is added either.
     */
    private void analysisReturnGoodsReasons() {
        if (mReturnGoodItem.getReturnResonList() != null
                && mReturnGoodItem.getReturnResonList().size() > 0) {
            ArrayList<ReturnReson> returnGoodsReasons = new ArrayList<ReturnReson>();
            int dropNum = mReturnGoodItem.getReturnResonList().size();
            if (!TextUtils.isEmpty(mReturnGoodItem.getNoReasonReturnFlag())
                    && "1".equals(mReturnGoodItem.getNoReasonReturnFlag())) {
                ReturnReson item0 = new ReturnReson();
                item0.setResonId("315");
                item0.setNeedVerify("-1");
                item0.setResonName(getResources().getString(
                        R.string.no_reason_return_goods));
                returnGoodsReasons.add(item0);
            }
            for (int i = 0; i < dropNum; i++) {
                ReturnReson rgItem = new ReturnReson();
                String reason = mReturnGoodItem.getReturnResonList().get(i)
                        .getResonName();
                String id = mReturnGoodItem.getReturnResonList().get(i)
                        .getResonId();
                String needVerify = mReturnGoodItem.getReturnResonList().get(i)
                        .getNeedVerify();
                // Strips everything up to the first '>': "x>Damaged" becomes "Damaged"; a name
                // with no '>' gives -1, so substring(0) keeps it whole.
                int index = reason.indexOf(">");
                reason = reason.substring(index + 1);
                rgItem.setResonName(reason);
                rgItem.setResonId(id);
                rgItem.setNeedVerify(needVerify);
                returnGoodsReasons.add(rgItem);
            }
            mReturnGoodItem.setReturnResonList(returnGoodsReasons);
        }
    }

    /**
     * 需要了解退货申请
     *
     * @param mReturnGoodItem
     */
    private void toCustomerService(final ReturnGoodItem mReturnGoodItem) {

        CustomServiceStatusProcessor mCustomServiceStatusProcessor = new CustomServiceStatusProcessor(
                mHandler);
        // The processor gets mHandler so it can report back on this activity's handler, with the
        // item's support code and group "58" as parameters.
        mCustomServiceStatusProcessor.setParams(mReturnGoodItem.getSupportCode(), "58", "", "",
                "");
    }

    /**
     * 跳转聊天界面
     */
    public void jumpToAntherActivity() {
        Intent mIntent = new Intent(this, ChatActivity.class);
        // A non-empty support code opens a store chat keyed by that shop code; otherwise a group
        // chat with gId "58" is opened, whose groupmember gets the same empty support code.
        if (!TextUtils.isEmpty(mReturnGoodItem.getSupportCode())) {
            mIntent.putExtra("shopCode", mReturnGoodItem.getSupportCode());
            mIntent.putExtra("isCStore", true);
        } else {
            mIntent.putExtra("b2cGroupId", "");
            mIntent.putExtra("gId", "58");
            mIntent.putExtra("isCStore", false);
            mIntent.putExtra("groupmember", mReturnGoodItem.getSupportCode());
            mIntent.putExtra("classCode", "");
        }
        // Product, order and shop extras are added in both cases.
        mIntent.putExtra("productId", mReturnGoodItem.getProductId());
        mIntent.putExtra("comeFrompage", CustomServiceStatusDispose.RETURN_CONSULT);
        mIntent.putExtra("goodsName", mReturnGoodItem.getProductName());
        mIntent.putExtra("orderCode", mReturnGoodItem.getOrderId());
        mIntent.putExtra("shopName", mReturnGoodItem.getSupportName());

        startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_product_select, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.return_select_product);
        setPageStatisticsTitle(R.string.act_myebuy_return_goods_select_staticts);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(0);
        mImageLoader = new ImageLoader(this);
        // getExtras() must not be null; with neither detail extra present, mReturnList stays null
        // and initView shows the empty hint.
        if (getIntent().getExtras().containsKey(
                "orderDetail")) {
            mOrderDetail = (MyOrderDetail) getIntent().getParcelableExtra(
                    "orderDetail");
            mReturnList = mOrderDetail.getReturnProductList();
        } else if (getIntent().getExtras().containsKey(
                "reserveOrderDetail")) {
            mReserveDetail = (MyReserveOrderDetail) getIntent().getParcelableExtra(
                    "reserveOrderDetail");
            mReturnList = mReserveDetail.getReturnProductList();
        }

        initView();

    }

    private void initView() {
        mTvShopname = (TextView) findViewById(R.id.tv_shopname);
        mListView = (ListView) findViewById(R.id.return_product_lv);
        mEmptyLayout = (LinearLayout) findViewById(R.id.layout_empty_content);
        mEmptyText = (TextView) findViewById(R.id.empty_hint_text);
        if (mReturnList != null && mReturnList.size() > 0) {
            // reserve orders come without an order detail
            if (mOrderDetail != null) {
                mTvShopname.setText(mOrderDetail.getcShopName());
            }
            // For reserve orders mOrderDetail is null, so the adapter receives null as its order
            // detail.
            mListAdapter = new SelectReturnProductAdapter(this, mOrderDetail,
                    mHandler, mImageLoader, mReturnList);
            mListView.setAdapter(mListAdapter);
        } else {
            mEmptyText.setText(getResources().getString(
                    R.string.order_empty_return));
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Collects matches first and removes them afterwards, so mReturnList is not changed while the
     * loop iterates it. Every product whose code equals the returned item's code is dropped, so
     * codes [A, B, A] with A returned leave [B].
     */
    private void updateList() {
        List<MyProductOrderDetail> needToDeleteList = new ArrayList<MyProductOrderDetail>();
        for (MyProductOrderDetail product : mReturnList) {
            if (product.getProductCode().equals(mReturnGoodItem.getProductCode())) {
                needToDeleteList.add(product);
            }
        }
        mReturnList.removeAll(needToDeleteList);
        // Size is never negative, so this branch means the list is now empty.
        if (mReturnList.size() <= 0) {
            mEmptyText.setText(getResources().getString(
                    R.string.order_empty_return));
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful apply removes the product; a cancelled one leaves the list unchanged.
        if (RESULT_OK == resultCode) {
            updateList();
        }
    }
}
