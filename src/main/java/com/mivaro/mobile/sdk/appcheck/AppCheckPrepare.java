package com.mivaro.mobile.sdk.appcheck;

import android.content.Context;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares the command-line tools the diagnosis screens run (e.g. busybox, traceroute): each is
 * shipped in the APK's assets and copied once into the app's files folder, made executable.
 */
public class AppCheckPrepare {

    private static AppCheckPrepare instance;

    public static synchronized AppCheckPrepare getInstance() {
        if (instance == null) {
            instance = new AppCheckPrepare();
        }
        return instance;
    }

    /**
     * Makes sure files/name exists and is executable, copying it from assets/name when missing.
     * Returns false when the APK doesn't carry the tool or it can't be written.
     */
    public boolean varifyFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getAssets().open(name);
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                LogX.w(this, "cannot prepare " + name + ": " + e.getMessage());
                close(out);
                file.delete();
                return false;
            } finally {
                close(in);
                close(out);
            }
        }
        return file.canExecute() || file.setExecutable(true, true);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
