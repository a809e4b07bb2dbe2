/*
 * Shows the user's saved receiving addresses as a list and lets them add, edit or delete entries;
 * subclasses build on it. onCreate wires the views, then the listeners, then the data holder,
 * adapter and the two network processors, and asks for the list once the user is logged in.
 * Replies come back through handleMessage, which refreshes or empties the list view and shows
 * toasts. The list in ChangeReceivingAddressComponent is the same object the adapter draws from,
 * so every removal or refresh there only needs a notifyDataSetChanged. Add and edit open
 * EditReceivingAddressActivity for a result, and onActivityResult queries the list again when it
 * reports a change.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.AddressQueryProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.DeleteAddressProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地址管理基类
 */
public class AddressBaseActivity extends BaseFragmentActivity {

    /* -----Constant------ */
    public static final int REQUEST_MODIFY_ADDRESS_CODE = 10;

    /**
     * Request codes for startActivityForResult, checked in onActivityResult; they are a separate
     * space from the handler message codes below, so sharing the value 10 with LIST_IS_NULL does
     * not clash.
     */
    public static final int REQUEST_NEW_ADDRESS_CODE = 60;

    /**
     * Intent extra key; the self-pick list mode is on only when its value equals SUPPORT_ZT
     * exactly.
     */
    public static final String KEY_SUPPORT_ZT = "supportzt_type";
    public static final String SUPPORT_ZT = "1";

    /*
     * A request is successful and the data returned is successfully listened
     * for.
     */
    public static final int DATA_SUCCESS_ARRIVE = 0;

    /* Request result failure processing */
    public static final int REQUEST_ERROR = 1;

    /**
     * Handler message code that shows the empty-list layout and toast instead of the list.
     */
    public static final int LIST_IS_NULL = 10;

    /* Return result */
    public static final int RESULT_DELETE = 201;

    /* ------Variable-------- */

    private Button btnAddNoData;

    /**
     * Holds the address rows; its mList is shared by reference with the adapter and handed to the
     * query processor.
     */
    protected ChangeReceivingAddressComponent mChangeReceivingAddress;

    protected AddressBaseAdapter mListViewAdapter;

    private ListView mListView;

    // used to delete addresses
    private DeleteAddressProcessor mDeleteAddressProcessor;

    private IDialogAccessor mAlertAccessor;

    private Button btnAdd;

    protected AddressQueryProcessor mAddressQueryProcessor;

    /**
     * Address id passed in by the caller; deleting that address resets it to "", which changes
     * what backRecycle returns.
     */
    protected String mAddressId;

    private ViewGroup layoutBottom;

    private LinearLayout layoutNoData;

    protected TextView txtEdit;

    private TextView txtNoDataMsg;

    public OnEditorAddressItemLister onEditorAddressItemListener;

    private SuningEBuyApplication mSuningEBuyApplication;

    /**
     * Set true by hideNoData and false by showNoData; only read to choose the statistics event
     * sent by the back button.
     */
    private boolean hasData = false;

    /**
     * Read from the launching intent and forwarded unchanged to the add and edit screens.
     */
    private String productCityCode;// 商品到达网站的城市编码

    /**
     * 是否支持自提，service返回为'1'支持 默认不支持
     */
    public String supportZt = "";

