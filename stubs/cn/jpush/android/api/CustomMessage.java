package cn.jpush.android.api;

/** Stand-in for JPush's custom message: its text and its extras as JSON. */
public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + "}";
    }
}
