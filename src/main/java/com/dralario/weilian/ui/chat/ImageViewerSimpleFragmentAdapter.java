/*
 * Feeds a ViewPager with pages for a list of preview media messages, building a video player page
 * for video items and a zoomable photo page for everything else. Built page views are kept in a
 * SparseArray keyed by position and reused when the pager asks for that position again. The host
 * supplies the list with bindData and reports the shown page with setCurrentItem. That call pauses
 * the neighbouring video pages and starts the selected one. Tapping a photo asks the host to close
 * through OnCallBackActivity.
 */
package com.dralario.weilian.ui.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dralario.weilian.constant.Constants;
import com.dralario.weilian.R;
import com.dralario.weilian.ui.chat.model.PreViewMediaMessage;
import com.dralario.weilian.utils.ImageUtils;
import com.dralario.weilian.utils.Utils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.List;

/**
 * desc:图片预览的Adapter
 */
public class ImageViewerSimpleFragmentAdapter extends PagerAdapter {

    /**
     * Cached pages are dropped in destroyItem only once the cache holds more than this many views.
     */
    private static final int MAX_CACHE_SIZE = 20;//缓存的viewitem个数
    private List<PreViewMediaMessage> data;
    private Context mContext;
    private SparseArray<View> mCacheView;
    /**
     * Stays -1 until setCurrentItem runs, so no page starts its video on its own before then.
     */
    private int mCurPosition = -1;//当前显示的页码
    private OnCallBackActivity onBackPressed;
    /**
     * 图片长按监听
     */
    private OnImageLongClickListener imageLongListener;


    ImageViewerSimpleFragmentAdapter(OnCallBackActivity backPressed, Context context) {
        this.mContext = context;
        onBackPressed = backPressed;
        mCacheView = new SparseArray<>();
    }

    //清理数据回收内存
    public void clear() {
        if (mCacheView != null) {
            mCacheView.clear();
            mCacheView = null;
        }
    }

    /**
     * 移除缓存的View
     *
     * @param position adapter中要移除的Item
     */
    public void removeCacheView(int position) {
        if (mCacheView != null) {
            mCacheView.remove(position);
        }
    }

    void bindData(List<PreViewMediaMessage> data) {
        this.data = data;
    }

    public int getSize() {
        return data == null ? 0 : data.size();
    }

