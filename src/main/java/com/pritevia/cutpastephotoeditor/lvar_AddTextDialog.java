/*
 * The short constructor starts with a fixed colour and no font. The long one takes text, colour
 * and font, so the dialog can be reopened as it was left. The colour shows on the input's text and
 * goes with done to setTextview; the font goes as the spinner's selected name.
 */
package com.pritevia.cutpastephotoeditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * Asks for a text and its font. The colour control hands both to selectcolor, which picks a
 * colour and opens this dialog again with it; done places the text through setTextview.
 */
public class lvar_AddTextDialog extends Dialog {
    public lvar_AddTextDialog(Context context, String text, cut_paste_Image_Edit_Activity2.AddText addText) {
        // The string has no alpha, so parseColor makes it opaque, 0xFF4488CC.
        this(context, addText, Color.parseColor("#4488CC"), text, null);
    }

    public lvar_AddTextDialog(Context context, final cut_paste_Image_Edit_Activity2.AddText addText, final int color, String text, String font) {
        super(context);
        setTitle("Text");
        setContentView(R.layout.lvar_add_text_dialog);
        final EditText input = (EditText) findViewById(R.id.text_input);
        final Spinner fonts = (Spinner) findViewById(R.id.font_spinner);
        input.setText(text);
        input.setTextColor(color);
        String[] names = context.getResources().getStringArray(R.array.lvar_fonts);
        // The font is looked up by name in R.array.lvar_fonts; -1 for a null or unlisted font
        // becomes 0, the first entry.
        fonts.setSelection(Math.max(0, Arrays.asList(names).indexOf(font)));
        findViewById(R.id.text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first because selectcolor opens a new dialog in its place; the text
                // and font are passed on, the current colour is not.
                dismiss();
                addText.selectcolor(input.getText().toString(), (String) fonts.getSelectedItem());
            }
        });
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The colour given to the constructor goes with the text, and the last argument is
                // null.
                addText.setTextview(input.getText().toString(), color, (String) fonts.getSelectedItem(), null);
            }
        });
    }
}
