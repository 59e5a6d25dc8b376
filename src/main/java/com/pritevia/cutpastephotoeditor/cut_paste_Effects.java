/*
 * Fifteen numbered effects each build one ColorMatrix and hand it to apply, which wraps it in a
 * ColorMatrixColorFilter on the view. setColorFilter replaces any earlier filter, so effects never
 * stack and each one works on the unfiltered image. The private helpers build the matrix four
 * ways: from twenty raw values, by saturation, by a hue turn about one colour axis, or by scaling
 * the red, green and blue channels while alpha stays at 1.
 */
package com.pritevia.cutpastephotoeditor;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects, each set as a colour filter on the view; effectoriginal removes it.
 */
public class cut_paste_Effects {
    public static void effectoriginal(ImageView view) {
        view.clearColorFilter();
    }

    public static void effect1(ImageView view) {
        // Saturation 0 leaves each pixel only its grey level.
        saturation(view, 0);
    }

    public static void effect2(ImageView view) {
        matrix(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void effect3(ImageView view) {
        // Each colour channel becomes 255 minus itself and alpha is kept, so a red of 200 becomes
        // 55.
        matrix(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    public static void effect4(ImageView view) {
        saturation(view, 2);
    }

    public static void effect5(ImageView view) {
        saturation(view, 0.4f);
    }

    public static void effect6(ImageView view) {
        rotate(view, 0, 90);
    }

    public static void effect7(ImageView view) {
        rotate(view, 1, 90);
    }

    public static void effect8(ImageView view) {
        rotate(view, 2, 90);
    }

    public static void effect9(ImageView view) {
        scale(view, 1.3f, 1.3f, 1.3f);
    }

    public static void effect10(ImageView view) {
        scale(view, 0.6f, 0.6f, 0.6f);
    }

    public static void effect11(ImageView view) {
        scale(view, 1.3f, 0.8f, 0.8f);
    }

    public static void effect12(ImageView view) {
        scale(view, 0.8f, 1.3f, 0.8f);
    }

    public static void effect13(ImageView view) {
        scale(view, 0.8f, 0.8f, 1.3f);
    }

    public static void effect14(ImageView view) {
        scale(view, 1.2f, 1f, 0.7f);
    }

    public static void effect15(ImageView view) {
        // Each channel is multiplied by 1.5, lowered by 64, then clamped: 128 stays 128, 200 gives
        // 236, and 40 gives 0.
        matrix(view, 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0);
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * ColorMatrix reads the twenty values as four rows (red, green, blue, alpha) of five. The
     * fifth value of each row is an offset on the 0 to 255 scale.
     */
    private static void matrix(ImageView view, float... values) {
        apply(view, new ColorMatrix(values));
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(view, matrix);
    }

    /**
     * Axis 0, 1 and 2 turn the colours about the red, green and blue axes, one each for effect6 to
     * effect8.
     */
    private static void rotate(ImageView view, int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        apply(view, matrix);
    }

    private static void scale(ImageView view, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha is scaled by 1, so transparency is kept; in effect9 a red of 200 times 1.3 is
        // clamped to 255.
        matrix.setScale(red, green, blue, 1);
        apply(view, matrix);
    }
}
