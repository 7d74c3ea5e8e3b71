/*
 * Static, stateless helpers for preparing a photo. They decode a file with a power-of-two sample
 * size, scale a bitmap down to fit a box, re-encode it as JPEG at falling quality until it is
 * small enough, read the EXIF rotation and rotate, and write a JPEG to a path. The bitmap methods
 * return either a new bitmap or the input itself, so callers can chain them. Note the argument
 * order: getimage takes h before w, while comp takes w before h.
 */
package cn.sylalia.wifizone.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、压缩、旋转与保存
 */
public class BitmapHelper {

    /**
     * 按采样率读取图片，使其不超过 w x h
     */
    public static Bitmap getimage(String path, int h, int w) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight; no pixels are allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles while halving once more would still leave either side at or above its target.
        // For example, 4000x3000 with w=800, h=600 gives sample 4 and decodes to 1000x750. w and h
        // must be positive, because a quotient is always at least 0.
        while (opts.outWidth / (sample * 2) >= w || opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        // The loop keeps sample a power of two, the size BitmapFactory honours exactly.
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 等比例压缩，使其不超过 w x h
     */
    public static Bitmap comp(Bitmap bitmap, int w, int h) {
        // The smaller ratio fits both sides: 1000x750 into 800x600 gives min(0.8, 0.8) = 0.8,
        // which yields 800x600.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // A bitmap already inside the box is returned as the same object, never copied or
        // enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        // Keeps each side at least 1 px; for example, 3000x2 scaled by 0.2 would round its height
        // to 0 and keeps 1 instead.
        int dw = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int dh = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, dw, dh, true);
    }

    /**
     * 质量压缩，使 JPEG 数据不超过 maxKb KB
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Starts at quality 100 and drops by 10 while the data is over maxKb, stopping at 10, so
        // there are at most nine more passes and the result can still be too large. Integer KB
        // means maxKb=100 still accepts up to 103423 bytes.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            // reset empties the stream so each pass measures only the new encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decodes the final JPEG bytes into a new bitmap, so the returned image carries the
        // compression loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    /**
     * 以 JPEG 覆盖保存到 path
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream replaces any existing file at path.
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            // Errors are printed and not rethrown, so the method returns normally either way.
            e.printStackTrace();
        } finally {
            // fos stays null if opening the path failed, so only an opened stream is closed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 照片 EXIF 中的旋转角度
     */
    public static int getDegress(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as normal and falls through the switch to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; mirrored and other orientations
            // return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // An unreadable file also yields 0, so it is treated as upright.
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating by 90 or 270 swaps the width and height of the result; true turns on filtering
        // for smoother resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
