package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the refresh library's layout view: keeps the header, footer and listeners it is
 * given; a downward pull released on it refreshes, an upward one loads more.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float PULL_DISTANCE = 100;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private boolean loadMoreEnabled;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        // Only stored here; the library adds the header as a child view that shows the pull.
        this.header = header;
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public void finishLoadMore(boolean success) {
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
            // Fires only on release after a fixed 100-pixel drag, without the library's animated
            // header or its own thresholds.
            float pulled = event.getY() - downY;
            if (pulled >= PULL_DISTANCE && refreshListener != null && !refreshing && !loading) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (pulled <= -PULL_DISTANCE && loadMoreEnabled && loadMoreListener != null && !refreshing && !loading) {
                loading = true;
                loadMoreListener.onLoadMore(this);
            }
        }
        return true;
    }
}
