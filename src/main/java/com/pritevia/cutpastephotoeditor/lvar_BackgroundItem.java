package com.pritevia.cutpastephotoeditor;

/**
 * A thumbnail shown in a list and the drawable that choosing it applies.
 */
public class lvar_BackgroundItem {
    private final int thumb;
    private final int image;

    public lvar_BackgroundItem(int thumb, int image) {
        this.thumb = thumb;
        this.image = image;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
