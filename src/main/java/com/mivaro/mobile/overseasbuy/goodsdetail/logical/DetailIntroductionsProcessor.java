/*
 * Fetches the HTML description for a product and sorts the result into three outcomes for the
 * Handler. SUCCESS carries the body string, NO_DATA has no obj, and FAIL covers both read errors
 * and transport failures. The body is gunzipped when Content-Encoding is gzip and read with
 * EntityUtils otherwise.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.ProductDescviewRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

/*
 * Description: 商品详情的商品介绍
 */
public class DetailIntroductionsProcessor implements IHttpListener
{
    private Handler mHandler;
    public final String mimeType = "text/html";
    public final String encoding = "utf-8";

    public DetailIntroductionsProcessor(Handler handler)
    {
        this.mHandler = handler;
    }

    /**
     * All four arguments go straight into the request parameters; the reply comes back through the
     * IHttpListener callbacks on this object.
     */
    public void requestContent(String productCode, String productId, String vendorCode, boolean hasPicsViewPortGoodsName)
    {
        ProductDescviewRequest mIntroductionsRequest = new ProductDescviewRequest(this);
        mIntroductionsRequest.setParams(productCode, productId, vendorCode, hasPicsViewPortGoodsName);
        mIntroductionsRequest.httpGet();
    }

    @Override
    public void onHttpSuccess(HttpEntity entity, Object... bindObj)
    {

        Message msg = mHandler.obtainMessage();

        try
        {
            String content;
            Header header = entity.getContentEncoding();
            // The match ignores case, so "GZIP" also triggers decompression.
            if (header != null && "gzip".equalsIgnoreCase(header.getValue()))
            {
                content = FunctionUtils.inputStream2String(new GZIPInputStream(entity.getContent()));
            }
            else
            {
                content = EntityUtils.toString(entity);
            }

            // Null, empty, or a body whose hashCode equals this fixed constant all count as no
            // data. Because the test compares hashes, any text with that hash is also treated as
            // empty.
            if (content == null || content.hashCode() == 829170944 || content.equals("")) {
                msg.what = SuningEbuyHandleMessage.MSG_INTRODUCTION_NO_DATA;
            } else {
                msg.obj = content;
                msg.what = SuningEbuyHandleMessage.MSG_INTRODUCTION_SUCCESS;
            }
        }
        catch (ParseException e)
        {
            LogX.e("ParseException", e.getMessage());
            // Read errors map to FAIL, the same as a transport failure, and not to NO_DATA.
            msg.what = SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL;
        }
        catch (IOException e)
        {
            LogX.e("IOException", e.getMessage());
            msg.what = SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL;
        }
        mHandler.sendMessage(msg);
    }

    @Override
    public void onHttpFailure(int errorCode, String bundle, Object... bindObj)
    {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL);
    }

}
