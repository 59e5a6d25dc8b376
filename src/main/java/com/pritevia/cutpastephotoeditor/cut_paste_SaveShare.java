package com.pritevia.cutpastephotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows the image an editor saved at lvar_ImageData.savedImagePath and shares it. A missing file
 * or one that does not decode leaves the view empty.
 */
public class cut_paste_SaveShare extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lvar_activity_save_share);
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(lvar_ImageData.savedImagePath));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file leaves the app by its file:// Uri, which the default VM policy of
                // Android 7 and later forbids.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(lvar_ImageData.savedImagePath)));
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
