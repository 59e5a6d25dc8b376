package com.pritevia.cutpastephotoeditor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the thumbnail of each item; positions match the items' list.
 */
public class lvar_BackgroundAdapter extends cut_paste_iv_list_stickers {
    public lvar_BackgroundAdapter(Context context, List<? extends lvar_BackgroundItem> items) {
        super(context, new ArrayList<Integer>());
        for (lvar_BackgroundItem item : items) {
            images.add(item.getThumb());
        }
    }
}
