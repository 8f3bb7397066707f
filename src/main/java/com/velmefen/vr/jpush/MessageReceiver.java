/*
 * Logs messages that arrive on the app's MESSAGE_RECEIVED action. It writes the message text and,
 * when present, the extras as one info entry. Other actions are ignored, and any exception is
 * dropped.
 */
package com.velmefen.vr.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velmefen.vr.util.StringUtils;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("com.velmefen.lgitt.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // A missing message extra comes back as null and is logged as the text "null".
                String messge = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message" + " : " + messge + "\n");
                // Extras are added only when the string is not empty, so a message without extras
                // logs a single line.
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append("extras" + " : " + extras + "\n");
                }
                Log.i("MessageReceiver", showMsg.toString());
            }
        } catch (Exception e) {
        }

    }
}
