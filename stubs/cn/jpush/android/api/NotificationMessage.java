package cn.jpush.android.api;

/** Stand-in for JPush's notification. */
public class NotificationMessage {
    /**
     * The real JPush class also carries extras and ids.
     */
    public String notificationTitle;
    public String notificationContent;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + "}";
    }
}
