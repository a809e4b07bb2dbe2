/*
 * Stand-in for the shop's backend (shared/BACKEND.md): one answer: status, type, body and headers (cookies).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Reply {

    final int status;
    final String type;
    final byte[] body;
    final List<String[]> headers = new ArrayList<String[]>();

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply text(int status, String type, String text) {
        return new Reply(status, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** JSON of a fastjson object, map, list or bean (nulls written, as the backend writes them). */
    public static Reply json(Object value) {
        return text(200, "application/json", value instanceof String ? (String) value : toJson(value));
    }

    /** JSONP: callback(json); the callback named by the request's "callback" parameter, else the fallback. */
    public static Reply jsonp(Req req, String fallback, Object value) {
        return text(200, "application/javascript", req.param("callback", fallback) + "(" + toJson(value) + ")");
    }

    public static Reply xml(String xml) {
        return text(200, "text/xml", xml);
    }

    public static Reply html(String html) {
        return text(200, "text/html", html);
    }

    public static Reply notFound() {
        return text(404, "text/plain", "not found");
    }

    /** Adds a cookie for the domain (".shop.example" reaches every host below it). */
    public Reply cookie(String name, String value, String domain) {
        headers.add(new String[] {"Set-Cookie", name + "=" + value + "; Domain=" + domain + "; Path=/"});
        return this;
    }

    public Reply header(String name, String value) {
        headers.add(new String[] {name, value});
        return this;
    }

    static String toJson(Object value) {
        return JSON.toJSONString(value, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    /** A small PNG of one solid colour, the colour made from the name, so that each picture loads and shows. */
    public static Reply png(String name) {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        int size = 16;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
                out.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
            chunk(png, "IHDR", header);
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return bytes("image/png", png.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String kind, byte[] data) throws java.io.IOException {
        int n = data.length;
        png.write(new byte[] {(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        byte[] name = kind.getBytes(StandardCharsets.US_ASCII);
        png.write(name);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        long c = crc.getValue();
        png.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
