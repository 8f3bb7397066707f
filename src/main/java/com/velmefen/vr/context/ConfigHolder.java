/*
 * Exposes one class-wide string through an instance getter, so every instance returns the same
 * value.
 */
package com.velmefen.vr.context;

import java.io.Serializable;
import java.util.ArrayList;

public class ConfigHolder implements Serializable {

    private static String value;

    static {
        new ArrayList<>();
    }


    public String getValue() {
        return value;
    }
}
