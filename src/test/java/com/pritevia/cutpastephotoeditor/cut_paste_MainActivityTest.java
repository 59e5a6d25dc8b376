/*
 * Robolectric tests of the start screen's two open buttons. Each test taps a button and checks
 * that a picker for image content is launched. It then answers the picker with bytes registered
 * under a content URI and checks which editor, if any, starts next. On success the decoded photo
 * is expected in the matching lvar_ImageData field.
 */
package com.pritevia.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class cut_paste_MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly built activity.
     */
    private final cut_paste_MainActivity activity = Robolectric.buildActivity(cut_paste_MainActivity.class).setup().get();

    /**
     * Taps the button, answers the picker with the result and data, and returns what starts next.
     */
    private Intent pick(int button, int resultCode, byte[] data) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The picker intent also sits in the plain started-activities queue. Clearing it makes the
        // getNextStartedActivity below return only what the result caused, or null if nothing
        // started.
        shadowOf(activity).clearNextStartedActivities();
        Uri uri = Uri.parse("content://media/picked");
        // Reading the returned URI yields these bytes, so the activity decodes whatever the caller
        // passed.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        shadowOf(activity).receiveResult(picker.intent, resultCode, new Intent().setData(uri));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EditorChecks.photo(0).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void aPickedPhotoOpensEachEditor() {
        Intent next = pick(R.id.open_cut_paste, Activity.RESULT_OK, png());
        assertEquals(cut_paste_ImageEditActivity.class.getName(), next.getComponent().getClassName());
        // The decoded copy keeps the photo's corner colour at (99, 99), and the other button fills
        // editedBitmap the same way.
        assertEquals(EditorChecks.CORNER, lvar_ImageData.cutBitmap.getPixel(99, 99));
        next = pick(R.id.open_photo_editor, Activity.RESULT_OK, png());
        assertEquals(cut_paste_Image_Edit_Activity2.class.getName(), next.getComponent().getClassName());
        assertEquals(EditorChecks.CORNER, lvar_ImageData.editedBitmap.getPixel(99, 99));
    }

    @Test
    public void aCancelledPickOrDataThatDoesNotDecodeOpensNoEditor() {
        // A cancelled pick and bytes that do not decode as an image both start nothing, so pick
        // returns null.
        assertNull(pick(R.id.open_cut_paste, Activity.RESULT_CANCELED, png()));
        assertNull(pick(R.id.open_cut_paste, Activity.RESULT_OK, "not an image".getBytes()));
    }
}
