/*
 * Handles a version check result. It compares the incoming version with the installed one and with
 * the version saved earlier in VersionHelper. It then keeps or removes the DownloadManager
 * download tied to the saved version and saves the new info. It opens NewVersionActivity when the
 * update is forced or a reminder is due, and onResume replays a saved forced update each time the
 * host resumes.
 */
package com.dradanex.upgrade;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

/**
 * APP 升级类
 */
public class Update {
    private static final String LOG_TAG = Update.class.getSimpleName();
    
    /**
     * The activity only builds the intent for an existing download; the application context does
     * everything else.
     */
    private Activity mActivity;
    private Context mContext;

    /**
     * 检测到升级，弹出升级提示对话框，不升级，不再提示
     *
     * @return true: 有新版本 false: 没有新版本
     */
    public boolean onNewVersion(UpdateResult updateResult){
        boolean havedNewer = false;
        boolean havedDownloaded = false;
        boolean downloading = false;
        
        // A null result replaces the saved version with an empty one and download id -1.
        if(updateResult == null){
            Log.w("升级","updateResult == nul");
            //清空更新结果
            VersionHelper.getInstance(mContext).saveNewVersion(new UpdateResult(),-1L);
            return havedNewer;
        }
        if(!UpdateUtils.compareWithLocalVersion(mContext, updateResult.getLatestVersion())){
            //不需要升级
            return havedNewer;
        }

        //已提升的版本
        VersionHelper versionHelper = VersionHelper.getInstance(mContext);
        UpdateResult savedUpdateResult = versionHelper.getNewVersion();
        // 0 means the incoming and saved version names are equal, which is the only case where the
        // old download is reused.
        int result = UpdateUtils.compareVersionName(updateResult.getLatestVersion(),savedUpdateResult.getLatestVersion());
        long downloadId = versionHelper.getDownloadId(savedUpdateResult);

        Log.d(LOG_TAG,"downloadId:" + downloadId);
        // A positive id means a download was started for the saved version.
        if( downloadId > 0 ){
            if(result <= 0
                    && updateResult.getUpdateForce() == savedUpdateResult.getUpdateForce()
                    && TextUtils.equals(updateResult.getLatestVersion(),savedUpdateResult.getLatestVersion())){
                //newVersion 版本低  同版本
                if(result == 0){
                    int downloadStatus = queryDownloadStatus(mContext, downloadId);
                    Log.d(LOG_TAG,"newVersion:" + updateResult.getLatestVersion() + " is download, downloadStatus:" + downloadStatus);
                    // Only finished or running downloads are kept; any other status, including -1
                    // for a missing row, removes the download so a fresh one can start.
                    if(downloadStatus == DownloadManager.STATUS_SUCCESSFUL){
                        //只显示提示安装界面，无需再进行其它操作
                        havedDownloaded = true;
                    }else if(downloadStatus == DownloadManager.STATUS_RUNNING){
                        downloading = true;
                    }else{
                        DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                        dm.remove(downloadId);
                    }
                }
            }else{
                //有较大的新版本，删除原来的，下载新的
                Log.d(LOG_TAG,"newVersion:" + updateResult.getLatestVersion() + " is bigger than downloadVersion:" + savedUpdateResult.getLatestVersion());
                // Any difference in version name or force flag drops the stale download.
                DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.remove(downloadId);
            }
        }

        //将版本信息及 downloadId 存储起来
        if( !havedDownloaded && !downloading ){
            versionHelper.saveNewVersion(updateResult, -1L);
        }

        //更新提示
        UpdateHelper updateHelper = UpdateHelper.getsInstance(mContext);
        Log.d(LOG_TAG,"needUpdate:" + updateHelper.needRemindUpdate());
        // Forced updates always prompt; otherwise the prompt shows only when the reminder interval
        // has passed, and prompting restarts that interval.
        if( updateResult.getUpdateForce() == 1
                || updateHelper.needRemindUpdate() ){
            updateHelper.setRemindUpdate();
            Intent intent;
            if(!havedDownloaded && !downloading){
                //没有下载，提示更新
                intent = NewVersionActivity.createIntent(mContext,updateResult);
            }else{
                //已下载或正在下载
                intent = NewVersionActivity.createIntent(mActivity,savedUpdateResult,downloadId);
            }

            // Needed because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        // Returned as true whenever the version is newer than the installed one, whether or not
        // the prompt was shown.
        havedNewer = true;
        return havedNewer;
    }

    public Update(Activity activity){
        mActivity = activity;
        mContext = activity.getApplicationContext();
    }
    /**
     * Only forced updates are replayed here; optional ones wait for the next result passed to
     * onNewVersion.
     */
    public void onResume(){
        //version check
        VersionHelper versionHelper = VersionHelper.getInstance(mContext);
        UpdateResult updateResult = versionHelper.getNewVersion();
        Log.d(LOG_TAG,"saved version:" + updateResult);
        if(UpdateUtils.compareWithLocalVersion(mContext, updateResult)
                && updateResult.getUpdateForce() == 1){
            //提示更新
            onNewVersion(updateResult);
        }
    }
    /**
     * 查询下载状态
     */
    private static int queryDownloadStatus(Context context, long downloadId) {
        // Yields the status column of the row for this id, or -1 when no cursor or row comes back.
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(downloadId);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        try {
            c = dm.query(q);
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }
}
