/*
 * Static helpers around two location sources: a shared Baidu LocationClient and the Android
 * LocationManager. initLocationClient must run before getFusedLastKnownLocation or
 * getLocationClient can return anything usable. The fused lookup prefers Baidu's last fix and
 * falls back to the most accurate framework fix, converted into Baidu coordinates. The remaining
 * methods check the GPS hardware, the GPS switch, permissions and enabled providers.
 */
package com.torrato.songqicustomer.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class LocationConsole {

    /**
     * 默认定位时间间隔
     */
    private static final int LOCATION_SPAN = 1000;
    /**
     * Shared by all callers once created; PatrolService reads it through getLocationClient.
     */
    public static LocationClient mLocationClient;
    /**
     * Written by LocationService's GPS listener on each update; null until the first fix.
     */
    public static Location mCurrentLocation;

    private LocationConsole() {

    }

    public static void initLocationClient(Context context) {
        // Only the first call builds and configures the client; later calls, even with another
        // Context, keep the existing one. A scan span of LOCATION_SPAN milliseconds asks Baidu for
        // a fix every second.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll"); // 返回百度坐标系
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setScanSpan(LOCATION_SPAN);
            mLocationClient.setLocOption(option);
        }
    }

    public static LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * 获取当前位置
     */
    public static BDLocation getFusedLastKnownLocation(Context context) {
        // Requires initLocationClient to have run; otherwise mLocationClient is null here.
        BDLocation bdLocation = mLocationClient.getLastKnownLocation();
        if (null == bdLocation) {
            LogUtil.d("bdlocation from baidu library is null");
            bdLocation = new BDLocation();
        }
        // Any latitude or longitude below 0.0001, which includes 0 and negative values, or a
        // server-error type, counts as unusable; for example latitude 0.0 with longitude 116.4
        // takes the fallback.
        if (bdLocation.getLatitude() < 0.0001 || bdLocation.getLongitude() < 0.0001 || bdLocation.getLocType() == BDLocation.TypeServerError) {
            LogUtil.d("baidu location is not useful");
            Location location = getLastKnownLocation(context);
            // If the framework has no fix either, the unusable Baidu location is returned
            // unchanged, so callers must still check its coordinates.
            if (null == location) {
                LogUtil.d("frame location is null");
            } else { // get valid location from frame location
                LogUtil.d(String.format(Locale.getDefault(), "framework latitude:%f,longitude:%f ", location.getLatitude(), location.getLongitude()));
                // 将GPS设备采集的原始GPS坐标转换成百度坐标
                CoordinateConverter converter = new CoordinateConverter();
                // Framework coordinates are handed to the converter as its COMMON type, and the
                // result replaces only latitude and longitude; the location type stays as Baidu
                // reported it.
                converter.from(CoordinateConverter.CoordType.COMMON);
                // sourceLatLng待转换坐标
                converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                LatLng desLatLng = converter.convert();
                bdLocation.setLatitude(desLatLng.latitude);
                bdLocation.setLongitude(desLatLng.longitude);
                LogUtil.d(String.format(Locale.getDefault(), "converted latitude:%f,longitude:%f ", desLatLng.latitude, desLatLng.longitude));
            }
        } else {
            LogUtil.d(String.format(Locale.getDefault(), "bd location latitude:%f,longitude:%f ", bdLocation.getLatitude(), bdLocation.getLongitude()));
        }
        return bdLocation;
    }

    /**
     * 是否能够定位
     */
    public static boolean isGpsEnable(Context context) {
        // 判断手机是否有gps传感器、gps是否打开以及是否已授权
        return hasGpsSensor(context) && isGpsOpend(context) && isLocationPermissionGranted(context);
    }

    /**
     * 判断当前设备是否有gps模块
     */
    public static boolean hasGpsSensor(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * 判断当前应用是否拥有GPS权限，6.0以上后如果没有获取权限 Location相关API会报SecurityException
     */
    public static boolean isLocationPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断GPS模块是否打开
     */
    public static boolean isGpsOpend(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 获取location manager
     */
    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 获取最后一次已知的位置信息，原生  需要提前请求权限
     */
    public static Location getLastKnownLocation(Context context) {
        // Both fine and coarse permission must be granted; otherwise null is returned without
        // calling the LocationManager.
        if (!isLocationPermissionGranted(context)) {
            return null;
        }

        LocationManager locationManager = getLocationManager(context);
        Location lastKnownLocation = null;
        // 获取所有提供位置信息的provider
        List<String> providers = locationManager.getProviders(true);
        LogUtil.d("available location provider" + providers.toString());
        for (String provider : providers) {
            Location tmpLocation = locationManager.getLastKnownLocation(provider);
            // Providers without a cached fix are skipped, and the smaller accuracy radius wins:
            // with gps at 20 m and network at 50 m, the gps fix is kept.
            if (null != tmpLocation && (lastKnownLocation == null || tmpLocation.getAccuracy() < lastKnownLocation.getAccuracy())) {
                lastKnownLocation = tmpLocation;
            }
        }
        return lastKnownLocation;
    }

    /**
     * 判断是否有位置提供器
     */
    public static boolean isLocationProviderAvailable(Context context) {
        LocationManager locationManager = getLocationManager(context);
        // 获取所有提供位置信息的provider
        List<String> enableProviders = locationManager.getProviders(true);
        // True when at least one provider is enabled.
        return enableProviders.size() == 0 ? false : true;
    }
}
