package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.i;

/** Stand-in for the refresh library's refresh listener. */
public interface d_2 {
    void a(i refreshLayout);
}
