/*
 * Base for list screens that inflates the subclass layout, binds views, runs the subclass setup
 * hooks and requests a first data load. It then wires pull-to-refresh and load-more on the
 * optional refresh layout. Both gestures wait 2000 ms on the layout's view and then call
 * refreshData(true) or loadData, so subclasses supply the actual fetching through the abstract
 * hooks.
 */
package com.velmefen.vr.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmefen.vr.R;
import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 *  基础类   
 */
public abstract class BaseActivity<T, V> extends Activity {

	/** 列表刷新控件 */
	@BindView(value = R.id.refreshLayout)
	RefreshLayout refreshLayout;

	/** 页面多态布局控件 */
	@BindView(value = R.id.progress)
	ProgressActivity progress;

	/** 获取布局 */
	protected abstract int getLayoutId();

	/** 参数设置 */
	protected abstract void initParams();

	/** 控件初始化 */
	protected abstract void initViews();

	/** 获取数据 */
	protected abstract void loadData();

	/** 刷新数据 */
	protected abstract void refreshData(boolean clearDataSet);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		ButterKnife.bind(this);

		initParams();
		initViews();
		// The first load passes false, so the initial fill clears no data set; only the
		// pull-to-refresh path passes true.
		refreshData(false);

		// Runs after the first refreshData, so the gesture listeners are attached only once the
		// initial load has been requested.
		setupRefreshLayout();
	}

	private void setupRefreshLayout() {
        // Layouts without R.id.refreshLayout leave the field null, so those screens get no refresh
        // or load-more gestures.
        if (refreshLayout == null) return;
        //设置 Header
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(true);

                        // Both indicators are closed here after the reload; the load-more path
                        // below closes neither after calling loadData.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
						loadData();
                    }
                }, 2000);
            }
        });
	}
}
