/*
 * Converts a GCJ-02 point to BD-09. It nudges the radius with a sine term and the angle with a
 * cosine term, then adds fixed offsets.
 */
package com.velmefen.vr.location;

import java.math.BigDecimal;

/**
 * Description:坐标转换<br>
 */
public class CoordinateConverter {

    // π * 3000 / 180
    private static double xPi = 52.35987755982988;

    public static LngLat gcjToBd09(LngLat gcjPoint) {
        double x = gcjPoint.getLongitude(), y = gcjPoint.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_x = z * Math.cos(theta) + 0.0065;
        double bd_y = z * Math.sin(theta) + 0.006;
        return new LngLat(round(6, bd_x), round(6, bd_y));
    }

    /**
     * Rounds half up to six decimals whatever value i has. For example, 1.23456789 becomes
     * 1.234568.
     */
    static double round(int i, double x) {
        BigDecimal bigDecimal = new BigDecimal(x);//doubleType转BigDecimal
        bigDecimal = bigDecimal.setScale(6, BigDecimal.ROUND_HALF_UP);//保留6位小数
        return bigDecimal.doubleValue();//bigDecimal转doubleType
    }
}
