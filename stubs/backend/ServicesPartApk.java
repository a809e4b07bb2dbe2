/*
 * Stand-in for the shop's backend (shared/BACKEND.md): the installation packages that the stand-in's app market
 * serves (data/services-apps.json). A package holds just its manifest (package name, version code and name, no code),
 * in the binary XML that aapt writes, so that PackageManager.getPackageArchiveInfo reads its version as for a real one.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds the zip bytes of a package for one app entry: apk wraps the bytes that manifest
 * assembles, and manifest puts a string pool ahead of a body of resource map, namespace and
 * element chunks, inside one little-endian file chunk whose size field covers both parts.
 */
final class ServicesPartApk {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /** Strings of the manifest; the first two are the attributes of the resource map. */
    private static final int VERSION_CODE = 0, VERSION_NAME = 1, HAS_CODE = 2, PACKAGE = 3, MANIFEST = 4,
            APPLICATION = 5, PREFIX = 6, URI = 7, PACKAGE_NAME = 8, VERSION_NAME_VALUE = 9;

    private ServicesPartApk() {
    }

    /** The package of the app (an entry of data/services-apps.json): a zip with its AndroidManifest.xml. */
    static byte[] apk(JSONObject app) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The archive holds only this one entry and carries no signature, unlike a package
            // that Android will install, which must be signed.
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(manifest(app.getString("packageName"), app.getIntValue("versionCode"), app.getString("versionName")));
            out.closeEntry();
        }
        return zip.toByteArray();
    }

    /** <manifest package versionCode versionName><application hasCode="false"/></manifest> in binary XML. */
    static byte[] manifest(String packageName, int versionCode, String versionName) {
        String[] strings = {"versionCode", "versionName", "hasCode", "package", "manifest", "application", "android",
            ANDROID, packageName, versionName};
        ByteBuffer pool = stringPool(strings);
        ByteBuffer body = buffer(4096);
        body.putShort((short) 0x0180).putShort((short) 8).putInt(8 + 12);
        body.putInt(0x0101021b).putInt(0x0101021c).putInt(0x0101000c);
        node(body, 0x0100, 24).putInt(PREFIX).putInt(URI);
        startElement(body, MANIFEST, 3);
        attribute(body, URI, VERSION_CODE, -1, 0x10, versionCode);
        attribute(body, URI, VERSION_NAME, VERSION_NAME_VALUE, 0x03, VERSION_NAME_VALUE);
        attribute(body, -1, PACKAGE, PACKAGE_NAME, 0x03, PACKAGE_NAME);
        startElement(body, APPLICATION, 1);
        attribute(body, URI, HAS_CODE, -1, 0x12, 0);
        node(body, 0x0103, 24).putInt(-1).putInt(APPLICATION);
        node(body, 0x0103, 24).putInt(-1).putInt(MANIFEST);
        node(body, 0x0101, 24).putInt(PREFIX).putInt(URI);
        ByteBuffer file = buffer(8 + pool.position() + body.position());
        file.putShort((short) 0x0003).putShort((short) 8).putInt(file.capacity());
        file.put(pool.array(), 0, pool.position()).put(body.array(), 0, body.position());
        return file.array();
    }

    private static ByteBuffer stringPool(String[] strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ByteBuffer offsets = buffer(4 * strings.length);
        for (String s : strings) {
            offsets.putInt(data.size());
            byte[] chars = s.getBytes(StandardCharsets.UTF_16LE);
            data.write(s.length() & 0xff);
            data.write(s.length() >> 8);
            data.write(chars, 0, chars.length);
            data.write(0);
            data.write(0);
        }
        while (data.size() % 4 != 0) {
            data.write(0);
        }
        int start = 28 + offsets.capacity();
        ByteBuffer pool = buffer(start + data.size());
        pool.putShort((short) 0x0001).putShort((short) 28).putInt(pool.capacity());
        pool.putInt(strings.length).putInt(0).putInt(0).putInt(start).putInt(0);
        pool.put(offsets.array()).put(data.toByteArray());
        return pool;
    }

    private static ByteBuffer node(ByteBuffer out, int type, int size) {
        return out.putShort((short) type).putShort((short) 16).putInt(size).putInt(1).putInt(-1);
    }

    private static void startElement(ByteBuffer out, int name, int attributes) {
        node(out, 0x0102, 36 + 20 * attributes).putInt(-1).putInt(name);
        out.putShort((short) 20).putShort((short) 20).putShort((short) attributes);
        out.putShort((short) 0).putShort((short) 0).putShort((short) 0);
    }

    private static void attribute(ByteBuffer out, int ns, int name, int raw, int type, int data) {
        out.putInt(ns).putInt(name).putInt(raw).putShort((short) 8).put((byte) 0).put((byte) type).putInt(data);
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
