package com.baidu.location;

import android.location.Location;

/** Stand-in for the Baidu location SDK's listener: a started client hands it each position fix. */
public class c_2 {

    public void a(Location location) {
    }
}
