/*
 * One shared Gson instance does all JSON conversion in both directions; Gson instances may be
 * shared across threads.
 */
package com.quadano.data.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /** null or empty json gives null. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
