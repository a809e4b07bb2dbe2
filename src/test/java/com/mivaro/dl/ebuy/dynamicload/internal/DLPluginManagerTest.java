package com.mivaro.dl.ebuy.dynamicload.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DLPluginManagerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the manager is a process-wide singleton; each test starts from a fresh one
        Field instance = DLPluginManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void builtInPluginClassStartsDirectlyInTheHost() {
        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.ebuy.show");
        intent.setPluginClass("com.mivaro.mobile.ebuy.show.activity.SecondPageActivity");

        int result = DLPluginManager.getInstance(activity).startPluginActivity(activity, intent);

        assertEquals(DLPluginManager.START_RESULT_SUCCESS, result);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getPackageName(), started.getComponent().getPackageName());
        assertEquals("com.mivaro.mobile.ebuy.show.activity.SecondPageActivity", started.getComponent().getClassName());
    }

    @Test
    public void afterAnExternalLoadAnUnloadedPackageIsRefused() throws Exception {
        File notAnApk = new File(activity.getCacheDir(), "libcom_suning_ebuy_broken.apk");
        FileOutputStream out = new FileOutputStream(notAnApk);
        out.write("not an apk".getBytes());
        out.close();
        DLPluginManager manager = DLPluginManager.getInstance(activity);
        assertNull(manager.loadApk(notAnApk.getAbsolutePath()));

        DLIntent intent = new DLIntent();
        intent.setPluginPackage("com.mivaro.mobile.ebuy.virtualgoods");
        intent.setPluginClass(".ui.RechargeCenterActivity");
        assertEquals(DLPluginManager.START_RESULT_NO_PKG, manager.startPluginActivity(activity, intent));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void externalLaunchWithoutPackageIsRejected() throws Exception {
        DLPluginManager manager = DLPluginManager.getInstance(activity);
        assertNull(manager.loadApk(new File(activity.getCacheDir(), "missing.apk").getAbsolutePath()));
        DLIntent intent = new DLIntent();
        intent.setPluginClass(".ui.RechargeCenterActivity");
        NullPointerException refused = assertThrows(NullPointerException.class,
                () -> manager.startPluginActivity(activity, intent));
        assertEquals("disallow null packageName.", refused.getMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
