/*
 * Shows a share sheet with WeChat session, WeChat timeline, QQ and cancel options, and sends the
 * page's share data to the chosen target. The full constructor parses the JSON share data, wires
 * the sheet's buttons to this object on the UI thread and shows it; a click dismisses the sheet
 * and routes through handleSelection. The outcome reaches the page through a static
 * CompletionHandler, so the WeChat and QQ result listeners can call onShareResult without an
 * instance, and each new controller replaces the previous completion.
 */
package com.velmefen.vr.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.velmefen.vr.R;
import com.velmefen.vr.util.BitmapUtils;
import com.velmefen.vr.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class ShareDialogController implements View.OnClickListener {
    private IWXAPI api;
    private Tencent tencent;
    private Activity activity;
    private ShareActionSheet actionSheet;
    /**
     * Scene for the next WeChat request; handleSelection sets it just before sendWxMessage reads
     * it.
     */
    private int shareTarget = 0;
    private JSONObject shareData = null;
    /**
     * Static so onShareResult can reach it; holds the completion of the most recently built
     * controller.
     */
    private static CompletionHandler<Object> completion;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    public ShareCallback callback;

    /**
     * Leaves activity, clients and sheet null and only sets the callback, whose success case just
     * logs.
     */
    public ShareDialogController() {
        callback = new ShareCallback() {

            @Override
            public void onShareSuccess(JSONObject obj) {
                Log.i("Constraints", "onShareDataSuccess: " + obj);
            }

            @Override
            public void onShareError(JSONObject obj) {

            }

            @Override
            public void onShareCancel(JSONObject obj) {

            }
        };
    }

    public ShareDialogController(Activity activity, Tencent tencent, IWXAPI api, String shareData, CompletionHandler<Object> completion, ShareActionSheet sheet) {
        this.tencent = tencent;
        this.api = api;
        this.activity = activity;
        this.actionSheet = sheet;
        ShareDialogController.completion = completion;
        try {
            this.shareData = new JSONObject(shareData);

        } catch (JSONException e) {
            // Invalid JSON completes the page with "error" and returns before the sheet is shown.
            e.printStackTrace();
            onShareResult("error");
            return;
        }
        showActionSheet();
    }

    /** 分享结果交回页面: "success"、"cancel" 或 "error"(微信的回应经 WXEntryActivity, QQ 的经 QqLogListener) */
    public static void onShareResult(String result) {
        // Does nothing until a controller has stored a completion; the completion is kept after
        // use.
        if (completion != null) {
            completion.complete(result);
        }
    }

    private String buildTransaction(final String type) {
        // Builds a transaction id from the type and the current millisecond time, e.g. "webpage"
        // at 1234 ms gives "webpage1234"; a null type gives the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 0 微信会话，1 朋友圈，2 QQ
    private void handleSelection(Integer target) {
        switch (target) {
            case 0:
                shareTarget = SendMessageToWX.Req.WXSceneSession;
                shareWeixinWebpage();
                break;
            case 1:
                shareTarget = SendMessageToWX.Req.WXSceneTimeline;
                shareWeixinWebpage();
                break;
            case 2:
                shareQq();
                break;
        }
    }

    private void shareQq() {
        // Shares only when url is non-empty; otherwise nothing is sent.
        if (!StringUtils.isEmpty(shareData.optString("url"))) {
            Bundle bundle = new Bundle();
            // The keys and req_type value follow the QQ SDK share bundle; subtitle becomes the
            // summary and url the target link.
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareData.optString("title"));
            bundle.putString("summary", shareData.optString("subtitle"));
            bundle.putString("targetUrl", shareData.optString("url"));

            String image = shareData.optString("image");
            // Values starting with http are used as they are; others get a fixed host prefix, e.g.
            // "a.png" becomes that host followed by "a.png".
            if (!image.startsWith("http")) {
                image = "https://cdn.media-host.example/" + image;
            }

            bundle.putString("imageUrl", image);
            bundle.putString("appName", com.vector.update_app.utils.AppUpdateUtils.getAppName(activity.getApplicationContext()));
            // The outcome comes back through QqLogListener, which forwards it to onShareResult.
            tencent.shareToQQ(activity, bundle, QqLogListener.logListener);
        }
    }

    private void shareWeixinWebpage() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.optString("url");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareData.optString("title");

        // optString returns an empty string for a missing subtitle, so description is then empty.
        if (shareData.optString("subtitle") != null) {
            msg.description = shareData.optString("subtitle");
        }
        // The app launcher icon serves as thumbnail; BitmapUtils turns it into the byte array
        // thumbData needs.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.ic_launcher);
        msg.thumbData = BitmapUtils.bitmapToBytes(thumb, true);
        sendWxMessage(msg);
    }

    /**
     * Reads the scene from shareTarget, so handleSelection must set it before this runs.
     */
    public void sendWxMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareTarget;
        api.sendReq(req);
    }

    public void showActionSheet() {
        // Skips everything when the activity is finishing; views are looked up here, while
        // listeners and show run on the UI thread.
        if (!activity.isFinishing()) {
            RadioButton weixinButton = (RadioButton) actionSheet.findViewById(R.id.rb_weixin);
            RadioButton friendsButton = (RadioButton) actionSheet.findViewById(R.id.rb_friends);
            RadioButton qqButton = (RadioButton) actionSheet.findViewById(R.id.rb_qq);
            Button cancelButton = (Button) actionSheet.findViewById(R.id.btn_cancel);
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    weixinButton.setOnClickListener(ShareDialogController.this);
                    friendsButton.setOnClickListener(ShareDialogController.this);
                    qqButton.setOnClickListener(ShareDialogController.this);
                    cancelButton.setOnClickListener(ShareDialogController.this);
                    // Fires when the sheet is cancelled by back or outside touch, reporting
                    // "cancel".
                    actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onShareResult("cancel");
                        }
                    });
                    actionSheet.show();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed before acting on the click, unless the activity is finishing.
        if (!activity.isFinishing()) {
            actionSheet.dismiss();
        }
        switch (v.getId()) {
            case R.id.rb_weixin:
                handleSelection(0);
                break;
            case R.id.rb_friends:
                handleSelection(1);
                break;
            case R.id.rb_qq:
                handleSelection(2);
                break;
            case R.id.btn_cancel:
                // dismiss does not fire the cancel listener, so the cancel button reports "cancel"
                // here itself.
                actionSheet.dismiss();
                onShareResult("cancel");
                break;
        }
    }

}
