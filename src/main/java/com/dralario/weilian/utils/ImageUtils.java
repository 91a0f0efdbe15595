/*
 * Wraps Glide requests that load network URLs, drawable resources and local files into ImageViews,
 * TextView compound drawables and view backgrounds. Every request is bound to the application
 * context from MyApplication, so requests are not paused or cancelled along with a screen's
 * lifecycle. Local paths are first turned into a Uri, through the app's FileProvider on API 24 and
 * above, and isGif picks an animated or a static decode by file extension. Requests that set a
 * background or a compound drawable are submitted without a view target, and their listeners post
 * the result to the view's UI thread. loadChatImage keeps a weak per-view record of the last URL
 * requested, so a late result for a reused view is dropped.
 */
package com.dralario.weilian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dralario.weilian.MyApplication;
import com.dralario.weilian.R;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * @描述 Glide 图片加载的封装
 */
public class ImageUtils {
    // Latest URL requested through loadChatImage for each view, read on the main thread only.
    private static final Map<ImageView, String> sChatImageUrls = new WeakHashMap<>();

    /**
     * Sizes the view to the picture before showing it: a first bitmap-only load measures the
     * image, the view's layout params are set from that size, and a second ordinary request then
     * draws the URL into the view. Recording the URL here, before the asynchronous load starts, is
     * what lets the callback tell whether the view was reused for another URL in the meantime. The
     * view must already have layout params, because the callback writes into them.
     */
    public static void loadChatImage(ImageView imageView, String imageUrl, @DrawableRes int errorId) {
        sChatImageUrls.put(imageView, imageUrl);
        // The no-argument CustomTarget asks for the original size, so the bitmap's width and
        // height are the image's own pixel size. This target has no view, so the placeholder and
        // error drawables set on this request are not drawn anywhere.
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(imageUrl)
                .placeholder(errorId)
                .error(errorId)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // Drops the result when loadChatImage has since been called for this view
                        // with another URL, for example when a list row is reused, so an old image
                        // cannot resize or fill the new row.
                        if (!TextUtils.equals(sChatImageUrls.get(imageView), imageUrl)) {
                            return;
                        }
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Images smaller than both chat limits keep their own size. An image that
                        // reaches either limit is scaled down with its aspect ratio kept.
                        if (imageWidth < ResourceUtils.getDimen(R.dimen.width_image_chat)
                                && imageHeight < ResourceUtils.getDimen(R.dimen.height_image_chat)) {
                            //原图上展示
                            params.height = imageHeight;
                            params.width = imageWidth;
                        } else {
                            // When the width reaches its limit, the width is pinned to that limit
                            // and the height is scaled by the same factor. Otherwise the height
                            // must be the dimension at its limit, so the width is scaled instead.
                            // With a width limit of 200 and a 400×300 image, the view becomes
                            // 200×(300×200/400) = 200×150. Integer division drops any fraction.
                            if (imageWidth >= ResourceUtils.getDimen(R.dimen.width_image_chat)) {
                                params.width = ResourceUtils.getDimen(R.dimen.width_image_chat);
                                params.height = imageHeight * ResourceUtils.getDimen(R.dimen.width_image_chat) / imageWidth;
                            } else {
                                params.height = ResourceUtils.getDimen(R.dimen.height_image_chat);
                                // With a height limit of 300 and a 150×600 image, the width
                                // becomes 150×300/600 = 75.
                                params.width = imageWidth * ResourceUtils.getDimen(R.dimen.height_image_chat) / imageHeight;
                            }
                        }
                        // The new size is applied before the second request starts, so that
                        // request sizes itself against the final dimensions.
                        imageView.setLayoutParams(params);
                        // Loads the same URL again with Glide's default drawable decode. Binding
                        // this request to the view lets a later Glide request for the same view
                        // cancel it.
                        Glide.with(MyApplication.getApplication())
                                .load(imageUrl)
                                .placeholder(errorId)
                                .error(errorId)
                                .into(imageView);
                    }

