/*
 * Hosts the consultation section of the product page. The constructor inflates the layout, wires
 * the views and asks GetModelTypeProcessor for the consultation categories. Whichever way that
 * request ends, mHandler builds the category menu and installs a ConsultNewAdapter for the
 * all-types value; that adapter then calls back setEmptyLayoutShow. Picking a category through
 * sendType installs a fresh adapter for that model type. After network and login checks, the
 * consult button opens ConsultActivity with the category names and types. The category list
 * maplist is shared by the handler, the menu index mapping and the intent builder.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.GetModelTypeProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ProductOneBasicInfoActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.ConsultTypeMenuManager;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版商品详情咨询模块列表
 * 
 * 
 */
public class ConsultNewView extends LinearLayout implements View.OnClickListener {

    /**
     * "4" serves both as the all-types model type and as the isPass value that hides typeSelect2.
     */
    public static final String ALLTYPE = "4";
    private boolean isBook;
    private String productCode;
    private String shopCode;
    private String shopName;
    private String isPass;
    /**
     * Null until GET_MODELTYPE_SUCCESS; each entry is expected to hold "modelName" and
     * "modelType".
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> maplist;
    private ProductOneBasicInfoActivity mContext;
    private PullUpLoadListView mConsultListView;
    private Button mBtnToConsult;
    private LinearLayout emptyLayout;
    private View mConsultView;
    private RelativeLayout typeSelect, typeSelect2;
    private TextView selecter;
    private ConsultTypeMenuManager mMenuManager;
    private BaseFragmentActivity mActivity;

    /**
     * 构造函数
     * 
     */
    public ConsultNewView(ProductOneBasicInfoActivity activity, String productCode, String shopCode, boolean isBook, String shopName, String isPass, BaseFragmentActivity mActivity) {
        super(activity);
        this.mContext = activity;
        this.productCode = productCode;
        this.shopCode = shopCode;
        this.isBook = isBook;
        this.shopName = shopName;
        this.isPass = isPass;
        this.mActivity = mActivity;
        mConsultView = LayoutInflater.from(activity).inflate(R.layout.activity_consult_list_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // initView has to follow addView, because findViewById on this layout finds the inflated
        // children only once they are attached.
        addView(mConsultView, params);
        initView();

        // mHandler is a field initializer, so it is already set here although declared below; the
        // list has no adapter until this response arrives.
        GetModelTypeProcessor processor = new GetModelTypeProcessor(mHandler);
        processor.sendRequest();

    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SuningEbuyHandleMessage.SEND_LOGON:
                    mContext.autoLogin(this);
                    break;

                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    startNewActivity();
                    break;

                case SuningEbuyHandleMessage.GET_MODELTYPE_SUCCESS:
                    // Both result paths end in initAdapter with ALLTYPE, so the list always starts
                    // with all types.
                    maplist = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;

                    if (maplist == null || (maplist != null && maplist.isEmpty())) {
                        setCategorySpinner(null);
                    } else {
                        setCategorySpinner(getInitArrayList("modelName"));
                    }
                    initAdapter(ALLTYPE, mContext.getResources().getString(R.string.all_consult_tip));
                    break;

                case SuningEbuyHandleMessage.GET_MODELTYPE_FAILED:
                    // On failure only the single-entry "all" menu is built, and the list loads all
                    // types.
                    setCategorySpinner(null);
                    initAdapter(ALLTYPE, mContext.getResources().getString(R.string.all_consult_tip));
                    break;

            }
        }

    };

    public void setEmptyLayoutShow(boolean flag) {
        if (flag) {
            // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
            mConsultListView.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.INVISIBLE);
            mConsultListView.setVisibility(View.VISIBLE);
        }
    }

    public void setCategorySpinner(ArrayList<String> list) {
        String[] resons;
        // A null or empty list gives a menu with the single all-types label.
        if (list == null || (list != null && list.isEmpty())) {
            String[] tmpresons = { mContext.getResources().getString(R.string.all_consult_tip) };
            resons = tmpresons;
        } else {
            resons = new String[list.size()];
            list.toArray(resons);
        }
        // Each call builds a new menu that reports back to this view.
        mMenuManager = new ConsultTypeMenuManager(mActivity, resons, ConsultNewView.this);
    }

    private ArrayList<String> getInitArrayList(String modelName) {
        int size = maplist.size();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            // Keeps every entry in order, so menu index i matches maplist index i, which sendType
            // depends on.
            list.add(maplist.get(i).get(modelName).getString());
        }
        return list;
    }

    private void initView() {
        typeSelect2 = (RelativeLayout) findViewById(R.id.typeSelect2);
        selecter = (TextView) findViewById(R.id.selecter);
        typeSelect = (RelativeLayout) findViewById(R.id.typeSelect);

        emptyLayout = (LinearLayout) findViewById(R.id.order_detail_layout);

        mBtnToConsult = (Button) findViewById(R.id.btn_consult);
        mConsultListView = (PullUpLoadListView) findViewById(R.id.consult_listview);
        mConsultListView.setDividerHeight((int) mContext.getResources().getDimension(R.dimen.android_public_space_7px));
        mConsultListView.setScrollBarVisible(true);
        mBtnToConsult.setOnClickListener(this);

        typeSelect.setOnClickListener(this);

        if (ALLTYPE.equals(isPass)) {
            typeSelect2.setVisibility(View.GONE);
        } else {
            typeSelect2.setVisibility(View.VISIBLE);
        }

    }

    public void sendType(int type) {
        String adapterType = "";
        String adapterTypeName = "";
        // Without categories, any index maps to all types.
        if (maplist == null || (maplist != null && maplist.isEmpty())) {
            StatisticsTools.setClickEvent("1210503");
            adapterType = ALLTYPE;
            adapterTypeName = mContext.getResources().getString(R.string.all_consult_tip);
        } else {
            adapterType = maplist.get(type).get("modelType").getString();
            // The event code is offset by the index: index 0 gives 1210397 and index 2 gives
            // 1210399.
            int index = type + 1210397;
            StatisticsTools.setClickEvent(index + "");
            adapterTypeName = maplist.get(type).get("modelName").getString();
        }
        initAdapter(adapterType, adapterTypeName);
    }

    private void initAdapter(String type, String name) {

        selecter.setText(name);

        // Replacing the adapter discards the rows loaded for the previous type.
        ConsultNewAdapter mAdapter = new ConsultNewAdapter(mContext, productCode, shopCode, isBook, type, ConsultNewView.this);
        mConsultListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.typeSelect:
                // The menu exists only after the model-type response, so a tap before then does
                // nothing.
                if (mMenuManager != null) {
                    mMenuManager.showGoodsDetailPopupMenu(selecter);
                }
                break;
            case R.id.btn_consult:
                if (!mContext.checkNetwork()) {
                    mContext.displayToast(mContext.getResources().getString(R.string.network_withoutnet));
                    return;
                }
                // The event is recorded once the network check passes, before the login check.
                StatisticsTools.setClickEvent("1210408");
                if (!mContext.isLogin()) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    return;
                } else {
                    startNewActivity();
                }
                break;
        }
    }

    private void startNewActivity() {

        Intent intent = new Intent(mContext, ConsultActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("shopCode", shopCode);
        intent.putExtra("isBook", isBook);
        intent.putExtra("shopName", shopName);
        // Without categories, no lists are attached to the intent.
        if (maplist == null || (maplist != null && maplist.isEmpty())) {
        } else {
            intent.putStringArrayListExtra("modelNameList", getArrayList("modelName"));
            intent.putStringArrayListExtra("modelTypeList", getArrayList("modelType"));
        }
        mContext.startActivity(intent);
    }

    private ArrayList<String> getArrayList(String modelName) {
        int size = maplist.size();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            String temp = maplist.get(i).get(modelName).getString();

            // Skips entries equal to ALLTYPE or to the all-types label, so the "4" type and the
            // matching name are both left out of the lists sent on.
            if (ALLTYPE.equals(temp) || mContext.getResources().getString(R.string.all_consult_tip).equals(temp)) {

            } else {
                list.add(maplist.get(i).get(modelName).getString());
            }
        }
        return list;
    }
}
