package com.baidu.location;

import android.location.Location;

/**
 * Stand-in for the Baidu location SDK's listener: a started client hands it each position fix, as
 * the device's own Location.
 */
public class BDAbstractLocationListener {

    /**
     * Takes the platform's Location and has a body here; the Baidu SDK passes its own BDLocation
     * to an abstract method.
     */
    public void onReceiveLocation(Location location) {
    }
}
