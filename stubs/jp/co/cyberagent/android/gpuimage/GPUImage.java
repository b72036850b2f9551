/*
 * Stand-in for GPUImage's GPUImage (an OpenGL renderer): it holds the view's image and gives it
 * back unfiltered.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
