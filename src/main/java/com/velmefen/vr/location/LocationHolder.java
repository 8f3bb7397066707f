/*
 * Groups a LocationClient, a Baidu listener subclass and a Callback. Only the callback has a
 * setter, and the other two fields are public.
 */
package com.velmefen.vr.location;

import com.baidu.location.BDAbstractLocationListener;

public class LocationHolder {
    public LocationClient locationClient;
    public BaiduLocationListener locationListener;
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public class BaiduLocationListener extends BDAbstractLocationListener {
    }
}
