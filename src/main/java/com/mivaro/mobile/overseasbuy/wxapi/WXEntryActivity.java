/*
 * Receives callbacks from the WeChat SDK and turns each response into either a toast or a message
 * for a login handler, then closes itself. onCreate and onNewIntent hand the launching intent to
 * the IWXAPI, which calls onResp with the outcome. Whether the outcome is shown as a share result
 * or forwarded as a login result depends solely on the static handler set by setHandler
 * beforehand. onResp clears that handler, so each setHandler call covers one response.
 */
package com.mivaro.mobile.overseasbuy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Static so it can be set before this activity exists; shared by every instance and reset to
     * null after one response.
     */
    private static Handler mhandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = ShareUtil.getWXapi(getApplicationContext());
        api.handleIntent(this.getIntent(), this);
    }

    public static void setHandler(Handler handler) {
        mhandler = handler;
    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            if (null == mhandler) {
                result = getString(R.string.act_share_send_success);
            } else {
                // With a handler present, the success response is read as an authorization
                // response and its code travels as msg.obj.
                String code = ((SendAuth.Resp) resp).code;
                Message msg = mhandler.obtainMessage();
                msg.what = LogonView.REQUEST_WX_AUTHEN_SUCCESS;
                msg.obj = code;
                mhandler.sendMessage(msg);
            }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            if (null == mhandler) {
                result = getString(R.string.act_share_send_cancel);
            } else {
                mhandler.sendEmptyMessage(LogonView.REQUEST_WX_AUTHEN_FAIL);
            }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            if (null == mhandler) {
                result = getString(R.string.act_share_send_reject);
            } else {
                mhandler.sendEmptyMessage(LogonView.REQUEST_WX_AUTHEN_FAIL);
            }
            break;
        default:
            // For any other error code, a registered handler gets what 5 with no payload.
            if (null == mhandler) {
                result = getString(R.string.act_share_send_back);
            } else {
                mhandler.sendEmptyMessage(LogonView.REQUEST_WX_AUTHEN_FAIL);
            }
            break;

        }

        // show result
        if (null == mhandler) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }

        // clear handler
        if (null != mhandler) {
            mhandler = null;
        }

        // The activity finishes after one response, whichever branch ran.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

}
