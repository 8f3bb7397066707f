package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's result of an alias, tag, check-tag or mobile-number operation. */
public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;
    public Set<String> tags;
    public String checkTag;
    public String mobileNumber;
}
