/*
 * Custom LinearLayout that inflates the goods parameter and packing-list section, fetches
 * parameters for the current product on demand, and lets the user fold each part open or closed. A
 * host hands in the product through onLoadViewListener, which calls upPageUi. That method starts a
 * parameter request unless a response already arrived, shows a loading text, and fills the packing
 * list straight from the product. The request result comes back through mHandler, which picks a
 * list adapter by message type or falls back to the no-data text. The getGoodsParamIsOk flag,
 * cleared by clearFlag, decides whether a new request is sent; each section's open or closed state
 * lives in its view tag.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailParameterProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.GoodsDetailParamsListAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.SubGoodsParamsListAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LoadChildViewListener;
import com.mivaro.mobile.overseasbuy.view.MyHeightListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class GoodsDetailParamsView extends LinearLayout implements View.OnClickListener,LoadChildViewListener {
    // 参数布局
    private RelativeLayout detailInfoGoodsParameterLayout;
    // 参数列表
    private MyHeightListView detailInfoGoodsParamsListview;
    // 无参数
    private TextView detailInfoGoodsparamNoData;
    // 参数与包装图片布局
    private LinearLayout goodsParamsLayout;
    // 参数展开图片
    private ImageView goodsParamsImage;
    // 包装清单布局
    private RelativeLayout detailInfoPackagelistLayout;
    // 包装清单
    private TextView detailInfoPackagelist;
    // 包装清单展开图片
    private ImageView packagelistImage;
    /**
     * Held as a Context but cast to BaseFragmentActivity in mHandler, so the view must be created
     * with such an activity.
     */
    private Context mActivity;
    private LayoutInflater mInflater;
    /**
     * Set by onLoadViewListener; requestData and upPageUi dereference it, so a product must be
     * delivered before either runs.
     */
    private ProductInfo mProduct;
    private JSONArray mList;
    private boolean isFirstLoad=true;
    private GoodsDetailChildScrollView mChildScrollView;
    /**
     * Becomes true once any parameter response arrives (success, empty, failure or no data). While
     * it is false, opening the section or refreshing the page sends a request. clearFlag resets it
     * for the next product.
     */
    private boolean getGoodsParamIsOk = false;

    public GoodsDetailParamsView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailParamsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GoodsDetailParamsView(Context context, GoodsDetailScrollView scrollView) {
        super(context);
        init(context);
    }

    /**
     * Inflates the section layout and adds it to fill this view before binding children, so the
     * findViewById calls in initView can find the inflated views.
     */
    private void init(Context context) {
        this.mActivity = context;
        mInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mGoodsParamsView = mInflater.inflate(R.layout.goods_params_layoiy, null);
        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mGoodsParamsView,Params);
        initView(null);

    }

    private void initView(GoodsDetailScrollView scrollView) {
        mChildScrollView = (GoodsDetailChildScrollView)findViewById(R.id.inner_scroll);
        detailInfoGoodsParameterLayout = (RelativeLayout) findViewById(R.id.detail_info_goods_parameter_layout);
        detailInfoGoodsParamsListview = (MyHeightListView) findViewById(R.id.detail_info_goods_params_listview);
        detailInfoGoodsparamNoData = (TextView) findViewById(R.id.detail_info_goodsparam_no_data);
        goodsParamsLayout = (LinearLayout) findViewById(R.id.goods_params_layout);
        goodsParamsImage = (ImageView) findViewById(R.id.detail_info_goods_params_image);
        detailInfoPackagelistLayout = (RelativeLayout) findViewById(R.id.detail_info_packagelist_layout);
        detailInfoPackagelist = (TextView) findViewById(R.id.detail_info_packagelist);
        packagelistImage = (ImageView) findViewById(R.id.detail_info_packagelist_image);
        // Both sections start open; onClick reads these tags to decide whether a tap opens or
        // closes a section.
        goodsParamsLayout.setTag("open");
        detailInfoPackagelist.setTag("open");
        detailInfoGoodsParameterLayout.setOnClickListener(this);
        detailInfoPackagelistLayout.setOnClickListener(this);
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created this view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips every update once the activity is finishing; otherwise the inner loading view
            // is hidden for each message type.
            if (!((BaseFragmentActivity) mActivity).isFinishing()) {
                ((BaseFragmentActivity) mActivity).hideInnerLoadView();
                switch (msg.what) {
                    // Regular goods use SubGoodsParamsListAdapter and book goods (the last case)
                    // use GoodsDetailParamsListAdapter. Both cases cast msg.obj to a JSONArray,
                    // and a null or empty array falls back to the no-data text.
                    case SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_SUCCESS:
                        getGoodsParamIsOk = true;
                        mList = (JSONArray) msg.obj;
                        if (mList != null && mList.length() > 0) {
                            SubGoodsParamsListAdapter mAdapter = new SubGoodsParamsListAdapter(mActivity, mList);
                            detailInfoGoodsParamsListview.setAdapter(mAdapter);
                            detailInfoGoodsParamsListview.setVisibility(View.VISIBLE);
                            detailInfoGoodsparamNoData.setVisibility(View.GONE);
                        } else {
                            getGoodsParamIsOk = true;
                            refreshView();
                        }
                        break;
                    case SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_FAILED:
                        getGoodsParamIsOk = true;
                        refreshView();
                        break;
                    case SuningEbuyHandleMessage.MSG_REQUEST_GOODS_PARAM_NODATA:
                        getGoodsParamIsOk = true;
                        refreshView();
                        break;
                    case SuningEbuyHandleMessage.MSG_REQUEST_BOOK_GOODS_PARAM_SUCCESS:
                        getGoodsParamIsOk = true;
                        mList = (JSONArray) msg.obj;
                        if (mList != null && mList.length() > 0) {
                            GoodsDetailParamsListAdapter mAdapter = new GoodsDetailParamsListAdapter(mActivity, mList);
                            detailInfoGoodsParamsListview.setAdapter(mAdapter);
                            detailInfoGoodsParamsListview.setVisibility(View.VISIBLE);
                            detailInfoGoodsparamNoData.setVisibility(View.GONE);
                        } else {
                            getGoodsParamIsOk = true;
                            refreshView();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Hides the list and shows the no-data text; callers that are still loading overwrite that
     * text right afterwards with the loading string.
     */
    private void refreshView() {

        detailInfoGoodsParamsListview.setVisibility(View.GONE);
        detailInfoGoodsparamNoData.setVisibility(View.VISIBLE);
        detailInfoGoodsparamNoData.setText(getResources().getString(R.string.comp_list_no_data));

    }

    /**
     * The processor is told whether the product is a book and receives mHandler, which handles the
     * resulting message types above.
     */
    private void requestData() {
        GoodsDetailParameterProcessor mParameter = new GoodsDetailParameterProcessor(mHandler, mProduct.isbook);
        mParameter.sendRequest(mProduct.goodsCode, mProduct.categoryCode, mProduct.catalogId);
    }


    @Override
    public void onClick(View v) {
        String tag = null;
        switch (v.getId()) {
            case R.id.detail_info_goods_parameter_layout:
                StatisticsTools.setClickEvent("1210151") ;
                tag = (String) goodsParamsLayout.getTag();
                // The tag close means the section is folded, so this tap opens it; any other tag,
                // including the initial open, folds it.
                if ("close".equals(tag)) {
                    // Opening before any response has arrived sends a request and shows the
                    // loading text in place of the list.
                    if (!getGoodsParamIsOk) {
                        requestData();
                        refreshView();
                        detailInfoGoodsparamNoData.setText(mActivity.getResources().getString(R.string.cp_lottery_loading));
                    }
                    goodsParamsLayout.setVisibility(View.VISIBLE);
                    goodsParamsLayout.setTag("open");
                    goodsParamsImage.setImageResource(R.drawable.public_icon_arrow_down);
                } else {
                    goodsParamsLayout.setVisibility(View.GONE);
                    goodsParamsLayout.setTag("close");
                    goodsParamsImage.setImageResource(R.drawable.public_icon_gather);
                }
                break;
            case R.id.detail_info_packagelist_layout:
                StatisticsTools.setClickEvent("1210152") ;
                tag = (String) detailInfoPackagelist.getTag();
                if ("close".equals(tag)) {
                    detailInfoPackagelist.setVisibility(View.VISIBLE);
                    detailInfoPackagelist.setTag("open");
                    packagelistImage.setImageResource(R.drawable.public_icon_arrow_down);
                } else {
                    detailInfoPackagelist.setVisibility(View.GONE);
                    detailInfoPackagelist.setTag("close");
                    packagelistImage.setImageResource(R.drawable.public_icon_gather);
                }
                break;
        }

    }

    /**
     * 刷新参数与包装清单
     */
    public void upPageUi() {
        // Same fetch step as opening the section. For example, after clearFlag getGoodsParamIsOk
        // is false, so a request goes out and the loading text shows until mHandler replaces it.
        if (!getGoodsParamIsOk) {
            requestData();
            refreshView();
            detailInfoGoodsparamNoData.setText(mActivity.getResources().getString(R.string.cp_lottery_loading));
        }
        goodsParamsLayout.setVisibility(View.VISIBLE);
        goodsParamsLayout.setTag("open");
        goodsParamsImage.setImageResource(R.drawable.triangle_down_bg);
        // A null or empty packing list shows the shared no-data string instead.
        if (!(mProduct.detailParkingList == null || "".equals(mProduct.detailParkingList))) {
            detailInfoPackagelist.setText(mProduct.detailParkingList);
        } else {
            detailInfoPackagelist.setText(getResources().getString(R.string.comp_list_no_data));
        }
        // Both sections are forced open on each refresh, whatever state the user left them in.
        detailInfoPackagelist.setVisibility(View.VISIBLE);
        detailInfoPackagelist.setTag("open");
        packagelistImage.setImageResource(R.drawable.triangle_down_bg);

    }

    public GoodsDetailChildScrollView getScrollView() {
        return mChildScrollView;
    }

    @Override
    public void onLoadViewListener(ProductInfo product) {
        // Stores the product before upPageUi, which reads it for the request and the packing list.
        mProduct=product;
        upPageUi();
        isFirstLoad=false;
    }

    @Override
    public void clearFlag() {
        // Resetting getGoodsParamIsOk makes the next upPageUi call or section opening fetch
        // parameters again.
        isFirstLoad = true;
        getGoodsParamIsOk = false;
    }
}
