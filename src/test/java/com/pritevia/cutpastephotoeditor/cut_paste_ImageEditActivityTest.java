/*
 * Robolectric tests of the cut-paste editor screen. Each test stores a generated photo in the
 * shared lvar_ImageData.cutBitmap and then builds and starts the activity. It then drives views by
 * id with clicks and synthetic touches made by EditorChecks.touch. The effects, sticker, text and
 * save checks are shared with the other editor's tests through EditorChecks, which receives this
 * activity and the view or frame it should inspect. The eraser tests open the erase screen from
 * the intent the editor started and hand its result back, so the editor rebuilds its canvas.
 */
package com.pritevia.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class cut_paste_ImageEditActivityTest {
    /**
     * Set only by open, so every helper below needs open to have run first in the same test.
     */
    private cut_paste_ImageEditActivity activity;

    private cut_paste_ImageEditActivity open(int margin) {
        // The photo goes into the static field before the activity is built, so it is already
        // there when the activity is created.
        lvar_ImageData.cutBitmap = EditorChecks.photo(margin);
        activity = Robolectric.buildActivity(cut_paste_ImageEditActivity.class).setup().get();
        return activity;
    }

    private ImageView image(int id) {
        return (ImageView) activity.findViewById(id);
    }

    /**
     * Assumes the view holds a BitmapDrawable; any other drawable fails the cast with
     * ClassCastException.
     */
    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private boolean shows(ImageView view, int drawable) {
        // Matches pixel for pixel, through Bitmap.sameAs, against a freshly decoded copy of the
        // drawable resource.
        return bitmap(view).sameAs(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    @Test
    public void openDrawsTheWholePhotoIntoTheCanvas() {
        open(0);
        Bitmap canvas = bitmap(image(R.id.imagef1_1));
        assertEquals(822, canvas.getWidth());
        assertEquals(1419, canvas.getHeight());
        // With margin 0, the photo colour at the top-left and the corner colour at the
        // bottom-right (821, 1418) show that the photo covers the whole 822 by 1419 canvas.
        assertEquals(EditorChecks.PHOTO, canvas.getPixel(0, 0));
        assertEquals(EditorChecks.CORNER, canvas.getPixel(821, 1418));
        // The untouched preview has no colour filter, while an effect preview such as ef15 carries
        // one.
        assertNull(image(R.id.ef_original).getColorFilter());
        assertNotNull(image(R.id.ef15).getColorFilter());
    }

    @Test
    public void dragAndPinchMoveWhatTheRadiosChoose() {
        open(0);
        ImageView photo = image(R.id.imagef1_1), suit = image(R.id.image_suit);
        EditorChecks.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        EditorChecks.touch(photo, MotionEvent.ACTION_MOVE, 30, 15);
        // A one-finger drag from (10, 10) to (30, 15) moves the photo by (20, 5).
        assertEquals(20, photo.getTranslationX(), 0.01);
        assertEquals(5, photo.getTranslationY(), 0.01);
        // A second finger 20 apart that moves to 40 apart, turned a quarter.
        EditorChecks.touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The first finger stays at (10, 10) while the offset to the second goes from (20, 0) to
        // (0, 40): its length doubles to scale 2 and its angle goes from 0 to 90 degrees.
        EditorChecks.touch(photo, MotionEvent.ACTION_MOVE, 10, 10, 10, 50);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);

        activity.findViewById(R.id.suitradio).performClick();
        AdapterView<?> suits = (AdapterView<?>) activity.findViewById(R.id.suit_list);
        assertEquals(View.VISIBLE, suits.getVisibility());
        assertEquals(13, suits.getAdapter().getCount());
        // Position 2 of the 13 suits picks ff3, and choosing it also hides the list.
        suits.performItemClick(null, 2, 2);
        assertTrue(shows(suit, R.drawable.ff3));
        assertEquals(View.GONE, suits.getVisibility());
        EditorChecks.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        EditorChecks.touch(photo, MotionEvent.ACTION_MOVE, 50, 10);
        EditorChecks.touch(suit, MotionEvent.ACTION_DOWN, 10, 10);
        EditorChecks.touch(suit, MotionEvent.ACTION_MOVE, 20, 10);
        // With the suit radio on, the 40-pixel drag on the photo leaves the suit at the 10 of its
        // own drag and the photo's scale at 2.
        assertEquals(10, suit.getTranslationX(), 0.01);
        assertEquals(2, photo.getScaleX(), 0.01);

        activity.findViewById(R.id.photoradio).performClick();
        EditorChecks.touch(suit, MotionEvent.ACTION_DOWN, 10, 10);
        EditorChecks.touch(suit, MotionEvent.ACTION_MOVE, 50, 10);
        // After switching back to the photo radio, a drag on the suit no longer moves it, so it
        // stays at 10.
        assertEquals(10, suit.getTranslationX(), 0.01);
    }

    @Test
    public void theBackgroundButtonTogglesItsListAndATapSetsTheBackground() {
        open(0);
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.background_list);
        // The same button shows the list here and hides it again below; tapping position 4 sets
        // img5 as the background.
        activity.findViewById(R.id.backgrond_button).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 4, 4);
        assertTrue(shows(image(R.id.background), R.drawable.img5));
        activity.findViewById(R.id.backgrond_button).performClick();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void effectsChangeThePhotoAndOriginalRestoresIt() {
        open(0);
        EditorChecks.effects(activity, image(R.id.imagef1_1));
    }

    @Test
    public void stickersAreAddedSelectedMovedRaisedAndDeleted() throws Exception {
        open(0);
        EditorChecks.stickers(activity, (ViewGroup) activity.findViewById(R.id.main_frame));
    }

    @Test
    public void textIsPlacedWithItsColourAndFont() {
        open(0);
        EditorChecks.text(activity, (ViewGroup) activity.findViewById(R.id.main_frame));
    }

    /**
     * Builds the erase screen from the given intent and draws one 40-pixel horizontal stroke
     * through the centre of its image, with down, move and up events.
     */
    private cut_paste_EraseActivity eraseAcrossTheMiddle(Intent request) {
        cut_paste_EraseActivity erase = Robolectric.buildActivity(cut_paste_EraseActivity.class, request).setup().get();
        View view = erase.findViewById(R.id.erase_image);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        EditorChecks.touch(view, MotionEvent.ACTION_DOWN, x - 20, y);
        EditorChecks.touch(view, MotionEvent.ACTION_MOVE, x + 20, y);
        EditorChecks.touch(view, MotionEvent.ACTION_UP, x + 20, y);
        return erase;
    }

    @Test
    public void theEraserClearsThePixelsUnderTheFingerAndTheCanvasIsRebuilt() {
        open(0);
        activity.findViewById(R.id.eraser).performClick();
        // The eraser button starts the erase screen for a result, and that same request is later
        // fed back to the editor.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(cut_paste_EraseActivity.class.getName(), request.getComponent().getClassName());
        cut_paste_EraseActivity erase = eraseAcrossTheMiddle(request);
        erase.findViewById(R.id.erase_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        assertTrue(erase.isFinishing());
        Bitmap cutOut = cut_paste_ImageEditActivity.sourceBitmap;
        // The stroke clears the centre (50, 50). Pixels 12 below it and at (5, 5) stay opaque, so
        // only a band around the stroke is erased.
        assertEquals(0, Color.alpha(cutOut.getPixel(50, 50)));
        assertEquals(255, Color.alpha(cutOut.getPixel(50, 62)));
        assertEquals(255, Color.alpha(cutOut.getPixel(5, 5)));
        // Handing back RESULT_OK makes the editor redraw. (411, 709) is the middle of the 822 by
        // 1419 canvas and is now transparent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        Bitmap canvas = bitmap(image(R.id.imagef1_1));
        assertEquals(0, Color.alpha(canvas.getPixel(411, 709)));
        assertEquals(255, Color.alpha(canvas.getPixel(40, 40)));
    }

    @Test
    public void leavingTheEraserWithBackKeepsTheCutOut() {
        open(0);
        Bitmap cutOut = cut_paste_ImageEditActivity.sourceBitmap;
        eraseAcrossTheMiddle(new Intent()).onBackPressed();
        // Leaving with back keeps the very same sourceBitmap object, and its centre stays opaque
        // even though a stroke was drawn.
        assertSame(cutOut, cut_paste_ImageEditActivity.sourceBitmap);
        assertEquals(255, Color.alpha(cutOut.getPixel(50, 50)));
    }

    @Test
    public void saveWritesTheCroppedFrameAndOpensSaveShare() throws Exception {
        // Unlike the other tests, which use margin 0, the save check opens with margin 25.
        open(25);
        EditorChecks.save(activity, R.id.save, image(R.id.imagef1_1), "cutpastephoto");
    }
}
