package com.fenmeren.wujike.app.course.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

/**
 * The device's last known position and route planning in a map app. Positions are
 * {latitude, longitude}; {0, 0} means no position (no fix yet, or no location permission).
 */
public class MapNavigator {

    private final Context context;

    private MapNavigator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MapNavigator getInstance(Context context) {
        return new MapNavigator(context);
    }

    /**
     * The last fix of the GPS provider, in WGS-84.
     */
    public double[] getGpsLocation() {
        return getLastLocation(LocationManager.GPS_PROVIDER);
    }

    /**
     * The last fix of the network provider.
     */
    public double[] getNetworkLocation() {
        return getLastLocation(LocationManager.NETWORK_PROVIDER);
    }

    private double[] getLastLocation(String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            if (manager != null) {
                location = manager.getLastKnownLocation(provider);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no position
        }
        return location == null ? new double[]{0, 0}
                : new double[]{location.getLatitude(), location.getLongitude()};
    }

    /**
     * Opens a route from the given start to the destination in the Baidu map app, or, when it is
     * not installed, on Baidu's route web page. city narrows the search for the names.
     */
    public void navigateWithMapUri(double fromLat, double fromLng, String fromName,
                                   double toLng, double toLat, String toName, String city) {
        String query = "origin=" + Uri.encode("latlng:" + fromLat + "," + fromLng + "|name:" + fromName)
                + "&destination=" + Uri.encode("latlng:" + toLat + "," + toLng + "|name:" + toName)
                + "&region=" + Uri.encode(city)
                + "&mode=driving&src=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" + query));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://api.map.baidu.com/direction?" + query + "&output=html"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
