/*
 * The background adapter for overlay items, showing each item's thumbnail in list order.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;

import java.util.ArrayList;

public class lvar_OverlayAdapter extends lvar_BackgroundAdapter {
    public lvar_OverlayAdapter(Context context, ArrayList<lvar_OverlayItem> items) {
        super(context, items);
    }
}
