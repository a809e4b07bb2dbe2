/*
 * Stand-in for the shop's backend (shared/BACKEND.md): its data, plain JSON files in stubs/backend/data/. Each call
 * gives a fresh copy, so that a handler may change what it answers without changing the data.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Data {

    static final String DIR = "stubs/backend/data/";

    private Data() {
    }

    public static JSONObject obj(String name) {
        return JSON.parseObject(read(name));
    }

    public static JSONArray arr(String name) {
        return JSON.parseArray(read(name));
    }

    /** The object of the array file whose key has that value, or null. */
    public static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (value != null && value.equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    static String read(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get(DIR + name + ".json")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }
}
