package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

/** Stand-in for the refresh library's header view. */
public class ClassicsHeader extends View {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
