/*
 * A plain Dialog over the given activity whose whole content is the dialog_share layout; it adds
 * no listeners of its own.
 */
package com.velmefen.vr.share;

import android.app.Activity;
import android.app.Dialog;

import com.velmefen.vr.R;

/** 分享面板: 微信好友、朋友圈、QQ、取消 */
public class ShareActionSheet extends Dialog {

    public ShareActionSheet(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_share);
    }
}
