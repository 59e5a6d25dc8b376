package com.pritevia.cutpastephotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal, scrolling list of adapter items with item clicks, on the framework's Gallery.
 */
public class green_HorizontalListView extends Gallery {
    public green_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUnselectedAlpha(1f);
    }
}
