/*
 * Wraps one content view in a FrameLayout with a square delete label at its top left. The content
 * is inset by half the label's size, so the label sits over the content's corner. Dragging tracks
 * raw screen coordinates between events.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * What the text and image stickers share: their content with a border and a delete control,
 * moved by dragging. setControlItemsHidden(true) hides the border and the control; a touch
 * shows them again.
 */
public abstract class cut_paste_StickerView extends FrameLayout {
    private final View content;
    private final TextView delete;
    private final GradientDrawable border = new GradientDrawable();
    private float lastX, lastY;

    protected cut_paste_StickerView(Context context, View content) {
        super(context);
        this.content = content;
        // 24 dp is the delete label's side; at density 2 it is 48 pixels, and the content is inset
        // by 24.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(content, params);
        // The stroke width 2 is in pixels, not dp.
        border.setStroke(2, Color.WHITE);
        delete = new TextView(context);
        delete.setText("X");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        // The whole sticker is removed, not only its content; the parent must be a ViewGroup.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(cut_paste_StickerView.this);
            }
        });
        addView(delete, new LayoutParams(size, size));
        // A new sticker starts with its border and control shown.
        setControlItemsHidden(false);
    }

    public void setControlItemsHidden(boolean hidden) {
        delete.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        // The border is the content's background, so it takes the content's size and not the size
        // of the whole frame.
        content.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlItemsHidden(false);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because the event's own x and y are relative to this view,
            // which moves under the finger. On screen a finger move of 10 pixels moves the sticker
            // 10.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Stored on every event, down included, so each move is measured from the previous event.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
