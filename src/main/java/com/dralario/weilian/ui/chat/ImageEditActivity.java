/*
 * Lets the user draw on a picture, undo strokes and turn it a quarter turn at a time, then writes
 * the result as a JPEG to the path it was given. initData decodes the Uri at a reduced size and
 * hands the bitmap to DoodleView. The color buttons set the paint color, undo and rotate act on
 * the view, and save flattens the strokes onto the picture and returns the file path. If the
 * picture cannot be read or no save path is given, the screen closes at once.
 */
package com.dralario.weilian.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dralario.weilian.R;
import com.dralario.weilian.base.BaseActivity;
import com.dralario.weilian.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑：涂鸦（三种颜色）、撤销、旋转，完成后把结果存为 JPEG。
 * In: "IMAGE_URI" (Uri of the picture), "IMAGE_SAVE_PATH" (where to write the result).
 * Out: RESULT_OK with "IMAGE_SAVE_PATH" once the file is written; cancel leaves RESULT_CANCELED.
 */
public class ImageEditActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    /**
     * Longest side the picture is decoded to, so a camera photo does not exhaust memory.
     */
    private static final int MAX_SIDE = 2048;

    private DoodleView doodleView;
    private String savePath;
    private final View[] colorViews = new View[3];
    /**
     * The indexes match colorViews: 0 is red, 1 yellow, 2 blue.
     */
    private final int[] colors = {Color.RED, Color.YELLOW, Color.BLUE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    @Override
    protected boolean darkFont() {
        return false;
    }

    @Override
    protected int setStatusBarColorInt() {
        return Color.BLACK;
    }

    @Override
    protected void initView() {
        FrameLayout container = findViewById(R.id.fl_edit_container);
        doodleView = new DoodleView(this);
        container.addView(doodleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        colorViews[0] = findViewById(R.id.v_color_red);
        colorViews[1] = findViewById(R.id.v_color_yellow);
        colorViews[2] = findViewById(R.id.v_color_blue);
        for (int i = 0; i < colorViews.length; i++) {
            final int index = i;
            colorViews[i].setOnClickListener(v -> selectColor(index));
        }
        // Red is selected at start, which matches DoodleView's default color.
        selectColor(0);
        findViewById(R.id.tv_undo).setOnClickListener(v -> doodleView.undo());
        findViewById(R.id.tv_rotate).setOnClickListener(v -> doodleView.rotate());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_complete).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        // A missing Uri skips decoding and ends in the same close path as an unreadable picture.
        Bitmap bitmap = uri == null ? null : decode(uri);
        if (bitmap == null || TextUtils.isEmpty(savePath)) {
            ToastUtils.showCenter(R.string.file_not_exist);
            finish();
            return;
        }
        doodleView.setBitmap(bitmap);
    }

    private void selectColor(int index) {
        for (int i = 0; i < colorViews.length; i++) {
            colorViews[i].setSelected(i == index);
            // The chosen swatch is fully opaque and the others are dimmed to 40%.
            colorViews[i].setAlpha(i == index ? 1f : 0.4f);
        }
        doodleView.setPaintColor(colors[index]);
    }

    /**
     * Reads the picture in two passes: bounds first, then a power-of-two sample size that keeps
     * the longest side at or under MAX_SIDE.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
                // allocated; the stream is then reopened for the real decode.
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Example: for a 4000x3000 photo, 4000/1 is over 2048, so sample becomes 2; 4000/2 =
            // 2000 fits, and the picture decodes at about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inMutable = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure while opening or decoding returns null, which initData treats as an
            // unreadable picture.
            Log.w(TAG, "图片读取失败:" + e.getMessage());
            return null;
        }
    }

    private void save() {
        // getResult returns null only when no picture is loaded.
        Bitmap result = doodleView.getResult();
        if (result == null) {
            ToastUtils.showCenter(R.string.picture_save_error);
            return;
        }
        File file = new File(savePath);
        // Missing parent folders are created first so FileOutputStream can open the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // On a write error the screen stays open and no result is set.
            Log.w(TAG, "图片保存失败:" + e.getMessage());
            ToastUtils.showCenter(R.string.picture_save_error);
            return;
        }
        Intent intent = new Intent();
        // The absolute path is returned under the same key the caller used to pass the save path.
        intent.putExtra(EXTRA_IMAGE_SAVE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the picture fitted to the view and records finger strokes in picture coordinates, so
     * the strokes land on the full-size picture when it is saved. Rotating first burns the strokes
     * into the picture (they cannot be undone after that).
     */
    static class DoodleView extends View {
        private Bitmap bitmap;
        /**
         * paths and pathColors are parallel lists, where entry i of one belongs to entry i of the
         * other; they are always added to, removed from and cleared together.
         */
        private final List<Path> paths = new ArrayList<>();
        private final List<Integer> pathColors = new ArrayList<>();
        /**
         * matrix fits the picture into the view; inverse maps touch points back into picture
         * coordinates.
         */
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int paintColor = Color.RED;
        /**
         * The stroke being drawn; it is non-null only between ACTION_DOWN and ACTION_UP or
         * ACTION_CANCEL.
         */
        private Path current;

        DoodleView(Context context) {
            super(context);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // A new picture discards all strokes, because they are stored in the old picture's
            // coordinates.
            paths.clear();
            pathColors.clear();
            updateMatrix();
            invalidate();
        }

        void setPaintColor(int color) {
            paintColor = color;
        }

        void undo() {
            if (!paths.isEmpty()) {
                // Drops the newest stroke and its color together.
                paths.remove(paths.size() - 1);
                pathColors.remove(pathColors.size() - 1);
                invalidate();
            }
        }

        void rotate() {
            Bitmap flat = getResult();
            if (flat == null) {
                return;
            }
            Matrix m = new Matrix();
            m.postRotate(90);
            // The 90-degree turn swaps width and height, so 2000x1500 becomes 1500x2000; setBitmap
            // then refits the view matrix to the new shape.
            setBitmap(Bitmap.createBitmap(flat, 0, 0, flat.getWidth(), flat.getHeight(), m, true));
        }

        /**
         * The picture with every stroke drawn on it, at the picture's own size.
         */
        Bitmap getResult() {
            if (bitmap == null) {
                return null;
            }
            // A new ARGB_8888 bitmap at the picture's size, so the loaded picture itself is never
            // drawn on.
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // Uses the same width as on screen, so saved strokes are as thick relative to the
            // picture as they looked while drawing.
            drawPaths(canvas, strokeWidthInBitmap());
            return out;
        }

        private float strokeWidthInBitmap() {
            // 4dp on screen, converted to picture pixels.
            float onScreen = 4 * getResources().getDisplayMetrics().density;
            float[] values = new float[9];
            matrix.getValues(values);
            // setRectToRect with CENTER sets only a uniform scale and a translation, so MSCALE_X
            // is the fit scale; the zero check prevents a division by zero.
            float scale = values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
            // Example: at density 3 the line is 12 screen pixels; a picture 2000 pixels wide
            // fitted into 1000 pixels has scale 0.5, so the stroke is 24 picture pixels wide.
            return onScreen / scale;
        }

        private void drawPaths(Canvas canvas, float width) {
            strokePaint.setStrokeWidth(width);
            for (int i = 0; i < paths.size(); i++) {
                strokePaint.setColor(pathColors.get(i));
                canvas.drawPath(paths.get(i), strokePaint);
            }
        }

        private void updateMatrix() {
            matrix.reset();
            // Before layout the view is 0x0 and the matrix stays at identity; onSizeChanged
            // rebuilds it once the size is known.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            canvas.save();
            // Drawing through the fit matrix places the picture and the strokes, both in picture
            // coordinates, where the finger was.
            canvas.concat(matrix);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            drawPaths(canvas, strokeWidthInBitmap());
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (bitmap == null) {
                return false;
            }
            float[] pt = {event.getX(), event.getY()};
            // Touch points are converted to picture coordinates before they are stored.
            inverse.mapPoints(pt);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Path();
                    current.moveTo(pt[0], pt[1]);
                    paths.add(current);
                    // The color in use at touch-down stays with the stroke even if another color
                    // is picked later.
                    pathColors.add(paintColor);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.lineTo(pt[0], pt[1]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    current = null;
                    break;
            }
            invalidate();
            // Returning true keeps the move and up events coming to this view.
            return true;
        }
    }
}
