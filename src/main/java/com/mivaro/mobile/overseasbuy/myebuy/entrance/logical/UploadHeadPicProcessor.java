/*
 * Uploads a user's custom head picture as a multipart POST on a background thread and reports
 * success or failure to the handler. updateHeaderImage starts a new thread for each call.
 * uploadHeaderImage sends the request and, on status 200, reads the whole body and passes it to
 * onUploadHeaderImageResult, which decides the outcome from the JSON. Each outcome, including
 * exceptions, ends in exactly one success or failure message. These messages are sent from the
 * worker thread and processed on the handler's own thread.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传自定义头像的方法
 *
 */

public class UploadHeadPicProcessor {

    private Handler mHandler;

    public UploadHeadPicProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Returns immediately, so callers learn the result only through the handler. Concurrent calls
     * start independent uploads.
     */
    public void updateHeaderImage(final File file) {
        new Thread() {
            @Override
            public void run() {
                uploadHeaderImage(file);
            }
        }.start();
    }

    private void uploadHeaderImage(File file) {
        try {
            NetworkManager nm = NetworkManager
                    .getInstance(SuningEBuyApplication.getInstance());
            HttpClient httpclient = nm.getConnectionFactory().getClient();
            // The endpoint path is concatenated directly onto the configured API base URL with no
            // separator added.
            String rqsUrl = SuningEBuyConfig.getInstance().mApiUrl
                    + "mts-web/appbuy/social/private/setMemberPictureInfo.do";

            HttpPost httpPost = new HttpPost(rqsUrl);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Marks the picture as user-defined, the same flag the profile processors treat that
            // way, and sends an empty picture number.
            builder.addTextBody("sysHeadPicFlag", "100000000020");
            builder.addTextBody("sysHeadPicNum", "");
            // The image goes in the part named "file". BROWSER_COMPATIBLE mode writes part headers
            // in the form browsers use.
            builder.addBinaryBody("file", file);
            HttpEntity entity = builder.build();

            httpPost.setEntity(entity);
            HttpResponse response = httpclient.execute(httpPost);
            // Only status 200 counts. Any other status drains the body and reports failure.
            if (response.getStatusLine().getStatusCode() == 200) {

                // The body is read fully into memory in 8 KB chunks. The stream is closed in
                // finally even if a read throws, and that exception reaches the outer catch as a
                // failure.
                InputStream is = new BufferedInputStream(response.getEntity()
                        .getContent());
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final byte[] temp = new byte[8192];
                int readLength;
                try {
                    while ((readLength = is.read(temp)) != -1) {
                        baos.write(temp, 0, readLength);
                    }
                } finally {
                    is.close();
                }
                byte[] data = baos.toByteArray();
                baos.close();
                // new String(data) decodes the body with the platform default charset.
                onUploadHeaderImageResult(new String(data));
            } else {
                HttpEntity errorEntity = response.getEntity();
                if (errorEntity != null) {
                    // consumeContent drains the unread error body so the client can reuse the
                    // connection.
                    errorEntity.consumeContent();
                }
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_FAIL);
            }

        } catch (Exception e) {
            // Any exception, whether from the network, the file or reading, is logged and reported
            // as a failure.
            LogX.e(this, e.getMessage());
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_FAIL);
        }
    }

    private void onUploadHeaderImageResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("data")) {
                // getJSONObject throws if "data" is not an object, and the catch below turns that
                // into a failure.
                JSONObject data = jsonObject.getJSONObject("data");
                String successFlg = "";
                if (data.has("successFlg")) {
                    successFlg = data.getString("successFlg");
                }

                // Success requires data.successFlg to equal "COMPLETE", ignoring case. Otherwise
                // the top-level "msg", if present, is only logged before the failure message.
                if ("COMPLETE".equalsIgnoreCase(successFlg)) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_SUCCESS);
                    return;
                }

            }
            String msg = "";
            if (jsonObject.has("msg")) {
                msg = jsonObject.getString("msg");
            }

            if (!TextUtils.isEmpty(msg))
                LogX.e(this, msg);

            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_FAIL);
        } catch (JSONException e) {
            LogX.e(this, e.getMessage());
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_SET_HEADER_PIC_FAIL);
        }
    }

}
