package com.mivaro.dl.ebuy.dynamicload.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.mivaro.dl.ebuy.dynamicload.SuningDLBaseFragmentActivity;
import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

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

    @Test
    public void proxyRecreatedWithAPluginFragmentRestoresItFromThePlugin() throws Exception {
        // a fragment class that only the plug-in's class loader holds
        ClassWriter fragment = new ClassWriter(0);
        fragment.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "plugin/PluginFragment", null, "android/support/v4/app/Fragment", null);
        MethodVisitor init = fragment.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, "android/support/v4/app/Fragment", "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(1, 1);
        byte[] code = fragment.toByteArray();
        DexClassLoader loader = new DexClassLoader("", null, null, getClass().getClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                return name.equals("plugin.PluginFragment") ? defineClass(name, code, 0, code.length) : super.findClass(name);
            }
        };
        DLPluginPackage plugin = new DLPluginPackage("plugin", "", loader, activity.getAssets(), activity.getResources(), null);

        ActivityController<SuningDLProxyFragmentActivity> proxy = proxyWithPluginFragment(plugin);
        setUp(); // the process died and the new one has not loaded the plug-in: the proxy closes
        proxy.recreate();
        assertTrue(proxy.get().isFinishing());

        proxy = proxyWithPluginFragment(plugin);
        proxy.recreate(); // rotation
        assertEquals("plugin.PluginFragment",
                proxy.get().getSupportFragmentManager().findFragmentByTag("plugin").getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private ActivityController<SuningDLProxyFragmentActivity> proxyWithPluginFragment(DLPluginPackage plugin) throws Exception {
        Field holder = DLPluginManager.class.getDeclaredField("mPackagesHolder");
        holder.setAccessible(true);
        ((Map<String, DLPluginPackage>) holder.get(DLPluginManager.getInstance(activity))).put("plugin", plugin);
        Intent intent = new Intent(activity, SuningDLProxyFragmentActivity.class)
                .putExtra("extra.class", SuningDLBaseFragmentActivity.class.getName()).putExtra("extra.package", "plugin");
        ActivityController<SuningDLProxyFragmentActivity> proxy = Robolectric.buildActivity(SuningDLProxyFragmentActivity.class, intent).setup();
        proxy.get().getSupportFragmentManager().beginTransaction()
                .add((Fragment) plugin.classLoader.loadClass("plugin.PluginFragment").newInstance(), "plugin").commitNow();
        return proxy;
    }
}
