/*
 * A background item with thumbnail and image, adding nothing.
 */
package com.pritevia.cutpastephotoeditor;

public class lvar_SuitItem extends lvar_BackgroundItem {
    public lvar_SuitItem(int thumb, int image) {
        super(thumb, image);
    }
}
