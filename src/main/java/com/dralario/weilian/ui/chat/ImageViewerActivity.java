/*
 * Shows a full-screen, swipeable preview of image and video messages passed in through an Intent,
 * and offers actions on the page being shown: save it, share it through the system chooser,
 * forward it, edit it, or scan it for a QR code. enter packs the list and start position, initData
 * binds them to the pager adapter, and the page listener keeps the index label and edit button in
 * step with the selected page. Every action reads the current item from
 * previewViewPager.getCurrentItem() at the moment it runs. Images are downloaded with Glide and
 * videos with Retrofit, on background threads, and results are handled on the main thread. A
 * decoded QR code goes through LinkParse and may end in a group-join check through GroupViewModel.
 */
package com.dralario.weilian.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.net.DownloadApiService;
import com.dralario.weilian.net.RetrofitUtils;
import com.dralario.weilian.ui.chat.activity.ApplyJoinGroupActivity;
import com.dralario.weilian.ui.chat.activity.GroupPageActivity;
import com.dralario.weilian.ui.chat.model.ChatMessage;
import com.dralario.weilian.ui.chat.model.JoinGroupEntity;
import com.dralario.weilian.ui.chat.model.LocalImageMessage;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.ui.contact.activity.ForwardActivity;
import com.dralario.weilian.ui.contact.viewModel.GroupViewModel;
import com.dralario.weilian.utils.LinkParse;
import com.dralario.weilian.utils.ResourceUtils;
import com.dralario.weilian.utils.ToastUtils;
import com.dralario.weilian.utils.Utils;
import com.dralario.weilian.widget.bottompopumenu.BottomListPopupWindow;
import com.dralario.weilian.widget.bottompopumenu.StringViewBinder;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片预览
 */
public class ImageViewerActivity extends BaseActivity implements ImageViewerSimpleFragmentAdapter.OnCallBackActivity {
    /**
     * Intent extra keys shared by enter, which writes them, and initData, which reads them back.
     */
    private static final String EXTRA_PIC_LIST = "extra_pic_list";
    private static final String EXTRA_CURRENT_POSITION = "extra_current_position";
    @BindView(R.id.page_index)
    TextView pageIndex;
    @BindView(R.id.preview_view_pager)
    PreviewViewPager previewViewPager;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    /**
     * Backing list for the pager, filled once in initData; positions in the pager are indexes into
     * this list.
     */
    private List<PreViewMediaMessage> pics = new ArrayList<>();

