/*
 * Exercises the text tools through rvselect, whose item positions match the ordinals of the Tool
 * enum. Text typed into a dialog becomes a StickerTextView on the photo, and colour and font go
 * only to the active sticker. BACK swaps in the effects list, and the align and shadow buttons
 * change the shared afltext view.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.Adapter.EffectAdapter;
import com.belralin.Adapter.GalleryAdapter;
import com.belralin.Adapter.Tool;
import com.belralin.StickerUtill.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    /**
     * Idling first lets the RecyclerView finish pending layout so that a view holder exists for
     * the position. Without it, findViewHolderForAdapterPosition can return null.
     */
    static void tap(EditActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.rvselect.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Gives the content of the latest AlertDialog, which for the colour picker is its grid of
     * swatches.
     */
    static ViewGroup dialogView() {
        return (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * The text dialog's view is the EditText itself, and its positive button adds the sticker. The
     * returned TextView is child 0 of the newest child of rlphoto.
     */
    static TextView addText(EditActivity activity, String typed) {
        tap(activity, Tool.TEXT.ordinal());
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerTextView sticker = (StickerTextView) activity.rlphoto.getChildAt(activity.rlphoto.getChildCount() - 1);
        return (TextView) sticker.getChildAt(0);
    }

    @Test
    public void textStickersTakeColourAndFontWhileActive() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        activity.findViewById(R.id.ictext).performClick();
        TextView first = addText(activity, "hELLO wORLD");
        // Each word gets a capital first letter and lowercase for the rest, so "hELLO wORLD"
        // becomes "Hello World".
        assertEquals("Hello World", first.getText().toString());
        TextView second = addText(activity, "two");

        tap(activity, Tool.COLOR.ordinal());
        // Swatches sit in the grid in the order of the colour list, so child 2 is the third
        // colour, expected here to be #AA00FF.
        dialogView().getChildAt(2).performClick();
        assertEquals(Color.parseColor("#AA00FF"), second.getCurrentTextColor());
        // The colour goes only to the sticker added last, which is the active one, so the first
        // keeps its white.
        assertEquals(Color.WHITE, first.getCurrentTextColor());

        ((ViewGroup) first.getParent()).performClick();
        // Tapping the first sticker's container just before made it active. Position 3 of the
        // style list must therefore give it the very Typeface held at index 3 of fontlist.
        tap(activity, Tool.STYLE.ordinal());
        tap(activity, 3);
        assertSame(activity.fontlist.get(3), first.getTypeface());
    }

    @Test
    public void backBringsTheEffectsAndThenFramesShow() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        activity.findViewById(R.id.ictext).performClick();
        // With text mode open, BACK swaps rvselect to the three-item effects adapter. The frame
        // button then swaps it to the gallery adapter.
        tap(activity, Tool.BACK.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.rvselect.getAdapter() instanceof EffectAdapter);
        assertEquals(3, activity.rvselect.getAdapter().getItemCount());

        activity.findViewById(R.id.icframe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.rvselect.getAdapter() instanceof GalleryAdapter);
    }

    @Test
    public void alignCyclesAndShadowToggles() throws Exception {
        EditActivity activity = Editor.open(600, 400);
        // The first tap of align gives LEFT, then RIGHT, then centre. The mask drops vertical
        // gravity bits before comparing.
        int[] expected = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : expected) {
            activity.ivalign.performClick();
            assertEquals(gravity, activity.afltext.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
        // The shadow button toggles: the first tap sets a radius of 1.6 and the second clears it
        // to 0.
        activity.ivcircle.performClick();
        assertEquals(1.6f, activity.afltext.getShadowRadius(), 0.001);
        activity.ivcircle.performClick();
        assertEquals(0f, activity.afltext.getShadowRadius(), 0.001);
    }
}
