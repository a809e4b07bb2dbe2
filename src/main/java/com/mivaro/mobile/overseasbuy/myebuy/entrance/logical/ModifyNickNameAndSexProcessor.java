/*
 * Sends nickname or gender changes and turns the reply codes into handler messages that carry a
 * display text. sendNickNameRequest and sendSexRequest each issue a GET with the other field left
 * empty; sendRequest does nothing. A reply may hold a nickname result, a gender result, both, or
 * neither, and each result present posts its own message. One reply can therefore produce zero,
 * one or two messages.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.ModifyNickNameAndSexRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/***
 * 修改昵称和性别
 *
 */
public class ModifyNickNameAndSexProcessor extends JSONObjectParser {

    private Handler mHandler;

    public ModifyNickNameAndSexProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... arg1) {

        // Results are read from the "date" key of the reply. A missing key or a non-object value
        // posts the combined failure message.
        if (json.has("date")) {
            JSONObject date = json.optJSONObject("date");
            if (date == null) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MEMBER_NICKNAME_SEX_FAILED);
                return;
            }

            // The two results are handled independently. If the object has neither key, no message
            // is sent.
            if (date.has("updateName")) {
                // optInt gives 0 for a non-numeric value, which falls through to the default
                // failure case.
                int updateName = date.optInt("updateName");
                dealNicknameResult(updateName);
            }

            if (date.has("updateSex")) {
                int updateSex = date.optInt("updateSex");
                dealSexResult(updateSex);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MEMBER_NICKNAME_SEX_FAILED);
        }

    }

    @Override
    protected void onJSONParserFail(int resultStatus, String resultCode, Object... arg1) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MEMBER_NICKNAME_SEX_FAILED);
    }

    /***
     * 处理昵称修改结果
     *
     * @param nicknameResult
     */
    private void dealNicknameResult(int nicknameResult) {
        // A new Message is created here instead of obtainMessage; sendMessage sets this handler as
        // its target.
        Message msg = new Message();
        // Code 1 means success and codes 2 to 5 map to specific failure texts. Any other code, for
        // example 0 or 9, gives the generic failure text. The text is placed in obj so the
        // receiver can show it.
        switch (nicknameResult) {
            case 1: // 成功
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_SUCCESS;
                msg.obj = "修改昵称成功";
                break;
            case 2: // 账号不存在
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED;
                msg.obj = "账号不存在";
                break;
            case 3: // 昵称格式不正确
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED;
                msg.obj = "昵称格式不正确";
                break;
            case 4: // 账号昵称已经存在
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED;
                msg.obj = "账号昵称已经存在";
                break;
            case 5: // 敏感词不允许设置，建议更换！
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED;
                msg.obj = "敏感词不允许设置，建议更换！";
                break;
            default: // 修改昵称失败
                msg.what = SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED;
                msg.obj = "修改昵称失败";
                break;
        }
        mHandler.sendMessage(msg);
    }

    /***
     * 处理性别修改结果
     *
     * @param sexResult
     */
    private void dealSexResult(int sexResult) {
        Message msg = new Message();

        // Same scheme as the nickname result but with gender message codes: 1 is success, 2 to 5
        // are specific failures, and anything else is a generic failure.
        switch (sexResult) {
            case 1: // 成功
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_SUCCESS;
                msg.obj = "修改性别成功";
                break;
            case 2: // 会员不存在
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_FAILED;
                msg.obj = "会员不存在";
                break;
            case 3: // 存在多个会员卡
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_FAILED;
                msg.obj = "存在多个会员卡";
                break;
            case 4: // 会员未实名认证
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_FAILED;
                msg.obj = "会员未实名认证";
                break;
            case 5: // 系统错误
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_FAILED;
                msg.obj = "系统错误";
                break;

            default: // 修改性别失败
                msg.what = SuningEbuyHandleMessage.MEMBER_SEX_FAILED;
                msg.obj = "修改性别失败";
                break;
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Does nothing. Requests go through sendNickNameRequest and sendSexRequest instead.
     */
    @Override
    public void sendRequest(String... params) {

    }

    public void sendNickNameRequest(String nickname) {
        ModifyNickNameAndSexRequest modifyNNS = new ModifyNickNameAndSexRequest(
                this);
        // Passes an empty gender so that only the nickname is supplied.
        modifyNNS.setParams(nickname, "");
        modifyNNS.httpGet();
    }

    public void sendSexRequest(String sex) {
        ModifyNickNameAndSexRequest modifyNNS = new ModifyNickNameAndSexRequest(
                this);
        // Passes an empty nickname so that only the gender is supplied.
        modifyNNS.setParams("", sex);
        modifyNNS.httpGet();
    }

}
