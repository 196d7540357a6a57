package com.zenvovo.platform.android.game.proxy.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON 解码
 */
public class JsonObjectCoder {

    /**
     * Decodes a JSON object into a map: nested objects become maps, arrays lists. A text that is not
     * a JSON object gives an empty map.
     *
     * @param type the map type to decode into; null for Map
     */
    public static Map<String, Object> decode(String json, Type type) {
        try {
            Map<String, Object> map = new Gson().fromJson(json, type != null ? type : Map.class);
            if (map != null) {
                return map;
            }
        } catch (JsonParseException e) {
            // not JSON: empty map below
        }
        return new HashMap<String, Object>();
    }
}
