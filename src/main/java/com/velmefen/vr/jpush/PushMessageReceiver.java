/*
 * Receives push SDK callbacks by overriding JPushMessageReceiver. Alias, tag, tag-check and
 * mobile-number results go to the shared PushManager instance first and then to the base class.
 * Custom messages are logged and, while WebViewActivity.isForeground is set, re-broadcast on the
 * app's MESSAGE_RECEIVED action. A tapped notification starts WebViewActivity with its title and
 * content when WebViewActivity.destroyed is set. The remaining callbacks only log.
 */
package com.velmefen.vr.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.velmefen.vr.WebViewActivity;
import com.velmefen.vr.util.PushManager;
import com.velmefen.vr.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Works like MyReceiver.handleMessage but reads the text and extras from CustomMessage fields.
     * The extras are passed on as the original string only when they parse as a non-empty JSON
     * object. For example, {"k":1} is kept and "{}" is dropped.
     */
    private void handleCustomMessage(Context context, CustomMessage customMessage) {
        if (WebViewActivity.isForeground) {
            // 使用广播发送消息
            String message = customMessage.message;
            String extras = customMessage.extra;
            Intent msgIntent = new Intent("com.velmefen.lgitt.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!StringUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }
            LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * [setAlias/addAlias/deleteAlias的回调]
     *
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // PushManager handles the result before the base class implementation runs. Keep this
        // order if PushManager depends on seeing the result first.
        PushManager.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }


    /**
     * [checkTagBindState的回调]
     *
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushManager.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }


    /**
     * [接收到推送下来的自定义消息]
     *
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The whole message is logged through its toString before it is forwarded.
        Log.e("PushMessageReceiver", "[onMessage] " + customMessage);
        handleCustomMessage(context, customMessage);
    }

    /**
     * [setMobileNumber的回调]
     * @param jPushMessage
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushManager.getInstance().handleMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }


    /**
     * 这里接收点击通知栏中的按钮事件
     *
     * @param intent
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // A missing action extra ends handling after a debug log.
        if (nActionExtra == null) {
            Log.d("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        String uuu;
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra.equals("my_extra1")) {
            uuu = "[onMultiActionClicked] 用户点击通知栏按钮一";
        } else if (nActionExtra.equals("my_extra2")) {
            uuu = "[onMultiActionClicked] 用户点击通知栏按钮二";
        } else if (nActionExtra.equals("my_extra3")) {
            uuu = "[onMultiActionClicked] 用户点击通知栏按钮三";
        } else {
            uuu="[onMultiActionClicked] 用户点击通知栏按钮未定义";
        }
        Log.e("PushMessageReceiver", uuu);
    }


    /**
     * [检查通知是否被允许的回调]
     *
     * @param isOn
     * @param source
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source){
        // The base class handles the check first, and the result is then logged with its source
        // code.
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e("PushMessageReceiver", "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }


    /**
     * [通知到达的回调]
     *
     * @param notificationMessage
     */

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + notificationMessage);

    }


    /**
     * [通知被清除时的回调]
     *
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + notificationMessage);
    }


    /**
     * [通知被打开的回调]
     *
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        try {
            // The activity is started only when the destroyed flag is set. Otherwise opening a
            // notification does nothing here.
            if (WebViewActivity.destroyed) {
                Intent mainIntent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // The title and content are stored under the same extra keys the SDK uses for the
                // notification title and alert text.
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
                bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
                mainIntent.putExtras(bundle);
                // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP
                // removes any activities above an existing WebViewActivity in the task.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);
            }
        } catch (Throwable t) {
            // Any throwable, including one from startActivity, is caught. Reading the stack trace
            // here writes nothing to the log.
            t.getStackTrace();
        }
    }


    /**
     * [注册成功的回调]
     *
     * @param registrationId
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e("PushMessageReceiver", "[onRegister] " + registrationId);
    }

    /**
     * [setTags/addTags/deleteTags的回调]
     *
     * @param jPushMessage
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // As with aliases, PushManager receives the tag result before the base class does.
        PushManager.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * [长连状态的回调]
     *
     * @param connected
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e("PushMessageReceiver", "[onConnected] " + connected);
    }

    /**
     * [指令的回调]
     *
     * @param cmdMessage
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + cmdMessage);
    }

}
