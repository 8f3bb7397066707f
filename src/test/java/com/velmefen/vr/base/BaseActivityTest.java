/*
 * Checks BaseActivity's pull-to-refresh and load-more wiring through a Page subclass. Page
 * overrides setContentView(int) to build the refresh layout and progress view by hand, with the
 * ids BaseActivity looks them up by, so no layout resource is needed. The test expects one
 * refreshData(false) on setup, a refreshData(true) two seconds after a downward pull, and a single
 * loadData two seconds after an upward pull, with no extra refresh.
 */
package com.velmefen.vr.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmefen.vr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A page built on BaseActivity, with the refresh layout and progress view its layout would hold. */
    public static class Page extends BaseActivity<Object, Object> {
        /**
         * Records each clearDataSet flag in call order, so the assertions can check both how many
         * refreshes happened and what they were.
         */
        final List<Boolean> refreshes = new ArrayList<>();
        int loads;

        /**
         * Stands in for inflation: a SmartRefreshLayout with id refreshLayout wraps a
         * ProgressActivity with id progress, and the View overload of setContentView installs
         * them.
         */
        @Override
        public void setContentView(int layoutResID) {
            SmartRefreshLayout refresh = new SmartRefreshLayout(this, null);
            refresh.setId(R.id.refreshLayout);
            ProgressActivity progressView = new ProgressActivity(this, null);
            progressView.setId(R.id.progress);
            refresh.addView(progressView);
            setContentView(refresh);
        }

        @Override
        protected int getLayoutId() {
            // Never inflated, because the overridden setContentView(int) ignores the id.
            return 0;
        }

        @Override
        protected void initParams() {
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void loadData() {
            loads++;
        }

        @Override
        protected void refreshData(boolean clearDataSet) {
            refreshes.add(clearDataSet);
        }
    }

    /**
     * Only a DOWN and an UP at one timestamp, with no MOVE in between; a larger toY than fromY is
     * a downward pull.
     */
    private static void pull(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pullRefreshesAndLoadMoreLoadsAfterTwoSeconds() {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertNotNull(page.progress);
        View refresh = (View) page.refreshLayout;
        // Setting up the activity itself triggers one refreshData(false), before any pull.
        assertEquals(List.of(false), page.refreshes);

        pull(refresh, 0, 300);
        // 1900 ms and then 100 ms more pin the refresh callback to arrive at two seconds, not
        // earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(List.of(false), page.refreshes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(List.of(false, true), page.refreshes);

        // Same gesture reversed, from 300 up to 0, which the layout treats as load more.
        pull(refresh, 300, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, page.loads);
        assertEquals(List.of(false, true), page.refreshes);
    }
}
