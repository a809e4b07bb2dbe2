package com.mivaro.mobile.overseasbuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Scan: a picture from the gallery with a goods' bar code opens that goods, one with a link opens the link, a store's
 *  pay code hands the sale to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void galleryPictureOfAGoodsBarCodeOpensThatGoods() throws Exception {
        Intent goods = scan("6901234567892", BarcodeFormat.EAN_13);
        assertEquals(CargoDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertTrue(Jobs.shows(Jobs.open(goods), "澳洲进口全脂奶粉 1kg", 10));
    }

    @Test
    public void galleryPictureOfALinkOpensTheLink() throws Exception {
        Intent page = scan("http://sale.examplemall.example/act.html", BarcodeFormat.QR_CODE);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://sale.examplemall.example/act.html", page.getStringExtra("background"));
    }

    @Test
    public void galleryPictureOfAStoresPayCodeHandsTheSaleToTheCashier() throws Exception {
        Jobs.launch(); // the start brings the switches: ScanPan's title turns store pay on
        Jobs.logOn();
        // a cashier that an earlier test had the app start, and never opened, leaves the SDK started: no pay would start
        SNPay.getInstance().setSDKStart(false);
        Intent cashier = scan("http://m.shop.example/scanPay/previewOrderInfo.do?saleNo=S88001&amount=35.00&shopid=0070000001",
                BarcodeFormat.QR_CODE);
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(backend.State.kept("storePays").contains("0070000001 S88001 35.00"));
    }

    /** Picks a picture of the code from the gallery on the scan screen; the screen that the scan starts. */
    private static Intent scan(String code, BarcodeFormat format) throws Exception {
        Jobs.backend();
        Jobs.sdCard();
        ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
        Activity scan = Jobs.open(CaptureActivity.class, new Intent());
        Jobs.settle(600);
        Jobs.click(scan, R.id.scan_gallery_choce);
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        BitMatrix bars = new MultiFormatWriter().encode(code, format, 300, 300);
        BufferedImage image = new BufferedImage(bars.getWidth(), bars.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bars.getWidth(); x++) {
            for (int y = 0; y < bars.getHeight(); y++) {
                image.setRGB(x, y, bars.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/code.png");
        picture.getParentFile().mkdirs();
        ImageIO.write(image, "png", picture);
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/code.png")));
        Intent[] next = new Intent[1];
        assertTrue(Jobs.await(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null, 10));
        return next[0];
    }
}