                    // Nothing needs releasing here, because the measured bitmap is only read
                    // inside onResourceReady and is not kept.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

    }

    /**
     * Square variant that decodes the resource at size × size pixels.
     */
    public static void loadResourceImageForSize(ImageView imageView, @DrawableRes int resId, int size) {
        loadResourceImageForSize(imageView, resId, size, size);
    }

    /**
     * override fixes the decode size instead of letting Glide wait for the view's measured size.
     */
    private static void loadResourceImageForSize(ImageView imageView, @DrawableRes int resId, int width, int height) {
        Glide.with(MyApplication.getApplication())
                .load(resId)
                .override(width, height)
                .into(imageView);

    }
    /**
     * 自动缓存图片
     *
     * @param imageView view
     * @param url       图片文件
     */
    public static void load(ImageView imageView, String url, GlideListener glideListener) {
        // The view still receives the image or the error normally. The listener only reports the
        // outcome, and a null listener is allowed.
        Glide.with(MyApplication.getApplication())
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if (glideListener != null) {
                            glideListener.onFailed();
                        }
                        // Returning false lets Glide carry on with its own failure handling on the
                        // view target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (glideListener != null) {
                            glideListener.onSuccess();
                        }
                        // Returning false lets Glide set the drawable on the view itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Callbacks for load, called from the Glide listener after the image has loaded or failed.
     */
    public interface GlideListener {
        void onSuccess();
        void onFailed();
    }
    /**
     * 加载带圆角的图片
     *
     * @param imageView    View
     * @param url          Url
     * @param defaultRes   占位图
     * @param cornerRadius 圆角大小
     */
    public static void loadImageWithCorner(ImageView imageView, String url, @DrawableRes int defaultRes, int cornerRadius) {
        // Uses the placeholder as the error image too.
        loadImageWithCorner(imageView, url, defaultRes, defaultRes, cornerRadius);
    }
    /**
     * Crops the image to fill the view, then rounds all four corners with zero margin. The
     * thumbnail request shows the placeholder resource with the same crop and rounding while the
     * URL loads. This is needed because Glide draws the plain placeholder drawable without
     * transformations.
     */
    public static void loadImageWithCorner(ImageView imageView, String url, @DrawableRes int defaultRes, @DrawableRes int errorRes, int cornerRadius) {
        Transformation<Bitmap> centerCrop = new CenterCrop();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        // MultiTransformation applies its members in order, so the crop happens before the corners
        // are cut.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(centerCrop,roundedCorners);

        Glide.with(MyApplication.getApplication())
                .load(url)
                .thumbnail(loadTransform(MyApplication.getApplication(), defaultRes, cornerRadius))
                .apply(RequestOptions.bitmapTransform(multi))
                .placeholder(defaultRes)
                .error(errorRes)
                .into(imageView);
    }

    /**
     * 将资源ID转为Drawable
     *
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int imageId, int cornerRadius) {
        // Builds the thumbnail request for loadImageWithCorner. It loads the drawable resource
        // with the same crop-and-round chain as the main image, so the placeholder and the final
        // image share one shape.
        Transformation<Bitmap> centerCrop = new CenterCrop();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(centerCrop,roundedCorners);
        return Glide.with(context)
                .load(imageId)
                .apply(new RequestOptions()
                        .centerCrop().transform(multi));
    }

    /**
     * Sets the result as the view's background rather than its image. The request is submitted at
     * the chat image width and height instead of the view's size. CenterInside fits the picture
     * within that box without enlarging it, and the corners are then rounded.
     */
    public static void loadImageForBackgroundWithCorner(ImageView imageView, String url, @DrawableRes int defaultRes, int cornerRadius) {
        Transformation<Bitmap> fitCenter = new CenterInside();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(fitCenter,roundedCorners);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .load(url)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Callbacks of a submitted request are not bound to the UI thread, so view
                        // changes are posted to it. On failure, the default resource becomes the
                        // background.
                        imageView.post(() -> imageView.setBackground(ResourceUtils.getDrawableById(defaultRes)));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.post(() -> imageView.setBackground(resource));
                        // Returning true marks the result as handled, so it is not passed on to
                        // the future target that submit created.
                        return true;
                    }
                }).submit(ResourceUtils.getDimen(R.dimen.width_image_chat), ResourceUtils.getDimen(R.dimen.height_image_chat));
    }

    /**
     * Puts a URL image beside the text as a compound drawable. Position values 0, 1, 2 and 3
     * choose left, top, right and bottom, following the argument order of setCompoundDrawables;
     * any other value leaves the text view unchanged. The bitmap is center-cropped to a square of
     * sizeInDp × sizeInDp.
     */
    public static void loadDrawableForTextView(String url, TextView textView, @DrawableRes int defaultID, @DrawableRes int errorId, int sizeInDp, int position) {
        Transformation<Bitmap> crop = new CropTransformation(sizeInDp, sizeInDp, CropTransformation.CropType.CENTER);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(crop);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(url)
                .apply(options)
                .placeholder(defaultID)
                .error(errorId)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.w("loadDrawableForTextView", "onLoadFailed");
                        textView.post(() -> {
                            // With no view target, Glide does not show the error image, so the
                            // listener draws it here. setCompoundDrawables needs explicit bounds,
                            // which are set to the same square a loaded image would have.
                            Drawable drawable = ResourceUtils.getDrawableById(errorId);
                            drawable.setBounds(0, 0, sizeInDp, sizeInDp);
                            switch (position) {
                                case 0:
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    break;
                                case 1:
                                    textView.setCompoundDrawables(null, drawable, null, null);
                                    break;
                                case 2:
                                    textView.setCompoundDrawables(null, null, drawable, null);
                                    break;
                                case 3:
                                    textView.setCompoundDrawables(null, null, null, drawable);
                                    break;
                            }
                        });
                        // Returning false lets the submitted future complete with the failure.
                        // Nothing reads that future.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Log.w("loadDrawableForTextView", "onResourceReady");
                        textView.post(() -> {
                            // Wrapping the cropped bitmap with the app's resources applies screen
                            // density to its intrinsic size.
                            // setCompoundDrawablesWithIntrinsicBounds then uses that size as the
                            // bounds.
                            Drawable drawable = new BitmapDrawable(MyApplication.getApplication().getResources(), resource);
                            switch (position) {
                                case 0:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    break;
                                case 1:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    break;
                                case 2:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                    break;
                                case 3:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                                    break;
                            }
                        });
                        // Returning false also hands the bitmap to the submitted future, whose
                        // result is not used.
                        return false;
                    }
                }).submit();
    }

    /**
     * Same flow as loadDrawableForTextView, but rounded corners are added after the square crop,
     * and the default resource is also used for the failure case.
     */
    public static void loadDrawableForTextViewWithCorner(String url, TextView textView, @DrawableRes int defaultID, int sizeInDp, int position, int cornerRadius) {
        Transformation<Bitmap> crop = new CropTransformation(sizeInDp, sizeInDp, CropTransformation.CropType.CENTER);
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(crop,roundedCorners);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(url)
                .apply(options)
                .placeholder(defaultID)
                .error(defaultID)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.w("loadDrawableForTextView", "onLoadFailed");
                        textView.post(() -> {
                            // On failure, defaultID is shown, bounded to the sizeInDp square as
                            // setCompoundDrawables requires.
                            Drawable drawable = ResourceUtils.getDrawableById(defaultID);
                            drawable.setBounds(0, 0, sizeInDp, sizeInDp);
                            switch (position) {
                                case 0:
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                    break;
                                case 1:
                                    textView.setCompoundDrawables(null, drawable, null, null);
                                    break;
                                case 2:
                                    textView.setCompoundDrawables(null, null, drawable, null);
                                    break;
                                case 3:
                                    textView.setCompoundDrawables(null, null, null, drawable);
                                    break;
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        Log.w("loadDrawableForTextView", "onResourceReady");
                        textView.post(() -> {
                            Drawable drawable = new BitmapDrawable(MyApplication.getApplication().getResources(), resource);
                            switch (position) {
                                case 0:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                    break;
                                case 1:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                    break;
                                case 2:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                    break;
                                case 3:
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                                    break;
                            }
                        });
                        return false;
                    }
                }).submit();
    }

    /**
     * 加载图片，自动缓存
     *
     * @param view  view
     * @param url   图片文件
     */
    public static void loadImage(ImageView view, String url, int placeHolder, int errorId) {
        // Logs the view's current, layout-param and measured sizes before loading. Because it
        // reads getLayoutParams(), the view must already have layout params, or this line throws.
        Log.w("HanYuMing", "loadImage" + view.getWidth() + ":" + view.getHeight() + ";" + view.getLayoutParams().width + ":" + view.getLayoutParams().height + ";" + view.getMeasuredWidth() + ":" + view.getMeasuredHeight());
        Glide.with(MyApplication.getApplication())
                .load(url)
                .placeholder(placeHolder)
                .error(errorId)
                .into(view);
    }

    /**
     * Crops around the center so the image is exactly width × height pixels, whatever the view's
     * own size, then shows it in the view.
     */
    public static void loadImageForSize(String url, ImageView view, int placeHolder, int errorId, int width, int height) {
        Log.w("HanYuMing", "loadImageForSize" + view.getWidth() + ":" + view.getHeight() + ";" + view.getLayoutParams().width + ":" + view.getLayoutParams().height + ";" + view.getMeasuredWidth() + ":" + view.getMeasuredHeight());
        Transformation<Bitmap> crop = new CropTransformation(width, height, CropTransformation.CropType.CENTER);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(crop);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .load(url)
                .apply(options)
                .placeholder(placeHolder)
                .error(errorId)
                .into(view);
    }

    /**
     * 在 view 中加载带圆角的资源图片
     *
     * @param view
     * @param res
     * @param cornerRadius 圆角大小
     */
    public static void loadResImage(ImageView view, int res, int cornerRadius) {
        // Decodes a drawable resource as a static bitmap, center-crops it to the view and rounds
        // all corners.
        Transformation<Bitmap> centerCrop = new CenterCrop();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(centerCrop,roundedCorners);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(res)
                .apply(options)
                .into(view);
    }

    /**
     * 加载本地文件,适用异步
     *
     * @param view view
     * @param path 文件路径
     */
    public static void loadFileImage(ImageView view, String path) {
        //7.0 及以上通过 FileProvider 获取文件 Uri
        Uri uri;
        // With FileProvider, the path must lie under a root declared for the authority packageName
        // + ".fileprovider", otherwise getUriForFile throws IllegalArgumentException. Older
        // versions use a plain file Uri instead.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getApplication(), MyApplication.getApplication().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        // GIF files decode as animated GifDrawables, and DiskCacheStrategy.RESOURCE caches only
        // the decoded, transformed result. Other files decode as a static bitmap, so an animated
        // file without the .gif extension shows a single frame.
        if (isGif(path)) {
            //for GIFs to be shown as GIFs
            Glide.with(MyApplication.getApplication())

                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform())
                    .into(view);
        } else {
            Glide.with(MyApplication.getApplication())
                    .asBitmap()
                    .load(uri)
                    .apply(RequestOptions.centerCropTransform())
                    .into(view);
        }
    }

    /**
     * Square variant of the sized local-file loader.
     */
    public static void loadFileImageWithSize(ImageView view, String path, int size) {
        loadFileImageWithSize(view, path, size, size);
    }

    /**
     * 加载本地文件,适用异步
     *
     * @param view view
     * @param path 文件路径
     */
    private static void loadFileImageWithSize(ImageView view, String path, int width, int height) {
        //7.0 及以上通过 FileProvider 获取文件 Uri
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getApplication(), MyApplication.getApplication().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        // Both branches decode at width × height and use CenterInside so the whole image fits. In
        // the GIF branch, the listener returns false in both callbacks, which leaves Glide's
        // normal handling unchanged.
        if (isGif(path)) {
            //for GIFs to be shown as GIFs
            Glide.with(MyApplication.getApplication())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(width, height)
                    .load(uri)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(RequestOptions.centerInsideTransform())
                    .into(view);
        } else {
            Glide.with(MyApplication.getApplication())
                    .asBitmap()
                    .override(width, height)
                    .load(uri)
                    .apply(RequestOptions.centerInsideTransform())
                    .into(view);
        }
    }

    /**
     * 加载带圆角的本地图片
     *
     * @param view        View
     * @param path        路径
     * @param cornerRadius 圆角大小
     */
    public static void loadFileImageWithCorner(ImageView view, String path, int cornerRadius) {
        // Chooses the Uri the same way as loadFileImage. The file is then center-cropped to the
        // view and all corners are rounded.
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getApplication(), MyApplication.getApplication().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        Transformation<Bitmap> centerCrop = new CenterCrop();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(centerCrop,roundedCorners);
        Glide.with(MyApplication.getApplication())
                .asBitmap()
                .load(uri)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(view);
    }

    /**
     * Local-file version of loadImageForBackgroundWithCorner: the result becomes the background,
     * fitted within the chat image box. On failure, the background is left as it was.
     */
    public static void loadFileImageForBackgroundWithCorner(ImageView imageView, String path, int cornerRadius) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(MyApplication.getApplication(), MyApplication.getApplication().getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        Transformation<Bitmap> fitCenter = new CenterInside();
        Transformation<Bitmap> roundedCorners = new RoundedCornersTransformation(cornerRadius,0, RoundedCornersTransformation.CornerType.ALL);
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(fitCenter,roundedCorners);
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        Glide.with(MyApplication.getApplication())
                .asDrawable()
                .load(uri)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.post(() -> {
                            imageView.setBackground(resource);
                        });
                        // Returning true keeps the drawable from going to the future created by
                        // submit, since the background has already been scheduled above.
                        return true;
                    }
                }).submit(ResourceUtils.getDimen(R.dimen.width_image_chat), ResourceUtils.getDimen(R.dimen.height_image_chat));
    }

    /**
     * 判断是否是GIF 文件
     *
     * @param path 文件
     */
    private static boolean isGif(String path) {
        // Only the last four characters are checked, ignoring case. So "photo.GIF" counts as a
        // GIF, while a bare ".gif" (length 4) and any null or empty path do not.
        if (TextUtils.isEmpty(path) || path.length() <= 4) {
            return false;
        }
        String exName = path.substring(path.length() - 4);
        return ".gif".equalsIgnoreCase(exName);
    }

    /**
     * 仅仅下载
     *
     * @param path 路径
     * @return download
     */
    public static File downOnly(String path) {
        // Blocks until Glide has fetched the source at its original size and returns the file it
        // stored, so this must run off the UI thread. It returns null when the load fails or the
        // thread is interrupted.
        FutureTarget<File> futureTarget = null;
        try {
            futureTarget =
                    Glide.with(MyApplication.getApplication())
                            .load(path)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            return futureTarget.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (futureTarget != null) {
                // Clearing the future target releases the request after get has returned or
                // failed. This also runs on the success path, because finally executes after the
                // return value has been computed.
                Glide.with(MyApplication.getApplication()).clear(futureTarget);
            }
        }
        return null;
    }

    /**
     * Shows a circle-cropped image. defaultImage is used while loading, on failure, and as the
     * fallback when thumb is null.
     */
    public static void loadCircle(String thumb, int defaultImage, ImageView imageView) {
        Glide
                .with(MyApplication.getApplication())
                .load(thumb)
                .fallback(defaultImage)
                .placeholder(defaultImage)
                .error(defaultImage)
                .transform(new CircleCrop())
                .into(imageView);
    }
}
