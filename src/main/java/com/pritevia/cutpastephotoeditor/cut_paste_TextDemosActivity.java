package com.pritevia.cutpastephotoeditor;

import android.graphics.Bitmap;

/**
 * Holds the rendered text that cut_paste_Image_Edit_Activity2 reads for a REQ_TEXT result.
 */
public class cut_paste_TextDemosActivity {
    public static Bitmap finalBitmapText;
}
