/*
 * A background item whose image is read as its overlay resource.
 */
package com.pritevia.cutpastephotoeditor;

public class lvar_OverlayItem extends lvar_BackgroundItem {
    public lvar_OverlayItem(int thumb, int overlay) {
        super(thumb, overlay);
    }

    public int getOverlayResource() {
        return getImage();
    }
}
