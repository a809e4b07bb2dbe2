/*
 * Fetches a book's description page as a raw HTTP entity through IHttpListener, not as parsed
 * JSON, and hands the body text to the Handler. The body is gunzipped when Content-Encoding says
 * gzip and read with EntityUtils otherwise.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.goodsdetail.request.ProductBooksDescviewRequest;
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
 * Description: 图书详情的商品介绍
 */
public class DetailBooksIntroductionsProcessor implements IHttpListener
{
    private Handler mHandler;
    public final String mimeType = "text/html";
    public final String encoding = "utf-8";

    public DetailBooksIntroductionsProcessor(Handler handler)
    {
        this.mHandler = handler;
    }

    public void requestContent(String productCode, String productId)
    {
        // Passing this as the listener means onHttpSuccess or onHttpFailure below is called once
        // the GET completes.
        ProductBooksDescviewRequest mBooksIntroductionsRequest = new ProductBooksDescviewRequest(this);

        mBooksIntroductionsRequest.setParams(productCode, productId);
        mBooksIntroductionsRequest.httpGet();
    }

    @Override
    public void onHttpSuccess(HttpEntity entity, Object... bindObj)
    {
        // what stays 0, the same value the failure path sends, so the receiver can tell a body
        // from a failure only by obj being a non-null String. If reading throws, obj stays unset
        // and the message is still sent.
        Message imgMsg = mHandler.obtainMessage();
        try
        {
            Header header = entity.getContentEncoding();
            // The match ignores case, so "GZIP" also triggers decompression.
            if (header != null && "gzip".equalsIgnoreCase(header.getValue()))
            {
                imgMsg.obj = FunctionUtils.inputStream2String(new GZIPInputStream(entity.getContent()));
            }
            else
            {
                imgMsg.obj = EntityUtils.toString(entity);
            }
        }
        catch (ParseException e)
        {
            LogX.d(this, e.getMessage());
        }
        catch (IOException e)
        {
            LogX.d(this, e.getMessage());
        }
        mHandler.sendMessage(imgMsg);
    }

    @Override
    public void onHttpFailure(int errorCode, String bundle, Object... bindObj)
    {
        mHandler.sendEmptyMessage(0);
    }
}
