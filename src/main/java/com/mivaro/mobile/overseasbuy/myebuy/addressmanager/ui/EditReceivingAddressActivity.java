/*
 * Creates or edits a delivery address. onCreate fills the form and area fields from intent extras,
 * the area picker updates codes and names through onActivityResult, and saveAddress checks the
 * form before sending an update or create request. Processors report back on mHandler;
 * handleMessage maps each result to a toast, a login, or finishing with a result, and a successful
 * save returns the address held in mComponent. Save and delete both show the inline loading view,
 * and each result case that handleMessage lists hides it again.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.DeleteAddressProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.NewAddressProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.UpdateAddressProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.AreaActivity;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

/**
 * 新建或编辑收货地址。带 is_edit=true 及地址各字段时为编辑，可删除；否则新建。
 * 保存成功后以 RESULT_OK 返回地址（name、phonenumber、address、addressNo、cityCode、
 * province、district、town 及各名称）；删除后以 AddressBaseActivity.RESULT_DELETE 返回。
 */
public class EditReceivingAddressActivity extends BaseFragmentActivity {

    /** 选择地区的请求码 */
    public static final int REQUEST_AREA = 100;

    /**
     * 服务器返回的已保存地址
     */
    public static class NewDeliverAddressComponent {
        /**
         * Filled from the server's reply to a save through the shared mComponent instance;
         * returnSavedAddress copies these fields into the result intent.
         */
        public String mName;
        public String mPhoneNumber;
        public String mAddressContent;
        public String mAddressId;
        public String mProvinceCode;
        public String mCityCode;
        public String mDistrictCode;
        public String mTownCode;
    }

    private EditText etName, etPhone, etDetail, etPostalCode;
    private TextView tvArea;
    private CheckBox cbDefault;

    /**
     * Taken from the is_edit extra; it picks the title, whether delete is offered, and update or
     * create on save.
     */
    private boolean isEdit;
    /**
     * Empty for a new address; sent as the id for both update and delete.
     */
    private String mAddressId = "";
    /**
     * Passed on unchanged: update sends it as "supportZt" and create sends it as "supportZT".
     */
    private String mSupportZt;
    /**
     * Codes and names start empty, and extra() turns missing extras into empty strings, so
     * showArea and checkInput never see null here.
     */
    private String mProvinceCode = "", mProvinceName = "";
    private String mCityCode = "", mCityName = "";
    private String mDistrictCode = "", mDistrictName = "";
    private String mTownCode = "", mTownName = "";
    /** "transport" 时选自提门店，地区页返回门店 */
    private String mStore;
    /**
     * Set only from the area picker's result; when a shop name is present, showArea shows it in
     * place of the town name.
     */
    private String mShopCode = "", mShopName = "";

