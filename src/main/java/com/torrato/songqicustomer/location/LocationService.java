/*
 * Started service that registers a GPS listener on creation, only when fine location permission is
 * granted, and removes it on destruction. Each GPS fix is stored in
 * LocationConsole.mCurrentLocation for other code to read, status changes are logged, and the user
 * is shown a toast when GPS is switched on or off.
 */
package com.torrato.songqicustomer.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;

public class LocationService extends Service {
    private static final String TAG = LocationService.class.getSimpleName();

    private LocationListener mLocationListener;

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service works only when started with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Fine permission is required to register with the GPS provider. Without it, the service
        // runs with no listener.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Each fix replaces the previous shared location; nothing else is kept.
                    LocationConsole.mCurrentLocation = location;
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    // 0, 1 and 2 are the values of LocationProvider's OUT_OF_SERVICE,
                    // TEMPORARILY_UNAVAILABLE and AVAILABLE; other values are not logged.
                    switch (status) {
                        case 0:
                            Log.d(TAG, provider + " out of service");
                            break;
                        case 1:
                            Log.d(TAG, provider + " temporarily unavailable");
                            break;
                        case 2:
                            Log.d(TAG, provider + " available");
                            break;
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    // Only the GPS provider triggers toasts; other providers are ignored here and
                    // in onProviderDisabled.
                    if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        ToastUtil.showToast("GPS已打开");
                    }

                }

                @Override
                public void onProviderDisabled(String provider) {
                    if (provider.equals(LocationManager.GPS_PROVIDER)) {
                        ToastUtil.showToast("请不要关闭GPS！");
                    }
                }
            };
            // Updates arrive at most every 10000 ms and only after the device moves at least 10 m.
            LocationConsole.getLocationManager(this).requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, mLocationListener);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null listener means onCreate lacked permission and registered nothing, so there is
        // nothing to remove.
        if (mLocationListener != null
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationConsole.getLocationManager(this).removeUpdates(mLocationListener);
        }
    }
}
