/*
 * Decodes a whole image stream into a list of frame bitmaps and a parallel list of delays in
 * milliseconds, with the read position kept in frameIndex. read fills both lists: GIF data goes
 * through Glide's StandardGifDecoder, and anything else, or a GIF it cannot decode, goes through
 * BitmapFactory as a single frame. getImage and nextBitmap then step frameIndex through the
 * frames, wrapping at the end, and nextDelay reads the delay at that index. read must come first;
 * before it, or after a failure, the frame getters return null and nextDelay returns the default.
 */
package com.branezo.keyborad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 把一张 GIF 拆成逐帧图片和每帧停留时间（解码用 Glide 的 gifdecoder）。不是 GIF 的图片
 * （如 png 表情）当作只有一帧的图。
 * 用法：read 之后 getImage 取第 0 帧，nextBitmap 依次取后面的帧，nextDelay 取当前帧的停留时间。
 */
public class GifOpenHelper {
    /** 读取成功 */
    public static final int STATUS_OK = 0;
    /** 数据不是能读的图片 */
    public static final int STATUS_FORMAT_ERROR = 1;
    /** 读取流失败 */
    public static final int STATUS_OPEN_ERROR = 2;

    /** 单帧图片或 GIF 没写停留时间时用的时长（毫秒） */
    private static final int DEFAULT_DELAY = 100;

    /**
     * frames and delays always have the same length; index i in one matches index i in the other.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();
    private int frameIndex = 0;

    /**
     * 读取并解码整张图，读完关闭流。返回 STATUS_*。
     */
    public int read(InputStream is) {
        // Clearing first makes the helper reusable, and leaves it empty when read fails.
        frames.clear();
        delays.clear();
        frameIndex = 0;
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        byte[] data;
        try {
            data = readAll(is);
        } catch (IOException e) {
            Log.w("GifOpenHelper", "read failed", e);
            return STATUS_OPEN_ERROR;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // A GIF that fails to decode, or yields no frames, falls through to the single-frame
        // decode below.
        if (isGif(data)) {
            StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
            if (decoder.read(data) == GifDecoder.STATUS_OK && decoder.getFrameCount() > 0) {
                for (int i = 0; i < decoder.getFrameCount(); i++) {
                    // advance moves to the next frame before getNextFrame renders it, so the first
                    // pass renders frame 0.
                    decoder.advance();
                    Bitmap frame = decoder.getNextFrame();
                    if (frame == null) {
                        break;
                    }
                    // The decoder may reuse its bitmaps, so each frame is kept as a copy.
                    frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
                    // A delay of zero or less is stored as 100 ms.
                    int delay = decoder.getDelay(decoder.getCurrentFrameIndex());
                    delays.add(delay > 0 ? delay : DEFAULT_DELAY);
                }
                decoder.clear();
            }
        }
        // Also the path for non-GIF data such as png; if BitmapFactory cannot decode it either,
        // the result is a format error with no frames.
        if (frames.isEmpty()) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return STATUS_FORMAT_ERROR;
            }
            frames.add(bitmap);
            delays.add(DEFAULT_DELAY);
        }
        return STATUS_OK;
    }

    private static boolean isGif(byte[] data) {
        // Checks only the three-byte "GIF" signature and a length above 6.
        return data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Ends at end of stream, when read returns -1.
        while ((n = is.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public int getFrameCount() {
        return frames.size();
    }

    /**
     * 第 0 帧，没读到图时为 null。
     */
    public Bitmap getImage() {
        // Resets the position, so the nextBitmap calls that follow start again from frame 1.
        frameIndex = 0;
        return frames.isEmpty() ? null : frames.get(0);
    }

    /**
     * 下一帧，最后一帧之后回到第 0 帧。
     */
    public Bitmap nextBitmap() {
        if (frames.isEmpty()) {
            return null;
        }
        // With 3 frames, successive calls return frames 1, 2, 0, 1, and so on.
        frameIndex = (frameIndex + 1) % frames.size();
        return frames.get(frameIndex);
    }

    /**
     * 当前帧的停留时间（毫秒）。
     */
    public int nextDelay() {
        // Gives the delay of the frame last returned by getImage or nextBitmap, not of the frame
        // after it.
        return delays.isEmpty() ? DEFAULT_DELAY : delays.get(frameIndex);
    }

    /**
     * Allocates fresh bitmaps and arrays on every request, and its release methods do nothing, so
     * anything the decoder frees is left to the garbage collector.
     */
    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
