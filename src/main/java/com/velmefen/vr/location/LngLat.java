/*
 * Holds one longitude and latitude pair, set only by the constructor, and prints both values in
 * toString.
 */
package com.velmefen.vr.location;

/**
 * Description:经纬度坐标<br>
 */
public class LngLat {
    private double longitude;
    private double latitude;

    /**
     * The argument order is longitude first, then latitude, and CoordinateConverter constructs
     * points in this order.
     */
    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "LngLat{" +
                "longitude=" + longitude +
                ", lantitude=" + latitude +
                '}';
    }
}
