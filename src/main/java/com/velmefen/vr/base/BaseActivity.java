package com.velmefen.vr.base;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import c.h.a.b.a.a_2;

import com.velmefen.vr.R;
import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;
import com.scwang.smartrefresh.layout.c.i;
import com.scwang.smartrefresh.layout.i.d_2;

/**
 *  基础类   
 */
public abstract class BaseActivity<T, V> extends a_2 {

	/** 列表刷新控件 */
	@BindView(value = R.id.refreshLayout)
	i refreshLayout;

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
		refreshData(false);

		setupRefreshLayout();
	}

	private void setupRefreshLayout() {
        if (refreshLayout == null) return;
        //设置 Header
        refreshLayout.c(new com.scwang.smartrefresh.layout.f.b_2(this));
        //设置 Footer
        refreshLayout.b(new com.scwang.smartrefresh.layout.e.b_2(this));
        refreshLayout.f(true);
        refreshLayout.k(new d_2() {
            @Override
            public void a(i refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData(true);

                        refreshLayout.d();
                        refreshLayout.a(false);
                    }
                }, 2000);
            }
        });
        refreshLayout.e(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void c(i refreshLayout) {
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
