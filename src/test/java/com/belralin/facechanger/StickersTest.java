/*
 * Drives face and blood stickers through the editor's buttons and sticker grid. Each picked face
 * is added on top of the photo, only the newest or last tapped sticker shows its controls, tapping
 * a sticker raises it, and a drag moves it. The blood button opens its grid even though its
 * interstitial ad fails to load.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.belralin.StickerUtill.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * Relies on each picked sticker being appended as the last child of rlphoto. The grid click
     * passes the position as the item id too.
     */
    static StickerView add(EditActivity activity, int position) {
        activity.findViewById(R.id.icface).performClick();
        GridView grid = activity.findViewById(R.id.mygridView);
        grid.performItemClick(null, position, position);
        return (StickerView) activity.rlphoto.getChildAt(activity.rlphoto.getChildCount() - 1);
    }

    /**
     * A sticker counts as selected when its child at index 1 is visible, which the tests read as
     * its controls being shown.
     */
    static boolean controlsShown(StickerView sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void facesAreAddedSelectedAndMoved() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        StickerView first = add(activity, 1);
        // Position 1 of the face grid must give snap_2. Picking also hides the grid container,
        // checked just below.
        assertEquals(R.drawable.snap_2, shadowOf(((ImageView) first.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(controlsShown(first));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_sticker_grid_container).getVisibility());

        // Adding a second sticker must move the selection to it and hide the first one's controls.
        StickerView second = add(activity, 0);
        assertTrue(controlsShown(second));
        assertFalse(controlsShown(first));

        // Tapping the earlier sticker reselects it and must make it the last child of rlphoto,
        // which puts it on top in drawing order.
        first.performClick();
        assertTrue(controlsShown(first));
        assertFalse(controlsShown(second));
        assertSame(first, activity.rlphoto.getChildAt(activity.rlphoto.getChildCount() - 1));

        float x = first.getX();
        long now = SystemClock.uptimeMillis();
        // Down at (50,50) and a move to (90,60) drag by (40,10), so x must grow by exactly 40. One
        // timestamp serves all three events because only positions matter.
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 90, 60, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 90, 60, 0));
        assertEquals(x + 40, first.getX(), 0.01);
    }

    @Test
    public void bloodOpensItsGridWhenTheAdFails() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        activity.findViewById(R.id.icblood).performClick();
        // The InterstitialAd here posts onError with NO_FILL to the main looper, so idling the
        // looper delivers the failure before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.dialog.isShowing());
        // The toast joins its fixed text and the error message "No fill" with no space between
        // them.
        assertEquals("Interstitial ad failed to load:No fill", ShadowToast.getTextOfLatestToast());
        GridView grid = activity.findViewById(R.id.mygridView);
        // After the failure, the grid holds the three blood drawables, blood_1 first.
        assertEquals(R.drawable.blood_1, grid.getAdapter().getItem(0));
        assertEquals(3, grid.getAdapter().getCount());
    }
}
