/*
 * Fetches the list of DM entries with a GET request and turns the reply into a list of DmNewBean
 * objects posted to the caller's Handler. sendRequest builds a DmNewRequest with this processor as
 * its listener, so the network layer calls back onDataSuccess or onDataFail. A non-null reply
 * reports DM_SUCCESS and attaches an ArrayList only when the data array has entries. A failure
 * reports DM_ERROR with no payload. The Handler given to the constructor is the only channel back
 * to the caller.
 */
package com.mivaro.mobile.overseasbuy.host.dm.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.host.dm.model.DmNewBean;
import com.mivaro.mobile.overseasbuy.host.dm.request.DmNewRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMNewProcessor extends SuningEBuyProcessor {

    /**
     * Receives every result message, so the caller reads outcomes in its own Handler's
     * handleMessage.
     */
    private Handler mHandler;

    public DMNewProcessor(Handler h) {
        mHandler = h;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if (jsonParcel != null) {
            // DM的整个JSON对象
            DefaultJSONParser.JSONDataHolder jdh = null;
            // The array sits under the "data" key; a reply without that key leaves jdh null and
            // falls to the empty DM_SUCCESS branch below.
            if (jsonParcel.containsKey("data")) {
                jdh = jsonParcel.get("data");
            }
            if (null != jdh) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jdh.getList();
                // dm的集合列表
                if (list != null && list.size() > 0) {
                    // JSON集合转成列表数据
                    ArrayList<DmNewBean> dmList = new ArrayList<DmNewBean>();

                    // Each element becomes one bean, and a missing key is stored as an empty
                    // string instead of being skipped.
                    for (Map<String, DefaultJSONParser.JSONDataHolder> jsonObj : list) {
                        DmNewBean bean = new DmNewBean();
                        bean.setId(jsonObj.containsKey("id") ? jsonObj.get("id").getString() : "");
                        bean.setVersionId(jsonObj.containsKey("versionId") ? jsonObj.get("versionId").getString() : "");
                        bean.setTypeName(jsonObj.containsKey("typeName") ? jsonObj.get("typeName").getString() : "");
                        bean.setPicName(jsonObj.containsKey("picName") ? jsonObj.get("picName").getString() : "");
                        // The reply's picUrla and picUrlb keys feed picUrl1 and picUrl2.
                        bean.setPicUrl1(jsonObj.containsKey("picUrla") ? jsonObj.get("picUrla").getString() : "");
                        bean.setPicUrl2(jsonObj.containsKey("picUrlb") ? jsonObj.get("picUrlb").getString() : "");
                        bean.setAdvertIds(jsonObj.containsKey("advertIds") ? jsonObj.get("advertIds").getString() : "");
                        bean.setAdvertType(jsonObj.containsKey("advertType") ? jsonObj.get("advertType").getString() : "");
                        bean.setDmStartTime(jsonObj.containsKey("dmStartTime") ? jsonObj.get("dmStartTime").getString() : "");
                        bean.setDmEndTime(jsonObj.containsKey("dmEndTime") ? jsonObj.get("dmEndTime").getString() : "");
                        dmList.add(bean);
                    }
                    // obj carries the ArrayList, so the Handler casts it back to a list of
                    // DmNewBean.
                    Message messsage=new Message();
                    messsage.what = SuningEbuyHandleMessage.DM_SUCCESS;
                    messsage.obj=dmList;
                    mHandler.sendMessage(messsage);
                } else {
                    // An empty list is still DM_SUCCESS but with obj null, so the Handler must
                    // check obj to tell "no DMs" apart from a list.
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DM_SUCCESS);
                }
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DM_SUCCESS);
            }
        }

    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // errorCode and why are not passed on; the Handler sees only DM_ERROR.
        Message dmMessage = new Message();
        dmMessage.what = SuningEbuyHandleMessage.DM_ERROR;
        mHandler.sendMessage(dmMessage);
    }

    @Override
    public void sendRequest(String... params) {
        // Passing this as listener routes the request's result to onDataSuccess or onDataFail
        // above; params are ignored.
        DmNewRequest request = new DmNewRequest(this);
        request.httpGet();
    }
}
