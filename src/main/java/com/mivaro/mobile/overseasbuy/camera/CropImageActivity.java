/*
 * onCreate reads the crop settings from the intent extras, loads the picture from the data Uri and
 * builds a plain layout in code: the picture fitted into the upper area and Cancel and Confirm
 * buttons below. Confirm runs onSaveClicked, which crops the loaded bitmap and delivers it either
 * by writing to the output Uri or, with no Uri, as the "data" extra. mBitmap carries the loaded
 * picture from onCreate to the save click.
 */
package com.mivaro.mobile.overseasbuy.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own crop screen, for devices whose system crop doesn't work (see
 * MemberInformationActivity.gotoPictureCutting). It takes the picture in the intent's data and
 * the extras of the system crop intent: aspectX/aspectY, outputX/outputY, output (a Uri to write)
 * and outputFormat. Saving cuts the largest centred part of the picture with that aspect, scales
 * it to outputX by outputY, writes it to output and answers RESULT_OK; going back answers
 * RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {

    private Bitmap mBitmap;
    private int mAspectX;
    private int mAspectY;
    private int mOutputX;
    private int mOutputY;
    private Uri mSaveUri;
    private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAspectX = extras.getInt("aspectX");
            mAspectY = extras.getInt("aspectY");
            mOutputX = extras.getInt("outputX");
            mOutputY = extras.getInt("outputY");
            mSaveUri = extras.getParcelable("output");
            String format = extras.getString("outputFormat");
            if (format != null) {
                try {
                    // valueOf needs an enum name such as JPEG or PNG; any other text falls back to
                    // JPEG.
                    mOutputFormat = Bitmap.CompressFormat.valueOf(format);
                } catch (IllegalArgumentException e) {
                    mOutputFormat = Bitmap.CompressFormat.JPEG;
                }
            }
        }
        mBitmap = loadBitmap(intent.getData());
        // A missing Uri, or a picture that can't be read or doesn't fit in memory, ends the screen
        // as cancelled before any view is built.
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(mBitmap);
        // Height 0 with weight 1 lets the picture take all the height the button row leaves.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText(R.string.pub_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button save = new Button(this);
        save.setText(R.string.pub_confirm);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
        buttons.addView(cancel);
        buttons.addView(save);
        root.addView(buttons);
        setContentView(root);
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }

    /** The largest centred rectangle of the picture with the asked aspect, scaled to the output size. */
    Bitmap crop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = h;
        if (mAspectX > 0 && mAspectY > 0) {
            // The products are compared as long so large sizes times the aspect can't overflow
            // int. For a 1000x600 picture and 1:1, 1000*1 > 600*1, so the width is cut to 600*1/1
            // = 600 and the crop starts at x = (1000-600)/2 = 200.
            if ((long) w * mAspectY > (long) h * mAspectX) {
                cropW = h * mAspectX / mAspectY;
            } else {
                cropH = w * mAspectY / mAspectX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        // Without a positive outputX and outputY the crop is returned at its own size.
        if (mOutputX > 0 && mOutputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, mOutputX, mOutputY, true);
        }
        return cropped;
    }

    private void onSaveClicked() {
        Bitmap result = crop(mBitmap);
        if (mSaveUri != null) {
            OutputStream out = null;
            try {
                out = getContentResolver().openOutputStream(mSaveUri);
                if (out != null) {
                    // Quality 90 only matters for lossy formats; PNG ignores it.
                    result.compress(mOutputFormat, 90, out);
                }
            } catch (IOException e) {
                // A write failure shows the error text and ends the screen as cancelled.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
                return;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // nothing more to do
                    }
                }
            }
            // The result carries the Uri back as the intent data once the file is written.
            setResult(RESULT_OK, new Intent().setData(mSaveUri));
        } else {
            // With no output Uri the bitmap itself goes back in the "data" extra.
            setResult(RESULT_OK, new Intent().putExtra("data", result));
        }
        finish();
    }
}
