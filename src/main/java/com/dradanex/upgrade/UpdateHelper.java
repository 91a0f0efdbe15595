/*
 * Rate-limits the update prompt. It records through VersionHelper when the prompt was last shown.
 * A reminder is due only when the saved version is still newer than the installed app and more
 * than three days have passed.
 */
package com.dradanex.upgrade;

import android.content.Context;

public class UpdateHelper {

    private static UpdateHelper sInstance;
    private Context mContext;

    /**
     * Three days in milliseconds, 259,200,000, which still fits in int before widening to long.
     */
    private static final long REMIND_DAT_INTERVAL = 3 * 24 * 60 * 60 * 1000;
    public static final String KEY_LAST_UPDATE_REMIND_DATE =
            "update.last_update_remind_date";


    private UpdateHelper(Context context){
        mContext = context;
    }

    public synchronized static UpdateHelper getsInstance(Context context) {
        if(sInstance == null){
            sInstance = new UpdateHelper(context);
        }
        return sInstance;
    }

    public void setRemindUpdate() {
        long time = System.currentTimeMillis();
        VersionHelper versionHelper = VersionHelper.getInstance(mContext);
        versionHelper.setLong(KEY_LAST_UPDATE_REMIND_DATE,time);
    }

    boolean needRemindUpdate() {
        VersionHelper versionHelper = VersionHelper.getInstance(mContext);
        long currentDateTime = System.currentTimeMillis();
        // Defaults to 0 when no prompt was recorded, so the first check is always past the
        // interval.
        long lastDateTime = versionHelper.getLong(KEY_LAST_UPDATE_REMIND_DATE,0L);

        UpdateResult updateResult = VersionHelper.getInstance(mContext).getNewVersion();

        return UpdateUtils.compareWithLocalVersion(mContext, updateResult)
                && ( currentDateTime - lastDateTime > REMIND_DAT_INTERVAL );
    }
}
