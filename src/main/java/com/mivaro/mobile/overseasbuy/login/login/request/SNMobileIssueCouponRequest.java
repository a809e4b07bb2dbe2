/*
 * Builds a signed form for the action SNMobileIssueCouponForActivitypp under httpsPrefix.
 * getPostParams posts the user id, an app token from OdinManager, the actionName from setParams,
 * the device model, the source channel, a millisecond timestamp and the app version. It then
 * passes the same values plus custNum to sign, which joins them as key=value text and MD5-hashes
 * it into lowercase hex.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import android.os.Build;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.initial.OdinManager;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SNMobileIssueCouponRequest extends JSONRequest implements
        IStrutsAction {

    public SNMobileIssueCouponRequest(IHttpListener httpListener) {
        super( httpListener );
        enableShowAll( false );
    }

    @Override
    public String getPrefix() {

        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    /**
     * These are set by setParams before the request is built. mRegister is posted as actionName,
     * while mCustNum is used only inside the signature and is never posted itself.
     */
    private String mUserId;
    private String mRegister;
    private String mCustNum;

    @Override
    public String getAction() {

        return "SNMobileIssueCouponForActivitypp";
    }

    public void setParams(String userId, String register, String custNum) {
        this.mUserId = userId;
        this.mRegister = register;
        this.mCustNum = custNum;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add( new BasicNameValuePair( "storeId", "10052" ) );
        nameValuePairs.add( new BasicNameValuePair( "userId", mUserId ) );
        nameValuePairs.add( new SuningNameValuePair( "ebuyapptoken", OdinManager.getOdin() ) );
        LogX.d( "register", "register-------->" + mRegister );
        nameValuePairs.add( new SuningNameValuePair( "actionName", mRegister ) );
        // Each value is read once into a local so the posted field and the signed field are
        // identical. Reading the clock twice could make the signed timestamp differ from the
        // posted one.
        String brand = Build.MODEL;
        String channel = FunctionUtils.getSourceChannelType( SuningEBuyApplication.getInstance() );
        String timestamp = System.currentTimeMillis() + "";
        String version = FunctionUtils.getAppVersionName( SuningEBuyApplication.getInstance() );
        nameValuePairs.add( new SuningNameValuePair( "brand", brand ) );
        nameValuePairs.add( new SuningNameValuePair( "channel", channel ) );
        nameValuePairs.add( new SuningNameValuePair( "timestamp", timestamp ) );
        nameValuePairs.add( new SuningNameValuePair( "version", version ) );
        nameValuePairs
                .add( new SuningNameValuePair( "sign", sign( mRegister, brand, channel,
                        mCustNum, timestamp, version ) ) );

        return nameValuePairs;
    }

    /**
     * Joins the six values in a fixed key order, for example
     * actionName=a&brand=b&channel=c&custNum=d&timestamp=t&version=v, and returns its MD5 hex.
     * StringBuffer appends a null value as the text null. If hashing throws, the stack trace is
     * printed and "" is returned.
     */
    private String sign(String actionName, String brand, String channel,
                        String custNum, String timestamp, String version) {
        StringBuffer paramString = new StringBuffer( "" );
        paramString.append( "actionName" ).append( "=" ).append( actionName );
        paramString.append( "&" ).append( "brand" ).append( "=" ).append( brand );
        paramString.append( "&" ).append( "channel" ).append( "=" ).append( channel );
        paramString.append( "&" ).append( "custNum" ).append( "=" ).append( custNum );
        paramString.append( "&" ).append( "timestamp" ).append( "=" )
                .append( timestamp );
        paramString.append( "&" ).append( "version" ).append( "=" ).append( version );
        String signedString = "";
        try {
            signedString = encryptByMD5( paramString.toString(), "UTF-8" );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signedString;
    }

    /**
     * Returns null for null content. Otherwise it hashes the bytes in charsetName and hex-encodes
     * the 16-byte digest into 32 characters. A missing algorithm or charset is rethrown wrapped in
     * a plain Exception.
     */
    public static String encryptByMD5(String content, String charsetName)
            throws Exception {
        String result = null;
        MessageDigest algorithm = null;
        if (content != null) {
            try {
                algorithm = MessageDigest.getInstance( "MD5" );
                algorithm.update( content.getBytes( charsetName ) );
                byte[] byteResult = algorithm.digest();
                result = new String( encodeHex( byteResult ) );
            } catch (NoSuchAlgorithmException ex) {
                throw new Exception( ex );
            } catch (UnsupportedEncodingException ex) {
                throw new Exception( ex );
            }
        }
        return result;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, so the output is twice the
     * input length. For example, byte 0xA7 (-89 as signed) gives 0xF0 & b = 0xA0, which shifts to
     * 10 and gives 'a'; 0x0F & b = 7 gives '7'; the result is "a7". Masking before the shift keeps
     * the sign bits out of the index.
     */
    public static char[] encodeHex(byte[] buffer) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] output = new char[ buffer.length << 1 ];

        int j = 0;
        for (int i = 0; i < buffer.length; i++) {
            output[ j++ ] = hex[ (0xF0 & buffer[ i ]) >>> 4 ];
            output[ j++ ] = hex[ 0x0F & buffer[ i ] ];
        }

        return output;
    }
}