    /**
     * Starts the viewer on the given list and page. When the context is not an Activity,
     * FLAG_ACTIVITY_NEW_TASK is added, because Android refuses startActivity from a non-Activity
     * context without it.
     */
    public static void enter(Context context, ArrayList<PreViewMediaMessage> picList, int currentPosition) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PIC_LIST, picList);
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected boolean darkFont() {
        return false;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.parseColor("#99000000");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    protected void initData() {
        // Stays 0 when there is no Intent, so the pager opens on the first page.
        int currentPosition = 0;
        if (getIntent() != null) {
            ArrayList<PreViewMediaMessage> picList = getIntent().getParcelableArrayListExtra(EXTRA_PIC_LIST);
            // A missing list leaves pics empty, and the pager then has no pages.
            if (picList != null) {
                pics.addAll(picList);
            }
            currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        }
        // The activity passes itself as the OnCallBackActivity, so the adapter's back callback
        // reaches onActivityBackPressed.
        adapter = new ImageViewerSimpleFragmentAdapter(this, this);
        adapter.bindData(pics);
        previewViewPager.setAdapter(adapter);
        previewViewPager.setCurrentItem(currentPosition);
        adapter.setCurrentItem(currentPosition);
        // The label is one-based: opening at position 2 of a five-item list shows the values 3 and
        // 5.
        pageIndex.setText(ResourceUtils.getString(R.string.args_page_index_image_viewer, currentPosition + 1, pics.size()));
        showEdit(currentPosition);
        // A long press on a page always opens the image variant of the menu, whatever the message
        // type.
        adapter.setImageLongListener((path, url) -> {
            // 10001：图片消息
            showBottomPopup(path, url, Constants.MSG_TYPE_IMAGE);
        });
    }

    /**
     * Builds the bottom menu from a string array chosen by type and maps the clicked index to an
     * action. Index 0 saves, index 1 scans for a QR code for images or shares for other types, and
     * any other index shares the picture. The meaning of each index therefore depends on the item
     * order in the chosen array.
     */
    private void showBottomPopup(String path, String url, int type) {
        final BottomListPopupWindow popupWindow = new BottomListPopupWindow(this);
        StringViewBinder binder = new StringViewBinder();
        binder.setOnItemClickListener(position -> {
            popupWindow.dismiss();
            if (position == 0) {
                clickSavePic();
            } else if (position == 1) {
                if (type == Constants.MSG_TYPE_IMAGE) {
                    qrCode(path, url);
                } else {
                    shareVideo(path, url);
                }
            } else {
                sharePic(path, url);
            }
        });
        popupWindow.getAdapter().register(String.class, binder);
        // Both branches below reassign arr, so only the type decides which array is shown.
        int arr = R.array.edit_popup_video_viewer;
        if (type == Constants.MSG_TYPE_IMAGE) {
            arr = R.array.edit_popup_image_viewer;
        } else {
            arr = R.array.edit_popup_video_viewer;
        }
        String[] stringArray = getResources().getStringArray(arr);
        popupWindow.getItems().addAll(Arrays.asList(stringArray));
        popupWindow.getAdapter().notifyDataSetChanged();
        popupWindow.show();
    }

    /**
     * 分享图片
     *
     * @param path ：本地路径
     * @param url  ：当本地文件不存在时，需要到网络下载文件
     */
    private void sharePic(String path, String url) {
        // A readable local copy is shared directly. Otherwise the url is fetched first; path may
        // be null or empty for messages that were never downloaded.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            systemSharePic(getFileUri(new File(path)));
        } else {
            showLoadingDialog();
            // Glide's submit().get() blocks, so it runs on a new thread, and the file is delivered
            // on the main thread. A failed download arrives as an error, closes the dialog and
            // shows a toast.
            Flowable.<File>create(emitter -> {
                File file = Glide.with(MyApplication.getApplication()).downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                emitter.onNext(file);
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        dismissLoadingDialog();
                        systemSharePic(getFileUri(file));
                    }, throwable -> {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.download_fail);
                    });
        }
    }

    /**
     * Builds a Uri that other apps can open. On API 24 and later a raw file Uri in an Intent
     * throws, so FileProvider is used, and its authority string must match the provider the app
     * declares.
     */
    private Uri getFileUri(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getApplication(), MyApplication.getApplication().getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Sends the image through the system chooser. The type is fixed to image/png whatever the
     * file's real format.
     */
    private void systemSharePic(Uri uri) {
        Log.w(TAG, "systemSharePic：" + uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);   //启动分享发送的属性
        intent.setType("image/png");   //分享发送的数据类型
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.share_to)));//目标应用选择对话框的标题
    }

    /**
     * Shares a video, using the local copy when it exists. Otherwise it downloads the url into the
     * shared Movies collection through insertAndScanFile and shares the resulting content Uri.
     */
    private void shareVideo(String path, String url) {
        //已下载过
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            systemShareVideo(getFileUri(new File(path)));
        } else {
            showLoadingDialog();
            // The Range header bytes=0- asks for the whole file from its first byte.
            RetrofitUtils.getInstance().create(DownloadApiService.class)
                    .downloadFile("bytes=0-", url)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    // The body is written on the io thread; a null Uri (the insert or the copy
                    // failed) is refused by map and ends in onError.
                    .map(responseBody -> insertAndScanFile(responseBody.byteStream(), url))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Uri>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Uri uri) {
                            dismissLoadingDialog();
                            systemShareVideo(uri);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w(TAG, "onError");
                            dismissLoadingDialog();
                            ToastUtils.showCenter(R.string.video_download_fail);
                        }

                        // Runs after onNext, so the success toast appears once the chooser has
                        // already been launched.
                        @Override
                        public void onComplete() {
                            Log.w(TAG, "onComplete");
                            ToastUtils.showCenter(R.string.video_download_success);
                        }
                    });
        }
    }

    /**
     * Same as systemSharePic but with the wildcard video type, so any app that accepts video can
     * be picked.
     */
    private void systemShareVideo(Uri uri) {
        Log.w(TAG, "systemShareVideo：" + uri.toString());
        Intent intent = new Intent(Intent.ACTION_SEND);   //启动分享发送的属性
        intent.setType("video/*");   //分享发送的数据类型
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.share_to)));//目标应用选择对话框的标题
    }

    /**
     * 分析二维码
     *
     * @param path ：本地路径
     * @param url  ：当本地文件不存在时，需要到网络下载文件
     */
    private void qrCode(String path, String url) {
        // Decodes a QR code from the local file when it exists, or from a Glide download of url
        // otherwise, using the same thread pattern as sharePic.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            analyzeQrCode(path);
        } else {
            showLoadingDialog();
            Flowable.<File>create(emitter -> {
                File file = Glide.with(MyApplication.getApplication()).downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                emitter.onNext(file);
            }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(file -> {
                        dismissLoadingDialog();
                        analyzeQrCode(file.getAbsolutePath());
                    }, throwable -> {
                        dismissLoadingDialog();
                        ToastUtils.showCenter(R.string.download_fail);
                    });
        }
    }

    /**
     * Decodes the file at path. On success it plays the beep and passes the text to LinkParse,
     * whose callback hands a Uri to enterGroup; when nothing is found, a toast is shown.
     */
    private void analyzeQrCode(String path) {
        CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                //开始解析二维码
                playBeep();
                LinkParse.parseLink(ImageViewerActivity.this, result, uri -> {
                    enterGroup(uri);
                });
            }

            @Override
            public void onAnalyzeFailed() {//没有解析成功
                ToastUtils.showCenter(R.string.scan_no_result);
            }
        });
    }

    /**
     * Player for the scan beep. It is non-null only between a playBeep that created it and the
     * next stopPlay.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Toggles rather than always playing. The first successful scan creates and starts the player,
     * the second finds it set and only releases it, and the third plays again.
     */
    private void playBeep() {
        if (mediaPlayer != null) {
            Log.w(TAG, "stopPlay ,playSound");
            stopPlay();
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.scan_sucess);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        }

    }

    /**
     * reset and release free the native player, and nulling the field lets the next playBeep
     * create a new one. It does nothing when no player exists, so it is safe to call from
     * onDestroy.
     */
    private void stopPlay() {
        if (mediaPlayer == null) return;
        mediaPlayer.reset();
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Created in initData, which runs with the pics list; the page listener set up in initView
     * calls it on every selection.
     */
    protected ImageViewerSimpleFragmentAdapter adapter;

    @Override
    protected void initView() {
        // Lays the content under a transparent status bar, so the views at the top need the manual
        // margins set below.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.black)
                .init();
        // Pushes the page label and back button down by the status bar height, so they are not
        // drawn under it.
        int statusBat = ImmersionBar.getStatusBarHeight(this);
        ((ConstraintLayout.LayoutParams) pageIndex.getLayoutParams()).setMargins(0, statusBat, 0, 0);
        ((ConstraintLayout.LayoutParams) ivBack.getLayoutParams()).setMargins(0, statusBat, 0, 0);
        // Keeps the index label, the adapter's current item and the edit button in step with each
        // newly selected page.
        previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.w("预览", "onPageSelected:" + position);
                pageIndex.setText(ResourceUtils.getString(R.string.args_page_index_image_viewer, position + 1, pics.size()));
                adapter.setCurrentItem(position);
                showEdit(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive.
        previewViewPager.setOffscreenPageLimit(1);
    }

    /**
     * Hides the edit button, and the spacer next to it, for video messages. The bounds check makes
     * an empty list or an out-of-range position a no-op.
     */
    private void showEdit(int position) {
        if (!Utils.isEmpty(pics) && position >= 0 && position < pics.size()) {
            // 10036：视频消息
            ivEdit.setVisibility(pics.get(position).getMsgType() == Constants.MSG_TYPE_VIDEO ? View.GONE : View.VISIBLE);
            space.setVisibility(pics.get(position).getMsgType() != Constants.MSG_TYPE_VIDEO ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards the current item. ChatMessage items go to ForwardActivity as a one-element list,
     * LocalImageMessage items are sent by path and type, and any other type does nothing.
     */
    @OnClick(R.id.btn_share_pic)
    public void clickSharePic() {
        if (pics.get(previewViewPager.getCurrentItem()) instanceof ChatMessage) {
            ArrayList<ChatMessage> chatMessageList = new ArrayList<>();
            chatMessageList.add((ChatMessage) pics.get(previewViewPager.getCurrentItem()));
            ForwardActivity.enter(this, chatMessageList);
        } else if (pics.get(previewViewPager.getCurrentItem()) instanceof LocalImageMessage) {
            ForwardActivity.sendLocalMedia(this, pics.get(previewViewPager.getCurrentItem()).getPath(), pics.get(previewViewPager.getCurrentItem()).getMsgType());
        }
    }

    @OnClick(R.id.btn_save_pic)
    public void clickSavePic() {
        // Saves the current item as a video or an image. When the storage permissions are missing,
        // they are requested first.
        if (AndPermission.hasPermissions(ImageViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (pics.get(previewViewPager.getCurrentItem()).getMsgType() == Constants.MSG_TYPE_VIDEO) {
                saveVideo();
            } else {
                savePic();
            }
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        // Re-reads the current item when permission is granted, so the item saved
                        // is the one showing at that moment.
                        if (pics.get(previewViewPager.getCurrentItem()).getMsgType() == Constants.MSG_TYPE_VIDEO) {
                            saveVideo();
                        } else {
                            savePic();
                        }
                    })
                    .onDenied(ImageViewerActivity::onAction)
                    .start();
        }
    }

    /**
     * Receives the denied permissions and drops them, so a refusal ends the action with no
     * message.
     */
    private static void onAction(List<String> data) {

    }

    @OnClick(R.id.btn_more)
    public void clickMore() {
        // Opens the same menu as a long press, but with the current item's real type, so videos
        // get the video menu.
        PreViewMediaMessage message = pics.get(previewViewPager.getCurrentItem());
        showBottomPopup(message.getPath(), message.getUrl(), message.getMsgType());
    }

    @OnClick(R.id.iv_edit)
    public void clickEdit() {
        // Editing needs the same storage permissions as saving; editPic runs either at once or
        // after they are granted.
        if (AndPermission.hasPermissions(ImageViewerActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            editPic();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> {
                        editPic();
                    })
                    .onDenied(ImageViewerActivity::onAction)
                    .start();
        }
    }

    /**
     * Request code that onActivityResult checks to recognise results coming back from
     * ImageEditActivity.
     */
    private static final int RQ_LOCAL_EDIT = 0x38BC;

    /**
     * Opens ImageEditActivity on the current image. It passes the source as IMAGE_URI and a
     * timestamp-named jpg in the external cache dir as IMAGE_SAVE_PATH. When there is no local
     * file, loadImage fetches one first.
     */
    private void editPic() {
        String path = pics.get(previewViewPager.getCurrentItem()).getPath();
        if (!TextUtils.isEmpty(path)) {
            File dir = getExternalCacheDir();
            Log.w(TAG, "编辑保存地址:" + dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
            File file = new File(path);
            if (file.exists()) {
                startActivityForResult(new Intent(this, ImageEditActivity.class)
                                .putExtra("IMAGE_URI", Uri.fromFile(file))
                                .putExtra("IMAGE_SAVE_PATH", dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg")
                        , RQ_LOCAL_EDIT);
            } else {
                loadImage();
            }
        } else {
            loadImage();
        }
    }

    private void loadImage() {
        // Fetches the current item's url as a cached file through Glide and, once it is ready,
        // starts the editor on that file.
        Glide.with(this).asFile().load(pics.get(previewViewPager.getCurrentItem()).getUrl()).addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                Log.w(TAG, "loadFile失败");
                // Returning false lets Glide go on with its normal failure handling; the failure
                // is only logged here.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                Log.w(TAG, "loadFile成功:" + resource.getAbsolutePath());
                File dir = getExternalCacheDir();
                Log.w(TAG, "编辑保存地址:" + dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                startActivityForResult(new Intent(ImageViewerActivity.this, ImageEditActivity.class)
                                .putExtra("IMAGE_URI", Uri.fromFile(resource))
                                .putExtra("IMAGE_SAVE_PATH", dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg")
                        , RQ_LOCAL_EDIT);
                // Returning true tells Glide this listener handled the resource.
                return true;
            }
        }).submit();
    }

    private void savePic() {
        // Loads the current url as a bitmap and writes it into the app's DCIM folder as a
        // timestamp-named JPEG at quality 80. It then publishes a copy to the image MediaStore and
        // asks the media scanner to index the file.
        Glide.with(this).asBitmap()
                .load(pics.get(previewViewPager.getCurrentItem()).getUrl())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 将图片保存到应用的 DCIM 目录
                        try {
                            File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File imageFile = new File(dir, fileName);
                            FileOutputStream out = new FileOutputStream(imageFile);
                            resource.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                            // insertImage adds a copy of the file to the shared image collection,
                            // so it shows up in the gallery even though the file sits in
                            // app-specific storage.
                            MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), null);
                            // Asks the media scanner to index the file itself as well.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(imageFile));
                            sendBroadcast(intent);
                            // Notify the user
                            ToastUtils.showCenter(R.string.qr_code_saved);
                            Log.w(TAG, "图片路径:" + imageFile.getAbsolutePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showCenter(R.string.picture_save_error); // Notify the user about the error
                        }
                    }
                });
    }

    @Override
    public void onActivityBackPressed() {
        // Adapter callback from OnCallBackActivity; closing the viewer is the whole action.
        finish();
    }

    private void saveVideo() {
        // The current item's url is downloaded as a whole and written into Movies on the io
        // thread. A null Uri (the insert or the copy failed) is refused by map and ends in onError.
        String videoPath = pics.get(previewViewPager.getCurrentItem()).getUrl();
        RetrofitUtils.getInstance().create(DownloadApiService.class)
                .downloadFile("bytes=0-", videoPath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> insertAndScanFile(responseBody.byteStream(), videoPath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The Uri is not used here: saving only needs the insert and copy that map
                    // already did, and the user hears about it in onComplete.
                    @Override
                    public void onNext(Uri uri) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "onError");
                        ToastUtils.showCenter(R.string.video_download_fail);
                    }

                    @Override
                    public void onComplete() {
                        Log.w(TAG, "onComplete");
                        ToastUtils.showCenter(R.string.video_download_success);
                    }
                });

    }

    /**
     * Creates a MediaStore video entry named from the current time plus the url's suffix and
     * copies stream into it. It returns the entry's Uri, or null when the insert or the copy
     * fails. It runs inside map on the io thread for both saveVideo and shareVideo.
     */
    private Uri insertAndScanFile(InputStream stream, String videoPath) {
        // 第一步，插入媒体库并返回Uri
        String fileName = System.currentTimeMillis() + getSuffix(videoPath);
        Log.w(TAG, "下载视频" + fileName);
        Log.w(TAG, "下载视频" + getMimeType(fileName));

        // The MIME type comes from the generated file name's extension and may be null when that
        // extension is unknown.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, getMimeType(fileName));
        //第二步，设置路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 存储在 Movies 目录
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            // Before Android Q the file's absolute location under the public Movies folder is
            // given through the DATA column.
            String fileDir = Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_MOVIES + File.separator + fileName;
            values.put(MediaStore.Video.Media.DATA, fileDir);
        }

        ContentResolver resolver = getContentResolver();
        // insert returns null when the provider cannot create the entry; the caller's map then
        // sees null and the stream ends in onError.
        Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (insertUri == null) {
            ToastUtils.showCenter(R.string.video_download_fail);
            return null;
        }
        OutputStream os = null;
        try {
            os = resolver.openOutputStream(insertUri);
            // FileUtils.copy exists only from API 29, so older versions copy by hand in 2 KB
            // chunks until read returns -1.
            if (Build.VERSION.SDK_INT < 29) {
                byte[] buffer = new byte[2048];
                int len;
                while ((len = stream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
            } else {
                FileUtils.copy(stream, os);
            }
            // Both streams are closed on success. The finally block closes os again and catches
            // any IOException from that second close.
            stream.close();
            os.close();
            return insertUri;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes everything from the last dot in url. For example, a url ending in clip.mov gives .mov,
     * and the .mp4 default is used only for an empty url or one with no dot.
     */
    private String getSuffix(String url) {
        String suffix = ".mp4";
        if (!TextUtils.isEmpty(url)) {
            int start = url.lastIndexOf(".");
            if (start != -1) {
                suffix = url.substring(start);
            }
        }
        return suffix;
    }

    public static String getMimeType(String filePath) {
        // Looks up the MIME type by the name's extension in the platform's file name map.
        // getContentTypeFor returns null for an unknown extension.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(filePath);
        return contentTypeFor;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit that returns data is acted on. The edited file is sent on as a
        // new image message through ForwardActivity.
        if (requestCode == RQ_LOCAL_EDIT && resultCode == RESULT_OK && data != null) {
            //保存
            String path = data.getStringExtra("IMAGE_SAVE_PATH");
            ForwardActivity.sendLocalMedia(this, path, Constants.MSG_TYPE_IMAGE);
        }
    }

    private void enterGroup(Uri uri) {
        // Reads the group id and nickname from the scanned link's query and asks the view model
        // whether the user has already joined.
        int id = Utils.parseSafeStringToInt(uri.getQueryParameter("id"));
        String nickName = uri.getQueryParameter("nickName");
        GroupViewModel viewModel = getGroupViewModel(uri, id, nickName);
        viewModel.isJoinGroup(id, nickName);
    }

    private GroupViewModel groupViewModel;

    private GroupViewModel getGroupViewModel(Uri uri, int id, String nickName) {
        // The view model and its observer are created once, on the first scan, and reused
        // afterwards.
        if (groupViewModel == null) {
            groupViewModel = new ViewModelProvider(this).get(GroupViewModel.class);
            // Handles the join check by state: 1 opens the group page, 2 opens the join request
            // form with the link's hasCheck value, 3 shows a request-pending message, and any
            // other state shows the server's message. A failed result shows the server's message
            // or a group-missing message.
            groupViewModel.scanQrCodeIsJoinGroupResult().observe(this, (bean) -> {
                if (bean != null && bean.isOk() && bean.getData() != null) {
                    int hasCheck = Utils.parseSafeStringToInt(uri.getQueryParameter("hasCheck"));
                    JoinGroupEntity entity = bean.getData();
                    if (entity.getState() == 1) {//已加入
                        GroupPageActivity.enter(this, id);
                    }else if (entity.getState() == 2) {//需要申请
                        ApplyJoinGroupActivity.enter(this, entity, nickName, hasCheck);
                    }else if (entity.getState() == 3) {
                        ToastUtils.show( getString(R.string.tip_join_request_checking));
                    } else{
                        ToastUtils.show( bean.getMsg());
                    }
                } else if (bean != null && bean.getMsg() != null) {
                    ToastUtils.show( bean.getMsg());
                } else {
                    ToastUtils.show( getString(R.string.toast_group_is_no_exit));
                }
                // The viewer closes after every join-check result, whichever branch ran.
                this.finish();
            });
        }
        return groupViewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the beep player if a scan left one allocated.
        stopPlay();
    }
}