    /**
     * Handles replies from the query and delete processors and from the login flow, all posted to
     * mHandler.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        // A finished query: show the refreshed list, or the empty layout if it came back with no
        // rows.
        case DATA_SUCCESS_ARRIVE:
            // By request for address list and showing processing.
            onAdressRefreshed();
            break;

        // On a failed query the list layout stays, without the empty prompt; only the loading view
        // goes away.
        case REQUEST_ERROR:

            // For delete nodata prompt list and delete loading.
            hideNoData();
            hideInnerLoadView();
            break;

        case LIST_IS_NULL:

            hideInnerLoadView();
            showNoData();
            mListView.setVisibility(View.GONE);
            displayToast(R.string.shoppingcart_address_list_empty_prompt);
            break;

        // msg.obj carries the id of the address the server deleted; it is removed locally here
        // without querying again.
        case SuningEbuyHandleMessage.DELETE_ADDRESS_SUCCESS:
            // address deleted
            hideInnerLoadView();
            String deleteAddressId = String.valueOf(msg.obj);
            deleteAddress(deleteAddressId);
            displayToast(R.string.shoppingcart_delete_address_success);
            break;
        case SuningEbuyHandleMessage.DELETE_ADDRESS_FAILURE:
            // address delete failed
            hideInnerLoadView();
            displayToast(R.string.shoppingcart_delete_address_fail);
            break;

        case SuningEbuyHandleMessage.DELETE_ADDRESS_TIME_OUT:

            hideInnerLoadView();
            displayToast(R.string.system_not_normal);
            break;

        // The server asked for a login: try the automatic login, whose outcome comes back as one
        // of the cases below.
        case SuningEbuyHandleMessage.SEND_LOGON:

            hideInnerLoadView();
            autoLogin(mHandler);
            break;
        // Login succeeded, so the request that needed it is repeated.
        case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
            mAddressQueryProcessor.sendRequest();
            displayInnerLoadView();
            break;
        case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
            showLoginView(mHandler);
            break;
        // The user gave up on logging in, and the page cannot work without it, so it closes.
        case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
            finish();
            LogX.i(this, "MSG_JUMPACTIVITY finish");
            break;
        default:
            hideInnerLoadView();
        }
    }

    /*
     * if is nodata , deal with list view's visible
     */
    protected void onAdressRefreshed() {
        // Sets the list view visible first and then falls back to the empty layout if the shared
        // list is still empty, so both results end in a consistent state.
        hideInnerLoadView();
        hideNoData();
        mListView.setVisibility(View.VISIBLE);
        mListViewAdapter.setQueryAddress(true);
        mListViewAdapter.notifyDataSetChanged();
        if (mChangeReceivingAddress.mList.size() == 0) {
            showNoData();
            mListView.setVisibility(View.GONE);
        }
    }

    // remove the deleted address from the local lists and refresh the view
    protected void deleteAddress(String strAddressId) {
        // An empty id skips every removal, but the empty check and adapter refresh below still
        // run.
        if (!TextUtils.isEmpty(strAddressId)) {
            // Forgetting the caller's selected id makes backRecycle send an empty address back
            // instead of one that no longer exists.
            if (mAddressId != null && mAddressId.equals(strAddressId)) {
                mAddressId = "";
            }
            // delete normal address bean
            deleteAddressId(strAddressId);
            int nLen = mChangeReceivingAddress.mList.size();
            // Removes only the first row whose trimmed addressNo matches; the break is needed
            // because remove shifts later rows down while nLen stays fixed.
            for (int i = 0; i < nLen; i++) {
                if (strAddressId.equals(mChangeReceivingAddress.mList.get(i).get("addressNo").getString()
                        .trim())) {
                    mChangeReceivingAddress.mList.remove(i);
                    break;
                }
            }
        }

        if (mChangeReceivingAddress.mList == null || mChangeReceivingAddress.mList.size() == 0) {
            showNoData();
            mListView.setVisibility(View.GONE);
        }
        mListViewAdapter.notifyDataSetChanged();

    }

