/*
 * Drives the presale block of the goods detail screen, where a deposit is paid first and a balance
 * later. setGoodsInfo stores a SubscribeInfo and a ProductInfo and rebuilds the block: prices,
 * booked count, two schedule rows, the bottom area and the label and enabled state of the purchase
 * buttons. The status strings "1" to "6" act as a stage machine. showTimeDown sets the remaining
 * time for the current stage, and each showRemainderTime call either counts it down or moves to
 * the next stage, copying the status into mProductInfo.subscribeStatus. setGoodsInfo must run
 * before showRemainderTime or btOnClickManage, because both dereference mSubscribeInfo and
 * mProductInfo.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GDCheckBalanceQualificationsProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SubscribeInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyReserveOrderListActivity;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import org.json.JSONObject;

public class GoodsDetailSubscribeDispose extends GoodsDetailInfoDispose implements View.OnClickListener {
  //等待开抢
  private static final String WAIT_PAY_DEPOSIT_START = "1";
  //付定金开始
  private static final String PAY_DEPOSIT_STARTING = "2";
  //等待付尾款开始
  private static final String WAIT_PAY_RETAINAGE_END = "3";
  //付尾款开始
  private static final String PAY_RETAINAGE_STARTING = "4";
  //等待发货开始
  private static final String WAIT_SEND_GOODS_END = "5";
  //等待活动结束
  private static final String WAIT_ACTIVITY_END = "6";
  /**
   * Activity used for view lookup, strings, colors, dialogs and starting activities; myHandler
   * also checks it with isFinishing before acting on a reply.
   */
  private CargoDetailActivity mContext;
  private ProductInfo mProductInfo;
  private SubscribeInfo mSubscribeInfo;
  /**
   * Outer handler supplied by the caller; this class only forwards message 280 to it from
   * myHandler.
   */
  private Handler mHandler;
  /**
   * Shared view holder; this class changes the visibility and text of many of its views, so
   * anything else using the same holder sees those changes.
   */
  private GoodsDetailsViewHelp mViewHelp;
  //预售在整个城市规定时间内都是不能买的
  private static final String THIS_CITY_NO_PAY = "0";
  /**
   * Row one shows the deposit amount and row two shows bookPrice minus the deposit;
   * refreshUiControl recolors both rows and sets their icons by status.
   */
  private TextView mTvScheduleOnePrice, mTvScheduleTwoPrice;
  private TextView mTvScheduleOneName, mTvScheduleTwoName;
  private ImageView mIvScheduleOne, mIvScheduleTwo;
  /**
   * Label passed to the countdown view on every tick; it is reassigned whenever the stage changes.
   */
  private String coundDownText = "";
  /**
   * remainTime is decremented by 1000 per showRemainderTime call. startTime and endTime are the
   * window passed to setSlotTime while a waiting stage is shown.
   */
  private long remainTime = 0, startTime = 0, endTime = 0;
  private GoodsDetailCountdownDispose mCountdownDispose;
  /**
   * Created on the first tap of the "what is" view and reused after that.
   */
  private GDSubscribeIntroductionDialog mSubscribeIntroduction;

  public GoodsDetailSubscribeDispose(CargoDetailActivity context, GoodsDetailsViewHelp viewHelp,
                                     GoodsDetailCountdownDispose countdownDispose, Handler handler) {
    this.mContext = context;
    this.mCountdownDispose = countdownDispose;
    this.mViewHelp = viewHelp;
    this.mHandler = handler;
    // Runs from the constructor, so the activity's layout must already be set; otherwise
    // findViewById returns null and later calls on these views throw.
    this.findView();
  }

  /**
   * 数据解析
   *
   * @param data
   */
  private void dataAnalysis(JSONObject data) {
    // Success needs both resultFlag true and resultCode "100-01-00". Any other combination shows
    // resultMsg, or the generic error string when resultMsg is empty.
    boolean resultFlag = data.optBoolean("resultFlag");
    String resultCode = data.optString("resultCode");
    String resultMsg = data.optString("resultMsg");
    if (resultFlag && "100-01-00".equals(resultCode)) {
      Intent waitIntent = new Intent();
      waitIntent.putExtra("updateAgain", true);
      waitIntent.setClass(mContext,
          MyReserveOrderListActivity.class);
      // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyReserveOrderListActivity in the task is reused
      // and the activities above it are closed.
      waitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      mContext.startActivity(waitIntent);
    } else {
      if (!TextUtils.isEmpty(resultMsg)) {
        mContext.displayAlertMessage(resultMsg);
      } else {
        mContext.displayAlertMessage(mContext.getString(R.string.act_register_error_25));
      }
    }
  }

  /**
   * The no-argument Handler constructor binds to the looper of the thread that builds this object.
   * It receives replies from the balance qualification request sent in btOnClickManage, and drops
   * them once the activity is finishing.
   */
  private Handler myHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      if (!mContext.isFinishing() && null != msg) {
        switch (msg.what) {
          // Forwards this reply to the outer handler as 280 and does nothing else with it.
          case 28673:
            mHandler.sendEmptyMessage(280);
            break;
          case SuningEbuyHandleMessage.MSG_GOODS_CHECK_BOOK_ZIGE_SUCCESS:
            // msg.obj must be a JSONObject; the cast on the next line throws for any other type.
            if (null != msg.obj) {
              JSONObject resultJson = (JSONObject) msg.obj;
              if (null != resultJson) {
                dataAnalysis(resultJson);
              } else {
                mContext.displayAlertMessage(mContext.getString(R.string.act_register_error_25));
              }
            } else {
              mContext.displayAlertMessage(mContext.getString(R.string.act_register_error_25));
            }
            break;
          case SuningEbuyHandleMessage.MSG_GOODS_CHECK_BOOK_ZIGE_FAIL:
            mContext.displayAlertMessage(mContext.getString(R.string.act_register_error_25));
            break;
          default:
            break;
        }
      }
    }
  };

  private void findView() {
    mIvScheduleOne = (ImageView) mContext.findViewById(R.id.iv_goodsdetail_schedule_one);
    mTvScheduleOneName = (TextView) mContext.findViewById(R.id.tv_goodsdetail_schedule_one_name);
    mTvScheduleOnePrice = (TextView) mContext.findViewById(R.id.tv_goodsdetail_schedule_one_price);
    mIvScheduleTwo = (ImageView) mContext.findViewById(R.id.iv_goodsdetail_schedule_two);
    mTvScheduleTwoName = (TextView) mContext.findViewById(R.id.tv_goodsdetail_schedule_two_name);
    mTvScheduleTwoPrice = (TextView) mContext.findViewById(R.id.tv_goodsdetail_schedule_two_price);
    // Tapping this view reaches onClick, which shows the introduction dialog.
    mViewHelp.mTvWhatIsschedule.setOnClickListener(this);
  }

  /**
   * Entry point for new data. Calling it again rebuilds the whole block and reruns showTimeDown,
   * which calls quit() before any new start().
   */
  public void setGoodsInfo(SubscribeInfo subscribeInfo, ProductInfo productInfo) {
    this.mSubscribeInfo = subscribeInfo;
    this.mProductInfo = productInfo;
    updatePage();
  }

  private void updatePage() {
    // Hides every optional area first so repeated calls start from a blank state; showGoodsPrice
    // and the branches below then re-show what applies.
    mViewHelp.mLlPriceControl.setVisibility(View.GONE);
    mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
    mViewHelp.mRlHasBought.setVisibility(View.GONE);
    mViewHelp.mTvWhatIsschedule.setVisibility(View.GONE);

    mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
    mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
    mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
    showGoodsPrice();
    // With no SubscribeInfo the schedule rows, bottom area and countdown all stay hidden.
    if (null != mSubscribeInfo) {
      mViewHelp.icdSchedule.setVisibility(View.VISIBLE);
      // Any status other than "0" shows the time layout (bottom mode 1) and sets up the countdown.
      // Status "0" shows the no-store text (mode 3) and disables the button.
      if (!THIS_CITY_NO_PAY.equals(mSubscribeInfo.getStatus())) {
        bottomLayout(1);
        showTimeDown();
      } else {
        bottomLayout(3);
        mViewHelp.mTvNoStoreContent.setText(mContext.getString(
            R.string.act_goods_detail_this_city_no_buy));
        // Because this branch runs only for status "0", none of noActivityInCity's status tests
        // match, and it takes its final branch with the book-end text.
        noActivityInCity();
      }
    }
  }

  /**
   * 显示商品价格
   */
  private void showGoodsPrice() {
    // A missing or non-numeric sellingPrice leaves price at 0 and takes the no-price branch. The
    // 0.0001 threshold treats any value at or below it as no price.
    float price = 0f;
    try {
      price = Float.parseFloat(mProductInfo.sellingPrice);
    } catch (NumberFormatException e) {
    }
    if (price > 0.0001) {
      mViewHelp.mLlPriceControl.setVisibility(View.VISIBLE);
      mViewHelp.mTvSalePrice.setVisibility(View.VISIBLE);
      mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
      mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
      // showActivityLable sets the label text, but the label stays GONE.
      showActivityLable();
      String promotionPrice = StringUtil.formatPrice(mProductInfo.sellingPrice);
      float referencePrice = 0f;
      float sellingPrice = 0f;
      try {
        referencePrice = Float.parseFloat(mProductInfo.referencePrice);
        sellingPrice = Float.parseFloat(mProductInfo.sellingPrice);
      } catch (NumberFormatException e) {
        // If referencePrice fails to parse it becomes 0, and the reference price is hidden below.
        // sellingPrice already parsed once above, so it keeps its value here.
        referencePrice = 0f;
      }
      // Commas from the formatted price are removed, so "1,299.00" is displayed as "1299.00".
      promotionPrice = promotionPrice.replace(",", "");
      mViewHelp.mTvSaleFormat.setVisibility(View.VISIBLE);
      mViewHelp.mTvSalePrice.setText(promotionPrice);
      // The reference price is shown only when it is nonzero, above the selling price, and the
      // isneednetpriceH switch returns "1".
      if (referencePrice != 0 && referencePrice > sellingPrice
          && SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isneednetpriceH", "1").equals("1")) {
        mViewHelp.mTvReferencePrice.setVisibility(View.VISIBLE);
        String netPrice = StringUtil.formatPrice(mProductInfo.referencePrice).replace(",", "");
        mViewHelp.mTvReferencePrice
            .setText(
                String.format(mContext.getString(R.string.group_price),
                    netPrice));
      } else {
        mViewHelp.mTvReferencePrice.setVisibility(View.GONE);
      }

      mViewHelp.mRlHasBought.setVisibility(View.VISIBLE);
      mViewHelp.mTvHasBought.setVisibility(View.VISIBLE);
      mViewHelp.mTvWhatIsschedule.setVisibility(View.VISIBLE);
      // The booked count is shown for every status except "1". In that case the view is set
      // INVISIBLE, so it keeps its space in the layout.
      if (mSubscribeInfo != null && !"1".equals(mSubscribeInfo.getStatus())) {
        String bookedCount = "";
        // For isCshop products only the real count is used. Otherwise, if one count is empty the
        // other is used as is, and if both are present they are summed: real "12" and virtual "30"
        // give "42". A non-numeric count leaves "0".
        if (mProductInfo.isCshop) {
          bookedCount = mSubscribeInfo.getRealBookedCount();
        } else if (TextUtils.isEmpty(mSubscribeInfo.getRealBookedCount())) {
          bookedCount = mSubscribeInfo.getVirtualBookedCount();
        } else if (TextUtils.isEmpty(mSubscribeInfo.getVirtualBookedCount())) {
          bookedCount = mSubscribeInfo.getRealBookedCount();
        } else {
          bookedCount = "0";
          try {
            bookedCount = String.valueOf(
                Integer.parseInt(mSubscribeInfo.getRealBookedCount()) +
                    Integer.parseInt(mSubscribeInfo.getVirtualBookedCount()));
          } catch (NumberFormatException e) {
          }
        }
        mViewHelp.mTvHasBought.setText(mContext.getString(R.string.act_goods_detail_buy_ok)
            + bookedCount
            + mContext.getString(R.string.act_promotions_quick_buy_jian));
        mViewHelp.mTvHasBought.setVisibility(View.VISIBLE);
      } else {
        mViewHelp.mTvHasBought.setVisibility(View.INVISIBLE);
      }

    } else {
      mViewHelp.mLlPriceControl.setVisibility(View.GONE);
      mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);
      mViewHelp.mTvPhoneLableLayout.setVisibility(View.GONE);
      mViewHelp.mRlHasBought.setVisibility(View.GONE);
      setNoPriceText();
    }

    // Example: bookPrice "299" and depositAmount "50" show 50 in row one and 249.0, passed through
    // formatPrice, in row two. A parse failure of either value makes row two 0.
    if (mSubscribeInfo != null) {
      String mAmountPrice = StringUtil.formatPrice(mSubscribeInfo.getDepositAmount());
      mTvScheduleOnePrice.setText(String.format(mContext.getString(R.string.group_price), mAmountPrice));
      float bookprice = 0f;
      float depositAmount = 0f;
      float weiprice = 0f;
      try {
        bookprice = Float.parseFloat(mSubscribeInfo.getBookPrice());
        depositAmount = Float.parseFloat(mSubscribeInfo.getDepositAmount());
      } catch (NumberFormatException e) {
        bookprice = 0f;
      }
      weiprice = bookprice - depositAmount;
      String weiPrice = String.valueOf(weiprice);
      weiPrice = StringUtil.formatPrice(weiPrice);
      mTvScheduleTwoPrice.setText(String.format(mContext.getString(R.string.group_price), weiPrice));
    }
  }

  /**
   * 没有价格的时候显示文字
   */
  private void setNoPriceText() {
    // Statuses 1 to 3, before balance payment opens, show the no-price text and keep the format
    // view. Every other case shows the no-sales text and hides the format view.
    if (mSubscribeInfo != null && ("1".equals(mSubscribeInfo.getStatus())
        || "2".equals(mSubscribeInfo.getStatus())
        || "3".equals(mSubscribeInfo.getStatus()))) {
      mViewHelp.mTvSalePrice
          .setText(mContext.getString(R.string.act_goods_detail_no_price));
    } else {
      mViewHelp.mTvSalePrice
          .setText(mContext.getString(R.string.no_sales));
      mViewHelp.mTvSaleFormat.setVisibility(View.GONE);
    }
  }

  /**
   * 显示活动
   */
  private void showActivityLable() {
    //活动标签公用
    mViewHelp.mIvActivitiesLabel.setBackgroundResource(R.drawable.goodsdetail_label_bg_red);
    // The label is hidden here right after its background is set; only its text depends on
    // adapteTerminal below.
    mViewHelp.mIvActivitiesLabel.setVisibility(View.GONE);

    // adapteTerminal "2" selects the phone-only booking text; any other value, or no
    // SubscribeInfo, selects the general booking text.
    if (mSubscribeInfo != null && "2".equals(mSubscribeInfo.getAdapteTerminal())) {
      mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(R.string.act_goods_detail_book_phone));
    } else {
      mViewHelp.mIvActivitiesLabel.setText(mContext.getResources().getString(R.string.act_goods_detail_book_name));
    }
  }

  /**
   * 这个城市中没有预售哦
   */
  private void noActivityInCity() {
    String context = "";
    // Maps the status to the button text and always passes false to setStatue, so the button is
    // disabled. In status 2, a bookRemain of "0" picks the booked text; statuses 5, 6 and any
    // unknown value share the book-end text.
    if (WAIT_PAY_DEPOSIT_START.equals(mSubscribeInfo.getStatus())) {
      context = mContext.getString(R.string.act_goods_detail_wait_book);
    } else if (PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
      if ("0".equals(mSubscribeInfo.getBookRemain())) {
        context = mContext.getString(R.string.act_goods_detail_booked);
      } else {
        context = mContext.getString(R.string.act_goods_detail_pay_deposit);
      }
    } else if (WAIT_PAY_RETAINAGE_END.equals(mSubscribeInfo.getStatus())) {
      context = mContext
          .getString(R.string.act_goods_detail_wait_pay_retainage);
    } else if (PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus())) {
      context = mContext.getString(R.string.act_goods_detail_pay_retainage);
    } else if (WAIT_SEND_GOODS_END.equals(mSubscribeInfo.getStatus())) {
      context = mContext.getString(R.string.act_goods_detail_book_end);
    } else {
      context = mContext.getString(R.string.act_goods_detail_book_end);
    }
    setStatue(false, context);
  }

  /**
   * 底部的显示
   *
   * @param i
   */
  private void bottomLayout(int i) {
    //先关掉能关掉的
    mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
    // Exactly one bottom area ends visible: 1 is the time layout, 2 is the refresh-appoint area, 3
    // is the no-store text. Any other value leaves all three hidden.
    mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
    mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
    //再显示指定的那个
    switch (i) {
      case 1:
        mViewHelp.mLlTimeLayout.setVisibility(View.VISIBLE);
        break;
      case 2:
        mViewHelp.mLlRefreshAppoint.setVisibility(View.VISIBLE);
        break;
      case 3:
        mViewHelp.mTvNoStoreContent.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * 根据库存状态获取提示文字
   *
   * @return
   */
  private String getHasGoodsTake() {
    String haveStore = "";
    // Maps hasStorage "X", "N" and "Z" to messages. Any other value, including "Y", returns an
    // empty string; callers use this only when hasStorage is not "Y".
    if ("X".equals(mProductInfo.hasStorage)) {
      haveStore = mContext.getString(R.string.act_goods_detail_mp_xia_jia);
    } else if ("N".equals(mProductInfo.hasStorage)) {
      haveStore = mContext.getString(R.string.sorry_no_goods);
    } else if ("Z".equals(mProductInfo.hasStorage)) {
      haveStore = mContext.getString(R.string.sorry_no_sales);
    }
    return haveStore;
  }

  /**
   * 设置倒计时的时间
   */
  private void showTimeDown() {
    // Empty time strings stay 0. A non-numeric value makes the catch reset all five stage times to
    // 0.
    long depositStartTime = 0, depositEndTime = 0, balanceStartTime = 0, balanceEndTime = 0, actionEndTime = 0;
    // quit() is called before any branch below calls start() again. The branches that do not count
    // down are left in the quit state.
    quit();
    long curTime = 0;
    try {
      if (!TextUtils.isEmpty(mSubscribeInfo.getDepositStartTime())) {
        depositStartTime = Long.parseLong(mSubscribeInfo.getDepositStartTime());
      }
      if (!TextUtils.isEmpty(mSubscribeInfo.getDepositEndTime())) {
        depositEndTime = Long.parseLong(mSubscribeInfo.getDepositEndTime());
      }
      if (!TextUtils.isEmpty(mSubscribeInfo.getBalanceStartTime())) {
        balanceStartTime = Long.parseLong(mSubscribeInfo.getBalanceStartTime());
      }
      if (!TextUtils.isEmpty(mSubscribeInfo.getBalanceEndTime())) {
        balanceEndTime = Long.parseLong(mSubscribeInfo.getBalanceEndTime());
      }
      if (!TextUtils.isEmpty(mSubscribeInfo.getActionEndTime())) {
        actionEndTime = Long.parseLong(mSubscribeInfo.getActionEndTime());
      }
      if (!TextUtils.isEmpty(mSubscribeInfo.getCurTime())) {
        curTime = Long.parseLong(mSubscribeInfo.getCurTime());
      }
    } catch (NumberFormatException e) {
      depositStartTime = depositEndTime = balanceStartTime = balanceEndTime = actionEndTime = 0;
    }
    mCountdownDispose.setShowOrHidden(true);
    // Publishes the stage on the product so other readers of subscribeStatus see it;
    // showRemainderTime updates the same field on each stage change.
    mProductInfo.subscribeStatus = mSubscribeInfo.getStatus();

    if (WAIT_PAY_DEPOSIT_START.equals(mSubscribeInfo.getStatus())) {
      // Example: depositStartTime 1000000 and curTime 940000 give remainTime 60000, which is
      // counted down 1000 per tick before the deposit stage opens.
      remainTime = depositStartTime - curTime;
      setStatue(false, mContext.getString(R.string.act_goods_detail_wait_book));
      coundDownText = mContext.getString(R.string.act_goods_detail_pay_deposit_time);
      mCountdownDispose.setSlotTime(coundDownText, depositStartTime, depositEndTime);
      startTime = depositStartTime;
      endTime = depositEndTime;
      start();
    } else if (PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
      // Counts down to the end of the deposit window. The button is enabled unless bookRemain is
      // "0". No slot window is set, because open stages show remainTime directly.
      remainTime = depositEndTime - curTime;
      if ("0".equals(mSubscribeInfo.getBookRemain())) {
        setStatue(false, mContext.getString(R.string.act_goods_detail_booked));
      } else {
        setStatue(true, mContext.getString(R.string.act_goods_detail_pay_deposit));
      }
      coundDownText = mContext.getString(R.string.act_goods_detail_deposi_end_time);
      start();

    } else if (WAIT_PAY_RETAINAGE_END.equals(mSubscribeInfo.getStatus())) {
      // Waiting for balance payment: counts down to balanceStartTime and shows the balance window
      // as the slot.
      remainTime = balanceStartTime - curTime;
      setStatue(false, mContext.getString(R.string.act_goods_detail_wait_pay_retainage));
      coundDownText = mContext.getString(R.string.act_goods_detail_balance_time);
      mCountdownDispose.setSlotTime(coundDownText, balanceStartTime, balanceEndTime);
      startTime = balanceStartTime;
      endTime = balanceEndTime;
      start();
    } else if (PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus())) {
      coundDownText = mContext.getString(R.string.act_goods_detail_balance_time_end);
      // The countdown starts only when hasStorage is "Y". Otherwise the button is disabled and the
      // bottom area shows the storage message from getHasGoodsTake.
      remainTime = balanceEndTime - curTime;
      if ("Y".equals(mProductInfo.hasStorage)) {
        setStatue(true, mContext.getString(R.string.act_goods_detail_pay_retainage));
        start();
      } else {
        setStatue(false, mContext.getString(R.string.act_goods_detail_pay_retainage));
        bottomLayout(3);
        mViewHelp.mTvNoStoreContent.setText(getHasGoodsTake());
      }
    } else {
      // Statuses 5, 6 and unknown values do not count down: the schedule rows and time layout are
      // hidden, and start() is not called.
      remainTime = -1;
      setStatue(false, mContext.getString(R.string.act_goods_detail_book_end));
      coundDownText = mContext.getString(R.string.act_goods_detail_bp_end);
      mViewHelp.icdSchedule.setVisibility(View.GONE);//预售活动结束了
      mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
    }
    refreshUiControl();
  }

  /**
   * 获取时间
   *
   * @param startTime
   * @param endTime
   */
  public void getRemainingTime(String startTime, String endTime) {
    // Sets remainTime to end minus start. Example: "100000" and "400000" give 300000. Null, empty
    // or non-numeric input makes parseLong throw NumberFormatException, which leaves remainTime at
    // 0.
    try {
      long endTimes = Long.parseLong(endTime);
      long startTimes = Long.parseLong(startTime);
      remainTime = endTimes - startTimes;
    } catch (NumberFormatException e) {
      remainTime = 0;
    }
  }

  /**
   * 刷新购买按钮的状态
   *
   * @param isEnable
   * @param context
   */
  public void setStatue(boolean isEnable, String context) {
    // An empty text keeps the buttons' current label and only updates their visibility and enabled
    // state.
    if (!TextUtils.isEmpty(context)) {
      mViewHelp.mBtnAddShopCartTwo.setText(context);
      mViewHelp.mBtnAddShopCart.setText(context);
    }
    //隐藏立即购买按钮
    mViewHelp.mBtnBuyNow.setVisibility(View.INVISIBLE);
    mViewHelp.mBtnAddShopCart.setVisibility(View.VISIBLE);
    //确认购买按钮不可见时才显示第二组按钮
    if (mViewHelp.mBtnSureBuy.getVisibility() != View.VISIBLE) {
      mViewHelp.mBtnBuyNowTwo.setVisibility(View.INVISIBLE);
      mViewHelp.mBtnAddShopCartTwo.setVisibility(View.VISIBLE);
    }
    //按钮可用时白色文字，不可用时半透明文字
    if (isEnable) {
      // Enabled state and text color apply together to both add-to-cart buttons and the sure-buy
      // button, white when enabled and no_transparent_white when disabled.
      mViewHelp.mBtnAddShopCart.setEnabled(true);
      mViewHelp.mBtnAddShopCart.setTextColor(Color.WHITE);
      mViewHelp.mBtnAddShopCartTwo.setEnabled(true);
      mViewHelp.mBtnAddShopCartTwo.setTextColor(Color.WHITE);
      mViewHelp.mBtnSureBuy.setEnabled(true);
      mViewHelp.mBtnSureBuy.setTextColor(Color.WHITE);
    } else {
      mViewHelp.mBtnAddShopCart.setEnabled(false);
      mViewHelp.mBtnAddShopCart.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
      mViewHelp.mBtnAddShopCartTwo.setEnabled(false);
      mViewHelp.mBtnAddShopCartTwo.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
      mViewHelp.mBtnSureBuy.setEnabled(false);
      mViewHelp.mBtnSureBuy.setTextColor(mContext.getResources().getColor(R.color.no_transparent_white));
    }
  }

  /**
   * 显示倒计时的时间
   */
  @Override
  public void showRemainderTime() {
    // While remainTime is at least 1000, each call subtracts 1000 and redraws. Once it falls below
    // 1000 the stage advances: 1→2, 2→3, 3→4, 4→6. Example: 2500 becomes 1500, then 500, and the
    // third call switches stage. Statuses 5 and 6 below 1000 change nothing but still refresh the
    // rows.
    if (remainTime < 1000) {
      if (WAIT_PAY_DEPOSIT_START.equals(mSubscribeInfo.getStatus())) {
        // The new remainTime is the full deposit window, depositEnd minus depositStart, and the
        // button becomes enabled.
        getRemainingTime(mSubscribeInfo.getDepositStartTime(),
            mSubscribeInfo.getDepositEndTime());
        setStatue(true, mContext.getString(R.string.act_goods_detail_pay_deposit));
        coundDownText = mContext.getString(R.string.act_goods_detail_deposi_end_time);
        mSubscribeInfo.setStatus(PAY_DEPOSIT_STARTING);
      } else if (PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
        // The new remainTime is the gap from deposit end to balance start. The slot window moves
        // to the balance window; unparsable times make it 0 to 0.
        getRemainingTime(mSubscribeInfo.getDepositEndTime(),
            mSubscribeInfo.getBalanceStartTime());
        setStatue(false, mContext.getString(R.string.act_goods_detail_wait_pay_retainage));
        coundDownText = mContext.getString(R.string.act_goods_detail_balance_time);
        mSubscribeInfo.setStatus(WAIT_PAY_RETAINAGE_END);
        mCountdownDispose.setSlotTime(coundDownText, mSubscribeInfo.getBalanceStartTime(),
            mSubscribeInfo.getBalanceEndTime());
        try {
          startTime = Long.parseLong(mSubscribeInfo.getBalanceStartTime());
          endTime = Long.parseLong(mSubscribeInfo.getBalanceEndTime());
        } catch (NumberFormatException e) {
          startTime = endTime = 0;
        }
      } else if (WAIT_PAY_RETAINAGE_END.equals(mSubscribeInfo.getStatus())) {
        // The new remainTime is the full balance window. Without stock, the countdown is quit and
        // the button is disabled, matching the out-of-stock branch of showTimeDown.
        getRemainingTime(mSubscribeInfo.getBalanceStartTime(),
            mSubscribeInfo.getBalanceEndTime());
        coundDownText = mContext.getString(R.string.act_goods_detail_balance_time_end);
        mSubscribeInfo.setStatus(PAY_RETAINAGE_STARTING);
        if (!"Y".equals(mProductInfo.hasStorage)) {
          quit();
          bottomLayout(3);
          mViewHelp.mTvNoStoreContent.setText(getHasGoodsTake());
          setStatue(false, mContext.getString(R.string.act_goods_detail_pay_retainage));
        } else {
          setStatue(true, mContext.getString(R.string.act_goods_detail_pay_retainage));
        }
      } else if (PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus())) {
        // The presale is over: counting stops, remainTime is 0, the status becomes "6", and the
        // countdown view, time layout and schedule rows are hidden.
        quit();
        remainTime = 0;
        setStatue(false, mContext.getString(R.string.act_goods_detail_book_end));
        coundDownText = mContext.getString(R.string.act_goods_detail_bp_end);
        mSubscribeInfo.setStatus(WAIT_ACTIVITY_END);
        mCountdownDispose.setCoundDownTime(coundDownText, 0);
        mCountdownDispose.setShowOrHidden(false);
        mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
        mViewHelp.icdSchedule.setVisibility(View.GONE);//预售活动结束了
      }
      refreshUiControl();
      mProductInfo.subscribeStatus = mSubscribeInfo.getStatus();

    } else {
      remainTime -= 1000;
      // Statuses 2 and 4 show remainTime through setCoundDownTime. Every other status shows the
      // stored startTime to endTime window through setSlotTime.
      if (!PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus()) && !PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
        //时间在中间状态的时候倒计时
        mCountdownDispose.setSlotTime(coundDownText, startTime, endTime);
      } else {
        //时间在终点的时候倒计时
        mCountdownDispose.setCoundDownTime(coundDownText, remainTime);
      }
    }
  }

  /**
   * 状态刷新
   */
  private void refreshUiControl() {
    // Resets both rows to hidden icons and pub_color_eighteen text before styling by status.
    // Status 2 gives row one goodsdetail_xuan_one with pub_color_fifteen text. Status 3 gives row
    // one goodsdetail_xuan_two. Status 4 adds row two with goodsdetail_xuan_one and
    // pub_color_fifteen. Status 5 gives both rows goodsdetail_xuan_two. Statuses 1 and 6 keep the
    // reset state.
    mIvScheduleOne.setVisibility(View.GONE);
    mTvScheduleOneName.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
    mTvScheduleOnePrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
    mIvScheduleTwo.setVisibility(View.GONE);
    mTvScheduleTwoName.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
    mTvScheduleTwoPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
    if (PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
      mIvScheduleOne.setVisibility(View.VISIBLE);
      mIvScheduleOne.setImageResource(R.drawable.goodsdetail_xuan_one);
      mTvScheduleOneName.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
      mTvScheduleOnePrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
    } else if (WAIT_PAY_RETAINAGE_END.equals(mSubscribeInfo.getStatus())) {
      mIvScheduleOne.setVisibility(View.VISIBLE);
      mIvScheduleOne.setImageResource(R.drawable.goodsdetail_xuan_two);
    } else if (PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus())) {
      mIvScheduleOne.setVisibility(View.VISIBLE);
      mIvScheduleOne.setImageResource(R.drawable.goodsdetail_xuan_two);
      mTvScheduleOneName.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
      mTvScheduleOnePrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));

      mIvScheduleTwo.setVisibility(View.VISIBLE);
      mIvScheduleTwo.setImageResource(R.drawable.goodsdetail_xuan_one);
      mTvScheduleTwoName.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
      mTvScheduleTwoPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
    } else if (WAIT_SEND_GOODS_END.equals(mSubscribeInfo.getStatus())) {
      mIvScheduleOne.setVisibility(View.VISIBLE);
      mIvScheduleOne.setImageResource(R.drawable.goodsdetail_xuan_two);
      mTvScheduleOneName.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
      mTvScheduleOnePrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));

      mIvScheduleTwo.setVisibility(View.VISIBLE);
      mIvScheduleTwo.setImageResource(R.drawable.goodsdetail_xuan_two);
      mTvScheduleTwoName.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
      mTvScheduleTwoPrice.setTextColor(mContext.getResources().getColor(R.color.pub_color_eighteen));
    }
  }

  public void clearCallBack() {
    // Stops counting and hides all presale areas and the countdown. The stored models are kept, so
    // a later setGoodsInfo rebuilds the block.
    quit();
    mViewHelp.mLlTimeLayout.setVisibility(View.GONE);
    mViewHelp.mLlRefreshAppoint.setVisibility(View.GONE);
    mViewHelp.mTvNoStoreContent.setVisibility(View.GONE);
    mViewHelp.mRlHasBought.setVisibility(View.GONE);
    mCountdownDispose.setShowOrHidden(false);
    mViewHelp.icdSchedule.setVisibility(View.GONE);
  }

  private void buildShopCatUrl() {
    StringBuffer url = new StringBuffer();
    // The URL is the yushouUrl base, the booking order path, partNumber, bookGoodsId, buyNum and
    // adapteTerminal. adapteTerminal is "MOBILE|02|01|" followed by the app version name and
    // source channel id joined by "|". The result is passed as the "background" extra to
    // startWebview.
    url.append(SuningEBuyConfig.getInstance().yushouUrl);
    url.append("wap/book/gotoBookOrder.do?partNumber=");
    url.append(mProductInfo.goodsCode);
    url.append("&bookGoodsId=");
    url.append(mSubscribeInfo.getBookGoodsId());
    url.append("&buyNum=");
    url.append(mProductInfo.goodsCount);
    //手机端
    url.append("&adapteTerminal=");
    url.append("MOBILE|02|01|");
    url.append(SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID);
    url.append("&terminalFlag=1");
    Intent intent = new Intent();
    intent.putExtra("isNeedClearTop", false);
    intent.putExtra("background", url.toString());
    mContext.startWebview(intent);
  }

  /**
   * 管理按钮点击事件
   */
  public void btOnClickManage() {

    // Only statuses 2 and 4 act on a tap. In status 2, bookRemain "1" shows a confirm dialog that
    // includes the unpaid count, "2" opens the deposit order page, and any other value does
    // nothing.
    if (PAY_DEPOSIT_STARTING.equals(mSubscribeInfo.getStatus())) {
      if ("1".equals(mSubscribeInfo.getBookRemain())) {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(mContext.getString(R.string.act_goods_detail_schedule_take1));
        strBuf.append(mSubscribeInfo.getUnPayedNum());
        strBuf
            .append(mContext.getString(R.string.act_goods_detail_schedule_take2));
        mContext.showDialog(strBuf.toString(), mContext.mGotoAlertAccessor,
            mContext.getString(R.string.pub_confirm));
      } else if ("2".equals(mSubscribeInfo.getBookRemain())) {
        //立即付定金(跳转页面)
        buildShopCatUrl();
      }
    } else if (PAY_RETAINAGE_STARTING.equals(mSubscribeInfo.getStatus())) {
      //立即付尾款(检查用户是否有尾款权限)
      GDCheckBalanceQualificationsProcessor mQualificationsProcessor = new GDCheckBalanceQualificationsProcessor(myHandler);
      // A new processor is built for each tap. Its reply arrives on myHandler, where success opens
      // the reserve order list through dataAnalysis and failure shows the generic error.
      mQualificationsProcessor.sendRequest(mSubscribeInfo.getBookActionId(),
          mProductInfo.goodsCode, mProductInfo.vendorCode);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the "what is" view is handled. The isShowing check keeps repeated taps from showing the
    // already open dialog again.
    switch (v.getId()) {
      case R.id.tv_goodsdetail_what_is_subscribe://什么是新预售
        if (null == mSubscribeIntroduction) {
          mSubscribeIntroduction = new GDSubscribeIntroductionDialog(mContext);
        }
        if (!mSubscribeIntroduction.isShowing()) {
          mSubscribeIntroduction.showDialog();
        }
        break;

      default:
        break;
    }
  }
}
