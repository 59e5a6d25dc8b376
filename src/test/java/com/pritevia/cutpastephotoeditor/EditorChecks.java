package com.pritevia.cutpastephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * What both editors do alike, checked through each editor's own screen.
 */
class EditorChecks {
    static final int PHOTO = Color.rgb(200, 120, 60);
    static final int CORNER = Color.BLUE;

    /**
     * A 100 by 100 photo, transparent but for its middle (margin pixels in from each side),
     * with a blue block in that middle's bottom right corner.
     */
    static Bitmap photo(int margin) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(PHOTO);
        canvas.drawRect(margin, margin, 100 - margin, 100 - margin, paint);
        paint.setColor(CORNER);
        canvas.drawRect(90 - margin, 90 - margin, 100 - margin, 100 - margin, paint);
        return bitmap;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The colour the view draws at its centre.
     */
    static int drawnPixel(View view) {
        idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Sends the view one touch event with a pointer at each x, y pair.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void effects(Activity activity, View image) {
        int original = drawnPixel(image);
        activity.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.effect_list).getVisibility());
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        seen.add(original);
        for (int i = 1; i <= 15; i++) {
            activity.findViewById(activity.getResources().getIdentifier("ef" + i, "id", activity.getPackageName())).performClick();
            assertTrue("effect " + i + " draws a colour of its own", seen.add(drawnPixel(image)));
        }
        activity.findViewById(R.id.ef_original).performClick();
        assertEquals(original, drawnPixel(image));
    }

    static void stickers(Activity activity, ViewGroup frame) throws Exception {
        activity.findViewById(R.id.btn_sticker).performClick();
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.stickerlist);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 0);
        idle();
        int count = frame.getChildCount();
        green_StickerView first = (green_StickerView) frame.getChildAt(count - 2);
        Field active = activity.getClass().getField("stickervew");
        assertSame(frame.getChildAt(count - 1), active.get(activity));
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        float half = 48 * activity.getResources().getDisplayMetrics().density;
        // A tap on the image of the sticker that is not in edit state gives it the edit state.
        touch(first, MotionEvent.ACTION_DOWN, x, y);
        assertSame(first, active.get(activity));
        // Dragging moves it; its corner handle doubles it about its centre.
        touch(first, MotionEvent.ACTION_MOVE, x + 40, y);
        touch(first, MotionEvent.ACTION_UP, x + 40, y);
        x += 40;
        touch(first, MotionEvent.ACTION_DOWN, x + half, y + half);
        touch(first, MotionEvent.ACTION_MOVE, x + 2 * half, y + 2 * half);
        touch(first, MotionEvent.ACTION_UP, x + 2 * half, y + 2 * half);
        // Its top control, on the moved and scaled corner, brings it over the other sticker.
        touch(first, MotionEvent.ACTION_DOWN, x + 2 * half, y - 2 * half);
        assertSame(first, frame.getChildAt(count - 1));
        // Its delete control removes it.
        touch(first, MotionEvent.ACTION_DOWN, x - 2 * half, y - 2 * half);
        assertEquals(-1, frame.indexOfChild(first));
        assertEquals(count - 1, frame.getChildCount());
    }

    static void zeroBars(View view) {
        if (view instanceof SeekBar) {
            ((SeekBar) view).setProgress(0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                zeroBars(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void text(Activity activity, ViewGroup frame) {
        activity.findViewById(R.id.btn_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_input)).setText("Hi");
        ((Spinner) dialog.findViewById(R.id.font_spinner)).setSelection(1);
        // A cancelled colour pick comes back to the dialog with the default colour.
        dialog.findViewById(R.id.text_color).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.text_input);
        assertEquals(0xFF4488CC, input.getCurrentTextColor());
        assertEquals("Hi", input.getText().toString());
        // Every bar of the picker at zero is black.
        dialog.findViewById(R.id.text_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        zeroBars(picker.getWindow().getDecorView());
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_done).performClick();
        cut_paste_StickerTextView placed = (cut_paste_StickerTextView) frame.getChildAt(frame.getChildCount() - 1);
        TextView text = (TextView) placed.getChildAt(0);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());
        View delete = placed.getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        frame.performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
    }

    /**
     * Saves a photo(25), whose transparent quarter on each side is cut away, so the saved
     * picture is half the size that the photo is shown at.
     */
    static void save(Activity activity, int button, View photo, String folder) throws Exception {
        idle();
        // A file where the folder goes makes the write fail: no path is kept and no screen opens.
        File blocked = new File(Environment.getExternalStorageDirectory(), folder);
        blocked.getParentFile().mkdirs();
        new FileOutputStream(blocked).close();
        lvar_ImageData.savedImagePath = null;
        activity.findViewById(button).performClick();
        assertNull(lvar_ImageData.savedImagePath);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        blocked.delete();
        activity.findViewById(button).performClick();
        File file = new File(lvar_ImageData.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), folder), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(photo.getWidth() / 2f, saved.getWidth(), 3);
        assertEquals(photo.getHeight() / 2f, saved.getHeight(), 3);
        assertEquals(cut_paste_SaveShare.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
