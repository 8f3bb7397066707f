/*
 * Binds the splash image view into SplashActivity and clears it again, chaining to
 * SimpleActivity_ViewBinding for the title bar.
 */
package com.velmefen.vr;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velmefen.vr.base.SimpleActivity_ViewBinding;

public class SplashActivity_ViewBinding extends SimpleActivity_ViewBinding {
  private SplashActivity target2;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);
    this.target2 = target;
    // This lookup is required: if the layout lacks iv_defult_pic, binding fails with an exception
    // instead of leaving the field null.
    target.ivDefultPic = Utils.findRequiredViewAsType(source, R.id.iv_defult_pic, "field 'ivDefultPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target2;
    // unbind may run only once; a second call finds target2 null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target2 = null;

    target.ivDefultPic = null;

    super.unbind();
  }
}