    /**
     * Removes the address from the application-wide lists so other screens stop showing it. The
     * normal list is searched first, and a match there returns at once, so the pick-up list is
     * checked only when the normal list holds no such id.
     */
    private void deleteAddressId(String addressNo) {
        // --- delete normal address bean ---
        if (SuningEBuyApplication.getInstance().addressBeanList != null) {
            int len = SuningEBuyApplication.getInstance().addressBeanList.size();
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(addressNo)
                        && addressNo.equals(SuningEBuyApplication.getInstance().addressBeanList
                                .get(i).addressNo)) {
                    SuningEBuyApplication.getInstance().addressBeanList.remove(i);
                    return;
                }
            }
        }

        // delete system pick address bean
        List<AddressBean> mPickAddressList = SuningEBuyApplication.getInstance().pickAddressList;
        if (mPickAddressList != null) {
            Iterator<AddressBean> iterator = mPickAddressList.iterator();
            while (iterator.hasNext()) {
                AddressBean addressBean = iterator.next();
                if (addressBean != null && !TextUtils.isEmpty(addressNo)
                        && addressNo.equals(addressBean.addressNo)) {
                    // Removing through the list rather than the iterator is only tolerable because
                    // the method returns straight away; advancing the iterator after this change
                    // would throw ConcurrentModificationException.
                    mPickAddressList.remove(addressBean);
                    return;
                }
            }
        }
    }

    /**
     * Marks the row with this address id as selected in the adapter and redraws.
     */
    protected void showSelectAdress(String currentSelectAdressId) {
        mListViewAdapter.setShowSelectAdress(currentSelectAdressId);
        mListViewAdapter.notifyDataSetChanged();

    }

    /**
     * init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init style and auto login check
        super.onCreate(savedInstanceState);
        // Order matters below: initComponent finds the views the listeners attach to, and
        // initListener must run before initData because initData hands onEditorAddressItemListener
        // to the adapter, which would otherwise get null.
        setContentView(R.layout.activity_address_base, true);
        getWindow().setBackgroundDrawableResource(R.color.pub_color_twelev);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setIsUseSatelliteMenu(false);
        backToLastPage(this, false);
        initComponent();
        initListener();
        initData();
        // 判断是否登录
        if (isLogin() == true) {
            mAddressQueryProcessor.sendRequest();
            displayInnerLoadView();
        } else {
            if (!AutoLogin.isAutoLogining) {
                autoLogin(mHandler);
            }
        }
        // 判断网络，网络异常时不显示缺省业务
        if (SuningEBuyApplication.getInstance().isNetworkAvailable(this) == false) {
            layoutNoData.setVisibility(View.GONE);
            btnAdd.setVisibility(View.GONE);
        }

        setTitleBackground(getResDrawable(R.drawable.title_background));
        findViewById(R.id.btn_edit).setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.btn_edit).setVisibility(View.GONE);
    }

    /**
     * Click event
     */
    protected void initListener() {
        // A tap opens the edit screen for that row.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                StatisticsTools.setClickEvent("016008001");
                onEditorAddressItemListener.toEditAdressItem(position);
            }
        });
        // A long press asks whether to delete the row; returning true consumes it, so the normal
        // click does not fire as well.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsTools.setClickEvent("016008002");
                showDeleteDialog(position);
                return true;
            }
        });

        // One listener serves both the bottom add button and the add button in the empty layout;
        // it opens the edit screen in new-address mode.
        View.OnClickListener lsnToAdd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.btn_add_address:
                	if(isZtAdress()){
                		StatisticsTools.setClickEvent("016008005");
                	}else{
                		StatisticsTools.setClickEvent("016008005");
                	}
                    break;
                case R.id.btn_nodata_add:
                	if(!isZtAdress()){
                		StatisticsTools.setClickEvent("016008005");
                	}
                    break;
                default:
                    break;
                }
                // 2 marks the shared flag for a new address; editing sets 1 and onDestroy restores
                // 1.
                mSuningEBuyApplication.isNewAddress = 2;
                Intent intent = new Intent();
                intent.setClass(AddressBaseActivity.this, EditReceivingAddressActivity.class);
                intent.putExtra(KEY_SUPPORT_ZT, supportZt);
                intent.putExtra("productCityCode", productCityCode);
                startActivityForResult(intent, REQUEST_NEW_ADDRESS_CODE);
            }
        };

        btnAdd.setOnClickListener(lsnToAdd);
        btnAddNoData.setOnClickListener(lsnToAdd);

        // Opens the edit screen prefilled with the chosen row; positions past the end of the list
        // do nothing.
        onEditorAddressItemListener = new OnEditorAddressItemLister() {

            @Override
            public void toEditAdressItem(int position) {

                if(isZtAdress()){
                	StatisticsTools.setClickEvent("1210604");
                }else{
                	StatisticsTools.setClickEvent("1190506");
                }
                if ((mChangeReceivingAddress.mList != null) && (mChangeReceivingAddress.mList.size() > position)) {
                    mSuningEBuyApplication.isNewAddress = 1;
                    Intent intent = getMyIntent(position);
                    intent.setClass(AddressBaseActivity.this, EditReceivingAddressActivity.class);
                    // is_edit tells the edit screen it is changing an existing address, and the
                    // reply uses REQUEST_MODIFY_ADDRESS_CODE so a delete result is accepted too.
                    intent.putExtra("is_edit", true);
                    intent.putExtra(KEY_SUPPORT_ZT, supportZt);
                    intent.putExtra("productCityCode", productCityCode);
                    Log.e("***to edit***", mChangeReceivingAddress.mList.get(position).get("addressNo").mStrValue);
                    startActivityForResult(intent, REQUEST_MODIFY_ADDRESS_CODE);
                }
            }
        };

        // The back button sends a statistics event chosen by list mode and whether rows are shown,
        // then closes through backRecycle like the hardware back key.
        setBackBtnOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(isZtAdress()){
                	if(hasData){
                		StatisticsTools.setClickEvent("1210607");
                	}
                }else{
                	if(hasData){
                		StatisticsTools.setClickEvent("1190509");
                	}else{
                		StatisticsTools.setClickEvent("1190502");
                	}
                }
                backRecycle();
            }
        });
    }

    /**
     * Being protected, a subclass can override this to replace the tap behaviour that initListener
     * installs.
     */
    protected void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * init views
     */
    public void initComponent() {

        txtEdit = (TextView) findViewById(R.id.btn_edit);
        txtEdit.setVisibility(View.GONE);
        layoutBottom = (ViewGroup) findViewById(R.id.layout_bottom);
        btnAdd = (Button) findViewById(R.id.btn_add_address);
        layoutNoData = (LinearLayout) findViewById(R.id.layout_nodata_add);
        txtNoDataMsg = (TextView) findViewById(R.id.txt_address_nodata_msg);
        btnAddNoData = (Button) findViewById(R.id.btn_nodata_add);
        rl_nodata_add = (RelativeLayout) findViewById(R.id.rl_nodata_add);

        // Kept so the listeners can set isNewAddress without looking the instance up each time.
        mSuningEBuyApplication = (SuningEBuyApplication) this.getApplication();
        mListView = (ListView) findViewById(R.id.order_listview);
    }

    /**
     * Reads the launch extras; any that are absent become null, including supportZt, which then
     * replaces its "" default. The query processor gets the same component and supportZt, so it
     * works on the same rows the adapter shows.
     */
    private void initData() {
        Intent intent = getIntent();
        productCityCode = intent.getStringExtra("productCityCode");
        mAddressId = intent.getStringExtra("addressId");
        supportZt = intent.getStringExtra(KEY_SUPPORT_ZT);

        // set list data
        mChangeReceivingAddress = new ChangeReceivingAddressComponent();
        mChangeReceivingAddress.initCell();

        // set adapter
        mListViewAdapter = new AddressBaseAdapter(this, mChangeReceivingAddress.mList);
        mListViewAdapter.setOnEditorAddressItemLister(onEditorAddressItemListener);
        mListView.setAdapter(mListViewAdapter);

        mDeleteAddressProcessor = new DeleteAddressProcessor(mHandler);
        mAddressQueryProcessor = new AddressQueryProcessor(mHandler, mChangeReceivingAddress, this,
                supportZt);
    }

    /**
     * Builds a confirm dialog for one row. The position is captured when the dialog opens, and
     * confirming sends that row's addressNo to the delete processor only when an active network
     * exists; the answer arrives in handleMessage.
     */
    private void showDeleteDialog(final int position) {
        View.OnClickListener onPosClick = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(isZtAdress()){
                	StatisticsTools.setClickEvent("016008003");
                }else{
                	StatisticsTools.setClickEvent("016008003");
                }
                if(NetUtils.getActiveNetwork(AddressBaseActivity.this)!=null){
                	mDeleteAddressProcessor.sendRequest(mChangeReceivingAddress.mList.get(position)
                            .get("addressNo").getString());
                    displayInnerLoadView();
                }else{
                	displayToast(R.string.network_withoutnet);
                }
             
            }
        };
        View.OnClickListener onBtnClick = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	  StatisticsTools.setClickEvent("016008004");
            }
        };
        mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, onPosClick, onBtnClick);
        // The accessor is registered either way, but the dialog only appears when the position
        // still lies inside the list.
        if (mChangeReceivingAddress.mList != null && mChangeReceivingAddress.mList.size() > position) {
            AlertUtil.displayTitleMessageDialog(
                    this,
                    mAlertAccessor,
                    null,
                    getResources().getString(R.string.shoppingcart_delete_address_or_not),
                    getResources().getString(R.string.pub_confirm),
                    getResources().getString(R.string.pub_cancel));
        }
    }

    /**
     * Copies one address row into intent extras for the edit screen, renaming some keys: the row's
     * "city" goes out as cityCode, while its "cityCode" goes out as hygCityCode, and "zipCode"
     * becomes postalCode. Keys checked with containsKey default to "" when absent; the others are
     * read unguarded, so every row must contain them.
     */
    protected Intent getMyIntent(int which) {

        Map<String, DefaultJSONParser.JSONDataHolder> holder = mChangeReceivingAddress.mList.get(which);
        Intent it = new Intent();
        it.putExtra("name", holder.get("recipient").getString());
        it.putExtra("phonenumber", holder.get("tel").getString());
        it.putExtra("address", holder.get("address").getString());
        it.putExtra("addressContent", holder.get("addressContent").getString());
        it.putExtra("addressId", holder.get("addressNo").getString());
        it.putExtra("cityCode", holder.get("city").getString());
        it.putExtra("province", holder.get("province").getString());
        it.putExtra("district", holder.get("district").getString());
        it.putExtra("town", holder.get("town").getString());
        it.putExtra("provinceName", holder.get("provinceName").getString());
        it.putExtra("cityName", holder.get("cityName").getString());
        it.putExtra("siteCode", holder.get("siteCode").getString());
        it.putExtra("siteType", holder.containsKey("siteType") ? holder.get("siteType").getString()
                : "");
        it.putExtra("jurstCode", holder.containsKey("jurstCode") ? holder.get("jurstCode")
                .getString() : "");
        it.putExtra("districtName", holder.get("districtName").getString());
        it.putExtra("townName", holder.get("townName").getString());
        it.putExtra("preferFlag", holder.get("preferFlag").getString());
        it.putExtra("postalCode",
                holder.containsKey("zipCode") ? holder.get("zipCode").getString() : "");
        it.putExtra("hygCityCode",
                holder.containsKey("cityCode") ? holder.get("cityCode").getString() : "");
        it.putExtra("hygDistrictCode",
                holder.containsKey("districtCode") ? holder.get("districtCode").getString() : "");
        it.putExtra("hygTownCode", holder.containsKey("townCode") ? holder
                .get("townCode").getString() : "");
        // Always "1" from this screen.
        it.putExtra("from", "1");
        return it;
    }

    /**
     * Stores the city and district of a returned address both in the application object and in
     * preferences. Extras and preference keys differ: the "district" extra is stored as
     * districtCode and "cityName" as city.
     */
    protected void saveAddress(Intent data) {
        SuningEBuyApplication.getInstance().setCityCode(data.getStringExtra("cityCode"));
        // store default city code
        SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", data.getStringExtra("cityCode"));
        SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", data.getStringExtra("district"));
        SuningEBuyConfig.getInstance().putPreferencesVal("city", data.getStringExtra("cityName"));
        SuningEBuyConfig.getInstance().putPreferencesVal("district", data.getStringExtra("districtName"));
    }

    /**
     * With no selected address left (none passed in, or it was deleted), returns RESULT_OK with
     * empty name, phone and address so the caller can clear its display. Otherwise it finishes
     * without setting a result here.
     */
    @Override
    protected boolean backRecycle() {
        // When no default address is checked.
        if (TextUtils.isEmpty(mAddressId)) {
            Intent data = new Intent();
            data.putExtra("name", "");
            data.putExtra("phonenumber", "");
            data.putExtra("address", "");
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_MODIFY_ADDRESS_CODE:
            // An edit that saved (RESULT_OK) or deleted the address (RESULT_DELETE) changes the
            // list, so it is queried again.
            if (resultCode == RESULT_OK || resultCode == RESULT_DELETE) {
                mAddressQueryProcessor.sendRequest();
                displayInnerLoadView();
            }
            break;
        case REQUEST_NEW_ADDRESS_CODE:
            if (resultCode == RESULT_OK) {
                mAddressQueryProcessor.sendRequest();
                displayInnerLoadView();
            }
            break;
        default:
            break;
        }
    }

    // 返回键按下时关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first event of a held back key, so holding it does not call backRecycle
        // repeatedly; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backRecycle();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the shared flag to its edit value when the page goes away.
        SuningEBuyApplication.getInstance().isNewAddress = 1;
    }

    private RelativeLayout rl_nodata_add;

    /**
     * Holds the address list.
     */
    public class ChangeReceivingAddressComponent {

        /**
         * One map per address, keyed by JSON field names such as addressNo, recipient and tel;
         * null until initCell runs.
         */
        public List<Map<String, DefaultJSONParser.JSONDataHolder>> mList;

        /**
         * Must be called before the adapter or processors are built from mList, since they keep
         * this list object; calling it again would give them a list they no longer share.
         */
        public void initCell() {
            mList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
        }
    }

    /**
     * Shows the empty layout and hides the bottom bar and edit button; clearing hasData changes
     * the back-button statistics.
     */
    private void showNoData() {
        hasData = false;
        layoutNoData.setVisibility(View.VISIBLE);
        rl_nodata_add.setVisibility(View.VISIBLE);
        layoutBottom.setVisibility(View.GONE);
        txtEdit.setVisibility(View.GONE);
    }

    /**
     * Besides swapping the layouts back, sets the empty-state message for the current mode ahead
     * of time, so it is right when showNoData later reveals it. Both subclass branches hide the
     * edit button, as does every other path.
     */
    private void hideNoData() {
        hasData = true;
        layoutNoData.setVisibility(View.GONE);
        rl_nodata_add.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.VISIBLE);
        if (this instanceof AddressManagerActivity) {
            txtEdit.setVisibility(View.GONE);
        } else if (this instanceof AddressModifyActivity) {
            txtEdit.setVisibility(View.GONE);
        }
        String supportZt = getIntent().getStringExtra(KEY_SUPPORT_ZT);
        if (SUPPORT_ZT.equals(supportZt)) {// 自提地址列表
            txtNoDataMsg.setText(R.string.no_address_list_selftake);
        } else {
            txtNoDataMsg.setText(R.string.no_address_list);
        }
    }

    /**
     * True only when the launch extra equals "1"; a missing extra or any other value means the
     * normal address list. It reads the intent on every call rather than the supportZt field.
     */
    protected boolean isZtAdress() {
        String supportZt = getIntent().getStringExtra(KEY_SUPPORT_ZT);
        if (SUPPORT_ZT.equals(supportZt)) {
            return true;
        }
        return false;
    }

    /**
     * Callback the adapter uses to ask for the row at a position to be edited; initListener
     * supplies the implementation.
     */
    public interface OnEditorAddressItemLister {

        void toEditAdressItem(int position);
    }
}
