/*
 * A sticker whose content is a 30-size TextView. The TextView is kept in a field, so text, colour
 * and font can be set after the sticker is placed.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class cut_paste_StickerTextView extends cut_paste_StickerView {
    private final TextView textView;

    public cut_paste_StickerTextView(Context context) {
        // The TextView is made here so the same object reaches both super and the field, which
        // cannot be set before super runs.
        this(context, new TextView(context));
    }

    private cut_paste_StickerTextView(Context context, TextView textView) {
        super(context, textView);
        this.textView = textView;
        textView.setTextSize(30);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The font is a family name that lvar_AddTextDialog offers, such as "serif".
     */
    public void setFont(String font) {
        textView.setTypeface(Typeface.create(font, Typeface.NORMAL));
    }
}
