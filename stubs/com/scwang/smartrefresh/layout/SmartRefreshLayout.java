package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.c.i;
import com.scwang.smartrefresh.layout.i.b_2;
import com.scwang.smartrefresh.layout.i.d_2;

/**
 * Stand-in for the refresh library's layout view: keeps the header, footer and listeners it is
 * given; a downward pull released on it refreshes, an upward one loads more.
 */
public class SmartRefreshLayout extends FrameLayout implements i {
    private static final float PULL_DISTANCE = 100;

    private com.scwang.smartrefresh.layout.f.b_2 header;
    private com.scwang.smartrefresh.layout.e.b_2 footer;
    private boolean loadMoreEnabled;
    private d_2 refreshListener;
    private b_2 loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void c(com.scwang.smartrefresh.layout.f.b_2 header) {
        this.header = header;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.e.b_2 footer) {
        this.footer = footer;
    }

    @Override
    public void f(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void k(d_2 listener) {
        refreshListener = listener;
    }

    @Override
    public void e(b_2 listener) {
        loadMoreListener = listener;
    }

    @Override
    public void d() {
        refreshing = false;
    }

    @Override
    public void a(boolean success) {
        loading = false;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float pulled = event.getY() - downY;
            if (pulled >= PULL_DISTANCE && refreshListener != null && !refreshing && !loading) {
                refreshing = true;
                refreshListener.a(this);
            } else if (pulled <= -PULL_DISTANCE && loadMoreEnabled && loadMoreListener != null && !refreshing && !loading) {
                loading = true;
                loadMoreListener.c(this);
            }
        }
        return true;
    }
}
