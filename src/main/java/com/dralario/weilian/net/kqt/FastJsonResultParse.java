/*
 * Maps a JSON response string to clazz with Gson, optionally walking down a path of keys first.
 */
package com.dralario.weilian.net.kqt;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.dralario.weilian.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FastJsonResultParse<T> implements ResultParse<T> {

    private Class<T> clazz;

    private String[] keys;

    public FastJsonResultParse(Class<T> clazz) {
        this(clazz, new String[]{});
    }

    public FastJsonResultParse(Class<T> clazz, String... keys) {
        this.clazz = clazz;
        this.keys = keys;
    }

    @Override
    public T parse(String responseString) throws JSONException, JsonIOException {
        // With an empty key list, as the one-argument constructor gives, the whole response is
        // mapped.
        if (Utils.isEmpty(keys)) {
            T t = new Gson().fromJson(responseString, clazz);
            return t;
        }
        // Each key descends into a nested object, and the first value that is not an object is
        // mapped directly. For keys {"data","list"} and {"data":{"list":[...]}}, "data" descends
        // and the array under "list" is mapped. A missing key makes get throw JSONException.
        JSONObject jsonObject = new JSONObject(responseString);
        for (String key : keys) {
            if (!(jsonObject.get(key) instanceof JSONObject)) {
                T t = new Gson().fromJson(jsonObject.get(key).toString(), clazz);
                return t;
            }
            jsonObject = jsonObject.getJSONObject(key);
        }
        T t = new Gson().fromJson(jsonObject.toString(), clazz);
        return t;
    }
}
