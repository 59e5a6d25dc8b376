package com.pritevia.cutpastephotoeditor.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view with one finger and scales and rotates it with two. Touch points are mapped
 * into the parent's frame, so they do not shift as the view itself moves.
 */
public class lvar_MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        float[] p = new float[4];
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            // A lifting pointer no longer counts, so the gesture goes on from the ones left.
            if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            p[2 * n] = event.getX(i);
            p[2 * n + 1] = event.getY(i);
            n++;
        }
        if (n < 2) {
            p[2] = p[0];
            p[3] = p[1];
        }
        view.getMatrix().mapPoints(p);
        float x = (p[0] + p[2]) / 2;
        float y = (p[1] + p[3]) / 2;
        float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        if (action == MotionEvent.ACTION_MOVE) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (n == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = n == 2 ? span : 0;
        lastAngle = angle;
        return true;
    }
}
