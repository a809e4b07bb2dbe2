/*
 * Asks the server to remove favourited shops by store id: all shops, one shop or a batch. It then
 * reports the parsed reply to a handler. Each call builds a new ClearFavoriteShopRequest with this
 * object as its parser, so results arrive through onJSONParserSuccess or onJSONParserFail. The
 * success and fail message codes are the same ones the product version sends, so the handler
 * cannot tell the two apart by code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.ClearFavoriteShopRequest;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.FavoriteAdapter;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONObject;

/**
 * 功能描述： 清空处理类
 */
public final class ClearFavoriteShopProcessor extends JSONObjectParser {
    private Handler mHandler;
    private FavoriteAdapter mAdapter;

    public ClearFavoriteShopProcessor(Handler handler, FavoriteAdapter adapter) {
        this.mHandler = handler;
        this.mAdapter = adapter;
    }

    public void clear() {
        ClearFavoriteShopRequest request = new ClearFavoriteShopRequest(this);
        request.setIsClearAll();
        request.httpPost();
    }

    /**
     * Wraps the one store id in a single-element array and sends it with size 1, just as the batch
     * path does.
     */
    public void deleteItem(String storeId) {
        ClearFavoriteShopRequest request = new ClearFavoriteShopRequest(this);
        String[] sId = new String[]{storeId};
        request.setcatEntryIdList(sId, 1);
        request.httpPost();
    }

    /**
     * The ids array and the size are passed on unchanged. ClearFavoriteShopRequest decides how the
     * size relates to the array length.
     */
    public void deleteItemList(String[] catentryId, int size) {
        ClearFavoriteShopRequest request = new ClearFavoriteShopRequest(this);
        request.setcatEntryIdList(catentryId, size);
        request.httpPost();
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        // A failed request or parse sends an empty fail message, with no text in obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL);
    }

    @Override
    protected void onJSONParserSuccess(JSONObject obj, Object... bindObj) {
        String code = "";
        // A reply without a code keeps the empty string and so counts as a failure.
        if (obj.has("code")) {
            code = obj.optString("code");
        }

        // Only "SUC001" means success. Otherwise the fail message carries a localized text in obj
        // for display.
        if ("SUC001".equals(code)) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_FAVORITY_DEL_SUCCESS);
        } else {
            Message message = new Message();
            message.obj = StringUtil.getString(R.string.act_myebuy_delete_favorite_none);
            message.what = SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL;
            mHandler.sendMessage(message);
        }

        // Posted so the adapter refresh runs on the handler's thread, after the result message
        // already queued. A null adapter skips the refresh.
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
