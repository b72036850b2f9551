package com.belralin.Bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures scaled down so that neither side passes maxSize {width, height}. Smaller
 * pictures keep their size.
 */
public class BitmapLoader {

    /**
     * Throws when the file is missing or can't be decoded.
     */
    public static Bitmap load(Context context, int[] maxSize, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Decode at the largest power-of-two step that still covers maxSize, then scale the rest.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize[0] && options.outHeight / (sample * 2) >= maxSize[1]) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Can't decode " + path);
        }
        return fit(bitmap, maxSize);
    }

    public static Bitmap loadFromResource(Context context, int[] maxSize, int resId) {
        return fit(BitmapFactory.decodeResource(context.getResources(), resId), maxSize);
    }

    /**
     * Returns null when the asset is missing or can't be decoded.
     */
    public static Bitmap loadFromAsset(Context context, int[] maxSize, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap == null ? null : fit(bitmap, maxSize);
        } catch (IOException e) {
            Log.i("Photos to Collage", e.getMessage());
            return null;
        }
    }

    private static Bitmap fit(Bitmap bitmap, int[] maxSize) {
        float scale = Math.min(1f, Math.min((float) maxSize[0] / bitmap.getWidth(), (float) maxSize[1] / bitmap.getHeight()));
        if (scale == 1f) {
            return bitmap;
        }
        return BitmapProcessing.resizeBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }
}
