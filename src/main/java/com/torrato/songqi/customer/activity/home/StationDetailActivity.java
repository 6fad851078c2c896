/*
 * Shows store and pickup-station pins on an AMap map and draws a walking route from the device to
 * the station the user confirms. onCreate registers this activity as marker-click and navigation
 * listener, reads the stations from the intent, asks for a start position, then places the
 * markers. The start position comes from the map's own location, or else from the first
 * LocationManager fix, after which updates stop. The end position is set when the station dialog
 * is confirmed. Once both are known, a walking route is requested, and the success callback
 * replaces any earlier route line with the first returned path.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavMapActivity;
import com.torrato.songqi.customer.activity.custom.alert.StationSelectDialog;
import com.torrato.songqi.customer.activity.custom.alert.StoreInfoShowDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.StoreInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StationDetailActivity extends BaseNavMapActivity implements LocationListener, AMapNaviListener, AMap.OnMarkerClickListener {
    /**
     * Non-null only while a location fix is awaited; cleared after the first fix or in onDestroy.
     */
    private LocationManager locationManager;
    private NaviLatLng startPoint;
    /**
     * Set only when a station dialog is confirmed; choosing another station replaces it and
     * requests a new route.
     */
    private NaviLatLng endPoint;
    /**
     * Read from the "stations" intent extra; when null, no station pins are added and the camera
     * is not moved.
     */
    private ArrayList<StationInfoStruct> arrStations;
    /**
     * The single route currently drawn; it is removed before a new one is added.
     */
    private Polyline routeLine;
    @BindView(R.id.lblStoreName)
    TextView lblStoreName;
    @BindView(R.id.lblStoreAddress)
    TextView lblStoreAddress;
    @BindView(R.id.lblTime)
    TextView lblTime;
    @BindView(R.id.lblStoreOwnerName)
    TextView lblStoreOwnerName;
    @BindView(R.id.lblStorePhone)
    TextView lblStorePhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("自提点查询");
        aMap.setOnMarkerClickListener(this);
        arrStations = (ArrayList<StationInfoStruct>) getIntent().getSerializableExtra("stations");
        // AMapNavi is a shared instance, so the listener added here is removed in onDestroy to
        // stop callbacks into a finished activity.
        AMapNavi mAMapNavi = AMapNavi.getInstance(this);
        mAMapNavi.addAMapNaviListener(this);
        // Its return value is ignored here; getCurrentLocation checks again before requesting
        // updates.
        Utils.checkLocationPermission(this);
        getCurrentLocation();
        initMapView();
    }

    @Override
    protected void onDestroy() {
        // Stops any pending location updates so the manager stops calling this activity.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void processOtherClick(View view) {

    }

    @Override
    protected void processNavAction() {

    }

    private void initMapView() {
        ProfileInfoStruct profileInfoStruct = QZDApplication.getInstance().profileInfo;
        ArrayList<StoreInfoStruct> arrStores = new ArrayList<>();
        // The empty arrStores list is passed in, and the loop below iterates whatever it holds
        // afterwards.
        QZDApplication.getInstance().findStoreForCity(profileInfoStruct.cityId, arrStores);
        Bitmap pinIcon = BitmapFactory.decodeResource(getResources(), R.drawable.pin_store);
        // The icon is scaled once and the same bitmap is reused for every store pin.
        pinIcon = Utils.scaleDown(pinIcon, getResources().getDimension(R.dimen.size_map_pin_store), true);
        for (StoreInfoStruct storeInfoStruct : arrStores) {
            // LatLng takes latitude first, so locationy is the latitude and locationx the
            // longitude. For example, locationx 116.4 and locationy 39.9 give LatLng(39.9, 116.4).
            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(storeInfoStruct.locationy, storeInfoStruct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(pinIcon)));
            // Puts the icon's centre on the coordinate.
            marker.setAnchor(0.5f, 0.5f);
            // The attached struct is what onMarkerClick uses to tell store pins from station pins.
            marker.setObject(storeInfoStruct);
        }
        LatLng mapCenter = null;
        if (arrStations != null) {
            Bitmap pinIcon2 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_station);
            pinIcon2 = Utils.scaleDown(pinIcon2, getResources().getDimension(R.dimen.size_map_pin_station), true);
            for (StationInfoStruct stationInfoStruct : arrStations) {
                // Only the first station centres the camera; an empty list leaves the camera where
                // it is.
                if (mapCenter == null) {
                    mapCenter = new LatLng(stationInfoStruct.locationy, stationInfoStruct.locationx);
                }
                Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(stationInfoStruct.locationy, stationInfoStruct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(pinIcon2)));
                marker.setAnchor(0.5f, 0.5f);
                marker.setObject(stationInfoStruct);
            }
        }
        if (mapCenter != null) {
            CameraUpdate mapUpdate = CameraUpdateFactory.newLatLng(mapCenter);
            aMap.animateCamera(mapUpdate);
        }
    }

    private void refreshRoute() {
        // The start comes from the device's location and the end from a station selection, in
        // either order; the route is only requested once both are known.
        if (startPoint == null || endPoint == null) {
            return;
        }
        // The route arrives asynchronously through onCalculateRouteSuccess(int[]), which draws it.
        AMapNavi.getInstance(this).calculateWalkRoute(startPoint, endPoint);
    }

    /**
     * Uses only the first route id, looks up its path among the navigator's paths, and converts
     * each NaviLatLng point into a map LatLng for the polyline.
     */
    private void showNaviRoutes(int[] routeIds) {
        // With no ids nothing is drawn, and any earlier route line stays on the map.
        if (routeIds.length < 1) {
            return;
        }
        AMapNaviPath path = AMapNavi.getInstance(this).getNaviPaths().get(routeIds[0]);
        List<NaviLatLng> list = path.getCoordList();
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.width(getResources().getDimension(R.dimen.width_route_bar)).color(getResources().getColor(R.color.appBlueColor));
        lineOptions.geodesic(true);
        for (NaviLatLng naviLatLng : list) {
            lineOptions.add(new LatLng(naviLatLng.getLatitude(), naviLatLng.getLongitude()));
        }
        // Removing the old line first keeps at most one route visible.
        if (routeLine != null) {
            routeLine.remove();
        }
        routeLine = aMap.addPolyline(lineOptions);
    }

    /**
     * A latitude of exactly 0 counts as no fix. In that case one-shot updates are requested from
     * both GPS and network, and whichever reports first sets the start position in
     * onLocationChanged.
     */
    private void getCurrentLocation() {
        Location location = aMap.getMyLocation();
        if (location == null || location.getLatitude() == 0) {
            if (locationManager == null) {
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            try {
                boolean permission = Utils.checkLocationPermission(this);
                if (permission) {
                    // Minimum time 0 and distance 0 ask for the earliest possible fix.
                    // requestLocationUpdates can throw, for example when permission is missing or
                    // a provider does not exist, which the catch below absorbs.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            startPoint = new NaviLatLng(location.getLatitude(), location.getLongitude());
            refreshRoute();
        }
    }

    /**
     * Of the navigation callbacks, only onCalculateRouteSuccess(int[]) does anything; the others
     * are empty.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        showNaviRoutes(routeIds);
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    /**
     * Returning true marks the click as handled by this activity. Markers with no attached object,
     * or an object of another type, return false and keep the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object markerData = marker.getObject();
        if (markerData == null) {
            return false;
        }
        if (markerData instanceof StoreInfoStruct) {
            // Store pins only show their details; confirming the dialog does nothing.
            StoreInfoShowDialog.showAlert(this, (StoreInfoStruct) markerData, new OkActionCallback() {
                @Override
                public void okAction() {
                }
            });
            return true;
        } else if (markerData instanceof StationInfoStruct) {
            StationSelectDialog.showAlert(this, (StationInfoStruct) markerData, new OkActionCallback() {
                @Override
                public void okAction() {
                    // markerData is effectively final, so the anonymous callback can read it.
                    // Confirming sets the route end and requests a route if the start is already
                    // known.
                    StationInfoStruct station = (StationInfoStruct) markerData;
                    endPoint = new NaviLatLng(station.locationy, station.locationx);
                    refreshRoute();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * The first callback from either provider removes all updates, so only one fix is used. If
     * that fix has latitude 0, updates still stop and startPoint stays as it was.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (location != null && location.getLatitude() != 0) {
            startPoint = new NaviLatLng(location.getLatitude(), location.getLongitude());
            refreshRoute();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
