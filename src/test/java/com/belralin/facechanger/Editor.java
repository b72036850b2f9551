/*
 * Drives the real launch path under Robolectric rather than starting EditActivity directly.
 * open(width, height) writes the striped picture as a PNG in the app's files folder. open(File)
 * answers LaunchActivity's pending picker request with that file's Uri, takes the Intent it
 * starts, builds EditActivity from it and idles the main looper so posted setup has run.
 */
package com.belralin.facechanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the editor as the app does: LaunchActivity asks the picker, gets a made picture of the
 * given size (vertical stripes, red on the left half, blue on the right) and starts EditActivity.
 */
public class Editor {

    public static EditActivity open(int width, int height) throws IOException {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Pixels with x % 8 below 4 are black, giving 4-pixel stripes; the rest are red
                // when x < width / 2, otherwise blue. At width 600, x = 2 is black, x = 4 is red
                // and x = 300 is blue.
                picture.setPixel(x, y, x % 8 < 4 ? Color.BLACK : x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the stripes come back exactly when the editor decodes the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(file);
    }

    public static EditActivity open(File picture) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Answers the picker Intent that LaunchActivity started in onCreate. Robolectric delivers
        // it to onActivityResult, which copies the file and starts the editor.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent edit = shadowOf(launch).getNextStartedActivity();
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
