/*
 * Copies the shared source bitmap into a mutable ARGB_8888 bitmap and shows it. Each touch is
 * mapped from view coordinates into that bitmap's pixels, where the code clears a round spot and a
 * line from the previous spot, so fast strokes leave no gaps. The touch listener and the done
 * button share the copy, and the last point carries the stroke from event to event.
 */
package com.pritevia.cutpastephotoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Erases the cut-out, cut_paste_ImageEditActivity.sourceBitmap, under a round brush. Erasing
 * works on a mutable copy: done writes it back, back leaves the source as it was.
 */
public class cut_paste_EraseActivity extends AppCompatActivity {
    private Bitmap bitmap;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvar_activity_erase);
        // A Canvas can only draw on a mutable bitmap, which copy with true gives.
        bitmap = cut_paste_ImageEditActivity.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        final ImageView image = (ImageView) findViewById(R.id.erase_image);
        image.setImageBitmap(bitmap);
        // CLEAR makes every covered pixel transparent instead of painting a colour.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeCap(Paint.Cap.ROUND);
        // A 16 dp brush radius in view pixels, so 32 at density 2.
        final float brush = 16 * getResources().getDisplayMetrics().density;
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From the view to the bitmap's pixels, through the matrix the image is drawn with.
                Matrix inverse = new Matrix();
                image.getImageMatrix().invert(inverse);
                // The image matrix places the bitmap inside the padding, so the padding is taken
                // off before mapping.
                float[] point = {event.getX() - image.getPaddingLeft(), event.getY() - image.getPaddingTop()};
                inverse.mapPoints(point);
                // The brush keeps its on-screen size: with the bitmap shown at half size, a
                // 32-pixel radius becomes 64 bitmap pixels.
                float radius = inverse.mapRadius(brush);
                // On down the stroke starts at this point, so the line below has zero length and
                // does not join the previous stroke.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    lastX = point[0];
                    lastY = point[1];
                }
                Canvas canvas = new Canvas(bitmap);
                canvas.drawCircle(point[0], point[1], radius, eraser);
                // The width is set before drawLine because it sets the line's thickness to the
                // brush's full diameter; the filled circle does not use it.
                eraser.setStrokeWidth(2 * radius);
                canvas.drawLine(lastX, lastY, point[0], point[1], eraser);
                lastX = point[0];
                lastY = point[1];
                // The view does not notice changes to its bitmap by itself, so it is asked to
                // redraw.
                image.invalidate();
                return true;
            }
        });
        findViewById(R.id.erase_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy is stored before finish, so it is in place when RESULT_OK reaches the
                // starting activity.
                cut_paste_ImageEditActivity.sourceBitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
