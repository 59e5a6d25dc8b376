package com.pritevia.cutpastephotoeditor;

import android.graphics.Bitmap;

/**
 * Static bitmaps and paths handed between screens: the start screen leaves the picked photo in
 * cutBitmap or editedBitmap, and both editors leave the saved file's path in savedImagePath for
 * cut_paste_SaveShare.
 */
public class lvar_ImageData {
    public static Bitmap cutBitmap;
    public static Bitmap resultBitmap;
    public static Bitmap editedBitmap;
    public static String savedImagePath;
    public static String folderName;
}
