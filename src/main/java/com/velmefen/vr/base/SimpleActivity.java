/*
 * Base activity for screens with an optional title bar. onCreate inflates the layout and binds
 * views, then calls handleIntent, initViews, the title bar setup and initListeners in that order.
 * The title bar's left icon becomes a back button that forwards to an OnBackClickListener when one
 * is set, and the bindings are released in onDestroy.
 */
package com.velmefen.vr.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velmefen.vr.R;
import com.velmefen.vr.util.UiUtils;
import com.partnfire.rapiddeveloplibrary.view.TitleBar;

public abstract class SimpleActivity extends Activity {
    private boolean titleHidden;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private OnBackClickListener backListener;
    private Unbinder unbinder;

    public interface OnBackClickListener {
        void onBackClick();
    }

    @Override
    public void setTitle(int title) {
        // A layout without a title_bar view leaves titleBar null, so the call is skipped.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void setTitleColor(int resId) {
        titleBar.setBackgroundColor(UiUtils.getColor(resId));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        // handleIntent runs before initViews, so subclasses can read the intent or saved state
        // before they build their views.
        handleIntent(savedInstanceState);
        initViews();
        setupTitleBar();
        initListeners();
    }

    private void setupTitleBar() {
        // No back icon or click handler is installed when the layout has no title bar or when
        // titleHidden is true.
        if (titleBar == null || titleHidden) return;
        titleBar.setLeftImageResource(R.mipmap.ic_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no listener is set, tapping the back icon does nothing.
                if (backListener != null) {
                    backListener.onBackClick();
                }
            }
        });
    }

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract void handleIntent(Bundle bundle);

    protected abstract int getLayoutResId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
