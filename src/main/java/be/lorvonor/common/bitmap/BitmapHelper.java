package be.lorvonor.common.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jcifs.smb.SmbFile;

/**
 * Decodes photos no larger than the screen needs and scales them to a region.
 */
public final class BitmapHelper {

    private static int maxWidth = 1920;
    private static int maxHeight = 1080;

    private BitmapHelper() {
    }

    /**
     * The screen size that loadFile and loadStream decode for.
     */
    public static void init(int width, int height) {
        if (width > 0 && height > 0) {
            maxWidth = width;
            maxHeight = height;
        }
    }

    /**
     * The factor that fits the whole bitmap inside width x height.
     */
    public static float calculateScaleFactor(float width, float height, Bitmap src) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return 1f;
        }
        return Math.min(width / src.getWidth(), height / src.getHeight());
    }

    /**
     * The factor that makes the bitmap cover width x height; the surplus is cropped.
     */
    public static float calculateScaleFactorZoom(float width, float height, Bitmap src) {
        if (src == null || src.getWidth() <= 0 || src.getHeight() <= 0) {
            return 1f;
        }
        return Math.max(width / src.getWidth(), height / src.getHeight());
    }

    /**
     * The largest power of two that keeps the decoded image at least as large as requested.
     */
    public static int calculateInSampleSize(int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (rawWidth / (inSampleSize * 2) >= reqWidth && rawHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Rotates by rotation degrees, mirrors where a ratio is -1, then sizes the result to width x
     * height as the aspect ratio type says.
     */
    public static Bitmap convertBitMap(float width, float height, Bitmap src, int rotation,
                                       float widthRatio, float heightRatio, AspectRatioType type) {
        if (src == null) {
            return null;
        }
        Bitmap turned = src;
        if (rotation != 0 || widthRatio != 1f || heightRatio != 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(widthRatio, heightRatio);
            matrix.postRotate(rotation);
            turned = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        }
        if (width <= 0 || height <= 0) {
            return turned;
        }
        switch (type == null ? AspectRatioType.DEFAULT : type) {
            case STRETCH:
                return Bitmap.createScaledBitmap(turned, (int) width, (int) height, true);
            case ZOOM: {
                float factor = calculateScaleFactorZoom(width, height, turned);
                int newWidth = Math.max((int) width, Math.round(factor * turned.getWidth()));
                int newHeight = Math.max((int) height, Math.round(factor * turned.getHeight()));
                Bitmap scaled = Bitmap.createScaledBitmap(turned, newWidth, newHeight, true);
                return Bitmap.createBitmap(scaled, (newWidth - (int) width) / 2, (newHeight - (int) height) / 2,
                        (int) width, (int) height);
            }
            default: {
                float factor = calculateScaleFactor(width, height, turned);
                return Bitmap.createScaledBitmap(turned, Math.max(1, Math.round(factor * turned.getWidth())),
                        Math.max(1, Math.round(factor * turned.getHeight())), true);
            }
        }
    }

    public static Bitmap decodeSampledBitmap(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Reads the file twice: once for its size, once to decode it sampled.
     */
    public static Bitmap decodeSampledBitmap(Context context, SmbFile file, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.getInputStream()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        try (InputStream in = file.getInputStream()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Decodes the file for the screen size given to init.
     */
    public static Bitmap loadFile(File file) {
        return decodeSampledBitmap(file, maxWidth, maxHeight);
    }

    /**
     * Two streams of the same photo: the first is read for its size, the second is decoded
     * sampled for the screen size given to init.
     */
    public static Bitmap loadStream(InputStream sizeStream, InputStream dataStream) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(sizeStream, null, options);
        sizeStream.close();
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(dataStream, null, options);
    }

    /**
     * Whether width x height pixels of bytesPerPixel bytes fit in the memory the heap has left.
     */
    public static boolean checkBitmapFitsInMemory(long width, long height, int bytesPerPixel) {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return width * height * bytesPerPixel < free;
    }
}
