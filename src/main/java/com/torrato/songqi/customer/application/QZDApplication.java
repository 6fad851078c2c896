package com.torrato.songqi.customer.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.StoreInfoStruct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: the shared profile, the opened cities and stores from the main data, the
 * device location and the foreground activity.
 */
public class QZDApplication extends Application {

    private static QZDApplication instance;

    public ProfileInfoStruct profileInfo;
    public LatLng curLocation;
    // Filled in place, so lists that hold it see every reload.
    public ArrayList<AreaInfoStruct> arrCityList = new ArrayList<>();
    public AreaInfoStruct currentCity;
    public Handler mWechatPayHandler;

    private ArrayList<StoreInfoStruct> arrStores = new ArrayList<>();
    private HashMap<String, DistrictItem> cityLocations = new HashMap<>();
    private Activity currentActivity;

    public static QZDApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the profile is built, because the profile reads the preferences through it.
        instance = this;
        profileInfo = new ProfileInfoStruct();
    }

    /**
     * Takes in the data of /cus/loadMain and /user/login: areas, stores, signup_coupon, and for a
     * valid session token and memberInfo.
     */
    public void parseMainResult(JSONObject data) {
        if (data == null) return;
        JSONArray areas = data.optJSONArray("areas");
        if (areas != null) {
            arrCityList.clear();
            for (int i = 0; i < areas.length(); i++) {
                arrCityList.add(new AreaInfoStruct(areas.optJSONObject(i)));
            }
        }
        JSONArray stores = data.optJSONArray("stores");
        if (stores != null) {
            arrStores.clear();
            for (int i = 0; i < stores.length(); i++) {
                arrStores.add(new StoreInfoStruct(stores.optJSONObject(i)));
            }
        }
        if (data.has("signup_coupon")) {
            profileInfo.initSignupCoupon(data);
        }
        if (data.has("token")) {
            profileInfo.saveToken(data.optString("token"));
        }
        JSONObject memberInfo = data.optJSONObject("memberInfo");
        if (memberInfo != null) {
            profileInfo.initWithJson(memberInfo);
        }
    }

    /**
     * The city of the customer's area id, or else the city chosen last, or else the opened city
     * whose service area holds the device's location; null if none.
     */
    public AreaInfoStruct getCustomerCity() {
        for (AreaInfoStruct area : arrCityList) {
            if (profileInfo.cityId != null && area.id == profileInfo.cityId) {
                return area;
            }
        }
        if (currentCity != null || curLocation == null) {
            return currentCity;
        }
        for (AreaInfoStruct area : arrCityList) {
            if (isInRange(area.arrRange, curLocation)) {
                return area;
            }
        }
        return null;
    }

    // Ray casting: a point is inside when a ray from it crosses the border an odd number of times.
    private static boolean isInRange(ArrayList<LatLng> range, LatLng point) {
        boolean inside = false;
        for (int i = 0, j = range.size() - 1; i < range.size(); j = i++) {
            LatLng a = range.get(i), b = range.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public String getCustomerCityName() {
        AreaInfoStruct area = getCustomerCity();
        return area == null ? "" : area.name;
    }

    public DistrictItem getCityLocation(String cityName) {
        return cityLocations.get(cityName);
    }

    public void addCityLocation(DistrictItem item) {
        cityLocations.put(item.getName(), item);
    }

    /**
     * Clears out first, so a list passed again holds no stores twice.
     */
    public void findStoreForCity(int cityId, ArrayList<StoreInfoStruct> out) {
        out.clear();
        for (StoreInfoStruct store : arrStores) {
            if (store.area_id == cityId) {
                out.add(store);
            }
        }
    }

    /**
     * Safe to run twice: MessageDialog logs the profile out before it calls this.
     */
    public void processLogout() {
        profileInfo.processLogout();
    }

    /**
     * Takes the last known fix at once and asks each provider for a fresh one. Callers hold the
     * location permission.
     */
    @SuppressWarnings("MissingPermission")
    public void updatedLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                setLocation(location);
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
        for (String provider : manager.getProviders(true)) {
            setLocation(manager.getLastKnownLocation(provider));
            manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        }
    }

    private void setLocation(Location location) {
        if (location == null) return;
        curLocation = new LatLng(location.getLatitude(), location.getLongitude());
        profileInfo.updateCurrentLocation(curLocation);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
