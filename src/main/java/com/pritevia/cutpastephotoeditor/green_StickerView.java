/*
 * A single Matrix maps the bitmap into view coordinates and serves drawing, hit tests and
 * gestures. corners() maps the bitmap's corners through it for the border and controls, onImage
 * maps a touch back through its inverse, and moves post a translation, scale and rotation onto it.
 * mode, chosen on down, decides what later moves do, and lastX and lastY hold the previous touch.
 * The owner sets the edit state; the view only asks for it through onEdit, so an OperationListener
 * must be set before a touch lands on the image or a control.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the whole frame that draws its image under its own transform. In edit
 * state it shows a border and three controls on the image's corners: delete (top left), top (top
 * right) and scale and rotate (bottom right). Touches outside the image are not consumed, so the
 * views beneath get them.
 */
public class green_StickerView extends View {
    /**
     * The view removes and reorders nothing itself; it reports these requests to the owner.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(green_StickerView stickerView);

        void onTop(green_StickerView stickerView);
    }

    /**
     * NONE holds between gestures, DRAG moves the image, and SCALE scales and turns it from the
     * bottom right handle.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The control radius is 14 dp; it is also the letters' text size and the hit distance in near.
     */
    private final float radius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX, lastY;

    public green_StickerView(Context context) {
        super(context);
        radius = 14 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
    }

    public void setImageResource(int resId) {
        // Only the bitmap changes here; the matrix keeps its transform, and only the first layout
        // centres it.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * resolveSize(0, spec) gives the full size only for an exact spec such as match_parent; an
     * at-most or unspecified spec gives 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sticker covers the frame it is laid over and leaves the frame's size to the rest.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first layout places the sticker in the middle of the frame.
        if (oldw == 0 && oldh == 0 && bitmap != null) {
            // The image starts offset by half the spare space: a 100 by 60 bitmap in a 500 by 300
            // view starts at 200, 120.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    /**
     * The image's corners in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Drawing through the matrix applies the whole transform without making a new bitmap.
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        // Each line joins corner i to the next one, and the last wraps back to the first: i = 6
        // joins the bottom left corner to the top left.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        drawControl(canvas, c[0], c[1], Color.RED, "X");
        drawControl(canvas, c[2], c[3], Color.BLUE, "T");
        drawControl(canvas, c[4], c[5], 0xFF008800, "S");
    }

    private void drawControl(Canvas canvas, float x, float y, int color, String word) {
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        // Text y is the baseline, so dropping it by a third of the radius puts the centred letter
        // near the circle's middle.
        canvas.drawText(word, x, y + radius / 3, paint);
    }

    private boolean near(float x, float y, float cx, float cy) {
        // The hit area is the drawn circle: a touch counts within radius of the centre.
        return Math.hypot(x - cx, y - cy) <= radius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse maps the touch back into bitmap pixels, so scaled and turned images are hit
        // exactly: with the image scaled by 2 from the origin, a touch at 150, 50 becomes 75, 25.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap nothing is drawn, and every touch goes to the views beneath.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are tested only in edit state and in this order, so where controls
                // overlap on a small image, delete wins, then top, then scale.
                float[] c = corners();
                if (inEdit && near(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    // The gesture stays here, but mode stays NONE from the last up, so its moves
                    // change nothing.
                    return true;
                }
                if (inEdit && near(x, y, c[2], c[3])) {
                    operationListener.onTop(this);
                    return true;
                }
                if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        // A touch on a sticker that is not in edit state asks the owner to make it
                        // active; the drag starts either way.
                        operationListener.onEdit(this);
                    }
                } else {
                    // false on down gives the whole gesture to the views beneath, and this view
                    // gets none of its later events.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // postTranslate moves the image in view coordinates, after any scale and
                    // rotation already in the matrix.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scales and turns about the image's centre so the handle follows the finger.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float dx = x - centre[0], dy = y - centre[1], ldx = lastX - centre[0], ldy = lastY - centre[1];
                    // The ratio of the finger's distance from the centre now to its distance
                    // before: going from 50 to 100 pixels away doubles the image.
                    float scale = (float) (Math.hypot(dx, dy) / Math.hypot(ldx, ldy));
                    // The finger's change of angle about the centre; moving from right of the
                    // centre to straight below turns the image 90 degrees clockwise on screen,
                    // since y grows downward.
                    float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(ldy, ldx));
                    // Both steps use the same mapped centre, so the centre stays in place.
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                // Any other action, up and cancel among them, ends the mode.
                mode = NONE;
        }
        // Stored after every handled event, down included, so each move is measured from the
        // previous one.
        lastX = x;
        lastY = y;
        return true;
    }
}
