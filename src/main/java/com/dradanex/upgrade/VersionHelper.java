/*
 * Persists one pending update, the UpdateResult as Gson JSON plus the download id saved with it,
 * in a private SharedPreferences file. Each getInstance call builds a new wrapper over the
 * application context, and all state lives in the preferences. getDownloadId returns the stored id
 * only when asked about the same version that was saved, so an id from another version's download
 * is not reused.
 */
package com.dradanex.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 保存检测到的新版本及其下载任务 id（SharedPreferences "upgrade"）
 */
public class VersionHelper {
    private static final String PREFS = "upgrade";
    private static final String KEY_NEW_VERSION = "update.new_version";
    private static final String KEY_DOWNLOAD_ID = "update.download_id";

    private final Context mContext;

    private VersionHelper(Context context) {
        // The application context is kept when available, so the helper does not hold on to an
        // Activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static VersionHelper getInstance(Context context) {
        return new VersionHelper(context);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 保存的新版本，没有时为空的 UpdateResult
     */
    public UpdateResult getNewVersion() {
        String json = prefs().getString(KEY_NEW_VERSION, null);
        UpdateResult result = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UpdateResult.class);
        // Returning an empty UpdateResult instead of null lets callers chain getLatestVersion,
        // which then returns null.
        return result == null ? new UpdateResult() : result;
    }

    public void saveNewVersion(UpdateResult updateResult, long downloadId) {
        // Both values are written in one edit, so the version and its id are replaced together;
        // apply writes to disk asynchronously.
        prefs().edit().putString(KEY_NEW_VERSION, new Gson().toJson(updateResult))
                .putLong(KEY_DOWNLOAD_ID, downloadId).apply();
    }

    /**
     * 该版本的下载任务 id，不是保存的版本或没有下载时为 -1
     */
    public long getDownloadId(UpdateResult updateResult) {
        // For example, after saving 2.1.0 with id 42, asking for 2.1.0 returns 42, while 2.2.0 or
        // a null version returns -1.
        if (updateResult == null || TextUtils.isEmpty(updateResult.getLatestVersion())
                || !TextUtils.equals(updateResult.getLatestVersion(), getNewVersion().getLatestVersion())) {
            return -1L;
        }
        return prefs().getLong(KEY_DOWNLOAD_ID, -1L);
    }

    /**
     * Gives access to arbitrary keys in the same preferences file as the two update keys.
     */
    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
