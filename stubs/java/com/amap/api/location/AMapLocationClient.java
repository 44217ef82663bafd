package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stand-in for AMap's AMapLocationClient: reads Android's LocationManager (GPS, then network)
 * and reports an AMapLocation with error code 0, latitude/longitude and the province, city,
 * district and address of the nearest entry of CityTable. With no fix (or no permission) it
 * reports an error code and info. Once mode reports one result (waiting up to the option's HTTP
 * timeout for a first fix); otherwise it repeats at the option's interval until stopLocation.
 * Results are delivered on the main thread.
 */
public class AMapLocationClient {

    private static final long POLL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private long startedAt;
    private Location latest;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started)
                return;
            AMapLocation result = locate();
            if (option.isOnceLocation()) {
                // AMap's client uses the HTTP timeout for its network requests; here it only
                // bounds how long once mode keeps polling, every 500 ms, for a first fix before
                // reporting the failure.
                boolean waiting = result.getErrorCode() == AMapLocation.ERROR_CODE_FAILURE_LOCATION
                        && SystemClock.elapsedRealtime() - startedAt < option.getHttpTimeOut();
                if (waiting) {
                    handler.postDelayed(this, POLL_MS);
                    return;
                }
                stopLocation();
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null)
                listener.onLocationChanged(result);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null)
            this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started)
            return;
        started = true;
        startedAt = SystemClock.elapsedRealtime();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (manager.isProviderEnabled(provider))
                        manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // no permission or no such provider: the last known fixes are still read
                }
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null)
            manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location fix = latest;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (fix == null && manager != null)
                fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null && manager != null)
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("location permission missing");
            return failed;
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("no location fix from GPS or network");
            return failed;
        }
        // The result keeps Android's WGS-84 coordinates as they are, while AMap's client reports
        // GCJ-02 coordinates inside mainland China, so a point drawn on an AMap map can sit off
        // from where it should.
        AMapLocation result = new AMapLocation(fix);
        String[] city = CityTable.nearest(fix.getLatitude(), fix.getLongitude());
        result.setProvince(city[0]);
        result.setCity(city[1]);
        result.setDistrict(city[2]);
        result.setCityCode(city[3]);
        result.setAddress(city[4]);
        return result;
    }
}
