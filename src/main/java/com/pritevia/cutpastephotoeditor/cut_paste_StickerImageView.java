/*
 * A sticker whose content is a new, empty ImageView, framed and dragged by cut_paste_StickerView.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.widget.ImageView;

public class cut_paste_StickerImageView extends cut_paste_StickerView {
    public cut_paste_StickerImageView(Context context) {
        super(context, new ImageView(context));
    }
}
