/*
 * A single Robolectric test of saving, with AsyncTask work paused on an executor. It adds a
 * sticker and confirms, then checks that without storage permission a request with code 102 goes
 * out and nothing is saved. After the grant, it checks that the written file matches rlphoto's
 * size and keeps the photo's colours on the right halves. Home then finishes the activity.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void saveAsksForStorageThenWritesWhatThePhotoShows() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        EditActivity activity = Editor.open(600, 400);
        StickersTest.add(activity, 0);
        activity.onOptionsItemSelected(activity.menuItemCrop);
        // The permission is not yet granted, so confirming must ask for it.
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the queued work while the request is pending must write nothing.
        assertNull(activity.savePath);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant by hand, as the system dialog would.
        activity.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(activity.savePath);
        // The saved image has the size of the photo layout on screen, not of the picture.
        assertEquals(activity.rlphoto.getWidth(), saved.getWidth());
        assertEquals(activity.rlphoto.getHeight(), saved.getHeight());
        // Below the sticker: the photo's red left half and blue right half, between black stripes.
        int y = saved.getHeight() - 5;
        int red = 0, blue = 0;
        for (int x = 0; x < saved.getWidth(); x++) {
            int pixel = saved.getPixel(x, y);
            if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) {
                // A colour on the wrong half subtracts 100, so one misplaced pixel outweighs many
                // correct ones and the final check fails.
                red += x < saved.getWidth() / 2 ? 1 : -100;
            } else if (Color.blue(pixel) > 200 && Color.red(pixel) < 60) {
                blue += x >= saved.getWidth() / 2 ? 1 : -100;
            }
        }
        assertTrue(red > 10 && blue > 10);

        // The toolbar's home button must close the editor.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
