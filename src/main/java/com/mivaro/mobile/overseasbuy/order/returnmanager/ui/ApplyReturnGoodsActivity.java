/*
 * Runs the screen where a user applies to return one order item: the launching Intent supplies a
 * ReturnGoodItem plus pay, invoice and ship texts, and these fill the views. The reason picked
 * from an in-page list carries a needVerify code. That code decides which extra sections are shown
 * and which checks run on submit. Submitting goes through submitReturnApply, checkValue and
 * sendData to requestReturnGoods, whose checks set the shared sendrequest flag before a processor
 * is called. Proof pictures are picked or captured, shrunk and rewritten by saveFileFromBitmap,
 * and posted on a worker thread; upload, delete, store and submit results all return through
 * mHandler to handleMessage.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.dl.ebuy.dynamicload.config.ChannelConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.chat.util.CustomerServiceView;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.util.MediaUtils;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.DeleteReturnImageProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.ReturnApplyCProcessor;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.ReturnGoodsProcessor;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.home.logic.GetCityIdProcessor;
import com.mivaro.mobile.overseasbuy.store.home.logic.GetNearStoreProcessor;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退货申请
 */
public class ApplyReturnGoodsActivity extends BaseFragmentActivity implements View.OnClickListener, ReturnApplyDateDialog.OnWheelOKListener {

    /**
     * Views of the no-reason section (invoice, delivery pickup, self-pickup store, time, contact
     * and address); dismissNoReasonLayout hides them as a group and showPicVerifyLayout and
     * showInvoiceLayout bring parts back.
     */
    private LinearLayout mNoReasonInvoiceLayout;
    private TextView mReturnGoodsTime;
    private TextView mReturnGoodsInvoice;
    private EditText mReturnGoodsContactPhone;
    private EditText mReturnGoodsContactName;
    private TextView mReturnGoodsAddress;
    private LinearLayout mNoReasonDeliveryLayout;
    private EditText mReturnGoodsDetailAddress;
    private LinearLayout mSelfGetStoreLayout;
    private TextView mReturnGoodsToStoreAddress;
    private GoodsNumChangeView mReturnGoodsNumView;
    private TextView mReturnGoodsWay;
    private LinearLayout mReturnGoodsTimeLayout;
    private Spinner mReturnGoodsDate;
    /**
     * promptInfo reads this to choose the cash-on-delivery success text instead of the normal one,
     * and resets it to false as soon as it has been used.
     */
    private boolean noTakeOver = false;
    // 图片最大值
    private static final long BITMAP_SIZE_UPLOAD_PIC = 5 * 1024 * 1024;
    //商品首图
    private ImageView mProductIcon;
    //订单号
    private TextView mOrderNum;
    //下单时间
    private TextView mOrderTime;
    //商品名称
    private TextView mGoodsName;
    //商品售价
    private TextView mProductPrice;
    //商品数量
    private TextView mProductNum;
    //退货方式
    private TextView mReturnmoneyWay;
    // 商品来源
    private TextView mSaleChannel;
    //商品支付方式
    private TextView mGoodsPayMode;
    //支付方式
    private String mPayMode;
    // 发票方式
    private String mInvoiceType;
    // 送货方式
    private String mShipMode;
    //退货原因
    private EditText mReturnReason;
    //提交退货申请
    private Button mBtnSubmitReturnApply;
    //退货原因选择RL
    private RelativeLayout mReturnReasonRL;
    //退货凭证
    private ImageView mPicUploadView;
    //退货凭证提示
    private TextView mPicHintView;
    //展示第一张图片
    private ImageView mPicOneImageView;
    //展示第二张图片
    private ImageView mPicTwoImageView;
    //展示第三张图片
    private ImageView mPicThdImageView;
    //展示第一张图片
    private RelativeLayout mPicOneLayout;
    //展示第二张图片
    private RelativeLayout mPicTwoLayout;
    //展示第三张图片
    private RelativeLayout mPicThdLayout;
    //删除第一张图片
    private ImageView mPicDelOneView;
    //删除第二张图片
    private ImageView mPicDelTwoView;
    //删除第三张图片
    private ImageView mPicDelThdView;
    // 退货申请描述
    private EditText mReturnApplyDesc;
    //退货申请描述剩余字数
    private TextView mTvTextNum;
    //显示退货原因提示信息的布局
    private LinearLayout mVerifyHintLayout;
    //显示退货原因提示信息的文字
    private TextView mVerifyHintText;
    //上传凭证layout
    private LinearLayout mPicLayout;
    //退货商品件数
    private TextView mReturnGoodsNum;
    //无理由退货入口
    private LinearLayout mNoReasonHintLayout;
    // 无理由退货原因id
    private String resonId;
    // 是否需要验证凭证
    private String isNeedVerify;
    //退货申请实体类
    private ReturnGoodItem mReturnGoodItem;
    //商品数量
    private int mProductListSize;
    //到店取货地址
    private String mSelfTakeAdd;
    //最近门店布局
    private LinearLayout mNeerStoreLayout;
    //离你最近的到店
    private TextView mNeerStoreText;
    //到店的箭头
    private ImageView mSelectStoreArrow;
    //请求最近的到店网络返回
    private StoreDomain store;
    //获取最近门店是否失败
    private boolean getNSFailure = false;
    //离你最近的到店地址
    private String storeAddress;
    //是否发送退货请求
    private boolean sendrequest = false;
    //退货原因验证方式
    private int resonVerifyCode;
    //退货提交标志
    private boolean isRequest = false;
    //退货成功标志
    private boolean isReturnOk = false;
    //集合存储返回图片
    private List<ReturnImage> mPicList = new ArrayList<ReturnImage>();
    //imageview集合
    private List<ImageView> mImageViewList = new ArrayList<ImageView>();
    //relativelayout集合
    private List<RelativeLayout> mImageLayoutList = new ArrayList<RelativeLayout>();
    //年份
    private int mYear;
    //月份
    private int mMonth;
    //原因弹出框
    private ListView mReturnReasonListView;
    //处理后的图片
    private Bitmap mImgBitmap;
    //文件路径
    private String dirPath = Environment.getExternalStorageDirectory()
            + File.separator + "Suning" + File.separator;
    /**
     * Name of the photo the camera is asked to write into dirPath; set when the camera is launched
     * and read back when request code 1 returns, so both must use the same dirPath.
     */
    private String fileName = "";
    /**
     * Processed file streamed by upload(); replaced on each new pick, and null when
     * saveFileFromBitmap could not produce a usable file.
     */
    private File uploadFile;
    /**
     * Context menu item ids for album and camera; these are separate from the request codes 0 and
     * 1 that onContextItemSelected passes to startActivityForResult.
     */
    private static final int MENU1 = 1;
    private static final int MENU2 = 2;
    /**
     * Path of the picture picked or captured last; an empty value makes the upload-start message
     * in handleMessage do nothing.
     */
    private String mPicPath = "";// 图片路径
    /**
     * Overlay holding the reason list; its tag, "open" or "close", records whether it is showing,
     * and the show and dismiss helpers check it before toggling.
     */
    private RelativeLayout mReturnReasonLayout;
    /**
     * Request code for the store picker, kept apart from 0 (album) and 1 (camera), which
     * onActivityResult tests as literals.
     */
    private static final int REQUEST_CODE_STORE = 50;
    //图片加载
    private ImageLoader mAsyncImageLoader;
    private IDialogAccessor mSureAlertAccessor;
    /**
     * Built in the constructor with a confirm listener that returns RESULT_OK and finishes;
     * displayAlertDialog uses it, so confirming the success dialog closes this screen.
     */
    private IDialogAccessor mAlertAccessor;

    /**
     * Keeps the description field within maxLen characters: it shows the characters left in
     * mTvTextNum and cuts any longer text back to maxLen, keeping the cursor in range.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        /**
         * Reads the EditText directly rather than s, so the count and the cut always use the text
         * after the change has been applied.
         */
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 获取当前输入内容
            Editable editable = editText.getText();
            int len = editable.length();

            // Pasting 105 characters into the 100-character field briefly shows -5; the setText
            // below runs this watcher again at length 100, which shows 0.
            mTvTextNum.setText(String.valueOf(maxLen - len));

            if (len > maxLen) {
                // The cursor end is saved before setText, because replacing the text moves the
                // selection.
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, maxLen);
                // setText calls this watcher again, but that pass sees len equal to maxLen and
                // skips this branch, so it does not recurse further.
                editText.setText(newStr);
                editable = editText.getText();

                int newLen = editable.length();
                // A cursor left past the cut text is pulled back to the end; for example, position
                // 105 becomes 100 after cutting to 100.
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

