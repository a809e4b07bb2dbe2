/*
 * Describes the call that claims a red packet. The device number and cipher are joined into one
 * key=value string, which is PBE-encrypted, hex-encoded and sent as the single "data" parameter.
 * GetRedPayProcessor supplies the cipher.
 */
package com.mivaro.mobile.overseasbuy.myebuy.cpacps.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Description:领取红包
 *
 */
public class GetRedPayRequest extends JSONRequest implements IStrutsAction  {
    /**
     * Stored as given; a null cipher would be appended as the text "null".
     */
    private String cipher;

    public GetRedPayRequest(IHttpListener pListener, String cipher) {
        super(pListener);
        this.cipher = cipher;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mUrl;
    }

    @Override
    public String getAction() {
        return "newRed/private/getRedPack.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        // For device D1 and cipher C1 the plaintext is "deviceNo=D1&cipher=C1". Values are
        // appended without escaping.
        StringBuffer postData = new StringBuffer();
        postData.append("deviceNo").append("=").append(SuningEBuyConfig.getInstance().getDeviceId());
        postData.append("&").append("cipher").append("=").append(cipher);
        // When encryption fails, data is "" and the request is still sent.
        nvps.add(new SuningNameValuePair("data", snEncryptCpacps(postData.toString())));
        return nvps;
    }

    /**
     * PBE加密后转为十六进制字符串，失败时返回空串
     */
    private String snEncryptCpacps(String str) {
        String encryptedStr = "";
        try {
            // getBytes() uses the platform default charset.
            byte[] bIn = str.getBytes();
            String password = "<PBE_PASSWORD>";
            byte[] b = PBECoder.encrypt(bIn, password, "<PBE_SALT>".getBytes());
            // The hex string has two characters per ciphertext byte.
            encryptedStr = PBECoder.byte2hex(b);
        } catch (Exception e) {
            // The exception is only logged, and the method returns the initial "".
            LogX.e("GetRedPayRequest.snEncryptCpacps", e.getMessage());
        }
        return encryptedStr;
    }

}
