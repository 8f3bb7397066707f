/*
 * Three unrelated checks: the GCJ-to-BD09 conversion and its rounding, LocationClient handing the
 * system's last known fix to its listener, and ToastUtils reusing one Toast and showing nothing
 * while disabled.
 */
package com.velmefen.vr.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import com.velmefen.vr.app.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void gcjToBd09RoundsToSixDecimals() {
        // For input 116.404, 39.915 the expected output is 116.410369, 39.921337, compared with a
        // tolerance of 0, so the result must already be rounded to exactly six decimals.
        LngLat bd = CoordinateConverter.gcjToBd09(new LngLat(116.404, 39.915));
        assertEquals(116.410369, bd.getLongitude(), 0);
        assertEquals(39.921337, bd.getLatitude(), 0);
    }

    @Test
    public void startedClientHandsTheFixToItsListener() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(116.404);
        fix.setLatitude(39.915);
        // The fix is placed as the last known network location. Because the assertions come right
        // after start without idling the looper, delivery must be synchronous.
        shadowOf(BaseApplication.getInstance().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        final List<Location> fixes = new ArrayList<>();
        LocationHolder holder = new LocationHolder();
        holder.setCallback(new Callback() {
        });
        holder.locationClient = new LocationClient();
        // BaiduLocationListener is an inner class of LocationHolder, so it needs an enclosing
        // instance, supplied through holder.new.
        holder.locationListener = holder.new BaiduLocationListener() {
            @Override
            public void onReceiveLocation(Location location) {
                fixes.add(location);
            }
        };
        holder.locationClient.setListener(holder.locationListener);
        holder.locationClient.start();
        assertEquals(1, fixes.size());
        assertEquals(39.915, fixes.get(0).getLatitude(), 0);
    }

    @Test
    public void toastShowsLatestTextInOneToastAndNothingWhileDisabled() {
        ToastUtils.show("first");
        ToastUtils.show("second");
        List<Toast> shown = shadowOf(BaseApplication.getInstance()).getShownToasts();
        // Both calls must show the very same Toast object, updated with the newest text.
        assertSame(shown.get(0), shown.get(1));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        // enabled is static and is restored in finally, so later tests still get toasts even if
        // show throws.
        ToastUtils.enabled = false;
        try {
            ToastUtils.show("hidden");
        } finally {
            ToastUtils.enabled = true;
        }
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