                ToastUtil.showMessage(R.string.return_apply_desc);

            }
        }
    }

    /**
     * The dialog accessor is registered when the activity object is built, so it already exists
     * when a submit succeeds and promptInfo shows the result dialog.
     */
    public ApplyReturnGoodsActivity() {
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        };
        mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this,
                posListener, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the extras must be read before initView, because initView ends in
        // initReturnNumView, which reads mReturnGoodItem, and showView and initNoReasonLayout need
        // the views found by initView.
        super.onCreate(savedInstanceState);
        setIsUseSliding(false);
        setContentView(R.layout.activity_apply_returngoods, true);
        setPageTitle(R.string.apply_returngoods);
        // 设置统计名称
        setPageStatisticsTitle(getResources().getString(R.string.order_apply_return_statistic));
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        mPayMode = getIntent().getStringExtra("orderPayMode");
        mInvoiceType = getIntent().getStringExtra("invoiceType");
        mShipMode = getIntent().getStringExtra("shipType");
        if (getIntent().hasExtra("selfTakeAddress")) {
            mSelfTakeAdd = getIntent().getStringExtra("selfTakeAddress");
        }
        // When no item was passed, an empty ReturnGoodItem is used so that the getters called
        // below have an object to work on.
        mReturnGoodItem = getIntent().getParcelableExtra("returnGoodItem");
        if (mReturnGoodItem == null) {
            mReturnGoodItem = new ReturnGoodItem();
        }
        mProductListSize = getIntent().getIntExtra("productNum", 0);
        // Loader used by showView to fetch the product picture into mProductIcon.
        mAsyncImageLoader = new ImageLoader(ApplyReturnGoodsActivity.this);
        initView();
        showView();
        initNoReasonLayout();
        initCustomverServiceView();
    }

    @Override
    public void handleMessage(Message msg) {
        // Processors and the upload thread post to this handler at any time; once the screen is
        // finishing, their results are dropped instead of touching views.
        if (isFinishing()) {
            return;
        }
        int type = msg.what;
        switch (type) {
            // Code 10 is handled like a missing store: getNSFailure becomes true, so the next tap
            // on the store row opens the picker instead of locating again.
            case 10:
                getNSFailure = true;
                mSelectStoreArrow.setVisibility(View.VISIBLE);
                mNeerStoreText.setText(getResources().getString(R.string.act_myebuy_order_choose_store));
                break;
            case 9:
                // Code 9 carries a StoreDomain; a null one falls back to the same choose-store
                // prompt as code 10.
                store = (StoreDomain) msg.obj;
                if (store != null) {
                    getNSFailure = false;
                    mNeerStoreText.setText(store.address);
                } else {
                    getNSFailure = true;
                    mSelectStoreArrow.setVisibility(View.VISIBLE);
                    mNeerStoreText.setText(getResources().getString(R.string.act_myebuy_order_choose_store));
                }
                break;
            // isReturnOk makes any later submit tap show only the already-submitted toast, while
            // isRequest is cleared because the request has finished.
            case SuningEbuyHandleMessage.RETRUN_GOODS_SUCCESS:
                hideInnerLoadView();
                isRequest = false;
                isReturnOk = true;
                promptInfo();
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_FAIL:
                hideInnerLoadView();
                isRequest = false;
                displayAlertMessage(R.string.system_not_normal);
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_DELETE_PIC_SUCC:
                hideInnerLoadView();
                // The index is the one passed to DeleteReturnImageProcessor in delPic; the size
                // check skips the removal if the list has shrunk since then.
                int delIndex = (Integer) msg.obj;
                if (mPicList.size() > delIndex) {
                    mPicList.remove(delIndex);
                    showPic();
                }
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_DELETE_PIC_FAIL:
                hideInnerLoadView();
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_START:
                // Posted by onActivityResult after the picture was processed; with no path there
                // is nothing to upload, so no thread is started.
                if (!TextUtils.isEmpty(mPicPath)) {
                    uploadPic();
                }
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END:
                hideInnerLoadView();
                // The first line of a 200 response goes to parceUploadResponse, which adds the
                // picture on success.
                if ((msg.obj != null) && (msg.obj instanceof String)) {
                    String jsonUpload = (String) msg.obj;
                    parceUploadResponse(jsonUpload);
                }
                break;
            case SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END_FAILURE:
                // Upload failure only hides the loader and asks the user to check the network;
                // this case runs on into default.
                hideInnerLoadView();
                displayToast(R.string.returngoods_check_up_network);
            default:
                break;
        }
    }
    /**
     * Hides every no-reason section; the reason list calls this when a reason other than the
     * no-reason one is picked.
     */
    private void dismissNoReasonLayout(){
        mNoReasonHintLayout.setVisibility(View.GONE);
        mNoReasonInvoiceLayout.setVisibility(View.GONE);
        mNoReasonDeliveryLayout.setVisibility(View.GONE);
        mSelfGetStoreLayout.setVisibility(View.GONE);
    }
    /**
     * Finds all views and wires listeners; it must run before showView and initNoReasonLayout,
     * which write into these views.
     */
    public void initView() {
        mSelectStoreArrow = (ImageView) findViewById(R.id.select_store_arrow);
        mNeerStoreText = (TextView) findViewById(R.id.neer_store_loading);
        mNeerStoreLayout = (LinearLayout) findViewById(R.id.neer_store_alyout);
        mVerifyHintText = (TextView) findViewById(R.id.verify_hint_text);
        mVerifyHintLayout = (LinearLayout) findViewById(R.id.verify_hint_layout);
        mPicDelOneView = (ImageView) findViewById(R.id.upload_pic_del_one);
        mPicDelTwoView = (ImageView) findViewById(R.id.upload_pic_del_two);
        mPicDelThdView = (ImageView) findViewById(R.id.upload_pic_del_three);
        mPicHintView = (TextView) findViewById(R.id.upload_pic_text_hint);
        mPicUploadView = (ImageView) findViewById(R.id.upload_pic_image);
        mPicOneImageView = (ImageView) findViewById(R.id.upload_pic_image_one);
        mPicTwoImageView = (ImageView) findViewById(R.id.upload_pic_image_two);
        mPicThdImageView = (ImageView) findViewById(R.id.upload_pic_image_three);
        mPicThdLayout = (RelativeLayout) findViewById(R.id.upload_pic_layout_three);
        mPicTwoLayout = (RelativeLayout) findViewById(R.id.upload_pic_layout_two);
        mPicOneLayout = (RelativeLayout) findViewById(R.id.upload_pic_layout_one);
        mPicLayout = (LinearLayout) findViewById(R.id.pic_verify_layout);

        mReturnGoodsNumView = (GoodsNumChangeView) findViewById(R.id.goods_num_view);
        mReturnGoodsDetailAddress = (EditText) findViewById(R.id.return_goods_address_Edit);
        mNoReasonDeliveryLayout = (LinearLayout) findViewById(R.id.no_reason_layout);
        mNoReasonInvoiceLayout = (LinearLayout) findViewById(R.id.return_goods_invoice_layout);
        mReturnGoodsTime = (TextView) findViewById(R.id.return_goods_time_txt);
        mReturnGoodsTimeLayout = (LinearLayout) findViewById(R.id.return_goods_time_layout);
        mReturnGoodsContactPhone = (EditText) findViewById(R.id.return_goods_contact_phone);
        mReturnGoodsContactName = (EditText) findViewById(R.id.return_goods_contact_name);
        mReturnGoodsAddress = (TextView) findViewById(R.id.return_goods_address_txt);
        mReturnGoodsWay = (TextView) findViewById(R.id.return_goods_way_txt);
        mReturnGoodsToStoreAddress = (TextView) findViewById(R.id.return_goods_store_address_txt);
        mSelfGetStoreLayout = (LinearLayout) findViewById(R.id.get_self_store_layout);
        mReturnGoodsInvoice = (TextView) findViewById(R.id.return_goods_invoice);
        mReturnGoodsNum = (TextView) findViewById(R.id.return_goods_nums);
        mGoodsPayMode = (TextView) findViewById(R.id.return_goods_pay_mode_txt);
        mNoReasonHintLayout = (LinearLayout) findViewById(R.id.no_reason_hint_layout);
        mOrderNum = (TextView) findViewById(R.id.order_no);
        mOrderTime = (TextView) findViewById(R.id.order_time);
        mProductIcon = (ImageView) findViewById(R.id.product_icon);
        mGoodsName = (TextView) findViewById(R.id.product_name);
        mProductPrice = (TextView) findViewById(R.id.product_price);
        mProductNum = (TextView) findViewById(R.id.product_num);
        mSaleChannel = (TextView) findViewById(R.id.product_shop);
        mReturnmoneyWay = (TextView) findViewById(R.id.returnmoney_way);
        mReturnReasonRL = (RelativeLayout) findViewById(R.id.return_reason_rl);
        mReturnReason = (EditText) findViewById(R.id.return_reason);
        mTvTextNum = (TextView) findViewById(R.id.tv_text_num);
        mReturnApplyDesc = (EditText) findViewById(R.id.return_apply_desc);
        // The description is limited to 100 characters, and the remaining count is shown in
        // mTvTextNum.
        mReturnApplyDesc.addTextChangedListener(new MaxLengthWatcher(100, mReturnApplyDesc));
        mBtnSubmitReturnApply = (Button) findViewById(R.id.btn_submit_returnapply);
        mReturnReason.setHint(R.string.act_myebuy_return_select_reason);
        mReturnReasonRL.setOnClickListener(this);
        mBtnSubmitReturnApply.setOnClickListener(this);
        //第一次设置退货申请按钮为灰色
        if(!TextUtils.isEmpty(mReturnReason.getText().toString().trim())){
            mBtnSubmitReturnApply.setEnabled(true);
        }else{
            mBtnSubmitReturnApply.setEnabled(false);
        }
        mReturnGoodsTimeLayout.setOnClickListener(this);
        mPicUploadView.setOnClickListener(this);
        // Registering the upload image for a context menu lets onClick call openContextMenu on it
        // and show the album or camera choices.
        registerForContextMenu(mPicUploadView);
        mPicDelOneView.setOnClickListener(this);
        mPicDelTwoView.setOnClickListener(this);
        mPicDelThdView.setOnClickListener(this);
        mNeerStoreLayout.setOnClickListener(this);
        // Both count views start hidden; initReturnNumView, called below, makes exactly one of
        // them visible.
        mReturnGoodsNumView.setVisibility(View.GONE);
        mReturnGoodsNum.setVisibility(View.GONE);

        // Slot order 0, 1, 2 matches the indices the delete buttons pass to delPic, so entry i of
        // mPicList always shows in slot i.
        mImageViewList.add(mPicOneImageView);
        mImageViewList.add(mPicTwoImageView);
        mImageViewList.add(mPicThdImageView);

        mImageLayoutList.add(mPicOneLayout);
        mImageLayoutList.add(mPicTwoLayout);
        mImageLayoutList.add(mPicThdLayout);
        initReturnReasonView();
        initReturnNumView();
    }

    //页面初始化结束时，自动进行按钮的设置
    private void initReturnNumView() {
        // Return status "B" shows the editable count view, seeded with getReturnNum(); any other
        // status, or none, shows the fixed quantity text.
        if (!TextUtils.isEmpty(mReturnGoodItem.getReturnStatus())) {
            if ("B".equals(mReturnGoodItem.getReturnStatus())) {
                showInvoiceLayout();
                mReturnGoodsNumView.setVisibility(View.VISIBLE);
                mReturnGoodsNum.setVisibility(View.GONE);
                mReturnGoodsNumView.initNum(mReturnGoodItem.getReturnNum());
            } else {
                mReturnGoodsNumView.setVisibility(View.GONE);
                mReturnGoodsNum.setVisibility(View.VISIBLE);
                mReturnGoodsNum.setText(mReturnGoodItem.getQuantityValue());
            }
        } else {
            mReturnGoodsNumView.setVisibility(View.GONE);
            mReturnGoodsNum.setVisibility(View.VISIBLE);
            mReturnGoodsNum.setText(mReturnGoodItem.getQuantityValue());
        }
    }

    /**
     * Same choice as initReturnNumView, except that the editable count is not reset, so a number
     * the user entered survives a change of reason.
     */
    public void showNumLayout() {
        if (!TextUtils.isEmpty(mReturnGoodItem.getReturnStatus())) {
            if ("B".equals(mReturnGoodItem.getReturnStatus())) {
                showInvoiceLayout();
                mReturnGoodsNumView.setVisibility(View.VISIBLE);
                mReturnGoodsNum.setVisibility(View.GONE);
            } else {
                mReturnGoodsNumView.setVisibility(View.GONE);
                mReturnGoodsNum.setVisibility(View.VISIBLE);
                mReturnGoodsNum.setText(mReturnGoodItem.getQuantityValue());
            }
        } else {
            mReturnGoodsNumView.setVisibility(View.GONE);
            mReturnGoodsNum.setVisibility(View.VISIBLE);
            mReturnGoodsNum.setText(mReturnGoodItem.getQuantityValue());
        }
    }

    private void lengthFilter(final BaseFragmentActivity context, EditText editText, final int max_length, final String err_msg) {
        InputFilter[] filters = new InputFilter[1];

        filters[0] = new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int destLen = StringUtil.getCharacterNum(dest.toString());
                int sourceLen = StringUtil.getCharacterNum(source.toString());
                if (destLen + sourceLen > max_length) {
                    Toast.makeText(context, err_msg,
                            Toast.LENGTH_SHORT).show();
                    source = "";
                }
                return source;
            }
        };

        editText.setFilters(filters);
    }
    //初始化退货原因
    private void initReturnReasonView(){
        mReturnReasonLayout = (RelativeLayout) findViewById(R.id.return_reason_select_layout);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        mReturnReasonLayout.setOnClickListener(this);
        mReturnReasonLayout.setVisibility(View.GONE);
        mReturnReasonLayout.setTag("close");
        mReturnReasonListView = (ListView) findViewById(R.id.return_reason_list);
        mReturnReasonListView.setOnItemClickListener(itemSelectedListener);
        /**
         * 取消按钮
         */
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismissReturnReasonDialog();
            }
        });
    }
    /**
     * Applies a picked reason: it sets the no-reason and count sections, reads needVerify and the
     * reason id, shows the sections for that code, and sets the initial sendrequest value that
     * requestReturnGoods will use.
     */
    AdapterView.OnItemClickListener itemSelectedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Quick repeated taps are ignored, so one pick does not run the view changes twice.
            if (!TimesUtils.isFastDoubleClick()) {
                // The no-reason reason is recognised by its display name matching the string
                // resource, not by its id.
                if (getResources().getString(R.string.no_reason_return_goods)
                        .equals(mReturnGoodItem.getReturnResonList().get(position).getResonName())) {
                    initNoReasonLayout();
                } else {
                    dismissNoReasonLayout();
                }
                if (!TextUtils.isEmpty(mReturnGoodItem.getReturnStatus()) && "B".equals(mReturnGoodItem.getReturnStatus())) {
                    showInvoiceLayout();
                    mReturnGoodsNumView.setVisibility(View.VISIBLE);
                    mReturnGoodsNum.setVisibility(View.GONE);
                } else {
                    mReturnGoodsNumView.setVisibility(View.GONE);
                    mReturnGoodsNum.setVisibility(View.VISIBLE);
                }

                if (mReturnGoodItem.getReturnResonList() != null
                        && mReturnGoodItem.getReturnResonList().get(position) != null) {
                    isNeedVerify = mReturnGoodItem.getReturnResonList()
                            .get(position).getNeedVerify();
                    resonId = mReturnGoodItem.getReturnResonList().get(position)
                            .getResonId();
                    // needVerify must be a decimal integer; a null or non-numeric value makes
                    // parseInt throw here.
                    resonVerifyCode = Integer.parseInt(isNeedVerify);

                    // Codes -2, 0 and -1 leave sendrequest true, so submit can send without
                    // further proof; codes 1 to 6 set it false until a check in requestReturnGoods
                    // sets it true again.
                    switch (resonVerifyCode) {
                        // Case -2 has no break, so after hiding the invoice and store rows it also
                        // runs every step of case 0.
                        case -2: // 未选择时按钮情况和未选状态
                            mNoReasonInvoiceLayout.setVisibility(View.GONE);
                            mNeerStoreLayout.setVisibility(View.GONE);
                            sendrequest = true;
                        case 0:
                            dismissCompanyVerifyLayout();
                            dismissStoreVerifyLayout();
                            mNeerStoreLayout.setVisibility(View.GONE);
                            mReturnGoodsTimeLayout.setVisibility(View.GONE);
                            mNoReasonInvoiceLayout.setVisibility(View.GONE);
                            sendrequest = true;
                            break;
                        // Code -1 keeps the time and invoice rows as they are; requestReturnGoods
                        // later runs setReturnDate for it, which needs contact, address and time.
                        case -1:
                            dismissCompanyVerifyLayout();
                            dismissStoreVerifyLayout();
                            mNeerStoreLayout.setVisibility(View.GONE);
                            sendrequest = true;
                            break;
                        // Code 1 shows the pickup time and picture sections through
                        // showPicVerifyLayout; checkPicVer validates them on submit.
                        case 1:
                            mNeerStoreLayout.setVisibility(View.GONE);
                            mReturnGoodsTimeLayout.setVisibility(View.VISIBLE);
                            mPicLayout.setVisibility(View.VISIBLE);
                            showPicVerifyLayout();
                            sendrequest = false;
                            break;
                        case 2:
                            show3CVerifyLayout();
                            mNeerStoreLayout.setVisibility(View.GONE);
                            sendrequest = false;
                            break;
                        case 3:
                            showFactoryVerifyLayout();
                            mNeerStoreLayout.setVisibility(View.GONE);
                            sendrequest = false;
                            break;
                        // Codes 4 and 5 hide every proof section; with sendrequest false and no
                        // check in requestReturnGoods that sets it true, a submit with these codes
                        // sends nothing unless the no-reason branch there sets it.
                        case 4:
                        case 5:
                            mReturnGoodsTimeLayout.setVisibility(View.GONE);
                            mNeerStoreLayout.setVisibility(View.GONE);
                            dismissCompanyVerifyLayout();
                            dismissStoreVerifyLayout();
                            sendrequest = false;
                            break;
                        // Code 6 asks for a store: showStoreVerifyLayout clears the store text and
                        // starts locating the nearest one.
                        case 6:
                            dismissCompanyVerifyLayout();
                            showStoreVerifyLayout();
                            mReturnGoodsTimeLayout.setVisibility(View.GONE);
                            sendrequest = false;
                            break;
                        default:
                            break;
                    }

                    showNumLayout();
                    resonId = mReturnGoodItem.getReturnResonList().get(position)
                            .getResonId();
                    mReturnReason.setText(mReturnGoodItem.getReturnResonList().get(position).getResonName());
                    // Picking the cancel entry clears the reason text, which disables submit just
                    // below.
                    if(getResources().getString(R.string.app_dialog_cancel).
                            equals(mReturnGoodItem.getReturnResonList().get(position)
                                    .getResonName())){
                        mReturnReason.setText("");
                    }
                }
                //退货原因为空时提交按钮不可点击，否则可以点击
                if(!TextUtils.isEmpty(mReturnReason.getText().toString().trim())){
                    mBtnSubmitReturnApply.setEnabled(true);
                }else{
                    mBtnSubmitReturnApply.setEnabled(false);
                }
                dismissReturnReasonDialog();
            }
        }
    };

    /**
     * Called after a successful submit; both texts go through displayAlertDialog, whose confirm
     * button closes the screen.
     */
    public void promptInfo() {
        if (noTakeOver) {
            noTakeOver = false;
            displayAlertDialog(getResources().getString(R.string.success_returngoods_cod), getResources().getString(R.string.success_returngoods_title));
        } else {
            displayAlertDialog(getResources().getString(R.string.success_returngoods), getResources().getString(R.string.success_returngoods_title));
        }
    }

    public void showView() {
        mGoodsPayMode.setText(mPayMode);
        mOrderNum.setText(mReturnGoodItem.getOrderId());
        mOrderTime.setText(mReturnGoodItem.getSubmitTime());
        mGoodsName.setText(mReturnGoodItem.getProductName());
        mSaleChannel.setText(mReturnGoodItem.getSupportName());
        // The price is built as HTML so that both the currency sign and the amount show in red.
        Spanned price = Html.fromHtml("<font color=\"red\">￥</font>" + "<font color=\"red\">" + StringUtil.formatePrice(mReturnGoodItem.getProductPrice()) + "</font>");
        mProductPrice.setText(price);
        mProductNum.setText(getString(R.string.number_text) + mReturnGoodItem.getQuantityValue());
        mReturnmoneyWay.setText(mReturnGoodItem.getReturnType());

        String productUrl = "";
        // The quality setting picks the picture size passed to the URL builder, "160" or "100".
        if (SuningFunctionUtils.isGetHighQuality()) {
            productUrl = ImageURIBuilder.buildImgURI(mReturnGoodItem.getProductCode(), 1, "160");
        }else{
            productUrl = ImageURIBuilder.buildImgURI(mReturnGoodItem.getProductCode(), 1, "100");
        }
        if (!TextUtils.isEmpty(productUrl)) {
            mAsyncImageLoader.loadImage(productUrl, mProductIcon, R.drawable.default_background_small);
        }
        // Filling the reason list is the last step, after the order fields have been written.
        initReasonList();
    }

    /**
     * Builds the seven days after getCurrentDay(), which must be "year-month-day"; when day + i
     * passes the month length the date wraps into the next month, whose number is computed once
     * through the first flag so that a December wrap bumps mYear only once.
     */
    public void initReturnGoodsDate() {
        boolean first = true;
        List<String> dateList = new ArrayList<String>();
        String[] parts = mReturnGoodItem.getCurrentDay().split("-");
        int year = Integer.valueOf(parts[0]);
        int month = Integer.valueOf(parts[1]);
        int day = Integer.valueOf(parts[2]);
        mYear = year;
        int num = getDays(month);
        for (int i = 1; i <= 7; i++) {
            if (day + i <= num) {
                dateList.add(new StringBuilder().append(year).append("-").append(String.valueOf(month < 10 ? "0" + month : month)).append("-").append(String.valueOf((day + i) < 10 ? "0" + (day + i) : (day + i))).toString());
            } else {
                String days = String.valueOf((day + i - num) < 10 ? "0" + (day + i - num) : (day + i - num));
                if (first) {
                    first = false;
                    mMonth = setMouth(month);
                }
                dateList.add(new StringBuilder().append(mYear).append("-").append(String.valueOf(mMonth < 10 ? "0" + mMonth : mMonth)).append("-").append(days).toString());
            }
        }
        initDate(dateList);
    }

    public void initDate(List<String> list) {
        list.add(0, getResources().getString(R.string.act_myebuy_return_select_reason));
        String[] dates = new String[list.size()];
        list.toArray(dates);
        ArrayAdapter<String> resonsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dates);
        resonsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mReturnGoodsDate.setAdapter(resonsAdapter);
    }

    /**
     * Next month number: 12 gives 1 and also advances mYear; any other month gives month + 1, for
     * example 5 gives 6.
     */
    public int setMouth(int month) {
        if (month == 12) {
            mYear = setYear(mYear);
            return 1;
        }
        return month + 1;
    }

    public int setYear(int year) {
        return year + 1;
    }

    /**
     * The month number indexes the table directly, so getDays(4) returns days_of_mon[4], which is
     * 30. February is judged with the current calendar year: a year divisible by 100 but not by
     * 400 gives 28.
     */
    public int getDays(int mon) {
        int[] days_of_mon = {30, 31, 30, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        Calendar cal = Calendar.getInstance();
        int yyy = cal.get(Calendar.YEAR);
        boolean isLeapYear = ((yyy % 100 == 0) ? (yyy % 400 == 0) : (yyy % 4 == 0));
        return (mon == 2) ? (isLeapYear ? 29 : 28) : days_of_mon[mon];
    }

    /**
     * ArrayAdapter shows each ReturnReson through its toString(); when the item has no reason
     * list, the list gets no adapter and stays empty.
     */
    public void initReasonList() {
        if (mReturnGoodItem.getReturnResonList() != null) {
            ArrayAdapter<ReturnReson> resonsAdapter = new ArrayAdapter<ReturnReson>(this, R.layout.list_item_return_reason, mReturnGoodItem.getReturnResonList());
            resonsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mReturnReasonListView.setAdapter(resonsAdapter);
        }
    }

    /**
     * Sends the return request built by sendData. For cshop flag "1" the request goes out at once;
     * otherwise the check for the current reason code decides, through sendrequest, whether the
     * processor is called.
     */
    public void requestReturnGoods(Intent intent) {
        displayInnerLoadView();
        // With cshop flag "1", ReturnApplyCProcessor gets the intent without any of the
        // reason-code checks below.
        if ("1".equals(mReturnGoodItem.getCshopFlag())) {
            ReturnApplyCProcessor processor = new ReturnApplyCProcessor(mHandler);
            processor.sendRequest(intent);
        } else {
            ReturnGoodsProcessor processor = new ReturnGoodsProcessor(mHandler);
            // Only status "B" lets the user choose a count, so only then is retQuantity added,
            // taken from the count view.
            if ("B".equals(mReturnGoodItem.getReturnStatus())) {
                LogX.d("==========", "========mReturnGoodsNumView.getmCurrentNum()========" + mReturnGoodsNumView.getmCurrentNum());
                LogX.d("==========", "========mReturnGoodsNumView.getmCurrentNum()========" + mReturnGoodsNumView.getmEditView().getText().toString());
                intent.putExtra("retQuantity", "" + mReturnGoodsNumView.getmCurrentNum());
            }
            // -2 means no real reason was chosen, so the submit is undone and a prompt is shown.
            if (resonVerifyCode == -2) {
                isRequest = false;
                displayToast(getResources().getString(R.string.act_myebuy_order_choose_reason));
                hideInnerLoadView();
            } else {
                if (resonVerifyCode == -1) {
                    setReturnDate(intent);
                } else if (resonVerifyCode == 1) {
                    intent.putExtra("verifyType", "1");
                    checkPicVer(intent);
                } else if (resonVerifyCode == 2) {
                    intent.putExtra("verifyType", "2");
                    check3C(intent);
                } else if (resonVerifyCode == 3) {
                    intent.putExtra("verifyType", "3");
                    checkFactory(intent);
                } else if (resonVerifyCode == 4) {
                } else if (resonVerifyCode == 5) {
                    intent.putExtra("verifyType", "5");
                } else if (resonVerifyCode == 6) {
                    intent.putExtra("verifyType", "6");
                    checkToStore(intent);
                }
                // The no-reason reason (id "315") with delivery shipping always needs contact,
                // address and time, whatever the code, so setReturnDate runs again here and may
                // reset sendrequest.
                if ("1".equals(mReturnGoodItem.getNoReasonReturnFlag())
                        && "315".equals(resonId)
                        && mShipMode.contains(getResources().getString(R.string.deliver_text))) {
                    setReturnDate(intent);
                }
                // Nothing is sent unless a check above, or the reason selection, left sendrequest
                // true; otherwise the submit is undone so that the user can submit again.
                if (sendrequest) {
                    processor.sendRequest(intent);
                } else {
                    isRequest = false;
                    hideInnerLoadView();
                }
            }
        }
    }

    /**
     * Used for code 1: with delivery shipping it first checks the pickup contact, phone and time,
     * then check3C requires at least one uploaded picture.
     */
    private void checkPicVer(Intent intent) {
        if (mShipMode.contains(getResources().getString(R.string.deliver_text))) {
            String mNoReasonContactName = mReturnGoodsContactName.getText().toString();
            String mNoReasonContactPhone = mReturnGoodsContactPhone.getText().toString();
            String mNoReasonReturnDay = mReturnGoodsTime.getText().toString();
            String mNoReasonReturnAddress = mReturnGoodsDetailAddress.getText().toString();
            // resonVerifyCode is 1 whenever this method runs, so the address test is skipped on
            // this path.
            if (TextUtils.isEmpty(mNoReasonReturnAddress) && resonVerifyCode != 1) {
                isRequest = false;
                sendrequest = false;
                displayToast(R.string.order_return_goods_enter_address);
                hideInnerLoadView();
                return;
            }
            // The name must be 2 to 6 characters, all Chinese; a single character, or any Latin
            // letter, is rejected.
            if (!(mNoReasonContactName.length() >= 2 && mNoReasonContactName.length() <= 6 && StringUtil.isStrAllChinese(mNoReasonContactName))) {
                isRequest = false;
                sendrequest = false;
                displayToast(R.string.order_return_goods_enter_name);
                hideInnerLoadView();
                return;
            }
            // The phone must be 11 characters starting with "1"; for example, 10 characters fails.
            if (!TextUtils.isEmpty(mNoReasonContactPhone) && mNoReasonContactPhone.startsWith("1") && mNoReasonContactPhone.length() == 11) {

            } else {
                isRequest = false;
                sendrequest = false;
                displayToast(R.string.order_return_goods_enter_phone);
                hideInnerLoadView();
                return;
            }
            if (TextUtils.isEmpty(mNoReasonReturnDay)) {
                isRequest = false;
                sendrequest = false;
                displayToast(R.string.order_return_goods_enter_time);
                hideInnerLoadView();
                return;
            } else {
                intent.putExtra("noReasonFlag", true);
                intent.putExtra("contactName", mNoReasonContactName);
                intent.putExtra("contactPhone", mNoReasonContactPhone);
                intent.putExtra("returnDay", mNoReasonReturnDay);
                // The stored region address is put in front of the detail the user typed, giving
                // the full pickup address.
                intent.putExtra("returnAddress", mReturnGoodItem.getNoReasonAdd() + mNoReasonReturnAddress);
                intent.putExtra("returnPay", mReturnGoodItem.getNoReasonReturnPrice());
            }
        }
        check3C(intent);
    }

    /**
     * Pictures are required: the joined picture ids and the item's verify address and phone are
     * added, and sendrequest becomes true; with no pictures the submit is undone.
     */
    private void check3C(Intent intent) {
        if (!TextUtils.isEmpty(getReturnPicIds())) {
            intent.putExtra("returnPicIds", getReturnPicIds());
            intent.putExtra("verifyAdd", mReturnGoodItem.getReturnVerifyAddress());
            intent.putExtra("verifyCall", mReturnGoodItem.getReturnVerifyPhone());
            sendrequest = true;
        } else {
            // The toast shows only while sendrequest is still false; if an earlier pass left it
            // true, this pass clears it without a toast.
            if (!sendrequest)
                displayToast(getResources().getString(R.string.act_myebuy_order_upload_one_pic));
            sendrequest = false;
            isRequest = false;
            hideInnerLoadView();
        }
    }

    /**
     * Factory checks need the same thing as 3C checks: at least one uploaded picture.
     */
    private void checkFactory(Intent intent) {
        check3C(intent);
    }

    private void checkToDoor(Intent intent) {
        String time = mReturnGoodsTime.getText().toString();
        if (TextUtils.isEmpty(time)) {
            sendrequest = false;
            isRequest = false;
            hideInnerLoadView();
            displayToast(getResources().getString(R.string.act_myebuy_order_choose_to_door));
        } else {
            intent.putExtra("verifyDate", time);
            check3C(intent);
            sendrequest = true;
        }

    }

    /**
     * A store must be chosen: the text cannot be the choose-store prompt or empty. It is empty
     * while locating, because showStoreVerifyLayout clears it first.
     */
    private void checkToStore(Intent intent) {
        if (getResources().getString(R.string.act_myebuy_order_choose_store)
                .equals(mNeerStoreText.getText().toString())
                || TextUtils.isEmpty(mNeerStoreText.getText().toString())) {
            isRequest = false;
            sendrequest = false;
            displayToast(getResources().getString(R.string.act_myebuy_order_choose_store_add));
            hideInnerLoadView();
        } else {
            sendrequest = true;
            intent.putExtra("verifyAdd", mNeerStoreText.getText().toString());
        }
    }

    /**
     * Joins picture ids with ";", for example ids a, b, c give "a;b;c"; an empty list gives "",
     * which check3C treats as no pictures.
     */
    private String getReturnPicIds() {
        if (mPicList != null) {
            StringBuffer ids = new StringBuffer();
            int size = mPicList.size();
            for (int i = 0; i < size; i++) {
                ids.append(mPicList.get(i).getPicId());
                if (i != size - 1) {
                    ids.append(";");
                }
            }
            return ids.toString();
        } else {
            return "";
        }

    }

    /**
     * Checks and adds the pickup contact, phone, time and address; sendrequest ends true only when
     * every field passes, and each failure shows its own toast and undoes the submit.
     */
    private void setReturnDate(Intent intent) {
        String mNoReasonContactName = mReturnGoodsContactName.getText().toString();
        String mNoReasonContactPhone = mReturnGoodsContactPhone.getText().toString();

        String mNoReasonReturnDay = mReturnGoodsTime.getText().toString();
        String mNoReasonReturnAddress = mReturnGoodsDetailAddress.getText().toString();

        // The address may be empty only for code 1; every other code that reaches here needs the
        // detail address.
        if (TextUtils.isEmpty(mNoReasonReturnAddress) && resonVerifyCode != 1) {
            isRequest = false;
            sendrequest = false;
            displayToast(R.string.order_return_goods_enter_address);
            hideInnerLoadView();
            return;
        }
        if (!(mNoReasonContactName.length() >= 2 && mNoReasonContactName.length() <= 6 && StringUtil.isStrAllChinese(mNoReasonContactName))) {
            isRequest = false;
            sendrequest = false;
            displayToast(R.string.order_return_goods_enter_name);
            hideInnerLoadView();
            return;
        }
        if (!TextUtils.isEmpty(mNoReasonContactPhone) && mNoReasonContactPhone.startsWith("1") && mNoReasonContactPhone.length() == 11) {

        } else {
            isRequest = false;
            sendrequest = false;
            displayToast(R.string.order_return_goods_enter_phone);
            hideInnerLoadView();
            return;
        }
        if (TextUtils.isEmpty(mNoReasonReturnDay)) {
            isRequest = false;
            sendrequest = false;
            displayToast(R.string.order_return_goods_enter_time);
            hideInnerLoadView();
        } else {
            intent.putExtra("noReasonFlag", true);
            intent.putExtra("contactName", mNoReasonContactName);
            intent.putExtra("contactPhone", mNoReasonContactPhone);
            intent.putExtra("returnDay", mNoReasonReturnDay);
            intent.putExtra("returnAddress", mReturnGoodItem.getNoReasonAdd() + mNoReasonReturnAddress);
            intent.putExtra("returnPay", mReturnGoodItem.getNoReasonReturnPrice());
            sendrequest = true;
        }
    }

    /**
     * Guards in order: count for status "B", a real reason, then the active flag for return flags
     * "2" and "4". Only the last branch submits; the other branches show a prompt and send
     * nothing.
     */
    public void checkValue() {
        // A non-cshop status "B" return needs a count typed into the count view.
        if (!"1".equals(mReturnGoodItem.getCshopFlag()) &&
                TextUtils.isEmpty(mReturnGoodsNumView.getmEditView().getText().toString())
                && "B".equals(mReturnGoodItem.getReturnStatus())) {
            isRequest = false;
            displayToast(R.string.returngoods_num_select_hint);
            hideInnerLoadView();
        } else if (mReturnReason.getText().toString().equals(
                getResources().getString(
                        R.string.act_myebuy_return_select_reason))) {
            displayToast(R.string.act_myebuy_return_select_reason);
        } else if ("false".equalsIgnoreCase(mReturnGoodItem
                .getEppActiveFlag())
                && ("2".equals(mReturnGoodItem.getReturnFlag()) || "4"
                .equals(mReturnGoodItem.getReturnFlag()))) {
            displayToast(R.string.yfb_no_activate);
        } else {
            // Only the non-cshop path sets isRequest before sending; submitReturnApply checks that
            // flag to refuse a second tap while a request is in progress.
            if ("1".equals(mReturnGoodItem.getCshopFlag())) {
                requestReturnGoods(sendData());
            } else {
                isRequest = true;
                requestReturnGoods(sendData());
            }
        }
    }

    /**
     * Collects the fields common to every reason into a new Intent; requestReturnGoods then adds
     * the extras for the chosen reason.
     */
    public Intent sendData() {
        Intent intent = new Intent();
        intent.putExtra("orderId", mReturnGoodItem.getOrderId());
        intent.putExtra("orderItemsId", mReturnGoodItem.getOrderItemId());
        intent.putExtra("thxqh", resonId);
        intent.putExtra("thyy", mReturnReason.getText().toString());
        String returnFlag = mReturnGoodItem.getReturnFlag();
        // A missing return flag is sent as an empty string rather than null.
        if (returnFlag == null)
            returnFlag = "";
        intent.putExtra("tkbs", returnFlag);
        intent.putExtra("appraiser", mReturnGoodItem.getAppraisal());
        intent.putExtra("factoryContect", mReturnGoodItem.getFactoryContect());
        intent.putExtra("heyueji", mReturnGoodItem.getHeyueji());
        intent.putExtra("powerFlag", mReturnGoodItem.getPowerFlag());
        intent.putExtra("returnDesc", mReturnApplyDesc.getText().toString().trim());

        LogX.d("==========", "=====resonId=====" + resonId);
        LogX.d("==========", "=====mReturnReason=====" + mReturnReason.getText().toString());

        return intent;
    }

    /**
     * Two steps: the saved city name is turned into an id by GetCityIdProcessor, then
     * GetNearStoreProcessor posts the nearest store to mHandler. With no saved city, the screen
     * asks the user to choose a store.
     */
    private void locateNeerStore() {
        final GetNearStoreProcessor processor = new GetNearStoreProcessor(mHandler);
        String city = SuningEBuyConfig.getInstance().getPreferencesVal("locationCity", "");
        final String cityLatitude = SuningEBuyConfig.getInstance().getPreferencesVal("initialLocationCityLatitude", "");
        final String cityLongitude = SuningEBuyConfig.getInstance().getPreferencesVal("initialLocationCityLongitude", "");
        if (TextUtils.isEmpty(city)) {
            getNSFailure = true;
            mSelectStoreArrow.setVisibility(View.VISIBLE);
            mNeerStoreText.setText(getResources().getString(R.string.act_myebuy_order_choose_store));
        } else {
            GetCityIdProcessor getCityIdProcessor = new GetCityIdProcessor(new GetCityIdProcessor.GetCityIdCallback() {
                @Override
                public void onGetCityId(String cityId) {
                    // With no id or no saved coordinates, nothing is sent and the store text keeps
                    // whatever was set before.
                    if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityLongitude) && !TextUtils.isEmpty(cityLatitude)) {
                        // The saved coordinates are parsed as decimals; a value that is not a
                        // number makes parseDouble throw inside this callback.
                        processor.sendRequest(cityId, Double.parseDouble(cityLatitude), Double.parseDouble(cityLongitude));
                    }
                }
            });
            getCityIdProcessor.sendRequest(city);
        }
    }

    private void showStoreVerifyLayout() {
        mNeerStoreLayout.setVisibility(View.VISIBLE);
        mVerifyHintLayout.setVisibility(View.VISIBLE);
        mVerifyHintText.setText(R.string.returngoods_to_store_service);
        // The store text is cleared so that checkToStore rejects a submit until a nearest store
        // arrives or one is chosen.
        mNeerStoreText.setText("");
        locateNeerStore();
    }

    /**
     * Hides both the picture and store sections; reason codes that need neither call this together
     * with dismissCompanyVerifyLayout.
     */
    private void dismissStoreVerifyLayout() {
        mPicLayout.setVisibility(View.GONE);
        mNeerStoreLayout.setVisibility(View.GONE);
    }

    private void showCompanyVerifyLayout() {
        mReturnGoodsTimeLayout.setVisibility(View.VISIBLE);
        mPicLayout.setVisibility(View.VISIBLE);
        mVerifyHintLayout.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.returngoods_to_door_service));
        mVerifyHintText.setText(sb.toString());
        showInvoiceLayout();
    }

    private void dismissCompanyVerifyLayout() {
        mPicLayout.setVisibility(View.GONE);
        mVerifyHintLayout.setVisibility(View.GONE);
    }

    /**
     * The hint reads: factory service text, then the verify address (or a prompt when none is
     * set), then the phone label and phone.
     */
    private void showFactoryVerifyLayout() {
        mReturnGoodsTimeLayout.setVisibility(View.GONE);
        mPicLayout.setVisibility(View.VISIBLE);
        mVerifyHintLayout.setVisibility(View.VISIBLE);

        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.returngoods_to_factory_service));
        if (!TextUtils.isEmpty(mReturnGoodItem.getReturnVerifyAddress())) {
            sb.append(getResources().getString(R.string.returngoods_to_factory_service_address));
            sb.append(mReturnGoodItem.getReturnVerifyAddress());
        } else {
            sb.append(getResources().getString(R.string.returngoods_to_factory_service_address_hint));
        }
        sb.append(getResources().getString(R.string.returngoods_to_factory_service_tell_hint));
        sb.append(mReturnGoodItem.getReturnVerifyPhone());

        mVerifyHintText.setText(sb.toString());
        showInvoiceLayout();
    }

    /**
     * Same sections as the factory case; the hint joins the 3C service text, address, phone and
     * closing hint.
     */
    private void show3CVerifyLayout() {
        mReturnGoodsTimeLayout.setVisibility(View.GONE);
        mPicLayout.setVisibility(View.VISIBLE);
        mVerifyHintLayout.setVisibility(View.VISIBLE);
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.returngoods_to_3c_service));
        sb.append(mReturnGoodItem.getReturnVerifyAddress());
        sb.append(getResources().getString(R.string.returngoods_to_3c_service_tell));
        sb.append(mReturnGoodItem.getReturnVerifyPhone());
        sb.append(getResources().getString(R.string.returngoods_to_3c_service_hint));
        mVerifyHintText.setText(sb.toString());
        showInvoiceLayout();
    }

    /**
     * When the item allows no-reason returns, that reason is preselected with id "315", the id
     * that requestReturnGoods and showPicVerifyLayout test for.
     */
    private void initNoReasonLayout() {
        if ("1".equals(mReturnGoodItem.getNoReasonReturnFlag())) {
            mReturnReason.setText(R.string.no_reason_return_goods);
            resonId = "315";
            mNoReasonHintLayout.setVisibility(View.VISIBLE);
            showPicVerifyLayout();
        }
    }

    /**
     * Delivery shipping shows the pickup section (way, fee, time, address); any other shipping
     * shows the self-pickup store address.
     */
    private void showPicVerifyLayout() {
        mVerifyHintLayout.setVisibility(View.GONE);
        showInvoiceLayout();
        if (mShipMode.contains(getResources().getString(
                R.string.deliver_text))) {
            mNoReasonDeliveryLayout.setVisibility(View.VISIBLE);

            StringBuffer sb = new StringBuffer();
            sb.append(getResources().getString(R.string.order_get_goods_time));
            // The pickup fee is added to the text only when a price exists and the code is not 1.
            if (!TextUtils.isEmpty(mReturnGoodItem.getNoReasonReturnPrice()) && resonVerifyCode != 1) {
                String price = StringUtil.formatPrice2(mReturnGoodItem.getNoReasonReturnPrice());
                sb.append(getResources().getString(R.string.order_get_goods_price_front));
                sb.append(price);
                sb.append(getResources().getString(R.string.deliver_charge_postfix_right));
            }

            mReturnGoodsWay.setText(sb.toString());
            mReturnGoodsTime.setHint(getResources().getString(R.string.order_get_goods_time_choose));
            mReturnGoodsAddress.setText(mReturnGoodItem.getNoReasonAdd());
            mReturnGoodsDetailAddress.setText(mReturnGoodItem.getNoReasonAddDetail());
            // For code 1 with no region address, the self-pickup address is shown instead and the
            // detail field is hidden.
            if ("1".equals(isNeedVerify) && TextUtils.isEmpty(mReturnGoodItem.getNoReasonAdd())) {
                mReturnGoodsAddress.setText(mSelfTakeAdd);
                mReturnGoodsDetailAddress.setVisibility(View.GONE);
            }
            // The no-reason reason always needs a time and a detail address, so both are shown
            // again even after the branch above.
            if ("1".equals(mReturnGoodItem.getNoReasonReturnFlag()) && "315".equals(resonId)) {
                mReturnGoodsTimeLayout.setVisibility(View.VISIBLE);
                mReturnGoodsDetailAddress.setVisibility(View.VISIBLE);
            }
        } else {
            mSelfGetStoreLayout.setVisibility(View.VISIBLE);
            mReturnGoodsToStoreAddress.setText(mSelfTakeAdd);
            mReturnGoodsTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An electronic invoice shows one notice; any other invoice type is told to send the invoice
     * back with the goods.
     */
    private void showInvoiceLayout() {
        mNoReasonInvoiceLayout.setVisibility(View.VISIBLE);
        if (getResources().getString(R.string.shoppingcart_electronic_invoice).equals(mInvoiceType)) {
            mReturnGoodsInvoice.setText(R.string.order_invoice);
        } else {
            mReturnGoodsInvoice.setText(R.string.order_invoice_return_with_goods);
        }

    }

    /**
     * The first argument is true only for cshop flag "1"; the support, order and product fields go
     * along with the return channel and return-consult type.
     */
    private void initCustomverServiceView() {
        CustomerServiceView customerServiceView = (CustomerServiceView) findViewById(R.id.customer_service_view);
        customerServiceView.setCustomerState("1".equalsIgnoreCase(mReturnGoodItem.getCshopFlag()), mReturnGoodItem.getSupportCode(),
                ChannelConfig.CHANNEL_RETURN, "", "", CustomServiceStatusDispose.RETURN_CONSULT, mReturnGoodItem.getOrderId(), mReturnGoodItem.getSupportName(), mReturnGoodItem.getProductId(), mReturnGoodItem.getProductName());

    }

    /**
     * Uses mAlertAccessor, so pressing confirm returns RESULT_OK and finishes the screen.
     */
    private void displayAlertDialog(String content, String title) {
        String cancelTxt = getResources().getString(R.string.pub_confirm);
        AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, title, content, cancelTxt, null);
    }

    @Override
    public void onClick(View v) {
        int tag = v.getId();
        switch (tag) {
            case R.id.return_reason_rl:
                // The overlay tag decides the action, so the same row both opens and closes the
                // reason list.
                if ("close".equals(mReturnReasonLayout.getTag())) {
                    showReturnReasonDialog();
                } else {
                    dismissReturnReasonDialog();
                }
                break;
            case R.id.return_goods_time_layout:
                // The date dialog opens only when a start or end time exists; the date the user
                // picks comes back through onOk.
                if (!TextUtils.isEmpty(mReturnGoodItem.getNoReasonStartTime())
                        || !TextUtils.isEmpty(mReturnGoodItem.getNoReasonEndTime())) {
                    ReturnApplyDateDialog dialog = new ReturnApplyDateDialog(
                            ApplyReturnGoodsActivity.this,
                            mReturnGoodItem.getNoReasonStartTime(),
                            mReturnGoodItem.getNoReasonEndTime(),
                            R.style.customdialog);
                    dialog.show();
                }
                break;
            case R.id.neer_store_alyout:
                // After a failed locate, a tap opens the store picker; otherwise it tries locating
                // the nearest store again.
                if (getNSFailure) {
                    goSelectStore();
                } else {
                    locateNeerStore();
                }
                break;
            case R.id.upload_pic_del_one:
                delPic(0);
                break;
            case R.id.upload_pic_del_two:
                delPic(1);
                break;
            case R.id.upload_pic_del_three:
                delPic(2);
                break;
            case R.id.upload_pic_image:
                openContextMenu(mPicUploadView);
                break;
            case R.id.btn_submit_returnapply:
                StatisticsTools.setClickEvent("018001001");
                submitReturnApply();
                break;
            case R.id.return_reason_select_layout:
                if (mReturnReasonLayout.isShown()) {
                    dismissReturnReasonDialog();
                }
                break;
            // With cshop flag "1" this button opens the reason list instead of submitting.
            case R.id.btn_right:
                if ("1".equals(mReturnGoodItem.getCshopFlag())) {
                    showReturnReasonDialog();
                } else {
                    submitReturnApply();
                }
                break;
            // The call-service case has no break and runs on into default.
            case R.id.callservice_layout:
                callService("4000000000");
            default:
                break;
        }
    }

    /**
     * The picker returns its choice under the "shop" extra, which onActivityResult reads for
     * REQUEST_CODE_STORE.
     */
    private void goSelectStore() {
        Intent storeIntent = new Intent();
        storeIntent.setClass(this, AreaActivity.class);
        storeIntent.putExtra("store", "transport");
        startActivityForResult(storeIntent, REQUEST_CODE_STORE);
    }

    /**
     * Request code 0 is the album, 1 is the camera, and REQUEST_CODE_STORE is the store picker;
     * results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    try {
                        LogX.i(this, "requestCode=========>0");
                        Uri thisUri = data.getData();
                        String thePath;
                        if (!thisUri.toString().startsWith("content://media/")) {
                            thePath = FilesUtils.getAbsoluteImagePathAPIabove19(thisUri, this);
                        } else {
                            thePath = FilesUtils.getAbsolutePathFromNoStandardUri(thisUri);
                        }
                        if (StringUtil.isBlank(thePath)) {
                            mPicPath = getAbsoluteImagePath(thisUri, this);
                        } else {
                            mPicPath = thePath;
                        }
                        // The type is judged from the file extension; a non-photo clears mPicPath,
                        // so the upload-start message would do nothing.
                        if (!"photo".equals(MediaUtils.getContentType(getFileFormat(mPicPath)))) {
                            displayToast(R.string.please_select_photos);
                            mPicPath = "";
                        } else {
                            File file = new File(mPicPath);
                            if (file.exists()) {
                                uploadFile = null;
                                // The file is processed here, then the loader is shown and an
                                // upload-start message is posted; handleMessage hides the loader
                                // when the upload ends.
                                uploadFile = saveFileFromBitmap();
                                displayInnerLoadView();
                                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_START);
                            }
                        }
                    } catch (Exception e) {
                        displayToast(R.string.do_not_get_SDCard);
                    }
                }
            } else if (requestCode == 1) {
                try {
                    LogX.i(this, "requestCode=========>1");
                    if (fileName != null && !"".equals(fileName)) {
                        // The camera was told to write to dirPath + fileName, so the same path is
                        // rebuilt here to find the photo.
                        mPicPath = dirPath + fileName;
                        File tempFile = new File(mPicPath);
                        if (tempFile.exists()) {
                            uploadFile = null;
                            uploadFile = saveFileFromBitmap();
                            displayInnerLoadView();
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_START);
                        }
                    }
                } catch (Exception e) {
                    displayToast(R.string.do_not_get_SDCard);
                }
            } else if (requestCode == REQUEST_CODE_STORE) {
                Bundle bundle = data.getExtras();
                storeAddress = bundle.getString("shop");
                // Showing the chosen address lets checkToStore accept it on submit.
                mNeerStoreText.setText(storeAddress);
            }
        }
    }

    /**
     * Shrinks, rotates and then writes the result as PNG to a file of the same name in dirPath, so
     * a picture picked from the album is left as it is; a captured one, already in dirPath, is
     * replaced by the processed version. It returns null when the written file is larger than
     * BITMAP_SIZE_UPLOAD_PIC, or when an exception is caught (a picture that cannot be decoded
     * leaves an empty file), so that upload() fails instead of sending it. mImgBitmap keeps the
     * processed bitmap, and it is used later as the thumbnail once the upload succeeds.
     */
    public File saveFileFromBitmap() {
        File file = null;
        FileInputStream maxLengthCheckInputStream = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(mPicPath);
            if (file.exists()) {
                mImgBitmap = null;
                maxLengthCheckInputStream = new FileInputStream(file);
                LogX.i(this,
                        "FileInputStream.available===compress==before===>"
                                + maxLengthCheckInputStream.available());
                // The bitmap is already at most 500 pixels on its longer side and JPEG-compressed
                // toward 200 KB by getBitmapShowFromSd.
                Bitmap bitmap = getBitmapShowFromSd(mPicPath);
                // The rotation is read from the original file's EXIF before the output is written,
                // because the PNG written below does not carry that tag.
                int rotate_degree = readPictureDegree(mPicPath, getResources().getString(R.string.eva_readfile_rotation_fail));
                if (rotate_degree != 0) {
                    mImgBitmap = rotaingImageView(rotate_degree, bitmap);
                } else {
                    mImgBitmap = bitmap;
                }
                file = new File(creatSDDir(dirPath), file.getName());
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 100 has no effect; the size limit is
                // checked against the written file.
                mImgBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                maxLengthCheckInputStream = new FileInputStream(file);
                LogX.i(this,
                        "FileInputStream.available===compress==after====>"
                                + maxLengthCheckInputStream.available());
                if (maxLengthCheckInputStream.available() > BITMAP_SIZE_UPLOAD_PIC) {
                    this.displayToast("\u56fe\u7247\u951f\u65a4\u62f7\u5c0f\u951f\u65a4\u62f7\u951f\u6770\u8fbe\u62f7\u951f\u65a4\u62f75M");
                    // 图片过大时不返回文件
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException bosException) {
                    bosException.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Network work runs on its own thread; upload() reports back only through mHandler and
     * runOnUiThread.
     */
    private void uploadPic() {
        Thread thread = new Thread() {
            public void run() {
                upload();
            }
        };
        thread.start();
    }

    /**
     * Runs on the worker thread started by uploadPic. The outcome reaches the UI thread through
     * mHandler: 2060 carries the first line of a 200 response, and 2061 covers no network, any
     * other status code or exception. An unsupported extension is reported through runOnUiThread.
     */
    private void upload() {
        if (NetUtils.getActiveNetwork(ApplyReturnGoodsActivity.this) == null) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END_FAILURE);
            return;
        }
        // These pieces build the multipart body: "--" plus the boundary starts the part, and the
        // same with a trailing "--" ends the body.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        StringBuffer urlfix = new StringBuffer();
        urlfix.append(SuningEBuyConfig.getInstance().mUploadPicReturnUrl);
        urlfix.append("?storeId=10052&catalogId=10051&ownerId=&type=uploadPicture&orderId=");
        urlfix.append(mReturnGoodItem.getOrderId());
        // The extension is the text after the last '.', compared case-sensitively, so "IMG.JPG"
        // gives "JPG" and is rejected.
        String picSuffix = mPicPath.substring(mPicPath.lastIndexOf(".") + 1,
                mPicPath.length());
        if (!"jpg".equals(picSuffix) && !"jpeg".equals(picSuffix) && !"gif".equals(picSuffix)
                && !"bmp".equals(picSuffix) && !"png".equals(picSuffix)) {
            runOnUiThread(new Runnable() {
                public void run() {
                    hideInnerLoadView();
                    displayToast(R.string.returngoods_check_up_pic);
                }
            });
            return;
        }
        try {
            URL url = HttpUrlConnectionUtils.buildURL(urlfix.toString());
            LogX.d("upload", "multipart url: " + urlfix.toString());
            HttpURLConnection httpURLConnection = HttpUrlConnectionUtils
                    .openConnection(url);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            // Sends the shared network session's cookies, rebuilt by showCookie, so the upload
            // runs in the same session.
            if (NetworkManager.getInstance(this).getCookieStore() != null) {
                httpURLConnection.setRequestProperty(
                        "Cookie",
                        showCookie(NetworkManager.getInstance(this)
                                .getCookieStore()));
            }
            OutputStream ots = httpURLConnection.getOutputStream();
            DataOutputStream dos = new DataOutputStream(ots);
            // The body is: a boundary line, a form-data header naming the field "file" with the
            // picture's file name, a blank line, the file bytes, a CRLF, then the closing
            // boundary.
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + mPicPath.substring(mPicPath.lastIndexOf("/") + 1)
                    + "\""
                    + end);
            dos.writeBytes(end);
            // The processed uploadFile is streamed in 10 KB chunks, while the file name in the
            // header comes from mPicPath.
            FileInputStream fis = new FileInputStream(uploadFile);
            LogX.i(
                    this,
                    "FileInputStream.available===compress==upload====>"
                            + fis.available());
            int bufferSize = 1024 * 10;
            byte[] buffer = new byte[bufferSize];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            fis.close();

            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            LogX.d("upload", "multipart \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u4e3a: "
                    + httpURLConnection.getResponseCode());
            LogX.d("upload", "multipart \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606f\u4e3a: "
                    + httpURLConnection.getResponseMessage());
            // Only status 200 reads the reply, and only its first line, which parceUploadResponse
            // parses as JSON.
            if (200 == httpURLConnection.getResponseCode()) {
                InputStream is = httpURLConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String result = br.readLine();
                is.close();
                LogX.d("upload", "multipart \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u606fresult\u4e3a: " + result);
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END;
                msg.obj = result;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END_FAILURE);
            }
            dos.close();
        } catch (Exception e) {
            LogX.je(this, e);
            LogX.d("upload", "multipart \u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u5c4a\u5e38\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7");
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.RETRUN_GOODS_PIC_UPLOAD_END_FAILURE);
        }

    }

    /**
     * A reply with status "success" adds a picture with ownerId as its id and the processed
     * mImgBitmap as its thumbnail; any other status shows errorMsg, or a network hint when
     * errorMsg is empty.
     */
    private void parceUploadResponse(String json) {
        try {
            JSONObject mJson = new JSONObject(json);
            if (mJson != null) {
                String state = mJson.getString("status");
                if ("success".equals(state)) {
                    String ownerId = mJson.getString("ownerId");
                    ReturnImage img = new ReturnImage();
                    img.setPicId(ownerId);
                    img.setPicBitmap(mImgBitmap);
                    mPicList.add(img);
                    showPic();
                } else {
                    // getString throws when errorMsg is absent; the catch below then only logs it,
                    // and the loader was already hidden by handleMessage.
                    String errorMsg = mJson.getString("errorMsg");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        displayToast(errorMsg);
                    } else {
                        displayToast(R.string.returngoods_check_up_network);
                    }
                }
            }
            hideInnerLoadView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion happens on the server first; mPicList shrinks only when the success message arrives
     * with the same index.
     */
    private void delPic(int index) {
        if (mPicList.size() > index) {
            displayInnerLoadView();
            DeleteReturnImageProcessor processor = new DeleteReturnImageProcessor(mHandler, mPicList.get(index).getPicId(), mReturnGoodItem.getOrderId(), index);
            processor.sendRequest();
        }
    }

    /**
     * Slots past the list size are cleared, then slots 0 to size-1 are filled. The add button
     * hides once a third picture is shown, so at most three pictures are kept. With size 2, slot
     * three is cleared, slots one and two are filled, and the add button stays visible.
     */
    private void showPic() {
        int size = mPicList.size();
        if (size == 0) {
            mPicOneImageView.setImageBitmap(null);
            mPicOneLayout.setVisibility(View.GONE);

            mPicTwoImageView.setImageBitmap(null);
            mPicTwoLayout.setVisibility(View.GONE);

            mPicThdImageView.setImageBitmap(null);
            mPicThdLayout.setVisibility(View.GONE);
            mPicHintView.setVisibility(View.VISIBLE);
        } else if (size == 1) {
            mPicTwoImageView.setImageBitmap(null);
            mPicTwoLayout.setVisibility(View.GONE);

            mPicThdImageView.setImageBitmap(null);
            mPicThdLayout.setVisibility(View.GONE);
            mPicHintView.setVisibility(View.GONE);
        } else if (size == 2) {
            mPicThdImageView.setImageBitmap(null);
            mPicThdLayout.setVisibility(View.GONE);
            mPicHintView.setVisibility(View.GONE);
        }
        mPicUploadView.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            if (i == 2) {
                mPicUploadView.setVisibility(View.GONE);
            }
            mImageLayoutList.get(i).setVisibility(View.VISIBLE);
            mImageViewList.get(i).setImageBitmap(mPicList.get(i).getPicBitmap());
            // The picture id is stored as the view's tag next to the bitmap.
            mImageViewList.get(i).setTag(mPicList.get(i).getPicId());
        }
    }

    private String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Joins every cookie except cityId as name=value with "; ", then appends cityId from the
     * application. Cookies a=1 and b=2 give "a=1; b=2; cityId=" followed by the city code.
     */
    private String showCookie(CookieStore cookieStore) {
        List<Cookie> cookieList = cookieStore.getCookies();
        int cookieListLen = cookieList.size();
        Cookie cookie = null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cookieListLen; i++) {
            cookie = cookieList.get(i);
            if (!"cityId".equalsIgnoreCase(cookie.getName())) {
                sb.append(cookie.getName()).append("=")
                        .append(cookie.getValue());
                if (i < cookieListLen - 1) {
                    sb.append("; ");
                }
            }
        }
        sb.append("; cityId").append("=").append(SuningEBuyApplication.getInstance().getCityCode());
        return sb.toString();
    }

    /**
     * Returns the text after the last '.'; a name with no dot is returned whole (lastIndexOf gives
     * -1, plus 1 is 0), and a blank name gives "".
     */
    public String getFileFormat(String fileName) {
        return StringUtil.isBlank(fileName) ? ""
                : fileName.substring(fileName.lastIndexOf('.') + 1);
    }

    /**
     * Looks up the DATA column for the Uri; returns "" when the query gives no cursor or no rows.
     */
    public String getAbsoluteImagePath(Uri uri, Activity activity) {
        String imagePath = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(column_index);
            }
        }
        return imagePath;
    }

    /**
     * Maps EXIF orientation to 0, 90, 180 or 270 degrees; any other orientation, or an unreadable
     * file, gives 0, which means no rotation.
     */
    public int readPictureDegree(String path, String error_message) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;

                    break;
            }
        } catch (IOException e) {
            LogX.i(ApplyReturnGoodsActivity.class, error_message);
        }
        return degree;
    }

    public Bitmap getBitmapShowFromSd(String imgFilePath) {
        Bitmap bitmap;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inJustDecodeBounds is cleared again before decoding, so the single decodeFile below
            // decodes the full pixels at the sample size chosen from the file size.
            opts.inJustDecodeBounds = true;
            int size = getSimpleSize(imgFilePath);
            opts.inSampleSize = size;
            opts.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(imgFilePath, opts);
            // Any failure, including a file that does not decode and leaves bmp null, lands in the
            // catch and returns null.
            bitmap = imageZoom(bmp);
        } catch (Exception e) {
            bitmap = null;
            LogX.e("Exception", e.getMessage());
        }
        return bitmap;
    }

    /**
     * Scales to the exact target size; imageZoom passes sizes that keep the aspect ratio.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取原始图片与目标图片的压缩比例
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    /**
     * A 2000x1000 picture gets sca 0.25 and becomes 500x250. The JPEG size at quality 100 then
     * picks a starting quality from the ladder below. Example: 700 KB starts at 80, and the loop
     * lowers quality by 10 (by 2 once at 10 or below) until the output is at most 200 KB.
     */
    public Bitmap imageZoom(Bitmap bitmaps) {
        // 图片允许最大空间 单位：KB
        double maxSize = 200.00;
        // 宽或高超过500时按比例缩小
        if (bitmaps.getWidth() > 500 || bitmaps.getHeight() > 500) {
            if (bitmaps.getWidth() > bitmaps.getHeight()) {
                double sca = 500 / (bitmaps.getWidth() * 1.00);
                bitmaps = zoomImage(bitmaps, 500.00, bitmaps.getHeight() * sca);
            } else {
                double sca = 500 / (bitmaps.getHeight() * 1.00);
                bitmaps = zoomImage(bitmaps, bitmaps.getWidth() * sca, 500.00);
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将图片压缩到流中
        bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        int options = 100;
        int sizeof_jpeg = baos.toByteArray().length;
        //试着按照jpeg在进行压缩
        boolean flag = false;
        if (sizeof_jpeg > 4100 * 1024 && !flag) {
            options = 6;
            flag = true;
        }
        if (sizeof_jpeg > 3000 * 1024 && !flag) {
            options = 10;
            flag = true;
        }
        if (sizeof_jpeg > 2500 * 1024 && !flag) {
            options = 30;
            flag = true;
        }
        if (sizeof_jpeg > 1880 * 1024 && !flag) {
            options = 40;
            flag = true;
        }
        if (sizeof_jpeg > 600 * 1024 && !flag) {
            options = 80;
            flag = true;
        }
        if (sizeof_jpeg > 200 * 1024 && !flag) {
            options = 100;
            flag = true;
        }
        // A picture already at or under 200 KB skips the loop and keeps its quality-100 JPEG
        // bytes.
        if (flag) {
            do {
                baos.reset();
                bitmaps.compress(Bitmap.CompressFormat.JPEG, options, baos);
                sizeof_jpeg = baos.toByteArray().length;
                if (options > 10) {
                    options -= 10;
                } else {
                    options -= 2;
                }
            } while (sizeof_jpeg > maxSize * 1024);

        }
        // The bytes are decoded back into a bitmap, so the caller gets the pixels of the
        // compressed quality.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmaps = BitmapFactory.decodeStream(isBm, null, null);
        return bitmaps;
    }

    /**
     * Chooses inSampleSize from the file size in KB, for example 3000 KB gives 4 and 250 KB gives
     * 1. The decoder rounds values such as 3, 5 and 6 down to a power of two.
     */
    public int getSimpleSize(String path) {
        long file_length = new File(path).length() / 1024;
        int size;
        if (file_length > 7500) {
            size = 6;
        } else if (file_length > 4800) {
            size = 5;
        } else if (file_length > 2700) {
            size = 4;
        } else if (file_length > 1200) {
            size = 3;
        } else if (file_length > 300) {
            size = 2;
        } else {
            size = 1;
        }
        return size;
    }

    /**
     * Returns a rotated copy and recycles the input, so callers must not use the bitmap they
     * passed in afterwards.
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return resizedBitmap;
    }

    /**
     * Item ids MENU1 and MENU2 are matched in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(getResources().getString(R.string.show_photo));
        menu.add(
                ContextMenu.NONE,
                MENU1,
                ContextMenu.NONE,
                getResources().getString(
                        R.string.my_photo_albums));
        menu.add(
                ContextMenu.NONE,
                MENU2,
                ContextMenu.NONE,
                getResources().getString(
                        R.string.cameracapturetask));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case MENU1:
                // The album result returns with request code 0, handled in onActivityResult.
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 0);
                break;
            case MENU2:
                try {
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyyMMddHHmmss");
                    // The camera needs mounted external storage, because it writes into dirPath
                    // under a timestamp file name kept in fileName.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        creatSDDir(dirPath);
                        fileName = format.format(new Date()) + ".jpg";
                        Intent intent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(dirPath, fileName)));
                        startActivityForResult(intent, 1);
                    } else {
                        displayToast(R.string.insert_sdcard);
                    }
                } catch (Exception e) {
                    displayToast(R.string.camera_is_not_available);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, marking the menu selection as handled.
        return true;
    }

    /**
     * mkdir creates only the last folder, and its result is ignored; the File is returned either
     * way.
     */
    public File creatSDDir(String dirName) {
        File dir = new File(dirName);
        dir.mkdir();
        return dir;
    }

    /**
     * Checks in order: network present, no request in progress (isRequest), not already succeeded
     * (isReturnOk); only then does checkValue validate and submit.
     */
    private void submitReturnApply() {
        if (NetUtils.getActiveNetwork(ApplyReturnGoodsActivity.this) == null) {
            displayToast(R.string.network_withoutnet);
        } else {
            if (!isRequest) {
                if (!isReturnOk) {
                    checkValue();
                } else {
                    displayToast(R.string.return_apply_succeed);
                }
            } else {
                displayToast(R.string.return_applying);
            }
        }

    }

    /**
     * ACTION_CALL places the call directly; any exception while starting it, like a blank number,
     * shows the generic error toast.
     */
    private void callService(String phonenumber) {
        if (phonenumber != null && phonenumber.trim().length() != 0) {
            try {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenumber));
                this.startActivity(phoneIntent);
            } catch (Exception e) {
                displayToast(R.string.return_apply_unkown_error);
            }
        } else {
            displayToast(R.string.return_apply_unkown_error);
        }
    }

    /**
     * Opens only from the "close" state and records "open", so repeated calls do not toggle it
     * twice.
     */
    private void showReturnReasonDialog() {
        if ("close".equals(mReturnReasonLayout.getTag())) {
            mReturnReasonLayout.setTag("open");
            mReturnReasonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the list was open and has now been closed.
     */
    private boolean dismissReturnReasonDialog() {
        if ("open".equals(mReturnReasonLayout.getTag())) {
            mReturnReasonLayout.setVisibility(View.GONE);
            mReturnReasonLayout.setTag("close");
            return true;
        } else {
            return false;
        }
    }

    private void displaySureAlertDialog(String content) {
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRequest = true;
                requestReturnGoods(sendData());
            }
        };
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        mSureAlertAccessor = AlertUtil.registerMutableDialogAccessor(this,
                posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mSureAlertAccessor, null, content, getString(R.string.pub_confirm),
                getString(R.string.pub_cancel));
    }

    @Override
    public void onOk(int wheelViewId, String date) {
        mReturnGoodsTime.setText(date);
    }


}
