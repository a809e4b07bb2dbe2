package com.mivaro.mobile.overseasbuy.myebuy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;

import org.robolectric.shadows.ShadowInstrumentation;

/** The way to my-ebuy that the member tests share: from the launcher, logged on through the personal centre. */
public final class MyEbuy {

    private MyEbuy() {
    }

    /** The home screen showing my-ebuy, the member 13800000001 logged on through its log-on screen. */
    public static Activity home() throws Exception {
        Activity screen = Jobs.launch();
        Jobs.click(screen, R.id.btn_skip);
        Activity home = Jobs.next(screen);
        Jobs.click(home, R.id.personalcenter);
        Activity logon = Jobs.logOn(Jobs.next(home), "13800000001", "abc123456");
        String nickName = backend.State.member("13800000001").getString("nickName");
        if (!Jobs.await(logon::isFinishing, 10) || !Jobs.shows(home, nickName, 10)) {
            throw new AssertionError("not logged on: " + Jobs.texts(logon));
        }
        return home;
    }

    /** Clicks the view as a person does, not within the 800 ms in which the app drops a second click (TimesUtils). */
    public static void tap(Activity screen, int id) throws InterruptedException {
        Jobs.settle(850);
        Jobs.click(screen, id);
    }

    /** The screen comes to the front again (the one it started has closed): paused and resumed, as Android does. */
    public static void back(Activity screen) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
    }

    /** The row of the list that shows the text, as its adapter makes it now, or null. */
    public static View row(android.widget.ListView list, String text) {
        int at = position(list, text);
        return at < 0 ? null : list.getAdapter().getView(at, null, list);
    }

    private static int position(android.widget.ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view != null && find(view, text) != null) {
                return i;
            }
        }
        return -1;
    }

    /** Waits (10 s at most) for the list to show a row with the text. */
    public static boolean lists(android.widget.ListView list, String text) throws InterruptedException {
        return Jobs.await(() -> row(list, text) != null, 10);
    }

    /** Clicks the item of the list that shows the text (the list's item click). */
    public static void clickItem(android.widget.ListView list, String text) throws InterruptedException {
        if (!lists(list, text)) {
            throw new AssertionError("no row " + text);
        }
        int at = position(list, text);
        list.performItemClick(row(list, text), at, list.getAdapter().getItemId(at));
    }

    /** Clicks the row of the list that shows the text, as a person does. */
    public static void pick(android.widget.ListView list, String text) throws InterruptedException {
        if (!lists(list, text)) {
            throw new AssertionError("no row " + text);
        }
        row(list, text).performClick();
        Jobs.settle(100);
    }

    /** The text view that shows the text on the screen, or null. */
    public static TextView find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The text view in the view's tree that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
