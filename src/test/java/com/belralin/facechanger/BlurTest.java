/*
 * Robolectric tests of the blur tool and of applyMask. In the editor test, AsyncTask work is
 * paused on a PausedExecutorService, so the blur runs only when the test drains the executor and
 * then idles the main looper. The test then checks that the touched area stays as in the photo,
 * that the rest changes, that confirming keeps the blurred bitmap, and that a second blur undone
 * with back leaves that bitmap in place.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belralin.Bitmap.BitmapProcessing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    /**
     * Opens the blur tool and touches the blur view at (x, y). It then runs the queued background
     * work and the main-thread callbacks, in that order, so that bmblur holds the finished result.
     */
    static Bitmap blurAt(EditActivity activity, PausedExecutorService executor, int x, int y) {
        activity.findViewById(R.id.icblur).performClick();
        activity.ivblur.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.bmblur;
    }

    @Test
    public void blurKeepsTheTouchedAreaSharp() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        EditActivity activity = Editor.open(600, 400);
        GPUImageView view = activity.findViewById(R.id.gpuview);
        Bitmap photo = activity.bmmain;
        Bitmap blurred = blurAt(activity, executor, 50, 50);
        assertEquals(photo.getWidth(), blurred.getWidth());
        assertEquals(photo.getHeight(), blurred.getHeight());
        // The touch is moved to the mask's top left and kept inside the photo: (0, 0).
        int middle = activity.bmmask.getWidth() / 2;
        // The mask's centre lies inside the kept area, so its pixel must match the photo. The
        // photo's centre (300, 200) lies outside that area and must differ.
        assertEquals(photo.getPixel(middle, middle), blurred.getPixel(middle, middle));
        assertNotEquals(photo.getPixel(300, 200), blurred.getPixel(300, 200));
        // Confirming the edit must make the blurred bitmap the input of the GPU view.
        activity.onOptionsItemSelected(activity.menuItemCrop);
        assertSame(blurred, view.getGPUImage().getBitmapWithFilterApplied());

        blurAt(activity, executor, 300, 200);
        // Back after the second blur must drop it and leave the confirmed bitmap as the view's
        // input.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(blurred, view.getGPUImage().getBitmapWithFilterApplied());
    }

    @Test
    public void maskPastThePhotoEdgeLeavesThatPartClear() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bitmap mask = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        // A 40-pixel mask placed at (80, 80) on a 100-pixel photo covers source pixels 80 to 119.
        // Its first 20 columns and rows therefore hold red, and the rest lies past the edge.
        Bitmap area = BitmapProcessing.applyMask(photo, mask, 80, 80);
        assertEquals(40, area.getWidth());
        assertEquals(Color.RED, area.getPixel(10, 10));
        assertEquals(Color.TRANSPARENT, area.getPixel(30, 30));
    }
}
