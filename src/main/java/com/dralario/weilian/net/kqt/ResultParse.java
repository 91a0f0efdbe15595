/*
 * Turns a raw response body string into a typed result.
 */
package com.dralario.weilian.net.kqt;

import org.json.JSONException;

public interface ResultParse<T> {

    T parse(String responseString) throws JSONException;
}
