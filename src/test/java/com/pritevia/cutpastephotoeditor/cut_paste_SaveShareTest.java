/*
 * Robolectric tests of the save-and-share screen. Each test writes a path into
 * lvar_ImageData.savedImagePath and builds the activity. It then reads the bitmap shown in
 * saved_image and, for a real file, follows the share button's intent.
 */
package com.pritevia.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class cut_paste_SaveShareTest {
    private Bitmap shown(Activity activity) {
        // The cast only works if the shown drawable is a BitmapDrawable. In the missing-file test
        // the result is null, so there the drawable exists but holds no bitmap.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheSavedImageAndSharesIt() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Image-1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 JPEG in the cache dir, so the shown width of 40 proves the screen
            // loaded this file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        lvar_ImageData.savedImagePath = file.getPath();
        Activity activity = Robolectric.buildActivity(cut_paste_SaveShare.class).setup().get();
        assertEquals(40, shown(activity).getWidth());
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND of image/jpeg, with the file's
        // URI as EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aMissingFileShowsNoImage() {
        lvar_ImageData.savedImagePath = "/missing/Image-2.jpg";
        assertNull(shown(Robolectric.buildActivity(cut_paste_SaveShare.class).setup().get()));
    }
}
