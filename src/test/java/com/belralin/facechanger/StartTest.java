/*
 * Starts the editor through Editor.open on a landscape and a portrait picture and checks that the
 * photo area and the main bitmap take their size from the display width at the picture's 3:2
 * ratio. A second test checks that LaunchActivity closes when its picker returns nothing.
 */
package com.belralin.facechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void picturesAreFittedToTheScreenWidth() throws Exception {
        EditActivity landscape = Editor.open(1440, 960);
        int width = DisplayUtil.getDisplayWidthPixels(landscape);
        assertEquals(width, landscape.rlphoto.getWidth());
        // A 1440x960 picture is 3:2, so the width fills the display. A display 480 wide gives a
        // 480x320 area, and the integer division in the expectation rounds down.
        assertEquals(width * 2 / 3, landscape.rlphoto.getHeight());
        assertEquals(width, landscape.bmmain.getWidth());
        assertEquals(width * 2 / 3, landscape.bmmain.getHeight());
        assertTrue(landscape.rvselect.getAdapter().getItemCount() >= 3);

        // Turned upright, the long side is the height, so the same 480-wide display gives a
        // 320x480 area.
        EditActivity portrait = Editor.open(960, 1440);
        assertEquals(width * 2 / 3, portrait.rlphoto.getWidth());
        assertEquals(width, portrait.rlphoto.getHeight());
        assertEquals(width * 2 / 3, portrait.bmmain.getWidth());
    }

    @Test
    public void nothingPickedCloses() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The activity started during setup is the picker. Answering it with RESULT_CANCELED and
        // no data must finish the launcher without starting anything further.
        shadowOf(launch).receiveResult(shadowOf(launch).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
