/*
 * Drives the goods detail screen for an item sold through a reservation and rush-purchase flow,
 * keyed by a string status from "1" to "10". setGoodsInfo stores the reservation and product
 * models, then draws the price and runs showTimeDown. showTimeDown turns the server timestamps
 * into a remaining time and a button label for the current status. showRemainderTime counts that
 * remainder down by 1000 per call; once it drops under 1000, it moves the status to its next phase
 * and writes the status back into the product model. gotoAppointPage either opens a reservation
 * web page or sends a credential check, whose reply comes back through an internal handler that
 * updates the buttons or forwards messages to the caller's handler.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.CheckBespeakCredentialProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ReservationInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * Status constants are compared with ReservationInfo.getStatus(). In showRemainderTime the phases
 * move 1→2, then 2 may move to 7, 9 or 3, 7→8, 8 to 9 or 3, 9→10, and 3→4, while 10, 4 and 5 all
 * end at 5. "6" has no branch of its own: it takes the default branch of showTimeDown and is left
 * unchanged by showRemainderTime.
 */
public class GoodsDetailReservationDispose extends GoodsDetailInfoDispose {

    // 等待预约开始
    private static final String WAIT_RESERVATION_START ="1";
    // 预约开始
    private static final String RESERVATION_STARTING ="2";
    // 等待抢购开始
    private static final String WAIT_RUSH_NUM_IDS_END ="3";
    //抢购开始
    private static final String RUSH_NUM_STARTING ="4";
    //抢购结束
    private static final String RUSH_NUM_IS_END ="5";
    //抢购时间结束
    private static final String RUSH_TIME_IS_END ="6";
    // 等待优先抢购开始
    private static final String WAIT_PRIORITY_RUSH_TIME ="7";
    // 优先抢购
    private static final String PRIORITY_RUSH_TIME ="8";
    // 等待手机端优先抢购开始
    private static final String WAIT_MOBILE_PRIORITY_RUSH_TIME ="9";
    // 手机端优先抢购
    private static final String MOBILE_PRIORITY_RUSH_TIME ="10";
    /**
     * Flags for setStatue: TWO enables the purchase buttons with white text, and ONE (or any other
     * value) disables them. ONE is also sent as a message code to mHandler in
     * reservationCheckSuccess.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;

    /**
     * Both models stay null until setGoodsInfo runs, and almost every other method dereferences
     * them, so setGoodsInfo must be called first.
     */
    private ReservationInfo mReservationInfo;
    private ProductInfo mProductInfo;
    private GoodsDetailCountdownDispose mCountdownDispose;
    private  GoodsDetailsViewHelp mViewHelp;
    private Context mContext;
    private Handler mHandler;
    /**
     * Label handed to the countdown together with remainTime. It is kept across calls, so the
     * per-tick branch of showRemainderTime reuses whatever label the last phase set.
     */
    private String coundDownText = "";
    /**
     * Remaining time in the same units as the server timestamps in ReservationInfo.
     * showRemainderTime subtracts 1000 per call and treats anything under 1000 as expired.
     */
    private long remainTime = 0;

    /**
     * context must be a BaseFragmentActivity, because the handler and several methods cast it to
     * show toasts, hide the loading view and open a web view; any other Context fails with
     * ClassCastException. mHandler is the caller's handler that receives the forwarded check
     * results.
     */
    public GoodsDetailReservationDispose(Context context, GoodsDetailsViewHelp mViewHelp, GoodsDetailCountdownDispose mCountdownDispose, Handler mHandler) {
        this.mHandler = mHandler;
        this.mContext = context;
        this.mViewHelp = mViewHelp;
        this.mCountdownDispose = mCountdownDispose;
    }

