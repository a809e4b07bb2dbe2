/*
 * Walks the member area from MyEbuy.home: the seashell count on home, the member information
 * screen, a nickname edit with its empty-name check, and the head picture path of pick, crop and
 * upload. Picking and cropping are played by hand. The test answers the pick request with a PNG it
 * writes, then renames that file to the crop output Uri the screen asked for. A fresh screen must
 * then show that picture. NATIVE graphics mode makes bitmap encoding and pixel reads real.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.myebuy.MyEbuy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberInformationTest {

    @Test
    public void nicknameAndHeadPictureChangeAndShow() throws Exception {
        Activity home = MyEbuy.home();
        // The time online that the stand-in keeps (two hours or more): a seashell each 10 minutes.
        assertTrue(Jobs.await(() -> Jobs.texts(home).matches("(?s).*目前已有(1[2-9]|[2-9]\\d|\\d{3,})个海贝.*"), 10));
        MyEbuy.tap(home, R.id.iv_myebuy_header);
        Activity info = Jobs.next(home);
        assertTrue(Jobs.shows(info, "李华", 10));

        MyEbuy.tap(info, R.id.rl_member_info_nickname);
        Activity nick = Jobs.next(info);
        EditText edit = (EditText) nick.findViewById(R.id.edt_nickname);
        // Two spaces must be rejected just like an empty nickname.
        edit.setText("  ");
        Jobs.click(nick, R.id.btn_save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("小华同学");
        Jobs.click(nick, R.id.btn_save);
        // A valid nickname closes the edit screen once it is saved.
        assertTrue(Jobs.await(nick::isFinishing, 10));
        MyEbuy.back(info);
        assertTrue(Jobs.shows(info, "小华同学", 10));

        // The head picture: an image file picked, cropped to the file the screen names, uploaded.
        MyEbuy.tap(info, R.id.rl_member_info_header);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_picture_selectfrom_storage).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        File picked = new File(info.getCacheDir(), "picked.png");
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A single solid colour lets the final check read just one pixel.
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The crop request must carry the picked file's Uri as its data.
        assertEquals(Uri.fromFile(picked), crop.getData());
        File cut = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // The rename puts the image at the output path the crop request named, which is where a
        // crop app would write it.
        assertTrue(picked.renameTo(cut));
        // A null result intent is passed because the screen is expected to read the output file it
        // named.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        ImageView header = (ImageView) info.findViewById(R.id.hiv_member_info_header);
        // The cropped file disappearing is taken as the sign that the screen has handled and
        // uploaded it.
        assertTrue(Jobs.await(() -> !cut.exists(), 10));

        // Opened again, the screen shows the picture the stand-in keeps.
        Activity again = Jobs.open(MemberInformationActivity.class, new Intent());
        ImageView shown = (ImageView) again.findViewById(R.id.hiv_member_info_header);
        // Green at pixel (0,0) shows the new screen loaded the uploaded picture rather than some
        // other image.
        assertTrue(Jobs.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0) == Color.GREEN, 10));
    }
}
