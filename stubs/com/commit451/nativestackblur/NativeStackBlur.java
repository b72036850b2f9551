/*
 * Stand-in for NativeStackBlur (a native stack blur, which no registry here serves): a box blur
 * done in Java.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {

    /**
     * A new, mutable bitmap holding source blurred with the given radius; source is left as it is.
     */
    public static Bitmap process(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, turned, width, height, radius);
        blurRows(turned, pixels, height, width, radius);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel of every row over radius pixels on both sides and writes the rows out as
     * columns, so a second call blurs the other direction and turns the picture back.
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int from = Math.max(0, x - radius);
                int to = Math.min(width - 1, x + radius);
                int[] sum = new int[4];
                for (int k = from; k <= to; k++) {
                    int pixel = in[y * width + k];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += (pixel >>> (c * 8)) & 0xff;
                    }
                }
                int count = to - from + 1;
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    pixel |= (sum[c] / count) << (c * 8);
                }
                out[x * height + y] = pixel;
            }
        }
    }
}
