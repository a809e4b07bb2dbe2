package com.mivaro.mobile.overseasbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.host.guide.ui.MGuideActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.ByteBuffer;

/**
 * Starts the backend stand-in and the app as Android would: the Application from the manifest, then the MAIN/LAUNCHER
 * intent, following each activity the app starts on its own to the guide; "Skip" opens the home screen, which offers
 * the stand-in's newer version (cancelled) and shows the stand-in's first floor (goods names and prices) and whose
 * view tree (text) and picture (PNG) go to target/start/; its search button opens the search box with the stand-in's
 * hot word. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromLauncherAndShowsFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuningEBuyApplication);
        // Robolectric's native runtime looks up the NIO buffer classes at the first call that needs them, and aborts
        // the JVM ("Class not found: java/nio/FloatBuffer") when that call comes from one of the app's worker threads
        // during the start; one such call here, on the main thread, makes the lookup first.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsFromBuffer(ByteBuffer.allocate(4));
        Activity screen = Jobs.launch();
        assertEquals(MGuideActivity.class, screen.getClass());
        Jobs.click(screen, R.id.btn_skip);
        screen = Jobs.next(screen);
        assertEquals(HomeMenuActivity.class, screen.getClass());
        // The stand-in's switch carries a newer version (2): the home offers the update, which "cancel" closes.
        assertTrue(Jobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) upgrade.findViewById(R.id.tv_upgrade_title)).getText().toString());
        upgrade.findViewById(R.id.layout_cancel).performClick();
        assertFalse(upgrade.isShowing());
        // The first launch covers the home with its guide, which its close button takes away.
        ViewGroup content = screen.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.iv_close).performClick();
        // The first floor of the stand-in's data, below its advertisement: goods names and prices.
        ListView floor = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertTrue(Jobs.await(() -> floor.getCount() > 1, 10));
        floor.setSelection(1);
        assertTrue(Jobs.shows(screen, "澳洲进口全脂奶粉 1kg", 10));
        assertTrue(Jobs.shows(screen, "128.00", 10));
        Jobs.settle(2000);
        View root = screen.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        StringBuilder tree = new StringBuilder(screen.getClass().getName()).append('\n');
        dump(root, 0, tree);
        try (FileWriter w = new FileWriter(new File(dir, "screen.txt"))) {
            w.write(tree.toString());
        }
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started from the launcher, skipped the guide, landed on "
                + screen.getClass().getName() + "; wrote " + dir.getAbsolutePath() + "/screen.txt and screen.png");
        // The home's search button: the search box shows the stand-in's first hot word.
        Jobs.click(screen, R.id.btn_menu_rihgt);
        Activity search = Jobs.next(screen);
        assertEquals("婴儿奶粉", ((TextView) search.findViewById(R.id.search_edit_text)).getHint().toString());
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            String id;
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException notAResource) {
                id = String.valueOf(view.getId());
            }
            out.append(" #").append(id);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
