/*
 * View binder for BaseActivity that looks up the refresh layout and the multi-state progress view,
 * and clears both on unbind.
 */
package com.velmefen.vr.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmefen.vr.R;
import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** ViewBinding */
public class BaseActivity_ViewBinding implements Unbinder {
	private BaseActivity target;

	public BaseActivity_ViewBinding(BaseActivity target, View source) {
		this.target = target;
		// These lookups are optional: a missing id leaves the field null instead of failing, and
		// BaseActivity checks for that before it configures refresh.
		target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout,  "field 'refreshLayout'", RefreshLayout.class);
        target.progress = Utils.findOptionalViewAsType(source, R.id.progress,   "field 'progress'", ProgressActivity.class);
	}

	@Override
	public void unbind() {
		BaseActivity target = this.target;
		// Guards against a second unbind: the target reference is dropped first, so any later call
		// throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.refreshLayout = null;
		target.progress = null;
	}
}
