package com.scwang.smartrefresh.layout.f;

import android.content.Context;
import android.view.View;

/** Stand-in for the refresh library's header view. */
public class b_2 extends View {

    public b_2(Context context) {
        super(context);
    }
}
