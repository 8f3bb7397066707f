package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.i;

/** Stand-in for the refresh library's load-more listener. */
public interface b_2 {
    void c(i refreshLayout);
}
