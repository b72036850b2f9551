/*
 * Robolectric tests of the bottom list in its effect, frame and adjust modes. Taps go through
 * TextTest.tap at the index of an asset path in activity.listItem, so the tests depend on that
 * array's content and order. They check that a lookup effect installs a filter group and the first
 * effect returns to NoneFilter, and that the first frame clears the overlay. They also check that
 * adjust values survive a confirm, revert on back and block effect taps.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belralin.library.NoneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    static void tap(EditActivity activity, String assetPath) {
        // indexOf gives -1 for a path that is not in listItem.
        TextTest.tap(activity, Arrays.asList(activity.listItem).indexOf(assetPath));
    }

    @Test
    public void effectsSetALookupAndTheFirstClearsIt() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        GPUImageView view = activity.findViewById(R.id.gpuview);
        tap(activity, "effects/thumb_effect_00003.jpg");
        // The lookup filter is expected as the first member of the group the view holds.
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) ((GPUImageFilterGroup) view.getFilter()).getFilters().get(0);
        assertNotNull(lookup.getBitmap());

        tap(activity, "effects/thumb_effect_00001.jpg");
        assertTrue(view.getFilter() instanceof NoneFilter);
    }

    @Test
    public void framesLayOverThePhotoAndTheFirstClearsIt() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        activity.findViewById(R.id.icframe).performClick();
        ImageView frame = activity.findViewById(R.id.ivframe);
        tap(activity, "frames/thumb_frame_00002.png");
        assertNotNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
        // The first frame is the empty choice: it leaves a drawable whose bitmap is null.
        tap(activity, "frames/thumb_frame_00000.png");
        assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
    }

    @Test
    public void adjustKeepsConfirmedValuesAndCancelRestoresThem() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        SeekBar slider = activity.findViewById(R.id.sbslider);
        TextView label = activity.findViewById(R.id.tvslider);
        activity.findViewById(R.id.icadjust).performClick();
        // The label shows 0 before any slide.
        assertEquals("0", label.getText().toString());
        // The field stores the raw progress while the label uses another scale; here progress 9 is
        // shown as 3.
        slide(slider, 9);
        assertEquals(9, activity.exposure);
        assertEquals("3", label.getText().toString());
        assertTrue(((GPUImageView) activity.findViewById(R.id.gpuview)).getFilter() instanceof GPUImageFilterGroup);

        // Switching to sharpen must reset the slider to that setting's value and retitle the
        // toolbar.
        activity.findViewById(R.id.ivchangesharpen).performClick();
        assertEquals(0, slider.getProgress());
        assertEquals(activity.getString(R.string.editsharpen), activity.toolbarTitle.getText().toString());
        slide(slider, 5);
        // Confirming keeps sharpen at 5.
        activity.onOptionsItemSelected(activity.menuItemCrop);

        activity.findViewById(R.id.icadjust).performClick();
        activity.findViewById(R.id.ivchangesharpen).performClick();
        // Reopening must show the confirmed 5, not 0.
        assertEquals("5", label.getText().toString());
        slide(slider, 8);
        // Back discards the unconfirmed 8. The asserts below check that sharpen returns to 5, the
        // other settings keep their values and kindEdit is 0.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(5, activity.sharpen);
        assertEquals(0, activity.shadow);
        assertEquals(9, activity.exposure);
        assertEquals(0, activity.kindEdit);

        // While adjust is open, effect taps are ignored.
        activity.findViewById(R.id.icadjust).performClick();
        tap(activity, "effects/thumb_effect_00002.jpg");
        // The filter name stays that of the first effect, which is in use from the start.
        assertEquals("thumb_effect_00001", activity.filter);
    }

    /**
     * setProgress alone does not call onStopTrackingTouch, so the stop callback is fired by hand,
     * as a finger lift would.
     */
    static void slide(SeekBar slider, int value) {
        slider.setProgress(value);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }
}
