package com.velmefen.vr.location;

import com.baidu.location.c_2;
import com.velmefen.vr.app.BaseApplication;

/**
 * Description:百度定位<br>
 */
public class LocationClient {
    private c_2 listener;

    /**
     * The listener type comes from the Baidu location library.
     */
    public void setListener(c_2 listener) {
        this.listener = listener;
    }

    /**
     * 开始百度定位
     */
    public void start() {
        com.baidu.location.LocationClient client = new com.baidu.location.LocationClient(BaseApplication.getInstance());
        client.registerLocationListener(listener);
        client.start();
    }
}
