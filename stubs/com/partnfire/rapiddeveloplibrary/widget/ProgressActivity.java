package com.partnfire.rapiddeveloplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the developer library's state layout (content, loading, empty, error). */
public class ProgressActivity extends FrameLayout {

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
