/*
 * Shows one chat file attachment, received as a FileBean, and lets the user download, open, share
 * or forward it. initData looks for a local copy: first a record stored under the MD5 through
 * FilePathUtil, otherwise the bean's own path. It labels the main button "open" or "download" from
 * that result. A download writes the response body into the app's external Downloads folder and
 * posts each chunk size to progressHandler, which adds it to curLength and shows a percentage.
 * fileBean's file path is the shared state: open, share, the bottom sheet and the button all treat
 * a non-empty path that exists on disk as "downloaded".
 */
package com.dralario.weilian.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.net.DownloadApiService;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.FileBean;
import com.dralario.weilian.ui.chat.model.FilePath;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.utils.FilePathUtil;
import com.dralario.weilian.utils.FileUtils;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.shengrendan.wheelview.util.ConvertUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.ResponseBody;

/**
 * 文件详情 Activity
 */
public class FileDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which enter() stores the FileBean and initData reads it back.
     */
    private static final String KEY_BEAN = "key_bean";
    @BindView(R.id.iv_file_icon)
    ImageView ivFileIcon;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.layout_parent)
    RelativeLayout layoutParent;

    /**
     * Its file path is set once a local copy is found in initData or written by downloadFile.
     */
    private FileBean fileBean;
    /**
     * Subscription of the running download, captured in onSubscribe and disposed by a pause or by
     * onDestroy.
     */
    private Disposable downloadDisposable;
    /**
     * Bytes received so far in the current download. downloadFile resets it to 0 and
     * progressHandler adds to it, so it is the numerator of the percentage.
     */
    long curLength;

    public static void enter(Context context, FileBean fileBean) {
        Intent intent = new Intent(context, FileDetailActivity.class);
        intent.putExtra(KEY_BEAN, fileBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The bean is used unchecked below, so the screen must be started through enter() or with
        // this extra set.
        fileBean = getIntent().getParcelableExtra(KEY_BEAN);
        Log.w("文件", "文件信息：" + fileBean.toString());
        ivFileIcon.setImageResource(Utils.getFileIcon(fileBean.getFileName()));
        tvFileName.setText(fileBean.getFileName());
        tvFileSize.setText(ConvertUtils.toFileSizeString(fileBean.getFileSize()));
        //下载路径
        final String filePath = getFilePath();
        //判断本地是否有文件
        boolean isExist = !TextUtils.isEmpty(filePath) && new File(filePath).exists();
        // Copying the found path into fileBean makes the button click (startDownload(true)) open
        // the file instead of downloading it again.
        if (isExist) {
            tvDownload.setText(R.string.title_open_file);
            fileBean.setFilePath(filePath);
        } else {
            tvDownload.setText(R.string.download_file);
        }
    }

    @Override
    protected boolean darkFont() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dispose the download first so its observer no longer updates views of a screen being
        // destroyed.
        cancelDownload();
        super.onDestroy();
    }

    /**
     * Prefers the path recorded for this MD5, which FilePathUtil.save writes after a download,
     * over the path carried in the bean. An empty MD5 skips the lookup. The result may be null or
     * empty, and callers check it.
     */
    private String getFilePath() {
        FilePath filePath = null;
        if (!TextUtils.isEmpty(fileBean.getMd5())) {
            filePath = FilePathUtil.getLocalFile(fileBean.getMd5());
        }
        String path;
        if (filePath != null) {
            Log.w("文件", "数据库存储信息：" + filePath.toString());
            path = filePath.getFilePath();
        } else {
            path = fileBean.getFilePath();
        }
        return path;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    /**
     * tv_download acts as "download or open". startDownload decides which by checking whether the
     * file exists.
     */
    @OnClick({R.id.iv_more, R.id.tv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                showBottomDialog();
                break;
            case R.id.tv_download:
                //文件下载或打开
                startDownload(true);
                break;
        }
    }

    /**
     * The sheet is built anew on each call. Forward is always offered, while open and share are
     * shown only when the file exists. The design_bottom_sheet container is made transparent so
     * the inflated layout's own background shows through.
     */
    private void showBottomDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.layout_dialog_bottom_file, null);
        dialog.setContentView(view);
        FrameLayout parent = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        TextView tvForward = dialog.findViewById(R.id.tv_forward);
        TextView tvOpen = dialog.findViewById(R.id.tv_open);
        TextView tvShare = dialog.findViewById(R.id.tv_share);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        //赋值
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        final String path = fileBean.getFilePath();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
//            file exist
            Utils.showView(tvOpen, tvShare);
            tvOpen.setOnClickListener(v -> {
                dialog.dismiss();
                openFile();
            });
        } else {
            Utils.hideView(tvOpen, tvShare);
        }
        tvForward.setOnClickListener(v -> {
            dialog.dismiss();
            toForward();
        });
        tvShare.setOnClickListener(v -> {
            dialog.dismiss();
            shareFile();
        });
        dialog.show();
    }

    private void shareFile() {
        if (TextUtils.isEmpty(fileBean.getFilePath()) || !new File(fileBean.getFilePath()).exists()) {
            ToastUtils.showCenter(R.string.file_not_exist);
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String path = MyApplication.getApplication().getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(MyApplication.getApplication()
                    , path, new File(fileBean.getFilePath()));
        } else {
            uri = Uri.fromFile(new File(fileBean.getFilePath()));
        }
        Intent shareFileIntent = new Intent(Intent.ACTION_SEND);
        shareFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareFileIntent.setType("*/*");
        startActivity(Intent.createChooser(shareFileIntent, ResourceUtils.getString(R.string.share_to)));
    }

    /**
     * Wraps the bean as a single file-type ChatMessage whose content is the bean's Gson JSON, and
     * passes a one-element list to ForwardActivity.
     */
    private void toForward() {
        ChatMessage message = new ChatMessage();
        Gson gson = new Gson();
        final String json = gson.toJson(fileBean);
        message.setContent(json);
        message.setMsgType(Constants.MSG_TYPE_FILE);
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        chatMessages.add(message);
        ForwardActivity.enter(this, chatMessages);
    }

    /**
     * Both the pause icon and the progress bar pause the download.
     */
    @OnClick({R.id.iv_pause, R.id.progress_bar})
    public void onPauseClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pause:
            case R.id.progress_bar:
                //暂停下载
                startDownload(false);
                break;
        }
    }

    /**
     * 显示或隐藏进度
     *
     * @param showProgress 是否显示，否则显示下载
     */
    private void showProgress(boolean showProgress) {
        // The button and the progress widgets are mutually exclusive: true shows the bar, the
        // pause icon and the percentage, and false shows only the button.
        tvDownload.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        ivPause.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        tvProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * true: open the file if it exists, otherwise download it. false: pause, which relabels the
     * button "re-download", hides progress and disposes the subscription. There is no resume: the
     * next click calls downloadFile again, and that resets curLength to 0.
     */
    private void startDownload(boolean isDownload) {
        if (isDownload) {
            String path = fileBean.getFilePath();
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                openFile();
            } else {
                downloadFile();
            }
        } else {
            tvDownload.setText(R.string.re_download);
            showProgress(false);
            cancelDownload();
        }
    }

    /**
     * Does nothing when no download has been subscribed yet.
     */
    private void cancelDownload() {
        if (downloadDisposable != null) {
            Log.w(TAG, "cancelDownload ");
            downloadDisposable.dispose();
        }
    }

    /**
     * 打开文件
     */
    private void openFile() {
        // The same existence check as shareFile. It is repeated because the path may have been set
        // while the file was later removed.
        if (TextUtils.isEmpty(fileBean.getFilePath()) || !new File(fileBean.getFilePath()).exists()) {
            ToastUtils.showCenter(R.string.file_not_exist);
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String path = MyApplication.getApplication().getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(MyApplication.getApplication()
                    , path, new File(fileBean.getFilePath()));
        } else {
            uri = Uri.fromFile(new File(fileBean.getFilePath()));
        }
        // The MIME type comes from the file name through the table returned by
        // URLConnection.getFileNameMap. A name whose extension is not in that table gives null,
        // and the open is abandoned with a toast.
        String type = getMimeType(new File(fileBean.getFilePath()).getName());
        if (type == null) {
            ToastUtils.showCenter(R.string.file_mime_type_is_null);
            return;
        }
        //Open file
        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
        openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);
        openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置任务栈
        // Lets the viewing app read the FileProvider content URI.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        openFileIntent.putExtra(Intent.EXTRA_STREAM, uri);
        openFileIntent.setDataAndType(uri, type);
        startActivity(openFileIntent);
    }

    /**
     * 根据文件名称查找对应的Mimetype
     *
     * @param name 文件名称或绝对路径文件名称均可
     * @return Mimetype，找不到时为 null
     */
    public static String getMimeType(String name) {
        // Uses only the name, so a name without a known extension returns null.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(name);
    }

    private void downloadFile() {
        showProgress(true);
        //重新下载时从头计算进度
        curLength = 0;
        // The network call is subscribed on an IO scheduler and observed on the main thread, so
        // onError and onComplete can touch views directly.
        RetrofitUtils
                .getDownloadRetrofit(body -> {
                    Log.w(TAG, "onNext totalByte:" + body.contentLength());
                    // Target is the app-specific external Downloads folder, with the file named
                    // after the bean.
                    File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    File file = new File(dir, fileBean.getFileName());
                    // Rejects names that resolve outside the folder, for example "../x.pdf". In
                    // that case nothing is written.
                    if (!isInsideDir(dir, file)) {
                        ToastUtils.showCenter(getString(R.string.file_download_fail));
                        return;
                    }
                    if (file.exists()) {
                        // A name already taken is swapped for the File that FileUtils.renameFile
                        // returns for it.
                        file = FileUtils.renameFile(file);
                    }
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    try {
                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(file);//保存到本地
                        // Reads 2 KB chunks. Each chunk posts a Message whose arg1 is the byte
                        // count and whose obj is the total contentLength as a boxed Long, and the
                        // message is sent before the chunk is written.
                        byte[] data = new byte[2048];
                        int length;
                        while ((length = inputStream.read(data)) != -1) {
                            Message message = new Message();
                            message.arg1 = length;
                            message.obj = body.contentLength();
                            progressHandler.sendMessage(message);
                            outputStream.write(data, 0, length);
                        }
                        // Only after the whole stream is written is the path put into fileBean and
                        // saved under the id and MD5, so getFilePath finds it next time.
                        // onComplete also uses this path to judge success.
                        fileBean.setFilePath(file.getPath());
                        FilePathUtil.save(file.getPath(), fileBean.getId(), fileBean.getMd5());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write deletes the partial file, so it is never later taken as
                        // downloaded.
                        if (file.exists()) {
                            file.delete();
                        }
                        ToastUtils.showCenter(getString(R.string.file_download_fail));
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .create(DownloadApiService.class)
                .downloadFile("bytes=0-", fileBean.getFileUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that pause and onDestroy can dispose this download.
                        downloadDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "onError");
                        ToastUtils.showCenter(getString(R.string.file_download_fail));
                        //恢复缺省
                        tvDownload.setText(R.string.re_download);
                        showProgress(false);
                    }

                    @Override
                    public void onComplete() {
                        Log.w(TAG, "onComplete");
                        String savedPath = fileBean.getFilePath();
                        // No existing saved path means the body was rejected or failed to write,
                        // so the screen resets as it does on error.
                        if (TextUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                            //恢复缺省
                            tvDownload.setText(R.string.re_download);
                            showProgress(false);
                            return;
                        }
                        ToastUtils.show(getString(R.string.toast_file_path, fileBean.getFilePath()), Toast.LENGTH_LONG);
                        // On success the path is shown, the file is opened, and the button
                        // switches to "open".
                        openFile();
                        showProgress(false);
                        tvDownload.setText(R.string.title_open_file);
                    }
                });
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. Example: dir /s/Download
     * and file /s/Download/../x.pdf become /s/x.pdf, which does not start with "/s/Download/", so
     * false. Appending the separator stops "/s/Download2" from matching "/s/Download". A null dir
     * falls back to new File(""), the working directory. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            File base = dir != null ? dir : new File("");
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Created without a Looper while the activity is being constructed, so it is bound to the main
     * thread and handleMessage runs there.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //在主线程中处理
            long totalLen = (long) msg.obj;//文件总长度
            curLength += msg.arg1;//当前的长度
            // Truncated percentage. Example: 1024 of 4096 bytes gives (1024/4096)*100 = 25.
            int progress = (int) (((double) curLength / totalLen) * 100);
            Log.w(TAG, "文件下载 progress:" + progress + "%");
            if (tvProgress != null) {
                String format = ResourceUtils.getString(R.string.title_downloading, progress);
                // The formatted resource text gets a literal "%" appended, because "%%" in the
                // format string prints one percent sign.
                tvProgress.setText(String.format("%s%%", format));
            }
        }
    };
}