    public PreViewMediaMessage getItem(int position) {
        // Returns null for an empty list or a position at or past the end; for example, with 3
        // items, position 3 yields null.
        return getSize() > 0 && position < getSize() ? data.get(position) : null;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Answering POSITION_NONE for every page makes ViewPager destroy and rebuild all pages on
        // notifyDataSetChanged instead of keeping the existing ones.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PreViewMediaMessage media = getItem(position);
        Log.w("Media预览", position + ":::" + media.getMsgType() + "::" + media.getPath() + ";;" + media.getUrl());
        View rootView = mCacheView.get(position);
        // hasCache is true when the cached view is a PhotoView for a video item or a FrameLayout
        // for an image item. In that case, or when nothing is cached, a fresh layout is inflated
        // and replaces the cache entry. Otherwise the cached view is reused and its listeners are
        // set again.
        boolean hasCache = media.getMsgType() == Constants.MSG_TYPE_VIDEO && rootView instanceof PhotoView ||
                media.getMsgType() == Constants.MSG_TYPE_IMAGE && rootView instanceof FrameLayout;
        //缓存的布局类型不符或没有缓存时重新加载布局
        if (hasCache || rootView == null) {
            rootView = LayoutInflater.from(container.getContext()).inflate(media.getMsgType() == Constants.MSG_TYPE_VIDEO ? R.layout.picture_video_viewer : R.layout.picture_image_viewer, container, false);
            mCacheView.put(position, rootView);
        }
        if (media.getMsgType() == Constants.MSG_TYPE_VIDEO) {
            VideoView pictureVideoView = rootView.findViewById(R.id.video_view);
            ImageView playButton = rootView.findViewById(R.id.iv_play);
            ImageView loading = rootView.findViewById(R.id.iv_loading);

            // When playback ends the play button shows again, and both preparation and the first
            // rendered frame hide the loading indicator.
            pictureVideoView.setOnCompletionListener(mp -> Utils.showView(playButton));
            pictureVideoView.setOnPreparedListener(mp -> Utils.hideView(loading));
            pictureVideoView.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    Utils.hideView(loading);
                    return true;
                }
                Log.w("视频播放", mp.isPlaying() + "::" + what);
                return true;
            });
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; playback is stopped only when it is not running.
            pictureVideoView.setOnErrorListener((mp, what, extra) -> {
                if (!pictureVideoView.isPlaying()) {
                    pictureVideoView.stopPlayback();
                }
                return true;
            });
            pictureVideoView.setMediaController(new MediaController(mContext));
            String videoPath;
            // The local path wins over the URL, so an item with no path but a URL plays the URL.
            // With both empty, no source is set and the player stays idle.
            if (TextUtils.isEmpty(media.getPath())) {
                if (TextUtils.isEmpty(media.getUrl())) {
                    videoPath = "";
                } else {
                    videoPath = media.getUrl();
                }
            } else {
                videoPath = media.getPath();
            }
            Log.w("ImageViewer", "视频地址" + videoPath);
            if (!TextUtils.isEmpty(videoPath)) {
                // On Android Q and later, content-scheme strings go through setVideoURI, and every
                // other path or URL goes to setVideoPath.
                if (SdkVersionUtils.checkedAndroid_Q() && PictureMimeType.isContent(videoPath)) {
                    pictureVideoView.setVideoURI(Uri.parse(videoPath));
                } else {
                    pictureVideoView.setVideoPath(videoPath);
                }
            }
            //显示loading
            Utils.showView(loading);
            Utils.hideView(playButton);
            playButton.setOnClickListener(v -> {
                pictureVideoView.start();
                Utils.hideView(playButton);
            });
            // If setCurrentItem chose this position before the page existed, playback starts here
            // instead.
            if (mCurPosition == position) {
                pictureVideoView.start();
            }
        } else {
            PhotoView imageViewer = rootView.findViewById(R.id.image_viewer);
            // A string that URLUtil accepts as a URL is loaded through ImageUtils, with the
            // placeholder used both while loading and on error; otherwise the local path is parsed
            // as a URI.
            if (URLUtil.isValidUrl(media.getUrl())) {
                ImageUtils.loadImage(imageViewer, media.getUrl(), R.drawable.picture_image_placeholder, R.drawable.picture_image_placeholder);
            } else {
                imageViewer.setImageURI(Uri.parse(media.getPath()));
            }
            // The long-press handler is attached only if a listener was set before this page was
            // built.
            if (imageLongListener != null) {
                imageViewer.setOnLongClickListener(v -> {
                    imageLongListener.onImageLongClick(media.getPath(), media.getUrl());
                    return true;
                });
            }
            imageViewer.setOnViewTapListener((view, x, y) -> {
                if (onBackPressed != null) {
                    onBackPressed.onActivityBackPressed();
                }
            });
        }
        container.addView(rootView, 0);
        return rootView;
    }

    /**
     * 释放内存
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // While the cache holds 20 or fewer views, the destroyed view stays cached for reuse.
        if (mCacheView.size() > MAX_CACHE_SIZE) {
            mCacheView.remove(position);
        }
        // Only FrameLayout pages are treated as possibly holding a video; removeVideo looks for
        // the video view and does nothing if there is none.
        if (object instanceof FrameLayout) {
            removeVideo(view);
        }
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }


    private void removeVideo(View view) {
        Log.w("预览", "removeVideo:");
        if (view == null)
            return;
        VideoView videoView = view.findViewById(R.id.video_view);
        if (videoView != null) {
            // Pauses rather than stops, so the source stays set and playVideo can resume it later.
            videoView.pause();
            videoView.setMediaController(null);
        }
    }

    /**
     * 当前显示的页码
     */
    public void setCurrentItem(int currentItem) {
        Log.w("预览", "setCurrentItem:" + currentItem);
        // Pauses the video pages directly before and after the new one. For example, with 5 items
        // and currentItem 0 only index 1 is checked, and with currentItem 4 only index 3 is
        // checked.
        if (currentItem >= 1 && data.get(currentItem - 1).getMsgType() == Constants.MSG_TYPE_VIDEO) {
            removeVideo(mCacheView.get(currentItem - 1));
        }
        if (currentItem < data.size() - 1) {
            if (data.get(currentItem + 1).getMsgType() == Constants.MSG_TYPE_VIDEO) {
                removeVideo(mCacheView.get(currentItem + 1));
            }
        }
        // A page not yet built has no cache entry, so playVideo gets null and returns, and
        // instantiateItem starts the video once mCurPosition matches.
        playVideo(mCacheView.get(currentItem));
        mCurPosition = currentItem;
    }

    /**
     * 播放视频
     */
    private void playVideo(View view) {
        if (view == null)
            return;
        VideoView videoView = view.findViewById(R.id.video_view);
        // Photo pages have no video view, so nothing happens for them.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
        Log.w("预览", "playVideo:");
    }

    public interface OnCallBackActivity {
        /**
         * 关闭预览
         */
        void onActivityBackPressed();
    }


    /**
     * 图片长按事件
     */
    public void setImageLongListener(OnImageLongClickListener listener) {
        imageLongListener = listener;
    }

    public interface OnImageLongClickListener {
        void onImageLongClick(String path, String url);
    }

}