    /**
     * Receives the reply of the CheckBespeakCredentialProcessor started in gotoAppointPage. The
     * loading view is hidden for every message, including unknown ones.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((BaseFragmentActivity)mContext).hideInnerLoadView();
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_SUCCESS:
                    // A success without a result code can't be mapped, so the generic cannot-query
                    // text is shown instead.
                    if (msg.obj != null) {
                        reservationCheckSuccess((String) msg.obj);
                    } else {
                        ((BaseFragmentActivity)mContext).displayToast(mContext.getResources()
                                .getString(R.string.can_not_query_appiont));
                    }
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_FAIL:
                    // On failure obj is read as a string error code. "5015" is not shown to the
                    // user but is passed on to mHandler as message 280; every other code, null
                    // included, gives a server-error toast.
                    String error = (String) msg.obj;
                    if ("5015".equals(error)) {
                        mHandler.sendEmptyMessage(280);
                    } else {
                        ((BaseFragmentActivity)mContext).displayToast(mContext.getResources()
                                .getString(R.string.server_exception));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps the check's result code to a toast, and for some codes to a button state. Only
     * "101-02-01" passes: it sends message ONE and then MSG_GOODS_RESERVATION_CHECK_SUCCESS to
     * mHandler, and error stays empty, so no toast appears. "100-00-01" to "100-00-04" and
     * "101-02-02" only toast. "101-02-03" and "101-02-04" also disable the buttons. Any
     * unrecognised code disables them with the cannot-query label and hides the countdown.
     */
    private void reservationCheckSuccess(String msg) {
        String error="";
        if ("101-02-01".equals(msg)) {
            mHandler.sendEmptyMessage(ONE);
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_SUCCESS);
        } else if ("100-00-01".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_one);
        } else if ("100-00-02".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_two);
        } else if ("100-00-03".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_three);
        } else if ("100-00-04".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_four);
        } else if ("101-02-02".equals(msg)) {
            error =  mContext.getString(R.string.can_not_query_appiont);
        } else if ("101-02-03".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_six);
            // Empty text keeps the current labels, so only the enabled state changes before the
            // label is replaced on the next line.
            setStatue(ONE,"");
            mViewHelp.mBtnAddShopCart.setText(mContext.getString(R.string.buying_is_over));
        } else if ("101-02-04".equals(msg)) {
            error = mContext.getString(R.string.can_not_query_error_seven);
            setStatue(ONE,"");
            mViewHelp.mBtnAddShopCart.setText(mContext.getString(R.string.can_not_query_error_seven));
            mViewHelp.mBtnAddShopCartTwo
                    .setText(mContext.getString(R.string.can_not_query_error_seven));
            mViewHelp.mTvRefreshTitle.setText(mContext.getString(R.string.act_goods_detail_chace_haiyou));
            mViewHelp.mBtnSureBuy.setText(mContext.getString(R.string.can_not_query_error_seven));
            mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
            // Swaps the countdown row for the refresh row, so a refresh prompt replaces the timer.
            mViewHelp.mLlRefreshAppoint.setVisibility(View.VISIBLE);
            mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
            quit();

        } else {
            error = mContext.getString(R.string.can_not_query_appiont);
            setStatue(ONE,mContext.getResources().getString(R.string.can_not_query_appiont));
            quit();
            mCountdownDispose.setShowOrHidden(false);
        }

        if (!TextUtils.isEmpty(error)) {
            ((BaseFragmentActivity)mContext).displayToast(error);
        }
    }

    /**
     * Entry point for new data. Replaces both models and redraws the whole section, recomputing
     * the countdown from the new server timestamps.
     */
    public void setGoodsInfo(ReservationInfo reservationInfo, ProductInfo productInfo) {
        mReservationInfo = reservationInfo;
        mProductInfo = productInfo;
        updatePage();
    }

    /**
     * Hides every optional section first so nothing from a previous status stays visible. Price is
     * drawn before showTimeDown because judgeisShowTime may overwrite the price text with a
     * sold-out message, and that message must come last.
     */
    private void updatePage() {
        mViewHelp.mLlPriceControl.setVisibility(View.GONE);
        mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
        mViewHelp.mRlHasBought.setVisibility(View.GONE);
        mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        showGoodsPrice();

        showTimeDown();
    }

    private void showGoodsPrice() {

        // An empty, missing or unparseable sellingPrice leaves price at 0, which is handled as no
        // price.
        float price = 0;
        try {
            if (!TextUtils.isEmpty(mProductInfo.sellingPrice)) {
                price = Float.parseFloat(mProductInfo.sellingPrice);
            }
        } catch (NumberFormatException ignored) {

        }
        // Values up to 0.0001 count as zero, so "0" or "0.00" takes the no-price branch. "199.5"
        // parses to 199.5 and shows the formatted price.
        if (price > 0.0001) {
            mViewHelp.mLlPriceControl.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setVisibility(View.VISIBLE);
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            showActivityLable();
            // Commas in the formatted text are stripped, so a grouped value such as "1,299.00"
            // would show as "1299.00".
            String promotionPrice = StringUtil.formatPrice(
                    mProductInfo.sellingPrice).replace(",", "");
            mViewHelp.mTvSaleFormat.setVisibility(View.VISIBLE);
            mViewHelp.mTvSalePrice.setText(promotionPrice); // 销售价
            mViewHelp.mTvReferencePrice.setVisibility(View.GONE);

        } else {
            mViewHelp.mLlPriceControl.setVisibility(View.GONE); // 表示0销售
            // 隐藏标签和appiont标签
            mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
            mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
            mViewHelp.mRlHasBought.setVisibility(View.GONE);
            // 如果不是在抢购阶段就隐藏价格
            if (WAIT_RESERVATION_START.equals(mReservationInfo.getStatus())
                    || RESERVATION_STARTING.equals(mReservationInfo.getStatus())
                    || WAIT_RUSH_NUM_IDS_END.equals(mReservationInfo.getStatus())
                    || WAIT_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())
                    || WAIT_MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
                // Reached for statuses 1, 2, 3, 7 and 9, the waiting and reserving phases before
                // any purchase window, where a zero price is shown as not yet published. In every
                // other status it is shown as not on sale and the price format label is hidden.
                mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.act_goods_detail_no_price));
            } else {
                mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.no_sales));
                mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-shows the countdown row, then replaces it with the out-of-stock text when hasStorage is
     * anything but "Y" (null included) during a purchase phase (4, 5, 8 or 10). Runs at the end of
     * showTimeDown and after each change into a purchase phase, so it sees the already advanced
     * status.
     */
    private void judgeisShowTime() {
        // 首先判断如果没有货了，就不显示倒计时，并且不调用，刷新，有就不显示，然后按时间来走，走到状态4，倒计时就是停止了， 要放在到这
        mViewHelp.mLlTimeLayout.setVisibility(View.VISIBLE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mCountdownDispose.setShowOrHidden(true);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        if (!"Y".equals(mProductInfo.hasStorage)) {
            // 如果售罄
            if (RUSH_NUM_IS_END.equals(mReservationInfo.getStatus())
                    || RUSH_NUM_STARTING.equals(mReservationInfo.getStatus()) ||
                    PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus()) ||
                    MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
                setStatue(ONE,"");
                //隐藏倒计时布局
                mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
                mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
                mViewHelp.mTvNoStoreContent.setVisibility(View.VISIBLE);
                //显示售罄布局
                if (mReservationInfo == null) {
                    mViewHelp.mTvSalePrice.setText(mContext.getResources().getString(
                            R.string.sorry_big_activity_end));
                } else {
                    // "N" gets the no-goods text. Any other non-"Y" value, null included, gets the
                    // no-sales text and hides the price format.
                    if ("N".equals(mProductInfo.hasStorage)) {
                        mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.sorry_no_goods));
                        mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_goods));
                    } else {
                        mViewHelp.mTvSalePrice.setText(mContext.getString(R.string.sorry_no_sales));
                        mViewHelp.mTvNoStoreContent.setText(mContext.getString(R.string.sorry_no_sales));
                        mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
                    }
                    quit();
                }
            }
        }

    }

    /**
     * Recomputes remainTime for the current status as the target timestamp minus the server's
     * system time, sets the button and countdown labels, and calls start() when there is a target.
     * Example: status "1" with scheduleStarttime "5000" and systemDatetime "2000" gives remainTime
     * 3000.
     */
    private void showTimeDown() {
        long waitReservaTime = 0;
        long reservaTimeNow = 0;
        long waitRushTime = 0;
        long rushTimeNow = 0;
        long currentTime = 0;
        long priorityRushStart = 0;
        long priorityRushEnd = 0;
        long mobilePriorityRushTime = 0;

        // Keeps the product model's copy of the status in step with the reservation before any
        // branch runs.
        mProductInfo.reservationStatus = mReservationInfo.getStatus();
        // quit() runs before the branches so a redraw begins from the same point each time. Only
        // branches that have a target time call start() again.
        quit();
        // 获取关键数据
        try {
            if(!TextUtils.isEmpty(mReservationInfo.getScheduleStarttime())){
                waitReservaTime = Long.parseLong(mReservationInfo.getScheduleStarttime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getScheduleEndtime())){
                reservaTimeNow = Long.parseLong(mReservationInfo.getScheduleEndtime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getPurchaseStarttime())){
                waitRushTime = Long.parseLong(mReservationInfo.getPurchaseStarttime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getPurchaseEndtime())){
                rushTimeNow = Long.parseLong(mReservationInfo.getPurchaseEndtime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getSystemDatetime())){
                currentTime = Long.parseLong(mReservationInfo.getSystemDatetime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getPriorPurchaseStartTime())){
                priorityRushStart = Long.parseLong(mReservationInfo.getPriorPurchaseStartTime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getPriorPurchaseEndTime())){
                priorityRushEnd = Long.parseLong(mReservationInfo.getPriorPurchaseEndTime());
            }
            if(!TextUtils.isEmpty(mReservationInfo.getPhonePurchaseStartTime())){
                mobilePriorityRushTime = Long.parseLong(mReservationInfo.getPhonePurchaseStartTime());
            }
        } catch (NumberFormatException ignored) {
        }

        if (WAIT_RESERVATION_START.equals(mReservationInfo.getStatus())) {
            // 等待预约开始
            remainTime = waitReservaTime - currentTime;
            setStatue(ONE, mContext.getResources().getString(R.string.reservation_wait));
            coundDownText = mContext.getResources().getString(R.string.reservation_start_down);
            start();
        } else if (RESERVATION_STARTING.equals(mReservationInfo.getStatus())) {
            // 预约中
            remainTime = reservaTimeNow - currentTime;
            setStatue(TWO, mContext.getResources().getString(R.string.reservation_now));
            coundDownText = mContext.getResources().getString(R.string.reservation_end_down);
            start();
        } else if (PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
            // 判断是否有货，设置
            int flag = 0;
            // The buttons are enabled only when the product is in stock and priceType is "2";
            // otherwise the label is shown on disabled buttons. The same test recurs in each
            // purchase phase below and in showRemainderTime.
            if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                flag = TWO;
            } else {
                flag = ONE;
            }

            remainTime = priorityRushEnd - currentTime;
            setStatue(flag, mContext.getResources().getString(R.string.act_goods_detail_priority_buy));
            coundDownText = mContext.getResources().getString(R.string.rush_end_down);
            start();
        }else if (MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
            // 判断是否有货，设置
            if (rushTimeNow != 0) {
                // This branch needs a purchase end time. When it is 0 (missing or unparsed), the
                // else below shows the unsure-time label with a null time and never calls start().
                int flag = 0;
                if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                    flag = TWO;
                } else {
                    flag = ONE;
                }

                remainTime = rushTimeNow - currentTime;
                setStatue(flag, mContext.getResources().getString(R.string.reservation_rush_now));
                coundDownText = mContext.getResources().getString(R.string.rush_end_down);
                start();
            } else {
                coundDownText = mContext.getResources().getString(R.string.rush_time_no_sure);
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_now));
                mCountdownDispose.setCoundDownTime(coundDownText, null);
            }
        } else if (WAIT_RUSH_NUM_IDS_END.equals(mReservationInfo.getStatus())) {
            // 抢购等待
            if (waitRushTime != 0) {
                // Without a purchase start time there is nothing to count down to, so the else
                // shows the unsure-time label and the countdown is not started.
                remainTime = waitRushTime - currentTime;
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_wait));
                start();
                coundDownText = mContext.getResources().getString(R.string.rush_start_down);
            } else {
                coundDownText = mContext.getResources().getString(R.string.rush_time_no_sure);
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_wait));
                mCountdownDispose.setCoundDownTime(coundDownText, null);
            }
        } else if (WAIT_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
            // 优先抢购等待
            remainTime = priorityRushStart - currentTime;
            setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getResources().getString(R.string.rush_start_down);
            start();
            mReservationInfo.setStatus(WAIT_PRIORITY_RUSH_TIME);
        } else if (WAIT_MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
            // 手机端优先抢购等待
            if (rushTimeNow != 0) {
                // Gated on the purchase end time, as setWaitMobilePriorityRush is, while the
                // countdown target is the phone purchase start.
                remainTime = mobilePriorityRushTime - currentTime;
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_wait));
                start();
                coundDownText = mContext.getResources().getString(R.string.rush_start_down);
                mReservationInfo.setStatus(WAIT_MOBILE_PRIORITY_RUSH_TIME);
            } else {
                coundDownText = mContext.getResources().getString(R.string.rush_time_no_sure);
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_now));
                mCountdownDispose.setCoundDownTime(coundDownText, null);
            }
        } else if (RUSH_NUM_STARTING.equals(mReservationInfo.getStatus())) {
            // 抢购中
            if (rushTimeNow != 0) {
                remainTime = rushTimeNow - currentTime;
                // 判断是否有货，设置
                int flag = 0;
                if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                    flag = TWO;
                } else {
                    flag = ONE;
                }
                setStatue(flag, mContext.getResources().getString(R.string.reservation_rush_now));
                start();
                coundDownText = mContext.getResources().getString(R.string.rush_end_down);
            } else {
                coundDownText = mContext.getResources().getString(R.string.rush_time_no_sure);
                setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_now));
                mCountdownDispose.setCoundDownTime(coundDownText, null);
            }
        } else if (RUSH_NUM_IS_END.equals(mReservationInfo.getStatus())) {
            // 抢购结束
            remainTime = rushTimeNow - currentTime;
            coundDownText = mContext.getResources().getString(R.string.rush_end_down);
            setStatue(ONE, mContext.getResources().getString(R.string.reservation_rush_end));
            start();
            // Status 5 still starts the countdown toward the purchase end, then passes the
            // countdown an empty string as its time.
            mCountdownDispose.setCoundDownTime(coundDownText, "");
        } else {
            // Any other status, "6" and null included, is handled as ended: no countdown is
            // started, "0" is shown and the buttons are disabled.
            remainTime = 0;
            coundDownText = mContext.getResources().getString(R.string.rush_end_down);
            setStatue(ONE, mContext.getString(R.string.reservation_rush_end));
            mCountdownDispose.setCoundDownTime(coundDownText, "0");
        }
        // Runs last so the stock check can override the label and layout chosen above.
        judgeisShowTime();
    }

    /**
     * Picks the label text by adapteTerminal: "2" gets the phone-reservation text and anything
     * else the general reservation text. The label is left GONE here, as showGoodsPrice also sets
     * it.
     */
    private void showActivityLable() {
        mViewHelp.mIvActivitiesLabel.setBackgroundResource(R.drawable.goodsdetail_label_bg_red);
        mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
        if ("2".equals(mReservationInfo.getAdapteTerminal())) {
            mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(
                    R.string.act_goods_detail_reservation_phone));
        } else {
            mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(
                    R.string.act_goods_detail_reservation_name));

        }
    }

    // 用两个时间点计算剩余时间，解析失败时为0
    public void getRemainingTime(String startTime, String endTime) {
        // Sets remainTime to endTime minus startTime; note that the start time comes first. For
        // example, ("1000", "4000") gives 3000. A null argument also makes parseLong throw
        // NumberFormatException, so it gives 0 as well.
        try {
            long time1 = Long.parseLong(endTime);
            long time2 = Long.parseLong(startTime);
            remainTime = time1 - time2;
        } catch (NumberFormatException e) {
            remainTime = 0;
        }
    }

    /**
     * Each call either takes 1000 off remainTime and redraws, or, once under 1000, advances the
     * status one phase. The new remainTime comes from the two bounds of the next phase, not from
     * the current time. Moving from "1" to "2" with scheduleStarttime "1000" and scheduleEndtime
     * "61000" gives 60000.
     */
    @Override
    public void showRemainderTime() {
        // A remainder under 1000 can't take another subtraction, so this is the expiry point. 1500
        // becomes 500 on one call, and the next call advances the phase.
        if (remainTime < 1000) {
            // 等待预约开始 到期方法
            if (WAIT_RESERVATION_START.equals(mReservationInfo.getStatus())) {
                // 等待预约时间到，预约时间是否已经结束
                getRemainingTime(mReservationInfo.getScheduleStarttime(), mReservationInfo.getScheduleEndtime());
                int flag = TWO;
                setStatue(flag, mContext.getResources().getString(R.string.reservation_now));
                // 显示预约结束倒计时
                coundDownText = mContext.getResources()
                        .getString(R.string.reservation_end_down);
                mReservationInfo.setStatus(RESERVATION_STARTING);
                mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
            } else if (RESERVATION_STARTING.equals(mReservationInfo.getStatus())) {
                // The phase after reserving depends on the data. A purchaseType containing "P03"
                // leads to the priority wait (7); otherwise a phone purchase start time leads to
                // status 9; otherwise the flow goes straight to the purchase wait (3).
                if (mReservationInfo.getPurchaseType() != null && mReservationInfo.getPurchaseType().contains("P03")) {
                    setWaitPriorityRush();
                } else if (!TextUtils.isEmpty(mReservationInfo.getPhonePurchaseStartTime())) {
                    setWaitMobilePriorityRush(mReservationInfo.getScheduleEndtime(),mReservationInfo.getPhonePurchaseStartTime());
                } else {
                    setWaitRush(mReservationInfo.getScheduleEndtime(),mReservationInfo.getPurchaseStarttime());
                }
            } else if (WAIT_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
                // 优先抢购
                getRemainingTime(mReservationInfo.getPriorPurchaseStartTime(),
                        mReservationInfo.getPriorPurchaseEndTime());
                int flag = 0;
                if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                    flag = TWO;
                } else {
                    flag = ONE;
                }
                setStatue(flag, mContext.getResources().getString(R.string.act_goods_detail_priority_buy));
                coundDownText = mContext.getResources().getString(R.string.rush_end_down);
                // The status is set before the countdown update so later calls see the new phase.
                mReservationInfo.setStatus(PRIORITY_RUSH_TIME);
                mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
                // 判断是否有货，并且是否能限制购买
                judgeisShowTime();
            } else if (PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
                // After priority purchasing, the flow goes to the phone window if one is set,
                // otherwise to the ordinary purchase wait. Either wait counts from the priority
                // end.
                if (!TextUtils.isEmpty(mReservationInfo.getPhonePurchaseStartTime())) {
                    setWaitMobilePriorityRush(mReservationInfo.getPriorPurchaseEndTime(), mReservationInfo.getPhonePurchaseStartTime());
                } else {
                    setWaitRush(mReservationInfo.getPriorPurchaseEndTime(), mReservationInfo.getPurchaseStarttime());
                }
            }  else if (WAIT_MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())) {
                // 手机端优先抢购
                int flag = 0;
                if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                    flag = TWO;
                } else {
                    flag = ONE;
                }
                // Counts from the phone purchase start to the purchase end, so the phone window
                // and the ordinary window share one end time.
                getRemainingTime(mReservationInfo.getPhonePurchaseStartTime(),mReservationInfo.getPurchaseEndtime());
                setStatue(flag, mContext.getResources().getString(R.string.reservation_rush_now));
                coundDownText = mContext.getResources().getString(R.string.rush_end_down);
                mReservationInfo.setStatus(MOBILE_PRIORITY_RUSH_TIME);
                mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
                // 判断是否有货，并且是否能限制购买
                judgeisShowTime();
            } else if (WAIT_RUSH_NUM_IDS_END.equals(mReservationInfo.getStatus())) {
                // 抢购时间到，判断抢购结束
                getRemainingTime(mReservationInfo.getPurchaseStarttime(), mReservationInfo.getPurchaseEndtime());
                // 判断是否有货，设置
                int flag = 0;
                if ("Y".equals(mProductInfo.hasStorage) && "2".equals(mReservationInfo.getPriceType())) {
                    flag = TWO;
                } else {
                    flag = ONE;
                }
                setStatue(flag, mContext.getString(R.string.reservation_rush_now));
                coundDownText = mContext.getString(R.string.rush_end_down);
                mReservationInfo.setStatus(RUSH_NUM_STARTING);
                mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
                // 判断是否有货，并且是否能限制购买
                judgeisShowTime();
            } else if (MOBILE_PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus()) || RUSH_NUM_STARTING.equals(mReservationInfo.getStatus())
                    || RUSH_NUM_IS_END.equals(mReservationInfo.getStatus())) {
                // Purchase phases 10 and 4 and the ended phase 5 all land here. Buttons are
                // disabled, the countdown shows "0" with the last label, and the status is pinned
                // to 5, so any further expired call repeats this branch.
                remainTime = 0;
                setStatue(ONE, mContext.getString(R.string.reservation_rush_end));
                quit();
                mCountdownDispose.setCoundDownTime(coundDownText, "0");
                mReservationInfo.setStatus(RUSH_NUM_IS_END);
                // 判断是否有货，并且是否能限制购买
                judgeisShowTime();
            }
            // Written back after every expiry so the product model reports the same phase as the
            // reservation. Statuses with no branch, such as "6", are left as they were.
            mProductInfo.reservationStatus = mReservationInfo.getStatus();
        } else {
            // Normal step: 1000 off per call, shown with the label of the current phase.
            remainTime = remainTime - 1000;
            mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
        }
    }

    /**
     * Entered when the reservation window ends and the purchase type contains "P03". Without a
     * priority start time the status stays "2", quit() is called and the countdown gets a null
     * time with the unsure-time label. Otherwise the wait spans from schedule end to priority
     * start and the status becomes 7.
     */
    private void setWaitPriorityRush() {
        if(!TextUtils.isEmpty(mReservationInfo.getPriorPurchaseStartTime())){
            getRemainingTime(mReservationInfo.getScheduleEndtime(), mReservationInfo.getPriorPurchaseStartTime());
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getString(R.string.rush_start_down);
            mReservationInfo.setStatus(WAIT_PRIORITY_RUSH_TIME);
            mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
        }else {
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getString(R.string.rush_time_no_sure);
            quit();
            mCountdownDispose.setCoundDownTime(coundDownText, null);
        }
    }

    /**
     * The first argument is the end of the phase just finished: the schedule end or the
     * priority-purchase end, depending on the caller. The wait runs from it to the phone start.
     * The branch is gated on the purchase end time, not on the arguments; when that time is empty,
     * the status is left unchanged and no count runs.
     */
    private void setWaitMobilePriorityRush(String priorPurchaseEndTime, String phonePurchaseStartTime) {
        if(TextUtils.isEmpty(mReservationInfo.getPurchaseEndtime())){
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getString(R.string.rush_time_no_sure);
            quit();
            mCountdownDispose.setCoundDownTime(coundDownText, null);
        }else {
            getRemainingTime(priorPurchaseEndTime, phonePurchaseStartTime);
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getString(R.string.rush_start_down);
            mReservationInfo.setStatus(WAIT_MOBILE_PRIORITY_RUSH_TIME);
            mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
        }
    }

    /**
     * Same pattern for the ordinary purchase wait. An empty purchase start leaves the status
     * unchanged and shows the unsure-time label. Otherwise remainTime spans from the previous
     * phase's end to the purchase start and the status becomes 3; ("60000", "90000") gives 30000.
     */
    private void setWaitRush(String scheduleEndTime, String purchaseStartTime) {
        if (TextUtils.isEmpty(mReservationInfo.getPurchaseStarttime())) {
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            coundDownText = mContext.getString(R.string.rush_time_no_sure);
            quit();
            mCountdownDispose.setCoundDownTime(coundDownText, null);
        } else {
            getRemainingTime(scheduleEndTime, purchaseStartTime);
            setStatue(ONE, mContext.getString(R.string.reservation_rush_wait));
            mReservationInfo.setStatus(WAIT_RUSH_NUM_IDS_END);
            coundDownText = mContext.getString(R.string.rush_start_down);
            mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
        }
    }

    /**
     * 设置按钮状态,并显示文字
     */
    public void setStatue(int isEnable,String context) {
        // Empty or null text leaves both labels as they are, which callers use to change only the
        // enabled state.
        if(!TextUtils.isEmpty(context)){
            mViewHelp.mBtnAddShopCartTwo.setText(context);
            mViewHelp.mBtnAddShopCart.setText(context);
        }
        // 状态修改
        mViewHelp.mBtnBuyNow.setVisibility(View.INVISIBLE);
        mViewHelp.mBtnAddShopCart.setVisibility(View.VISIBLE);
        // When mBtnSureBuy is already visible, the second-row buttons are left untouched. Only
        // when it is hidden is the second buy-now button hidden and the second add-to-cart button
        // shown.
        if(mViewHelp.mBtnSureBuy.getVisibility()==View.VISIBLE){
            mViewHelp.mBtnSureBuy.setVisibility(View.VISIBLE);
        }else {
            mViewHelp.mBtnBuyNowTwo.setVisibility(View.GONE);
            mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
        }
        // 判断是否是可预约
        if (TWO == isEnable) {
            // TWO is the only value that enables. Any other flag disables all three buttons and
            // dims their text with no_transparent_white.
            mViewHelp.mBtnAddShopCart.setEnabled(true);
            mViewHelp.mBtnAddShopCart.setTextColor(Color.WHITE);
            mViewHelp.mBtnAddShopCartTwo.setEnabled(true);
            mViewHelp.mBtnAddShopCartTwo.setTextColor(Color.WHITE);
            mViewHelp.mBtnSureBuy.setEnabled(true);
            mViewHelp.mBtnSureBuy.setTextColor(Color.WHITE);
        } else {
            mViewHelp.mBtnAddShopCart.setEnabled(false);
            mViewHelp.mBtnAddShopCart
                    .setTextColor(mContext.getResources().getColor(
                            R.color.no_transparent_white));
            mViewHelp.mBtnAddShopCartTwo.setEnabled(false);
            mViewHelp.mBtnAddShopCartTwo.setTextColor(mContext.getResources()
                    .getColor(R.color.no_transparent_white));
            mViewHelp.mBtnSureBuy.setEnabled(false);
            mViewHelp.mBtnSureBuy.setTextColor(mContext.getResources()
                    .getColor(R.color.no_transparent_white));
        }
    }

    /**
     * 判断是否跳往预约页面
     */
    public boolean getIsGotoReserva() {
        // True only in status "2", the one phase in which gotoAppointPage opens the reservation
        // page instead of sending a check.
        return RESERVATION_STARTING.equals(mReservationInfo.getStatus());
    }

    /**
     * 跳往进入预约页面
     */
    public void gotoAppointPage() {
        // In status "2" the reservation web page is opened. In any other status a credential check
        // is sent instead, with purchase type "P03" for status "8" and "P01" otherwise, and its
        // answer returns through myHandler.
        if (RESERVATION_STARTING.equals(mReservationInfo.getStatus())) {
            StatisticsTools.setClickEvent("1210142");
            Intent intentEbook = new Intent();
            StringBuffer url = new StringBuffer();
            String partNumber = mProductInfo.goodsCode;
            String shopCode = mProductInfo.vendorCode;
            // Short product codes are left-padded with nine zeros, so "12345678" becomes
            // "00000000012345678". Codes of 10 or more characters pass unchanged, and an empty
            // code stays empty.
            if (!TextUtils.isEmpty(partNumber) && partNumber.length() < 10) {
                partNumber = "000000000" + partNumber;
            }
            // An empty vendor code becomes ten zeros. A code under 9 characters gets two zeros in
            // front, so "1234567" becomes "001234567".
            if (TextUtils.isEmpty(shopCode)) {
                shopCode = "0000000000";
            } else if (shopCode.length() < 9) {
                shopCode = "00" + shopCode;
            }
            // The reservation page always gets purchaseType P01 and terminalFlag 1, whatever the
            // status's purchase type.
            url.append(SuningEBuyConfig.getInstance().yushouUrl)
                    .append("appointwap/passport/gotoAppoint.do?")
                    .append("actionCode=").append(mReservationInfo.getActionId())
                    .append("&productCode=").append(partNumber)
                    .append("&venderCode=").append(shopCode)
                    .append("&purchaseType=P01").append("&terminalFlag=1");
            intentEbook.putExtra("background", url.toString());
            ((BaseFragmentActivity)mContext).startWebview(intentEbook);
        } else {
            String type = "P01";
            if(PRIORITY_RUSH_TIME.equals(mReservationInfo.getStatus())){
                StatisticsTools.setClickEvent("1210144");
                type = "P03";
            }else {
                StatisticsTools.setClickEvent("1210143");
            }
            // The processor is given myHandler, so its result goes through the handler above
            // rather than straight to mHandler. The raw goodsCode and vendorCode are sent, without
            // the padding used for the web page.
            CheckBespeakCredentialProcessor mCheckBespeakProcessor = new CheckBespeakCredentialProcessor(
                    myHandler);
            mCheckBespeakProcessor.sendparams(mReservationInfo.getActionId(), mProductInfo.goodsCode,
                    mProductInfo.vendorCode,type);
        }

    }

    /**
     * Calls quit() and hides the countdown, refresh, no-store, bought and schedule sections. The
     * price section and the buttons are left as they are.
     */
    public void clearCallBack() {
        quit();
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
        mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
        mViewHelp.mRlHasBought.setVisibility(View.GONE);
        mCountdownDispose.setShowOrHidden(false);
        mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);
    }
}
