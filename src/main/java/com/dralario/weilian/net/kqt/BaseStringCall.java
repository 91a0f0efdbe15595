/*
 * Receives OkHttp's result for requests made by BaseRequest, reads the body as a JSON envelope,
 * and relays the outcome to a RequestCallback through the Platform captured at construction.
 * Transport failures and missing bodies go to onError. A "code" of 200 is parsed with the
 * ResultParse and passed to onSucceed. Any other code goes to onFailed with the envelope's
 * "message". Unreadable JSON or parse errors become onFailed(-1000, generic network error text).
 */
package com.dralario.weilian.net.kqt;

import android.text.TextUtils;
import android.util.Log;

import com.dralario.weilian.R;
import com.dralario.weilian.utils.ResourceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseStringCall<T> implements Callback {

    private static final String TAG = "request：";
    private ResultParse<T> parse;
    private Platform mPlatform;
    private RequestCallback<T> callback;

    public BaseStringCall(ResultParse<T> parse, RequestCallback<T> callback) {
        this.parse = parse;
        this.callback = callback;
        this.mPlatform = Platform.get();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (response.body() == null) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
                return;
            }
            // string() reads the whole body into memory; the finally block closes the body on
            // every path.
            String string = response.body().string();
            Log.d(TAG, "response:" + string);
            JSONObject jsonObject = new JSONObject(string);
            int ret = jsonObject.getInt("code");
            if (ret == 200) {
                Log.d(TAG, "ret == 200");
                if (callback != null) {
                    // Parsing runs on OkHttp's callback thread before the hand-off, so a parse
                    // exception lands in the catch below instead of inside the callback.
                    final T t = parse.parse(string);
                    mPlatform.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSucceed(t);
                        }
                    });
                    Log.d(TAG, "onSucceed");
                }
            } else {
                Log.d(TAG, "ret != 200");
                if (callback != null) {
                    Log.d(TAG, string);
                    // getString throws when the envelope has no "message", which routes the call
                    // to the -1000 branch.
                    final String message = jsonObject.getString("message");
                    mPlatform.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(ret, message);
                        }
                    });
                }
            }
        } catch (JSONException | RuntimeException e) {
            // Also reached when "code" is missing or not a number, and for runtime errors thrown
            // by the parser.
            e.printStackTrace();
            Log.d(TAG, "json_parse_error");
            Log.d(TAG, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            if (callback != null) {
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(-1000, ResourceUtils.getString(R.string.str_net_error_text));
                    }
                });
            }
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }
}
