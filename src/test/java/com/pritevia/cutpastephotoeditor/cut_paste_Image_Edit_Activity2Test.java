/*
 * Robolectric tests of the second editor screen. Each test puts a generated photo into
 * lvar_ImageData.editedBitmap before building the activity. It reuses the EditorChecks effect,
 * sticker, text and save checks, passing the ids this screen uses. It also checks the overlay list
 * on its own.
 */
package com.pritevia.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class cut_paste_Image_Edit_Activity2Test {
    private cut_paste_Image_Edit_Activity2 activity;

    private void open(int margin) {
        // Must be set before the activity is built, because the activity takes its photo from this
        // static field.
        lvar_ImageData.editedBitmap = EditorChecks.photo(margin);
        activity = Robolectric.buildActivity(cut_paste_Image_Edit_Activity2.class).setup().get();
    }

    @Test
    public void openShowsThePhotoAndEffectsChangeIt() {
        open(0);
        View photo = activity.findViewById(R.id.edited_image);
        assertEquals(EditorChecks.PHOTO, EditorChecks.drawnPixel(photo));
        EditorChecks.effects(activity, photo);
    }

    @Test
    public void theOverlayButtonTogglesItsListAndNoneClearsTheOverlay() {
        open(0);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.fmoverlay);
        View frame = activity.findViewById(R.id.save_frame);
        activity.findViewById(R.id.btn_overlay).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 1, 1);
        // Overlay 1 changes the colour drawn in the frame, and overlay 0 brings back the bare
        // photo colour, so position 0 clears the overlay.
        assertNotEquals(EditorChecks.PHOTO, EditorChecks.drawnPixel(frame));
        list.performItemClick(null, 0, 0);
        assertEquals(EditorChecks.PHOTO, EditorChecks.drawnPixel(frame));
        activity.findViewById(R.id.btn_overlay).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void stickersAreAddedSelectedMovedRaisedAndDeleted() throws Exception {
        open(0);
        EditorChecks.stickers(activity, (ViewGroup) activity.findViewById(R.id.save_frame));
    }

    @Test
    public void textIsPlacedWithItsColourAndFont() {
        open(0);
        // Text goes into main_frm, while stickers use save_frame.
        EditorChecks.text(activity, (ViewGroup) activity.findViewById(R.id.main_frm));
    }

    @Test
    public void saveWritesTheCroppedFrameAndOpensSaveShare() throws Exception {
        // The save check opens with margin 25, not the 0 of the other tests.
        open(25);
        EditorChecks.save(activity, R.id.btn_save, activity.findViewById(R.id.edited_image), "naturephotoframe");
    }
}
