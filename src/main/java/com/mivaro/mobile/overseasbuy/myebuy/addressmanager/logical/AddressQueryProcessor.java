/*
 * Fetches the user's addresses of the type in supportZt and turns the reply into handler messages.
 * On a reply other than "5015", two tasks run. A runnable posted to the handler rebuilds the full
 * address text in the UI component's list and, when the user is logged in, saves address beans in
 * the application object. A Timer task then posts a second runnable that sends the status message.
 * The two runnables share the parseFailed flag and the isListNull field, so the status step relies
 * on running after the parse step.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.AddressQueryRequest;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressBaseActivity;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载地址
 * 
 */
public class AddressQueryProcessor extends SuningEBuyProcessor {

    /** 数据加载成功 */
    public static final int DATA_SUCCESS_ARRIVE = 0;

    /** 数据加载失败 */
    private static final int REQUEST_ERROR = 1;

    /** 无数据 */
    public static final int LIST_IS_NULL = 10;

    // 处理消息用的Handler
    private Handler mHandler;

    /**
     * Written in onDataSuccess; the timer task reads a copy taken for each reply.
     */
    private String errorCode;

    /**
     * Set when the need-logon code arrives and never reset in this class. After that, later
     * empty-code replies on the same instance report LIST_IS_NULL.
     */
    public boolean isListNull = false;

    // 修改收货地址
    private AddressBaseActivity.ChangeReceivingAddressComponent mChangeReceivingAddress;

    // 是否显示网络异常alert框
    private boolean enableShowNetworkError = false;

    /** 地址类型："1" 自提地址，"2" 收货和自提地址，其它为收货地址 */
    private String supportZt = "";

    /**
     * No network error alert and no UI list to update. supportZt stays empty, so parsed addresses
     * are saved as shipping addresses.
     */
    public AddressQueryProcessor(Handler handle) {
        mHandler = handle;
        enableShowNetworkError = false;
    }

    /**
     * Turns on the network error alert and provides the component whose mList receives the parsed
     * rows.
     */
    public AddressQueryProcessor(Handler handle, AddressBaseActivity.ChangeReceivingAddressComponent componet,
            Context ctx, String supportZt) {
        mHandler = handle;
        mChangeReceivingAddress = componet;
        enableShowNetworkError = true;
        this.supportZt = supportZt;
    }

