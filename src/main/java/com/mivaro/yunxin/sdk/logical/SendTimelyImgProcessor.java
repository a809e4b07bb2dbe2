/*
 * Uploads one image file to the configured online-chat upload URL on a new background thread. It
 * then reports the server's raw text reply, or a failure, to the registered listener along with
 * the caller's message id. post stores the id, and the thread runs uploadHeaderImage, which sends
 * the file as a multipart part named "file" through HttpPostUtil. Both callbacks run on that
 * background thread, not on the caller's.
 */
package com.mivaro.yunxin.sdk.logical;

import android.content.Context;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.yunxin.sdk.common.utils.HttpPostUtil;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import java.io.File;

/**
 * 发图片处理器
 */
public class SendTimelyImgProcessor {

    public interface SendImgListener {
        void uploadResult(String result, int msgId);

        void uploadFailed(String result, int msgId);
    }

    private Context mContext;

    private int msgId;

    private SendImgListener mSendImgListener;

    public SendTimelyImgProcessor(Context context) {
        this.mContext = context;
    }

    public void setSendImgListener(SendImgListener sendImgListener) {
        this.mSendImgListener = sendImgListener;
    }

    /**
     * Returns at once; the upload and either callback happen later on the new thread.
     */
    public void post(final File file, int msgId) {
        this.msgId = msgId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadHeaderImage(file);
            }
        }).start();
    }

    private void uploadHeaderImage(File file) {
        try {
            String actionUrl = "";

            actionUrl= actionUrl + YunxinChatConfig.getInstance().chatTimelyOnLineUploadImgUrl;
            HttpPostUtil uploader = new HttpPostUtil(actionUrl);
            uploader.addFileParameter("file", file);
            // Any exception from building or sending the request, or from turning the reply into a
            // String, lands in the catch below and produces uploadFailed with a null result.
            byte[] bytes = uploader.send();
            final String result = new String(bytes);
            System.out.println("在线客服图片上传:"+result);
            if (mSendImgListener != null) {
                mSendImgListener.uploadResult(result, msgId);
           }
        } catch (Exception e) {
            LogX.e(this,e.getMessage());
            if (mSendImgListener != null) {
                mSendImgListener.uploadFailed(null, msgId);
            }
        }
    }
}
