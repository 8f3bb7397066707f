/*
 * Wraps the Baidu location SDK. Each start call builds a new SDK client on the application
 * instance, registers the stored listener and starts locating.
 */
package com.velmefen.vr.location;

import com.baidu.location.BDAbstractLocationListener;
import com.velmefen.vr.app.BaseApplication;

/**
 * Description:百度定位<br>
 */
public class LocationClient {
    private BDAbstractLocationListener listener;

    public void setListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始百度定位
     */
    public void start() {
        com.baidu.location.LocationClient client = new com.baidu.location.LocationClient(BaseApplication.getInstance());
        // The listener registered is whatever setListener stored before this call, so call
        // setListener first.
        client.registerLocationListener(listener);
        client.start();
    }
}
