package com.velmefen.vr.location;

import com.baidu.location.c_2;

/**
 * Description:百度定位<br>
 */
public class LocationClient {

    /**
     * The listener type comes from the Baidu location library.
     */
    public void setListener(c_2 listener) {
        throw null;
    }

    /**
     * 开始百度定位
     */
    public void start() {
        throw null;
    }
}
