package com.mivaro.mobile.overseasbuy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.List;

/**
 * Starts the app as Android would: the Application from the manifest, then the MAIN/LAUNCHER intent, following each
 * activity the app starts on its own to the screen it lands on. That screen's view tree (text) and picture (PNG) go to
 * target/start/. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static final int MAX_HOPS = 5;

    @Test
    public void startsFromLauncherAndShowsFirstScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SuningEBuyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertTrue("no launcher activity", !found.isEmpty());
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);

        Activity screen = start(launch);
        for (int hop = 0; hop < MAX_HOPS; hop++) {
            Intent next = awaitNextScreen(screen);
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = start(next);
        }
        View root = screen.getWindow().getDecorView();
        assertNotNull(root);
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
        System.out.println("Started " + launch.getComponent().getClassName() + ", landed on "
                + screen.getClass().getName() + "; wrote " + dir.getAbsolutePath() + "/screen.txt and screen.png");
    }

    /**
     * The launcher's start-up work runs on a thread of its own and ends by starting the next screen: waits for that
     * (5 s at most, running the main looper meanwhile), so that no such work is left over for a later test.
     */
    static Intent awaitNextScreen(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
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
