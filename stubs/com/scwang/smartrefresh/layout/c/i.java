package com.scwang.smartrefresh.layout.c;

import android.view.ViewGroup;

/** Stand-in for the refresh library's refresh layout interface. */
public interface i {

    /** Sets the header. */
    void c(com.scwang.smartrefresh.layout.f.b_2 header);

    /** Sets the footer. */
    void b(com.scwang.smartrefresh.layout.e.b_2 footer);

    /** Enables load-more. */
    void f(boolean enabled);

    /** Sets the refresh listener. */
    void k(com.scwang.smartrefresh.layout.i.d_2 listener);

    /** Sets the load-more listener. */
    void e(com.scwang.smartrefresh.layout.i.b_2 listener);

    /** Ends a refresh. */
    void d();

    /** Ends a load-more. */
    void a(boolean success);

    ViewGroup getLayout();
}
