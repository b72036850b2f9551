/*
 * Runs without a layout. onCreate fires the picker at once, and onActivityResult streams the
 * picked content into the cache file, starts EditActivity with that file's Uri and then finishes
 * in every case, so no launcher screen is left behind.
 */
package com.belralin.facechanger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system picker for an image, copies it into a file of the app's own and opens the
 * editor on that file. Nothing picked closes the app.
 */
public class LaunchActivity extends BaseActivity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a missing Intent or a missing Uri skip the copy and go straight to finish.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The name is fixed, so each pick overwrites the previous copy.
            File file = new File(getCacheDir(), "picked");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The editor starts only after the whole copy succeeds; an IOException from
                // opening, reading or writing is logged and starts nothing.
                startActivity(new Intent(this, EditActivity.class).setData(Uri.fromFile(file)));
            } catch (IOException e) {
                Log.i("Photos to Collage", e.getMessage());
            }
        }
        // Also reached after a failure, so that path closes the activity as well.
        finish();
    }
}