    public void sendRequest() {
        AddressQueryRequest queryRequest = new AddressQueryRequest(this,
                enableShowNetworkError);
        queryRequest.setSupportType(supportZt);
        queryRequest.httpGet();
    }
    /**
     * Stores the type before sending because dealAddress reads the field when the reply is parsed.
     */
    public void sendRequest(String supportZt) {
    	this.supportZt = supportZt;
        AddressQueryRequest queryRequest = new AddressQueryRequest(this,
                enableShowNetworkError);
        queryRequest.setSupportType(supportZt);
        queryRequest.httpGet();
    }
    /**
     * 返回成功的数据
     */
    @Override
    public void onDataSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
        Object... bindObj) {
        errorCode = jsonParcel.get("errorCode").getString();
        final String replyCode = errorCode;
        // A one-element array so the anonymous runnables can share a flag they can change. The
        // parse runnable sets it and the status runnable reads it.
        final boolean[] parseFailed = new boolean[1];

        // This code sends only SEND_LOGON, with no parsing and no status message.
        if("5015".equals(errorCode)){
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            // Runs on the handler's thread, where the component's list is changed.
            mHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    try {
                        if (mChangeReceivingAddress != null) {
                            // deal mAddressList info
                            List<Map<String, DefaultJSONParser.JSONDataHolder>> listHolder = ((DefaultJSONParser.JSONDataHolder) jsonParcel
                                    .get("address")).getList();
                            StringBuffer sb;
                            Map<String, DefaultJSONParser.JSONDataHolder> infoHolder;
                            DefaultJSONParser.JSONDataHolder addressHolder;
                            int size = listHolder.size();
                            for (int i = 0; i < size; i++) {
                                infoHolder = listHolder.get(i);

                                // Joins the parts with no separator, for example "A", "B", "C",
                                // "D", "E" becomes "ABCDE". The result is stored under "address"
                                // in each row map.
                                sb = new StringBuffer();
                                sb.append(infoHolder.get("provinceName").getString());
                                sb.append(infoHolder.get("cityName").getString());
                                sb.append(infoHolder.get("districtName").getString());
                                sb.append(infoHolder.get("townName").getString());
                                sb.append(infoHolder.get("addressContent").getString());
                                addressHolder = new DefaultJSONParser.JSONDataHolder(sb.toString());
                                infoHolder.put("address", addressHolder);
                            }
                            // Replaces the list's contents with the row maps that now include the
                            // joined address.
                            mChangeReceivingAddress.mList.clear();
                            mChangeReceivingAddress.mList.addAll(listHolder);
                        }
                        // 如果登录了，才保存用户地址信息
                        if (SuningEBuyApplication.getInstance().isLogined()) {
                            List<AddressBean> listBean = AddressBean.getListBean(
                                "address", jsonParcel);
                            dealAddress(listBean);
                        }
                    } catch (Exception e) {
                        // Any parse error sends LIST_IS_NULL at once. The flag then stops the
                        // status step from also sending DATA_SUCCESS_ARRIVE for an empty code.
                        parseFailed[0] = true;
                        mHandler.sendEmptyMessage(LIST_IS_NULL);
                    }

                }
            });
            // The status message is posted to the handler from a Timer thread 1 ms later, so it
            // runs after the parsing posted above. Codes not listed send nothing.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // "0" sends REQUEST_ERROR. An empty code sends LIST_IS_NULL if
                            // isListNull is set, or DATA_SUCCESS_ARRIVE if parsing did not fail.
                            if ("0".equals(replyCode)) {
                                mHandler.sendEmptyMessage(REQUEST_ERROR);
                            } else if (PointConstant.REPONSE_NEEDlOGON_ERROR
                                    .equals(replyCode)) {
                                isListNull = true;
                                mHandler.sendEmptyMessage(LIST_IS_NULL);
                            } else if ("".equals(replyCode) && isListNull) {
                                mHandler.sendEmptyMessage(LIST_IS_NULL);
                            } else if ("".equals(replyCode) && !parseFailed[0]) {
                                mHandler.sendEmptyMessage(DATA_SUCCESS_ARRIVE);
                            }
                        }
                    });
                }
            }, 1);
        }
    }

    /**
     * 返回失败的数据
     */
    @Override
    public void onDataFail(int errorType, String errorMess) {
        // Any transport failure is reported as -1000, whatever errorType is.
        mHandler.sendEmptyMessage(-1000);
    }

    /**
     * 处理地址
     * 
     * @param list
     */
    private void dealAddress(List<AddressBean> list) {
        // A null list leaves the saved lists unchanged. Type "2" splits the beans by site code and
        // drops null beans. For example, one bean with a site code and two without give one pickup
        // address and two shipping addresses. Type "1" replaces only the pickup list, and any
        // other type replaces only the shipping list.
        if (list != null) {
            List<AddressBean> shipList = null;
            List<AddressBean> pickList = null;
            if ("2".equals(supportZt)) {
                shipList = new ArrayList<AddressBean>();
                pickList = new ArrayList<AddressBean>();
                for (AddressBean addressBean : list) {
                    if (addressBean != null) {
                        if (!TextUtils.isEmpty(addressBean.siteCode)) {
                            pickList.add(addressBean);
                        } else {
                            shipList.add(addressBean);
                        }
                    }
                }
                SuningEBuyApplication.getInstance().addressBeanList = shipList;
                SuningEBuyApplication.getInstance().pickAddressList = pickList;
            } else if ("1".equals(supportZt)) {
                SuningEBuyApplication.getInstance().pickAddressList = list;
            } else {
                SuningEBuyApplication.getInstance().addressBeanList = list;
            }

        }
    }

}
