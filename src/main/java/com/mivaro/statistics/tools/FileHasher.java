package com.mivaro.statistics.tools;

import com.mivaro.makert.upgrade.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FileHasher {

    private FileHasher() {
    }

    /**
     * MD5 of the file's bytes as 32 lower-case hex digits, used to name saved voice files; ""
     * when the file can't be read.
     */
    static String hash(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return MD5Util.md5Digest(in);
        } catch (IOException e) {
            Logger.error("hash failed: " + e);
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
