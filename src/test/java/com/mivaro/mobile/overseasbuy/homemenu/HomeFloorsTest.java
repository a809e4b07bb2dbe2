/*
 * Walks the home screen end to end through the Jobs helpers. It skips the guide and waits for the
 * theme list in the drawer to fill. It then opens the drawer and picks the second theme, whose
 * floor shows a product name and price. Next it checks the drawer's own menu button toggles the
 * drawer, and that tapping the goods row starts CargoDetailActivity with its product code. Each
 * drawer step is followed by Jobs.animate so the slide finishes before isDrawerOpen is read.
 */
package com.mivaro.mobile.overseasbuy.homemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home, job 1: the drawer lists the stand-in's themes; a theme shows its floor, whose goods open their detail; the menu
 * button opens and closes the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFloorsTest {

    @Test
    public void drawerThemeShowsItsFloorWhoseGoodsOpenTheirDetail() throws Exception {
        Activity guide = Jobs.launch();
        Jobs.click(guide, R.id.btn_skip);
        Activity home = Jobs.next(guide);
        ListView themes = (ListView) home.findViewById(R.id.theme_gallery);
        // The list is filled asynchronously, so the test polls until it has three rows, within a
        // bound of 10.
        assertTrue(Jobs.await(() -> themes.getChildCount() == 3, 10));
        Jobs.click(home, R.id.fragment_menu_btn);
        Jobs.animate(home, 1000);
        assertTrue(Jobs.shows(home, "美妆个护", 5));

        // Position 1 is the second theme. Its id argument is also 1.
        themes.performItemClick(themes.getChildAt(1), 1, 1);
        assertTrue(Jobs.shows(home, "韩国进口保湿面霜 50ml", 10));
        assertTrue(Jobs.shows(home, "169.00", 10));
        // the drawer's menu button opens the closed drawer and closes the open one
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // This button sits inside left_drawer and differs from fragment_menu_btn, which opened the
        // drawer earlier.
        View toggle = home.findViewById(R.id.left_drawer).findViewById(R.id.btn_menu);
        Jobs.animate(home, 1000);
        // Choosing a theme leaves the drawer closed, which is why the first toggle click opens it.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        Jobs.animate(home, 1000);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        Jobs.animate(home, 1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Jobs.click(home, R.id.rl_goods);
        // The shadow returns the started Intent without launching the activity, so its target and
        // extras can be read directly.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CargoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("000000000100000005", detail.getStringExtra("productCode"));
    }
}
