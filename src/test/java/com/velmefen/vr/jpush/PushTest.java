/*
 * Tests the JPush receiving path. A system broadcast with JPush's message action must start
 * PushService, and its message must reach MessageReceiver's log only while WebViewActivity is in
 * front. An opened notification must start WebViewActivity only while that screen is destroyed.
 * Operation results must reach PushManager's log, and notification button clicks must be logged
 * according to their extra. WebViewActivity.isForeground and destroyed are static, so each test
 * drives the activity through pause, stop and destroy itself to leave them as it found them.
 */
package com.velmefen.vr.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.velmefen.vr.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the messages for one tag and then clears every tag's log, so the next call sees only
     * lines written after this one.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    /**
     * Sends the broadcast the way the system would, idles the main looper so the posted in-app
     * delivery runs, and checks that PushService was started.
     */
    private void sendCustomMessage(String message, String extras) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService removes the recorded start, so each call checks a fresh start
        // rather than an earlier one.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void customMessageReachesMessageReceiverOnlyWhileWebScreenIsInFront() {
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class).setup();
        // Clears log lines from the activity's setup, so they are not counted as message output.
        ShadowLog.clear();
        sendCustomMessage("hello", "{\"page\":\"home\"}");
        // The expected log is one line for the message and, for an object with fields, one for the
        // extras, each ending in a newline.
        assertEquals(List.of("message : hello\nextras : {\"page\":\"home\"}\n"), logs("MessageReceiver"));
        sendCustomMessage("empty", "{}");
        // Extras of "{}" and extras that are a JSON array, such as "[1]", both leave out the
        // extras line.
        assertEquals(List.of("message : empty\n"), logs("MessageReceiver"));
        sendCustomMessage("bad", "[1]");
        assertEquals(List.of("message : bad\n"), logs("MessageReceiver"));

        // Pausing clears WebViewActivity.isForeground, so this message is dropped and nothing is
        // logged.
        web.pause();
        sendCustomMessage("dropped", "{\"page\":\"home\"}");
        assertEquals(List.of(), logs("MessageReceiver"));

        CustomMessage custom = new CustomMessage();
        custom.message = "callback";
        custom.extra = "{\"a\":1}";
        // The onMessage callback follows the same rule as the broadcast: it is dropped while
        // paused and delivered after resume.
        new PushMessageReceiver().onMessage(app, custom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), logs("MessageReceiver"));
        web.resume();
        new PushMessageReceiver().onMessage(app, custom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("message : callback\nextras : {\"a\":1}\n"), logs("MessageReceiver"));

        // After destroy the receiver has been unregistered, so even a message with empty extras
        // logs nothing.
        web.pause().stop().destroy();
        sendCustomMessage("after", "");
        assertEquals(List.of(), logs("MessageReceiver"));
    }

    @Test
    public void openedNotificationReopensWebScreenOnlyWhenItIsDestroyed() {
        NotificationMessage notification = new NotificationMessage();
        notification.notificationTitle = "title";
        notification.notificationContent = "content";
        // With no WebViewActivity alive, destroyed is true, so opening starts the web screen with
        // the title and content under JPush's extra keys.
        new PushMessageReceiver().onNotifyMessageOpened(app, notification);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("title", started.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("content", started.getStringExtra("cn.jpush.android.ALERT"));

        // Once a web screen exists, destroyed is false and opening the notification starts
        // nothing.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class).setup();
        new PushMessageReceiver().onNotifyMessageOpened(app, notification);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Destroying the screen here sets destroyed back to true for the tests that follow.
        web.pause().stop().destroy();
    }

    @Test
    public void operationResultsReachPushManagerLog() {
        // errorCode keeps its default of 0, so this alias result is logged as a success.
        JPushMessage alias = new JPushMessage();
        alias.sequence = 7;
        alias.alias = "user1";
        new PushMessageReceiver().onAliasOperatorResult(app, alias);
        JPushMessage tags = new JPushMessage();
        tags.sequence = 8;
        // Any non-zero code, here 6002, makes the line end in "failure" at error level.
        tags.errorCode = 6002;
        tags.tags = java.util.Set.of("vip");
        new PushMessageReceiver().onTagOperatorResult(app, tags);
        assertEquals(List.of("alias sequence=7 value=user1 errorCode=0 success",
                "tags sequence=8 value=[vip] errorCode=6002 failure"), logs("PushManager"));
    }

    @Test
    public void notificationButtonClickIsLoggedByItsExtra() {
        // The extra key is used exactly as it is spelled here, because the receiver matches that
        // spelling.
        new PushMessageReceiver().onMultiActionClicked(app, new Intent().putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", "my_extra2"));
        new PushMessageReceiver().onMultiActionClicked(app, new Intent().putExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA", "other"));
        new PushMessageReceiver().onMultiActionClicked(app, new Intent().putExtra("unrelated", 1));
        // Every click first logs the general line; then "my_extra2" maps to button two, any other
        // value to the undefined line, and a missing extra to the null message.
        assertEquals(List.of("[onMultiActionClicked] 用户点击了通知栏按钮", "[onMultiActionClicked] 用户点击通知栏按钮二",
                "[onMultiActionClicked] 用户点击了通知栏按钮", "[onMultiActionClicked] 用户点击通知栏按钮未定义",
                "[onMultiActionClicked] 用户点击了通知栏按钮", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null"), logs("PushMessageReceiver"));
    }
}
