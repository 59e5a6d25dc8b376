/*
 * Two buttons start the same image picker, each with its own request code. onActivityResult
 * decodes the chosen image, stores it in the lvar_ImageData field for that code and opens the
 * matching editor. A cancelled pick, missing data, a read error or data that does not decode each
 * returns without opening anything.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: picks a photo for one of the two editors and hands it on through lvar_ImageData.
 */
public class cut_paste_MainActivity extends AppCompatActivity {
    /**
     * These codes tell the buttons apart, since both start the same picker.
     */
    private static final int PICK_CUT_PASTE = 1;
    private static final int PICK_PHOTO_EDITOR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvar_activity_main);
        findViewById(R.id.open_cut_paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PICK_CUT_PASTE);
            }
        });
        findViewById(R.id.open_photo_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(PICK_PHOTO_EDITOR);
            }
        });
    }

    private void pick(int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        // try-with-resources closes the stream whether or not decoding succeeds; a failed open
        // also lands in the catch.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // The cut-paste editor throws on a null bitmap, so data that does not decode opens none.
        if (bitmap == null) {
            return;
        }
        if (requestCode == PICK_CUT_PASTE) {
            lvar_ImageData.cutBitmap = bitmap;
            startActivity(new Intent(this, cut_paste_ImageEditActivity.class));
        } else {
            lvar_ImageData.editedBitmap = bitmap;
            startActivity(new Intent(this, cut_paste_Image_Edit_Activity2.class));
        }
    }
}
