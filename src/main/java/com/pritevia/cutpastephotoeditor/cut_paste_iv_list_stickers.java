/*
 * An adapter over a list of drawable resource ids. getItem gives the id, getItemId gives the
 * position, and getView shows the drawable in a reused or new ImageView, bounded to 64 dp square
 * with its aspect kept. Subclasses add ids to the protected list directly.
 */
package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable of the list as a thumbnail. The other thumbnail lists hand it their items'
 * thumbnails.
 */
public class cut_paste_iv_list_stickers extends BaseAdapter {
    private final Context context;
    protected final ArrayList<Integer> images;

    public cut_paste_iv_list_stickers(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not an ImageView is not reused.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // adjustViewBounds lets the max width and height take effect, scaling the thumbnail down
        // with its aspect kept.
        view.setAdjustViewBounds(true);
        view.setMaxWidth(size);
        view.setMaxHeight(size);
        // The padding is 4 pixels, not dp.
        view.setPadding(4, 4, 4, 4);
        view.setImageResource(images.get(position));
        return view;
    }
}
