// Stand-in: a small working replacement for yukuku's colour picker, which is not served here.
// The user sets hue, saturation and value on three bars; OK reports that colour, cancel or back
// reports cancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Unlike the library's picker, which uses a hue bar and a saturation-value square, this stub uses
 * three 0 to 360 seek bars. As a result, saturation and value move only in steps of 1/360.
 */
public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onOk(AmbilWarnaDialog dialog, int color);

        void onCancel(AmbilWarnaDialog dialog);
    }

    private final AlertDialog dialog;
    private final float[] hsv = new float[3];

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        Color.colorToHSV(color, hsv);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        final float[] max = {360, 1, 1};
        String[] names = {"Hue", "Saturation", "Value"};
        for (int i = 0; i < 3; i++) {
            final int channel = i;
            TextView label = new TextView(context);
            label.setText(names[i]);
            layout.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setMax(360);
            bar.setProgress(Math.round(hsv[i] / max[i] * 360));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    hsv[channel] = progress * max[channel] / 360;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
