/*
 * Lists return-goods records through ReturnListActivity, with QueryReturnedGoodsAdapter as the
 * adapter class. init loads the list when the user is logged in and otherwise sends a logon
 * message to the handler; it runs from onCreate and again from onNewIntent. Tapping a row copies
 * that row's JSON fields and status history into a ReturnGoodItem. It then opens
 * ReturnDetailActivity with that item and the adapter's express list.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryReturnedGoodsActivity extends ReturnListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(R.string.returning);
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getResources().getString(R.string.return_query_pagetilte));
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        init();
    }

    private void init() {
        // The adapter class is set before requestData on each init, so a repeated init from
        // onNewIntent sets it again.
        setAdapterClass(QueryReturnedGoodsAdapter.class);
        // Without a login no request is made, and SEND_LOGON goes to mHandler instead.
        if (isLogin()) {
            requestData();
        } else {
            // not logged in
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The superclass handling runs first for every tapped position, including ones that open
        // nothing here.
        super.onItemClick(parent, view, position, id);
        SubpageAdatper adapter = getAdapter();
        LogX.i("====cax====", "==cax==position====" + position);
        LogX.i("====cax====", "==cax==adapter.getCount()====" + adapter.getCount());
        // Only positions below the adapter's count open the detail screen.
        if (position < adapter.getCount()) {
            Intent intent = new Intent(this, ReturnDetailActivity.class);
            intent.putExtra("returnGoodItem", getReturnGoodItem(position));
            // The raw casts require the adapter to be a QueryReturnedGoodsAdapter and its express
            // list to be an ArrayList at runtime.
            intent.putParcelableArrayListExtra("expressList", (ArrayList) ((QueryReturnedGoodsAdapter) getAdapter()).getExpressList());
            startActivity(intent);
        }
    }

    /**
     * Copies the row's string fields into a new item under mostly matching names, with vendorCode
     * and vendorName stored as the support code and name. It then turns the detailList entries
     * into ReturnStatus records holding record text and time.
     */
    private ReturnGoodItem getReturnGoodItem(int position) {
        ReturnGoodItem returnGoodItem = new ReturnGoodItem();
        returnGoodItem.setOrderId(getItemString(position, "orderId"));
        returnGoodItem.setOrderItemId(getItemString(position, "orderItemId"));
        returnGoodItem.setProductId(getItemString(position, "productId"));
        returnGoodItem.setProductCode(getItemString(position, "productCode"));
        returnGoodItem.setProductName(getItemString(position, "productName"));
        returnGoodItem.setSubmitTime(getItemString(position, "submitTime"));
        returnGoodItem.setServiceType(getItemString(position, "serviceType"));
        returnGoodItem.setCshopFlag(getItemString(position, "cShopFlag"));
        returnGoodItem.setSupportCode(getItemString(position, "vendorCode"));
        returnGoodItem.setSupportName(getItemString(position, "vendorName"));
        returnGoodItem.setReturnGoodsFlag(getItemString(position, "returnGoodsFlag"));
        returnGoodItem.setAddress(getItemString(position, "address"));
        returnGoodItem.setTelephone(getItemString(position, "telephone"));
        returnGoodItem.setReceiver(getItemString(position, "receiver"));
        returnGoodItem.setReMark(getItemString(position, "reMark"));
        returnGoodItem.setPayAmount(getItemString(position, "payAmount"));
        returnGoodItem.setItemCount(getItemString(position, "itemCount"));
        Map<String, DefaultJSONParser.JSONDataHolder> itemMap = getItemMap(position);
        if (itemMap != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> listData = itemMap.get("detailList").getList();
            // A null or empty detailList leaves the item's status list unset rather than empty.
            if (listData != null && listData.size() > 0) {
                ArrayList<ReturnStatus> returnStatusList = new ArrayList<ReturnStatus>();
                Map<String, DefaultJSONParser.JSONDataHolder> map;
                int len = listData.size();
                for (int i = 0; i < len; i++) {
                    map = listData.get(i);
                    // skip records that carry inline images
                    if (map.get("record").getString().contains("<img src=")) {
                        continue;
                    }
                    ReturnStatus returnStatus = new ReturnStatus();
                    returnStatus.setRecord(map.get("record").getString());
                    returnStatus.setTime(map.get("time").getString());
                    returnStatusList.add(returnStatus);
                }
                returnGoodItem.setReturnStatusList(returnStatusList);
            }
        }

        return returnGoodItem;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent to the running screen reruns init, so the list is requested again or the
        // logon message is resent.
        init();
    }

}
