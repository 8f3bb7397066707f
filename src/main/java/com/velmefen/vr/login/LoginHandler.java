/*
 * Base for platform login flows: callers fill in app id, secret, state and host activity through
 * the setters, then call start with a listener, and each subclass reads these values back inside
 * its own start.
 */
package com.velmefen.vr.login;

import android.app.Activity;

public abstract class LoginHandler {
    private String appId = "";
    private String appSecret = "";
    private String state = "";
    private Activity activity;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setScope(String scope) {
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Does nothing here; subclasses override it and call it first before running their own flow.
     */
    public void start(LoginListener listener) {
    }


}
