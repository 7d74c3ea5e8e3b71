// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient). The
// served SDK gets no fix under Robolectric, so this one reads the device position instead: the
// system property wifizone.location ("lat,lng") when set, otherwise the newest last known
// position of Android's LocationManager. startLocation delivers that fix (or error code 12 when
// there is none) on the main thread; unless the option asks for one fix only, later
// LocationManager updates are delivered too, until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(fix(location));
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

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> deliver(currentFix()));
        // With wifizone.location set, no LocationManager updates are registered, even when the
        // option is continuous, so the listener gets one fix only. AMap's client keeps locating at
        // its interval until it is stopped.
        if (!option.isOnceLocation() && System.getProperty("wifizone.location") == null) {
            LocationManager lm = locationManager();
            if (lm != null) {
                for (String provider : lm.getAllProviders()) {
                    try {
                        // Every provider is registered at a fixed 2000 ms whatever the option's
                        // location mode. AMap's client chooses its sources by that mode.
                        lm.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                    } catch (RuntimeException e) {
                        // Provider not available or no permission: no updates from it.
                    }
                }
            }
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        LocationManager lm = locationManager();
        if (lm != null) {
            try {
                lm.removeUpdates(updates);
            } catch (RuntimeException e) {
                // Nothing was registered.
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) {
            if (option.isOnceLocation()) {
                started = false;
            }
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation currentFix() {
        String setting = System.getProperty("wifizone.location");
        if (setting != null) {
            String[] parts = setting.split(",");
            try {
                AMapLocation location = new AMapLocation("setting");
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                location.setTime(System.currentTimeMillis());
                return location;
            } catch (RuntimeException e) {
                return error("bad wifizone.location: " + setting);
            }
        }
        Location best = null;
        LocationManager lm = locationManager();
        if (lm != null) {
            for (String provider : lm.getAllProviders()) {
                try {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (RuntimeException e) {
                    // No permission for this provider.
                }
            }
        }
        return best == null ? error("no position available") : fix(best);
    }

    private static AMapLocation fix(Location location) {
        return new AMapLocation(location);
    }

    private static AMapLocation error(String info) {
        AMapLocation location = new AMapLocation("none");
        location.setErrorCode(ERROR_NO_FIX);
        location.setErrorInfo(info);
        return location;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
