/*
 * Shows the new-version prompt for an UpdateResult passed in its intent, together with an optional
 * download id that marks an earlier download. The main button first tries to install the file
 * DownloadManager holds for that id. If there is none, it enqueues a new download of the package
 * url, stores the version and id through VersionHelper, and closes. A forced update hides the
 * cancel button, leaving only the download or install action.
 */
package com.dradanex.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralario.weilian.R;

/**
 * 新版本提示：立即更新（DownloadManager 下载安装包，下载完成后点击安装）或稍后再说（强制更新时没有）
 */
public class NewVersionActivity extends AppCompatActivity {
    private static final String EXTRA_UPDATE_RESULT = "extra_update_result";
    private static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private UpdateResult updateResult;
    /**
     * Values above 0 mean a download was enqueued earlier; -1 is used when none was given.
     */
    private long downloadId;

    public static Intent createIntent(Context context, UpdateResult updateResult) {
        // -1 marks no earlier download, so the button reads update-now and a click starts a new
        // download.
        return createIntent(context, updateResult, -1L);
    }

    public static Intent createIntent(Context context, UpdateResult updateResult, long downloadId) {
        Intent intent = new Intent(context, NewVersionActivity.class);
        intent.putExtra(EXTRA_UPDATE_RESULT, updateResult);
        intent.putExtra(EXTRA_DOWNLOAD_ID, downloadId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_version);
        updateResult = (UpdateResult) getIntent().getSerializableExtra(EXTRA_UPDATE_RESULT);
        downloadId = getIntent().getLongExtra(EXTRA_DOWNLOAD_ID, -1L);
        // Without a result there is nothing to show, so the screen closes before any view reads
        // it.
        if (updateResult == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_new_version)).setText(getString(R.string.args_new_version, updateResult.getLatestVersion()));
        TextView download = findViewById(R.id.tv_update_download);
        // The label only reflects whether an id was passed; onDownload still falls back to a fresh
        // download if DownloadManager no longer has the file.
        download.setText(downloadId > 0 ? R.string.update_install : R.string.update_now);
        download.setOnClickListener(v -> onDownload());
        View cancel = findViewById(R.id.tv_update_cancel);
        // updateForce 1 hides the cancel button; any other value, such as 0, leaves it visible.
        cancel.setVisibility(updateResult.getUpdateForce() == 1 ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> finish());
    }

    private void onDownload() {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // getUriForDownloadedFile returns null when the download did not finish successfully or no
        // longer exists, and the code then falls through to a new download below.
        Uri apk = downloadId > 0 ? dm.getUriForDownloadedFile(downloadId) : null;
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(apk, APK_MIME_TYPE);
            // The read grant lets the installer open the downloaded file's uri, and NEW_TASK
            // starts it as its own task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
            return;
        }
        // With no download url there is nothing to enqueue, so a failure toast is shown and the
        // screen stays open.
        if (TextUtils.isEmpty(updateResult.getDownloadUrl())) {
            Toast.makeText(this, R.string.toast_operation_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateResult.getDownloadUrl()));
        request.setTitle(getString(R.string.app_name) + " " + updateResult.getLatestVersion());
        request.setMimeType(APK_MIME_TYPE);
        // The notification shows progress and stays up after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = dm.enqueue(request);
        // Saving the id with the version lets VersionHelper.getDownloadId return this id when the
        // same version comes up again.
        VersionHelper.getInstance(this).saveNewVersion(updateResult, downloadId);
        Toast.makeText(this, R.string.toast_update_downloading, Toast.LENGTH_SHORT).show();
        // The screen closes while DownloadManager carries on with the download.
        finish();
    }
}
