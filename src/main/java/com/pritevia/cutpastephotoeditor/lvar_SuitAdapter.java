/*
 * The background adapter for suit items, showing each item's thumbnail in list order.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;

import java.util.ArrayList;

public class lvar_SuitAdapter extends lvar_BackgroundAdapter {
    public lvar_SuitAdapter(Context context, ArrayList<lvar_SuitItem> items) {
        super(context, items);
    }
}
