/*
 * Handles push SDK broadcasts. Every intent is logged along with its extras turned into text. Each
 * known action is then logged with its own detail: registration ID, custom message, notification
 * ID, notification opened, or connection state. Custom messages also go to handleMessage, which
 * re-sends them as a local broadcast while WebViewActivity.isForeground is set. After the action
 * branch, every intent that has not thrown starts PushService, and all exceptions are discarded.
 */
package com.velmefen.vr.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.velmefen.vr.WebViewActivity;
import com.velmefen.vr.util.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception is swallowed. An intent without extras is read as an empty bundle.
        try {
            Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            // bundleToString runs on every intent before the action check, so even unhandled
            // actions have their extras written to the log.
            Log.d("JIGUANG-Example", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("JIGUANG-Example", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                handleMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the notification ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("JIGUANG-Example", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("JIGUANG-Example", "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent itself and defaults to false when
                // the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w("JIGUANG-Example", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("JIGUANG-Example", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
            // This runs after every branch, including unhandled actions, so each broadcast that
            // gets this far starts PushService.
            Intent i = new Intent(context, PushService.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        } catch (Exception e) {
        }
    }

    // 将所有的 intent extra 数据拼成字符串
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each key becomes a line of the form "key:K, value:V". The notification ID is read as an
        // int and the connection flag as a boolean. Every other key except EXTRA is printed
        // through its generic value.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA string adds nothing to the output, only an info log,
                // and the loop moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JIGUANG-Example", "This message has no Extra data");
                    continue;
                }

                try {
                    // EXTRA is expanded into one line per JSON member. For example,
                    // {"a":"1","b":"2"} gives "[a - 1]" and "[b - 2]" lines. Malformed JSON throws
                    // here before anything is appended, so it only adds an error log.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JIGUANG-Example", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // App 在前台时把自定义消息转发为本地广播
    private void handleMessage(Context context, Bundle bundle) {
        // When the activity is not in the foreground, the custom message is not forwarded at all.
        if (WebViewActivity.isForeground) {
            // 使用广播发送消息
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.velmefen.lgitt.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // The extras are attached only if they parse as a JSON object with at least one
            // member. For example, "{}" or invalid text leaves the intent carrying only the
            // message.
            if (!StringUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }
            // The action string matches the one MessageReceiver filters on.
            LocalBroadcastHelper.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
