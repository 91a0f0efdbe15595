/*
 * Holds file helpers: a download that belongs to an instance, plus static helpers for folder and
 * file sizes, size text, clash-free names and turning a Uri into a readable path. A download runs
 * in the shared OkHttp client's callback thread and streams into the app's download folder.
 * Progress, completion and most error callbacks are posted through a main-looper Handler. Each
 * instance tracks one call in downloadCall, so starting a new download cancels the previous one,
 * and cancelDownload stops it. renameFile is shared by the download and getPath, so neither
 * overwrites a file that already exists.
 */
package com.dralario.weilian.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.dralario.weilian.MyApplication;
import com.dralario.weilian.net.RetrofitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件工具：大小统计、Uri转路径、重名处理、下载
 */
public class FileUtils {

    /**
     * OkHttp calls onFailure and onResponse off the main thread; posting through this handler
     * moves listener calls to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the most recent call is held; it is what cancelDownload cancels.
     */
    private Call downloadCall;

    /**
     * 下载回调，全部在主线程
     */
    public interface OnDownloadListener {
        void onStart();

        void onProgress(int progress);

        void onComplete(String path);

        void onError();
    }

    /**
     * 下载文件到应用的下载目录（外部存储的 Download），文件名取地址最后一段，重名时自动改名
     */
    public void downloadFile(final String url, final OnDownloadListener listener) {
        // A download already running on this instance is cancelled first; its read then fails, its
        // partial file is deleted, and because the call reports cancelled no onError is posted for
        // it.
        cancelDownload();
        if (TextUtils.isEmpty(url)) {
            // An empty url ends here with onError called directly, and onStart is never sent.
            if (listener != null) listener.onError();
            return;
        }
        // onStart is called directly, before the request is queued, so it comes before any posted
        // progress.
        if (listener != null) listener.onStart();
        Request request = new Request.Builder().url(url).build();
        downloadCall = RetrofitUtils.getInstance().getOkHttpClient().newCall(request);
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancelDownload is dropped, so cancelling is not reported as
                // an error.
                if (!call.isCanceled()) {
                    postError(listener);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A response outside the 2xx range, or one with no body, gives onError; the body
                // is closed first so the connection is released.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) body.close();
                    postError(listener);
                    return;
                }
                // The app's external Downloads folder is preferred; when getExternalFilesDir
                // returns null, a Downloads folder under internal files storage is used instead.
                File dir = MyApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir == null) {
                    dir = new File(MyApplication.getApplication().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
                }
                // If the folder is missing and cannot be created, the download stops with onError.
                if (!dir.exists() && !dir.mkdirs()) {
                    body.close();
                    postError(listener);
                    return;
                }
                // The name is the url's last path segment; for example, a url ending in
                // "/files/report.pdf?v=2" gives "report.pdf". If there is no segment, the current
                // time in milliseconds is used.
                String name = Uri.parse(url).getLastPathSegment();
                if (TextUtils.isEmpty(name)) {
                    name = String.valueOf(System.currentTimeMillis());
                }
                // new File(name).getName() keeps only the last name component, so the file is
                // created directly inside dir.
                File file = new File(dir, new File(name).getName());
                // An existing file is never overwritten; renameFile picks report(1).pdf, then
                // report(2).pdf, and so on.
                if (file.exists()) {
                    file = renameFile(file);
                }
                // contentLength is -1 when the server sends no length; then no progress is posted,
                // only onComplete.
                long total = body.contentLength();
                long current = 0;
                int lastProgress = -1;
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                        current += len;
                        if (total > 0) {
                            // Progress is a whole percent that rounds down, e.g. 3,000 of 8,000
                            // bytes gives 37. A post is sent only when the value changes, so there
                            // is at most one post per distinct percent.
                            final int progress = (int) (current * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                if (listener != null) mainHandler.post(() -> listener.onProgress(progress));
                            }
                        }
                    }
                    os.flush();
                    final String path = file.getAbsolutePath();
                    // The path is copied into a final local so the posted lambda can use it after
                    // this callback has returned.
                    if (listener != null) mainHandler.post(() -> listener.onComplete(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any failure while opening, reading or writing removes the partial file, so
                    // no truncated copy stays in the download folder.
                    file.delete();
                    // A read that fails because the call was cancelled is not reported; only real
                    // I/O errors post onError.
                    if (!call.isCanceled()) {
                        postError(listener);
                    }
                }
            }
        });
    }

    /**
     * 取消正在进行的下载
     */
    public void cancelDownload() {
        // With nothing running, this only clears the reference; afterwards a new downloadFile
        // starts from no call.
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }
        downloadCall = null;
    }

    private void postError(OnDownloadListener listener) {
        if (listener != null) {
            mainHandler.post(listener::onError);
        }
    }

    /**
     * 文件夹（含子文件夹）的总大小，字节
     */
    public static long getFolderSize(File file) {
        // Sums file lengths recursively. For example, a folder holding a 1,000-byte file and a
        // subfolder with a 500-byte file gives 1,500. A plain file returns its own length.
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles returns null when a directory cannot be read, and such a directory then counts
        // as zero.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * 字节数格式化，如 1.5MB
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose next-larger value would be
        // below 1. For example, 1,572,864 bytes is 1536 KB and 1.5 MB, so the result is "1.50MB".
        // Below 1024 the raw double is printed, e.g. 512 gives "512.0B".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes rounding to two places half-up work on the
            // decimal text that is printed, not on the binary fraction.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 文件大小，字节；不存在时为0
     */
    public static long getFileSize(File file) {
        // A directory gives 0 here, unlike getFolderSize, which adds up its contents.
        return file != null && file.exists() && file.isFile() ? file.length() : 0;
    }

    /**
     * 同目录下已有同名文件时生成一个新名字：a.txt → a(1).txt → a(2).txt ...
     */
    public static File renameFile(File file) {
        // A null or missing file comes back unchanged, since its name is already free.
        if (file == null || !file.exists()) {
            return file;
        }
        File dir = file.getParentFile();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // An extension is split off only at a dot after the first character. So "archive" becomes
        // "archive(1)", ".gitignore" becomes ".gitignore(1)", and "a.tar.gz" splits at the last
        // dot into "a.tar(1).gz".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        int index = 1;
        File newFile;
        // The counter starts at 1 and stops at the first name not on disk; for example, with a.txt
        // and a(1).txt present the result is a(2).txt.
        do {
            newFile = new File(dir, base + "(" + index + ")" + ext);
            index++;
        } while (newFile.exists());
        return newFile;
    }

    /**
     * Uri 转成可读的本地文件路径：file:// 直接取路径；content:// 先查 _data 列，
     * 查不到（如文档选择器、其他应用共享的文件）就复制到应用缓存目录再返回副本路径。
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        // A null Uri, or a scheme other than file or content (such as http), gives null. A Uri
        // with no scheme is taken as a plain path.
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String dataPath = null;
        String displayName = null;
        // A null projection returns all columns. "_data" is used as a direct path when the
        // provider exposes it, and DISPLAY_NAME is used to name a copy. Query errors are logged
        // and lead to the copy route.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                if (dataIndex >= 0) {
                    dataPath = cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    displayName = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The provider's path is returned only if this app can actually read it; otherwise the
        // content is copied.
        if (!TextUtils.isEmpty(dataPath) && new File(dataPath).canRead()) {
            return dataPath;
        }
        // The copy's name comes from the display name, else the Uri's last path segment, else the
        // current time in milliseconds.
        if (TextUtils.isEmpty(displayName)) {
            displayName = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = String.valueOf(System.currentTimeMillis());
        }
        // Copies go in a "share" folder under the cache directory. If that folder cannot be
        // created, the method returns null.
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Only the last name component is kept, so a display name containing slashes still lands
        // inside the share folder.
        File target = new File(dir, new File(displayName).getName());
        if (target.exists()) {
            target = renameFile(target);
        }
        // I/O errors while opening or copying go to the caller through the throws clause; a null
        // stream from the resolver gives null.
        try (InputStream is = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(target)) {
            if (is == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
        return target.getAbsolutePath();
    }
}