    /**
     * A single instance handed to whichever processor saves, so returnSavedAddress reads the reply
     * of that request.
     */
    private final NewDeliverAddressComponent mComponent = new NewDeliverAddressComponent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address, true);
        setBackBtnVisibility(View.VISIBLE);

        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("is_edit", false);
        setPageTitle(isEdit ? R.string.act_address_edit_title : R.string.act_address_new_title);
        setPageStatisticsTitle(isEdit ? R.string.act_address_edit_title : R.string.act_address_new_title);
        mSupportZt = intent.getStringExtra(AddressBaseActivity.KEY_SUPPORT_ZT);
        mStore = intent.getStringExtra("store");

        etName = (EditText) findViewById(R.id.et_receiver_name);
        etPhone = (EditText) findViewById(R.id.et_receiver_phone);
        etDetail = (EditText) findViewById(R.id.detailAddressEt);
        etPostalCode = (EditText) findViewById(R.id.et_postal_code);
        tvArea = (TextView) findViewById(R.id.choose_area_name);
        cbDefault = (CheckBox) findViewById(R.id.check_default);
        Button btnSave = (Button) findViewById(R.id.btn_save_address);
        Button btnDelete = (Button) findViewById(R.id.btn_delete_address);

        // The postal label follows the enablePostalCode extra and the input copies the label's
        // visibility, so both are shown or hidden together.
        findViewById(R.id.tv_postal).setVisibility(
                intent.getBooleanExtra("enablePostalCode", false) ? View.VISIBLE : View.GONE);
        etPostalCode.setVisibility(findViewById(R.id.tv_postal).getVisibility());

        // 带入的地址（编辑或预填）
        etName.setText(extra(intent, "name"));
        etPhone.setText(extra(intent, "phonenumber"));
        // An addressContent extra wins over address even when its value is null, because hasExtra
        // only checks for the key; extra() then yields an empty string.
        etDetail.setText(intent.hasExtra("addressContent") ? extra(intent, "addressContent") : extra(intent, "address"));
        etPostalCode.setText(extra(intent, "postalCode"));
        mAddressId = extra(intent, "addressId");
        mProvinceCode = extra(intent, "province");
        mProvinceName = extra(intent, "provinceName");
        mCityCode = extra(intent, "cityCode");
        mCityName = extra(intent, "cityName");
        mDistrictCode = extra(intent, "district");
        mDistrictName = extra(intent, "districtName");
        mTownCode = extra(intent, "town");
        mTownName = extra(intent, "townName");
        // The box is checked only when preferFlag equals this exact string; a missing or different
        // value leaves it unchecked.
        cbDefault.setChecked("100000000010".equals(intent.getStringExtra("preferFlag")));
        // Runs after the codes and names are set so the label shows the address that was passed
        // in.
        showArea();

        tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent areaIntent = new Intent(EditReceivingAddressActivity.this, AreaActivity.class);
                areaIntent.putExtra("cityCode", mCityCode);
                areaIntent.putExtra("cityName", mCityName);
                areaIntent.putExtra("districtCode", mDistrictCode);
                // 自提选门店，否则按省、市、区、街道选择（DistrictAdapter 的 "newadd"）
                areaIntent.putExtra("store", mStore == null ? "newadd" : mStore);
                startActivityForResult(areaIntent, REQUEST_AREA);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // Delete is offered only when editing, because only an existing address has an id to
        // delete.
        btnDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayInnerLoadView();
                // handleMessage finishes with RESULT_DELETE on DELETE_ADDRESS_SUCCESS and shows a
                // toast on DELETE_ADDRESS_FAILURE.
                new DeleteAddressProcessor(mHandler).sendRequest(mAddressId);
            }
        });
    }

    /**
     * Reads a string extra and turns a missing or null value into an empty string, so later
     * isEmpty checks and string joins never meet null.
     */
    private static String extra(Intent intent, String key) {
        String value = intent.getStringExtra(key);
        return value == null ? "" : value;
    }

    private void showArea() {
        // The prompt shows only when both province and city names are empty. Otherwise four parts
        // are joined with spaces; for example, "A", "B", "C" with no shop give "A B C " followed
        // by the town name.
        if (TextUtils.isEmpty(mProvinceName) && TextUtils.isEmpty(mCityName)) {
            tvArea.setText(R.string.act_address_choose_area);
        } else {
            tvArea.setText(mProvinceName + " " + mCityName + " " + mDistrictName + " "
                    + (TextUtils.isEmpty(mShopName) ? mTownName : mShopName));
        }
    }

    /**
     * 检查输入，返回提示语的资源 id，全部有效时返回 0。
     * 收货人、手机号（1 开头的 11 位数字）、省市区和详细地址都必须填写。
     */
    public static int checkInput(String name, String phone, String cityCode, String districtCode, String detail) {
        // Name and detail are trimmed first, so whitespace-only input counts as empty; a null is
        // passed to isEmpty as null.
        if (TextUtils.isEmpty(name == null ? null : name.trim())) {
            return R.string.act_address_name_empty;
        }
        // The phone is passed untrimmed, so StringUtil.isPhone sees any surrounding spaces as
        // typed.
        if (!StringUtil.isPhone(phone)) {
            return R.string.act_address_phone_error;
        }
        // Only the city and district codes are required; province and town may still be empty.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(districtCode)) {
            return R.string.act_address_choose_area;
        }
        if (TextUtils.isEmpty(detail == null ? null : detail.trim())) {
            return R.string.act_address_detail_empty;
        }
        // Android resource ids are never 0, so 0 can signal that every check passed.
        return 0;
    }

    private void saveAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String detail = etDetail.getText().toString();
        int error = checkInput(name, phone, mCityCode, mDistrictCode, detail);
        if (error != 0) {
            displayToast(error);
            return;
        }
        // Checked after validation, so login starts only for a valid form; nothing is sent in this
        // call.
        if (SuningEBuyApplication.getInstance().mUserInfo == null) {
            // 地址属于会员，未登录时先登录
            autoLogin(mHandler);
            return;
        }
        Intent request = new Intent();
        // The request keys differ from the form's: province goes as state, district and town as
        // addressField1 and addressField2, and the detail text as address1.
        request.putExtra("state", mProvinceCode);
        request.putExtra("city", mCityCode);
        request.putExtra("addressField1", mDistrictCode);
        request.putExtra("addressField2", mTownCode);
        request.putExtra("address1", detail);
        request.putExtra("phone1", phone);
        request.putExtra("isDefaultAdress", cbDefault.isChecked());
        request.putExtra("postalCode", etPostalCode.getText().toString().trim());
        // Shown before either processor starts; handleMessage hides it for each result code it
        // lists.
        displayInnerLoadView();
        // Update and create send the name and support flag under different keys, and only create
        // adds the member id.
        if (isEdit) {
            request.putExtra("addressId", mAddressId);
            request.putExtra("firstNames", name);
            request.putExtra("supportZt", mSupportZt);
            new UpdateAddressProcessor(mHandler, mComponent).sendRequest(request);
        } else {
            // mUserInfo was checked for null above, so userId can be read here.
            request.putExtra("memberId", SuningEBuyApplication.getInstance().mUserInfo.userId);
            request.putExtra("firstName", name);
            request.putExtra("supportZT", mSupportZt);
            new NewAddressProcessor(mHandler, mComponent).sendRequest(request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null data intent keeps the previous area. On success every field
        // is replaced and missing ones become empty, so a pick without a shop clears an earlier
        // shop.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            mProvinceName = extra(data, "province");
            mProvinceCode = extra(data, "provinceCode");
            mCityName = extra(data, "city");
            mCityCode = extra(data, "cityCode");
            mDistrictName = extra(data, "district");
            mDistrictCode = extra(data, "districtCode");
            mTownName = extra(data, "street");
            mTownCode = extra(data, "streetCode");
            mShopName = extra(data, "shop");
            mShopCode = extra(data, "shopCode");
            showArea();
        }
    }

    /**
     * 保存成功：以服务器返回的地址为准返回给调用页面
     */
    private void returnSavedAddress() {
        Intent data = new Intent();
        data.putExtra("name", mComponent.mName);
        data.putExtra("phonenumber", mComponent.mPhoneNumber);
        // The detail text comes from the form, trimmed, while addressContent comes from the
        // server's reply.
        data.putExtra("address", etDetail.getText().toString().trim());
        data.putExtra("addressContent", mComponent.mAddressContent);
        // The saved id is returned under both addressNo and addressId.
        data.putExtra("addressNo", mComponent.mAddressId);
        data.putExtra("addressId", mComponent.mAddressId);
        data.putExtra("province", mComponent.mProvinceCode);
        data.putExtra("cityCode", mComponent.mCityCode);
        data.putExtra("district", mComponent.mDistrictCode);
        data.putExtra("town", mComponent.mTownCode);
        // Area names come from this page's fields because mComponent holds no names, only codes
        // and the reply's text.
        data.putExtra("provinceName", mProvinceName);
        data.putExtra("cityName", mCityName);
        data.putExtra("districtName", mDistrictName);
        data.putExtra("townName", mTownName);
        data.putExtra("shop", mShopName);
        data.putExtra("shopCode", mShopCode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The plain codes 0, 1 and 2 are the update results; each shares its handling with the
            // matching create results.
            case 0: // 更新成功
            case NewAddressProcessor.OBTAIN_NEWADDRESS_DATA_SUCCESS:
                hideInnerLoadView();
                returnSavedAddress();
                break;
            case 1: // 更新失败
            case NewAddressProcessor.OBTAIN__NEWADDRESS_DATA_FAILURE:
            case NewAddressProcessor.OBTAIN_NEWADDRESS_DATA_ERROR:
            case SuningEbuyHandleMessage.DELETE_ADDRESS_FAILURE: // 删除失败
                hideInnerLoadView();
                displayToast(R.string.act_address_save_fail);
                break;
            case 2: // 更新时服务器给出错误码
                hideInnerLoadView();
                // The server's text is appended from a static field of UpdateAddressProcessor, so
                // it is whatever the last update stored there.
                displayToast(getString(R.string.act_address_save_fail) + UpdateAddressProcessor.updateErrorDesc);
                break;
            case NewAddressProcessor.OBTAIN_NEW_ADDRESS_OTHER_ERROR:
                hideInnerLoadView();
                // String.valueOf accepts any object carried in msg.obj.
                displayToast(String.valueOf(msg.obj));
                break;
            case NewAddressProcessor.OBTAIN_NEW_ADDRESS_AT_MOST:
                hideInnerLoadView();
                displayToast(R.string.act_address_zt_most);
                break;
            case NewAddressProcessor.NET_TIME_OUT:
            // -1000 is handled the same way as a network timeout.
            case -1000:
                hideInnerLoadView();
                displayToast(R.string.network_withoutnet);
                break;
            case SuningEbuyHandleMessage.SEND_LOGON: // 需要登录
                hideInnerLoadView();
                // Starts login when the server asks for it; this method doesn't resend the save.
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.DELETE_ADDRESS_SUCCESS: // 已删除
                hideInnerLoadView();
                // RESULT_DELETE lets the caller tell a deletion from a save; no data intent goes
                // with it.
                setResult(AddressBaseActivity.RESULT_DELETE);
                finish();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
