package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

/** Stand-in for the refresh library's footer view. */
public class ClassicsFooter extends View {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
