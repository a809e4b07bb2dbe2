/*
 * Builds promotion badge bitmaps. It copies a drawable icon onto a fresh bitmap and draws white,
 * bold, centred text on it. setEnergyIcons does the shared work and hands the canvas, paint and
 * icon size to a CanvasDrawTextBridge, which decides where and how the text lands.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;

public class ImageUtil {
    
    /**
     * Returns null when content is null or empty. Text size is width / 4.5 + 0, so a 90-pixel-wide
     * icon gets 20-pixel text.
     */
    public static Bitmap setBigEnergyIcons(Context context, final String content) {
        return setEnergyIcons(context, content, R.drawable.sales_big, 4.5f, 0, new CanvasDrawTextBridge() {
            @Override
            public void drawText(Canvas canvas, Paint paint, int width, int height) {
                String text = content;
                // Only the first four characters fit on the badge, so "ABCDEF" becomes "ABCD".
                if(!TextUtils.isEmpty(content) && content.length()>4) {
                    text = content.substring(0, 4);
                }
                // draw the text diagonally, then restore the canvas rotation
                canvas.rotate(-45, width / 3.0f -5, height *4/ 7.0f );
                canvas.drawText(text, width /2.0f, height * 4  / 7.0f, paint);
                // Rotating back by the same angle around the same pivot leaves the canvas
                // unrotated for any later drawing.
                canvas.rotate(45, width / 3.0f -5, height *4/ 7.0f );
            }});
    }

    
    private static Bitmap setEnergyIcons(Context context, String content, int iconSourceId, float textSizeScale, float textSizeAppend, CanvasDrawTextBridge canvasDrawTextBridge ) {
        Bitmap newbit = null;
        if(!TextUtils.isEmpty(content)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconSourceId);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A new ARGB_8888 bitmap is created because a Canvas needs a mutable target. The icon
            // is drawn onto it before the paint is set up for text, so the text sits on top.
            newbit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newbit);
            Paint paint = new Paint();
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(width / textSizeScale  + textSizeAppend);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            canvasDrawTextBridge.drawText(canvas, paint, width, height);
        }
        return newbit;
    }
    
    /**
     * Callback that receives the prepared canvas and text paint; each implementation positions and
     * draws the text itself.
     */
    private interface CanvasDrawTextBridge {
        public void drawText(Canvas canvas, Paint paint, int width, int height);
    }
}
