/*
 * Asks the server to remove favourited products: all of them, one item or a batch. It then turns
 * the JSON reply into handler messages. Each public call builds a new ClearFavoriteRequest with
 * this object as its parser, so the reply comes back through onJSONParserSuccess or
 * onJSONParserFail. After any parsed reply, success or not, the adapter is asked to redraw on the
 * handler's thread.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.ClearFavoriteRequest;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.FavoriteAdapter;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONObject;

/**
 * 功能描述： 清空处理类
 */
public final class ClearFavoriteProcessor extends JSONObjectParser {
    private Handler mHandler;
    private FavoriteAdapter mAdapter;

    public ClearFavoriteProcessor(Handler handler, FavoriteAdapter adapter) {
        this.mHandler = handler;
        this.mAdapter = adapter;
    }

    public void clear() {
        ClearFavoriteRequest request = new ClearFavoriteRequest(this);
        request.setIsClearAll();
        request.httpPost();
    }

    /**
     * Wraps the single ids in one-element arrays and sends them with size 1, the same shape that
     * deleteItemList uses.
     */
    public void deleteItem(String catentryId, String supplyCode) {
        ClearFavoriteRequest request = new ClearFavoriteRequest(this);
        String[] cId = new String[]{catentryId};
        String[] sCode = new String[]{supplyCode};
        request.setcatEntryIdList(cId, sCode, 1);
        request.httpPost();
    }

    /**
     * The two arrays and the size are handed to the request as given. How the size is checked
     * against the array lengths is left to ClearFavoriteRequest.
     */
    public void deleteItemList(String[] catentryId, String[] supplyCode, int size) {
        ClearFavoriteRequest request = new ClearFavoriteRequest(this);
        request.setcatEntryIdList(catentryId, supplyCode, size);
        request.httpPost();
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // Network or parse failures send an empty fail message with no text in obj, unlike a
        // rejected reply below.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL);
    }

    @Override
    protected void onJSONParserSuccess(JSONObject obj, Object... bindObj) {
        // If the reply has no code, the empty string stays and falls into the failure branch.
        String code = "";
        if (obj.has("code")) {
            code = obj.optString("code");
        }

        // Only the exact code "SUC001" counts as success. Any other code, including a missing one,
        // sends the fail message with a localized text in obj.
        if ("SUC001".equals(code)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_FAVORITY_DEL_SUCCESS);
        } else {
            Message message = new Message();
            message.obj = StringUtil.getString(R.string.act_myebuy_delete_favorite_none);
            message.what = SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL;
            mHandler.sendMessage(message);
        }

        // Posted rather than called directly, so notifyDataSetChanged runs on the handler's thread
        // and is queued after the result message above. If the adapter is null, nothing is
        // refreshed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        });
    }
}
