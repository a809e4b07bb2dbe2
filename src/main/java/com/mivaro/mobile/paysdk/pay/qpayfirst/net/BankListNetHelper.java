package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banks that quick pay supports. The reply's credit and deposit banks (grouped by first letter)
 * reach the listener flattened into "|"-separated strings, a letter before its banks, e.g.
 * "A|bankA1|bankA2|B|bankB1|", with the icon URLs at the same positions: map keys creditBank,
 * creditCardUrl, depositBank, depositCardUrl. A failure or a reply that can't be read gives null.
 */
public class BankListNetHelper extends SdkNetDataHelperBuilder<Object> {

    private static final String TAG = BankListNetHelper.class.getSimpleName();
    private NetDataListener<CashierBean> mBankList;

    public void setBankList(NetDataListener<CashierBean> bankList) {
        mBankList = bankList;
    }

    public void sendBankListRequest(String payOrderId, String orderType, String[] merchantOrderIds) {
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", payOrderId);
        bundle.putString("orderType", orderType);
        bundle.putStringArray("merchantOrderIds", merchantOrderIds);
        sendNetRequestWithErrorListener(bundle, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deliver(null);
            }
        }, Object.class);
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag, NetDataListener<CashierBean> callbackListener,
                                                Response.ErrorListener errorListener, Class<Object> cls) {
        post("card/queryBankCards.do", bundleToMap(bundle), new NetDataListener<CashierBean>() {
            @Override
            public void onUpdate(CashierBean data) {
                deliver(data);
            }
        }, errorListener, null);
    }

    private void deliver(CashierBean data) {
        if (mBankList == null) {
            return;
        }
        if (data == null || !"0000".equals(data.getResponseCode()) || !(data.getResponseData() instanceof JSONObject)) {
            LogUtils.d(TAG, "bank list error");
            mBankList.onUpdate(null);
            return;
        }
        JSONObject object = (JSONObject) data.getResponseData();
        Map<String, String> map = new HashMap<String, String>();
        flatten(object.get("creditBank"), map, "creditBank", "creditCardUrl");
        flatten(object.get("depositBank"), map, "depositBank", "depositCardUrl");
        data.getJsonObject().put("responseData", map);
        mBankList.onUpdate(CashierBean.parse(data.getJsonObject().toJSONString(), Map.class));
    }

    private static void flatten(Object banks, Map<String, String> map, String nameKey, String urlKey) {
        if (banks == null) {
            return;
        }
        Map<String, List<BankInfo>> byLetter = new HashMap<String, List<BankInfo>>();
        if (banks instanceof JSONObject) {
            JSONObject grouped = (JSONObject) banks;
            for (String letter : grouped.keySet()) {
                byLetter.put(letter.toUpperCase(), grouped.getJSONArray(letter).toJavaList(BankInfo.class));
            }
        } else if (banks instanceof JSONArray) {
            for (BankInfo bank : ((JSONArray) banks).toJavaList(BankInfo.class)) {
                String letter = bank.getBankFirstLetter() == null ? "#" : bank.getBankFirstLetter().toUpperCase();
                if (!byLetter.containsKey(letter)) {
                    byLetter.put(letter, new ArrayList<BankInfo>());
                }
                byLetter.get(letter).add(bank);
            }
        }
        List<String> letters = new ArrayList<String>(byLetter.keySet());
        String[] sorted = letters.toArray(new String[letters.size()]);
        Arrays.sort(sorted);
        StringBuilder names = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        for (String letter : sorted) {
            names.append(letter).append('|');
            urls.append(letter).append('|');
            for (BankInfo bank : byLetter.get(letter)) {
                names.append(bank.getBankRescName()).append('|');
                urls.append(bank.getBankIconUrl()).append('|');
            }
        }
        map.put(nameKey, names.toString());
        map.put(urlKey, urls.toString());
    }
}
