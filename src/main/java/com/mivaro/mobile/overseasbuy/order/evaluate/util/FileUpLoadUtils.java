/*
 * Uploads one local image to the review picture servlet as a multipart/form-data POST and returns
 * the server's reply. multiParts writes each form field, then a file part holding the image
 * re-encoded as JPEG after any rotation, and reads the first response line on HTTP 200. On every
 * return path it tells the calling activity which position finished, through updatePosition,
 * before returning. The result array has one element (the reply line, or empty text on a non-200
 * status), or two on an exception, where the second is a localized error message.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.util;

import android.graphics.Bitmap;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.PicAdapter;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class FileUpLoadUtils {


    /**
     * Built once when the class loads, so a later change to reviewPicUpLoadUrl in the config is
     * not picked up by this field.
     */
    private static String preUrl = SuningEBuyConfig.getInstance().reviewPicUpLoadUrl + "uploadImgServlet";

    /**
     * 上传图片
     */
    public static String[] multiParts(String uploadFile, Map<String, String> params,
                                      int position, GoodsEvaluateActivitys mAct) {
        String end = "\r\n";
        String twoHyphens = "--";
        // The same boundary text opens every part and, with two trailing hyphens, closes the body;
        // the Content-Type header must carry it unchanged.
        String boundary = "******";
        DataOutputStream ds = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url = HttpUrlConnectionUtils.buildURL(preUrl);

            HttpURLConnection httpURLConnection = HttpUrlConnectionUtils
                    .openConnection(url);

            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            ds = new DataOutputStream(httpURLConnection.getOutputStream());

            // Each entry becomes one part: "--******", a Content-Disposition line naming the key,
            // a blank line, then the value; writeBytes keeps only the low eight bits of each char.
            for (Iterator<String> it = params.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                String value = params.get(key);
                ds.writeBytes(twoHyphens + boundary + end);
                ds.writeBytes("Content-Disposition: form-data; name=\""
                        + key + "\"" + end);
                ds.writeBytes(end);
                ds.writeBytes(value + end);
            }

            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"file\"; " + "filename=\""
                    + uploadFile.substring(uploadFile.lastIndexOf("/") + 1) + "\""
                    + end);

            ds.writeBytes("Content-Type:image/pjpeg" + end);

            ds.writeBytes(end);

            // The file's stored bytes are not sent; the decoded bitmap is rotated when
            // PicAdapter.readPictureDegree reports a nonzero angle, then recompressed as JPEG at
            // quality 100.
            Bitmap bitmap = FunctionUtils.getBitmapShowFromSd(uploadFile);
            int rotate_degree = PicAdapter.readPictureDegree(uploadFile);
            if (rotate_degree != 0) {
                bitmap = PicAdapter.rotaingImageView(rotate_degree, bitmap);
            }
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bts = baos.toByteArray();
            // Integer division for the log only: 1500 bytes logs as 1kb.
            int size = bts.length / 1024;
            LogX.e("UPloadIMG_SIZE-->", size + "kb");
            ds.write(bts);
            ds.writeBytes(end);

            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

            ds.flush();

            // Only the first line of a 200 response is returned; any other status yields a single
            // empty string.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = httpURLConnection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                String result = br.readLine();
                is.close();
                mAct.updatePosition(position);
                return new String[]{result};
            } else {
                mAct.updatePosition(position);
                return new String[]{""};
            }
        } catch (NullPointerException e) {
            mAct.updatePosition(position);
            return new String[]{"",
                    mAct.getResources().getString(R.string.act_myebuy_evaluate_please_selectphoto)};
        } catch (Exception e) {
            mAct.updatePosition(position);
            return new String[]{"",
                    mAct.getResources().getString(R.string.act_myebuy_evaluate_uploadpic_error)};
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (ds != null) {
                    ds.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
