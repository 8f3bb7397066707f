/*
 * Binds the optional title bar into SimpleActivity and nulls it on unbind; subclass binders reach
 * it through super.
 */
package com.velmefen.vr.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmefen.vr.R;
import com.partnfire.rapiddeveloplibrary.view.TitleBar;

public class SimpleActivity_ViewBinding implements Unbinder {
  private SimpleActivity target;

  public SimpleActivity_ViewBinding(SimpleActivity target, View source) {
    this.target = target;

    // The lookup is optional: a layout without title_bar leaves the field null, and SimpleActivity
    // checks for that before using it.
    target.titleBar = Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SimpleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
  }
}
