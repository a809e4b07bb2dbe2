package com.mivaro.mobile.overseasbuy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.paysdk.CashierApplication;

import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's jobs as a person would, against the backend stand-in: starts the stand-in, the app from its
 * launcher, the screens it starts, and waits for the answers of its requests while the main looper runs.
 */
public final class Jobs {

    /** How many times the budgets given to await (written on a fast machine) a slower machine may need. */
    private static final int SLOWER = 3;

    private Jobs() {
    }

    /** Starts the backend stand-in (once per JVM). As in a new process, the cashier SDK's one client (no stale check)
     *  keeps no connection that an earlier test left idle: the stand-in closes those, and a POST sent on one fails. */
    public static void backend() {
        backend.Backend.start();
        DefaultHttpClient cashier = ReflectionHelpers.getStaticField(CashierApplication.class, "mHttpClient");
        if (cashier != null) {
            cashier.getConnectionManager().closeIdleConnections(0, TimeUnit.SECONDS);
        }
    }

    /** The stand-in, the Application and the launcher activity: follows the screens the app starts by itself. */
    public static Activity launch() throws Exception {
        backend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity screen = open(launch);
        // the launcher starts the next screen once the app is set up; after that, 5 s without a start ends the chain
        for (Activity next = next(screen); next != null; next = next(screen, 5)) {
            screen = next;
        }
        return screen;
    }

    /** Starts the activity of the intent, created, started, resumed and visible. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits (5 s times SLOWER at most, the main looper running) for the screen to start another: opens it, or null. */
    public static Activity next(Activity screen) throws Exception {
        return next(screen, 5 * SLOWER);
    }

    /** As next(screen), for the seconds given at most. */
    public static Activity next(Activity screen, int seconds) throws Exception {
        Intent[] next = new Intent[1];
        within(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, seconds);
        return next[0] == null || next[0].getComponent() == null ? null : open(next[0]);
    }

    /**
     * Runs the main looper until the condition holds, for the seconds given at most, times SLOWER (a slower machine,
     * such as a 2-core CI runner, takes longer for the same answers and delays); says whether it held.
     */
    public static boolean await(BooleanSupplier condition, int seconds) throws InterruptedException {
        return within(condition, seconds * SLOWER);
    }

    private static boolean within(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper for a while, so that answers under way arrive. */
    public static void settle(int millis) throws InterruptedException {
        await(() -> false, 0);
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper and draws the screen for a while, so that what moves while drawn (a drawer) arrives. */
    public static void animate(Activity screen, int millis) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < millis / 20; i++) {
            root.draw(canvas);
            settle(20);
        }
    }

    /** The texts that the screen shows, one a line. */
    public static String texts(Activity screen) {
        StringBuilder out = new StringBuilder();
        texts(screen.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts that the view shows (a dialog's or a popup's content), one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits for the screen to show the text, for the seconds given at most. */
    public static boolean shows(Activity screen, String text, int seconds) throws InterruptedException {
        return await(() -> texts(screen).contains(text), seconds);
    }

    /** Clicks the view with that id on the screen. */
    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + screen.getClass().getSimpleName());
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result of the finished screen to the screen that started it for a result, as Android does. */
    public static void result(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Gives the device a mounted SD card and room on it and in its data folder, as downloads ask. */
    public static void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
    }

    /**
     * Starts the services that the app asked for since the last call, as Android does: one instance a service class
     * (kept in the map given), created at its first start. Always true, so that it can run inside await.
     */
    public static boolean services(Map<String, ServiceController<?>> running) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> service = running.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                running.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 0);
            ShadowLooper.idleMainLooper();
        }
        return true;
    }

    /** Logs the member 13800000001 on through the app's log-on screen; returns when the screen has closed. */
    public static void logOn() throws Exception {
        backend();
        Activity screen = logOn(open(LogonActivity.class, new Intent()), "13800000001", "abc123456");
        if (!await(screen::isFinishing, 10)) {
            throw new AssertionError("not logged on: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Types the account and the password on the log-on screen and clicks its Log on button. */
    public static Activity logOn(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.account)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        click(screen, R.id.btn_logon);
        return screen;
    }

    /** The visible view that shows exactly the text (the first in the tree), or null. */
    public static View view(Activity screen, String text) {
        return view(screen.getWindow().getDecorView(), text);
    }

    private static View view(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = view(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view that shows the text, or the nearest of its parents that listens for clicks. */
    public static void tap(Activity screen, String text) {
        View view = view(screen, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ":\n" + texts(screen));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the view, at its middle across and at the share of its height given, through the screen's window. */
    public static void touch(Activity screen, View view, float down) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() * down, 0));
        }
        ShadowLooper.idleMainLooper();
    }
}
