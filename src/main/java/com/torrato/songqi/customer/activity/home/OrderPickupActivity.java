/*
 * Shows stores and self-pickup stations on a map so the customer can choose a pickup station, then
 * carries the order on to the confirmation screen. On create it reads the station list from the
 * intent and places a marker per store and station. Tapping a store shows its details. Confirming
 * a station in its dialog makes it the route end point, starts a 400 ms blink on its marker, and
 * asks the shared AMapNavi instance for a walking route from the address. The route comes back
 * asynchronously through onCalculateRouteSuccess(int[]), which redraws the polyline. On the
 * confirm button the order is checked, the deposit is checked, and continueOrder fills in pickup
 * fields before the confirmation activity is opened.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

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
import com.torrato.songqi.customer.activity.base.BaseOrderActivity;
import com.torrato.songqi.customer.activity.custom.alert.StationSelectDialog;
import com.torrato.songqi.customer.activity.custom.alert.StoreInfoShowDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.StoreInfoStruct;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderPickupActivity extends BaseOrderActivity implements AMapNaviListener {
    /**
     * Walking route origin, built from the base-class address with locationy as latitude and
     * locationx as longitude; null until initAddress sees a non-null address.
     */
    private NaviLatLng startPoint;
    /**
     * Route destination; it is set only when a station is confirmed in the dialog, so no route is
     * requested before a station is chosen.
     */
    private NaviLatLng endPoint;

    /**
     * Blink phase, flipped on every timer tick; true means the next tick shows the marker fully
     * opaque.
     */
    private boolean isSelectedStatus;
    /**
     * Chosen station whose id goes into the order; null means none was chosen, and station_id is
     * then sent as 0.
     */
    private StationInfoStruct selectedStation;
    private Marker selectedMarker;
    /**
     * Last drawn route, kept so it can be removed before the next one is drawn.
     */
    private Polyline lastPolyLine;
    /**
     * Stations passed in the intent under "stations"; may be null, in which case no station
     * markers are drawn.
     */
    private ArrayList<StationInfoStruct> stations;
    /**
     * Blink timer; null whenever no blink is running.
     */
    private Timer timerNotify;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pickup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("自提");
        // Unchecked cast: the extra must be an ArrayList of StationInfoStruct, or this throws a
        // ClassCastException.
        stations = (ArrayList<StationInfoStruct>) getIntent().getSerializableExtra("stations");
        initMapView();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped so it posts no more blink messages after the activity is gone. The
        // listener is removed because getInstance returns a shared AMapNavi that would otherwise
        // keep calling back into this activity.
        stopTimer();
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        super.onDestroy();
    }

    @Override
    protected void initAddress() {
        super.initAddress();
        if (address != null) {
            startPoint = new NaviLatLng(address.locationy, address.locationx);
            // Requests a route if a destination is already set; otherwise refreshRoute returns at
            // once.
            refreshRoute();
        }
    }

    /**
     * Needs both ends. The route is not returned here; it arrives later via
     * onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void refreshRoute() {
        if (startPoint == null || endPoint == null) {
            return;
        }
        AMapNavi.getInstance(this).calculateWalkRoute(startPoint, endPoint);
    }

    private void initMapView() {
        // Registered before any route request so that results reach this activity.
        AMapNavi.getInstance(this).addAMapNaviListener(this);
        //添加点
        ArrayList<StoreInfoStruct> stores = new ArrayList<StoreInfoStruct>();
        // Fills the empty list with the stores for the profile's city.
        QZDApplication.getInstance().findStoreForCity(profileInfo.cityId, stores);
        // One decoded and scaled bitmap is shared by every store marker.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pin_store);
        bitmap = Utils.scaleDown(bitmap, getResources().getDimension(R.dimen.size_map_pin_store), true);
        for (StoreInfoStruct storeInfo : stores) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(storeInfo.locationy, storeInfo.locationx))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            // Centre anchor puts the middle of the pin on the coordinate.
            marker.setAnchor(0.5f, 0.5f);
            // The attached object is how onMarkerClick tells store markers from station markers.
            marker.setObject(storeInfo);
        }
        if (stations != null) {
            Bitmap bitmapStation = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_pin_station);
            bitmapStation = Utils.scaleDown(bitmapStation, getResources().getDimension(R.dimen.size_map_pin_station), true);
            for (StationInfoStruct stationInfo : stations) {
                Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(stationInfo.locationy, stationInfo.locationx))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmapStation)));
                marker.setAnchor(0.5f, 0.5f);
                marker.setObject(stationInfo);
            }
        }
    }

    @Override
    protected void processOtherClick(View v) {
        super.processOtherClick(v);
        // The base class handles the click first; only the confirm button is handled here.
        if (v.getId() == R.id.btnConfirm) {
            processOrder();
        }
    }

    private void processOrder() {
        if (!checkValidOrder()) {
            return;
        }
        initOrderInfo();
        // Passes the three counter values and a trailing 0 to the base-class deposit check.
        checkDeposit(iCounter12, iCounter15, iCounter50, 0);
    }

    @Override
    protected void continueOrder(int check_mode) {
        //去订单确认页面
        orderInfo.order_type = 1;
        orderInfo.total_amount = totalPrice;
        // Order type 1 is set on this screen; with no station selected the id sent is 0.
        orderInfo.station_id = selectedStation == null ?  0 : selectedStation.id;
        gotoOrderConfirm();
    }

    private void gotoOrderConfirm() {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("data", orderInfo);
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    //定时器相关
    private void stopTimer() {
        if (timerNotify != null) {
            timerNotify.cancel();
        }
        // Cleared so that the next startNotify builds a new Timer; a cancelled Timer cannot be
        // scheduled again.
        timerNotify = null;
    }

    /**
     * Fires once at once and then every 400 ms on the Timer's background thread. Each tick only
     * posts a message, so the marker is changed on the thread that owns the handler.
     */
    private void startNotify() {
        timerNotify = new Timer();
        timerNotify.schedule(new TimerTask() {
            @Override
            public void run() {
                hanlderNotify.obtainMessage().sendToTarget();
            }
        }, 0, 400);
    }

    /**
     * Each message flips the selected marker between alpha 1 and 0.1, so one full blink takes two
     * ticks, or 800 ms.
     */
    private Handler hanlderNotify = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (selectedMarker == null) {
                return;
            }
            //显示闪动
            if (isSelectedStatus) {
                selectedMarker.setAlpha(1f);
            } else {
                selectedMarker.setAlpha(0.1f);
            }
            isSelectedStatus = !isSelectedStatus;
        }
    };

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Object info = marker.getObject();
        if (info == null) {
            return false;
        }
        if (info instanceof StoreInfoStruct) {
            //显示网点信息
            final StoreInfoStruct storeInfo = (StoreInfoStruct) info;
            StoreInfoShowDialog.showAlert(this, storeInfo, new OkActionCallback() {
                @Override
                public void okAction() {

                }
            });
            return true;
        } else if (info instanceof StationInfoStruct) {
            //已经是当前网点则不处理
            if (info == selectedStation) {
                return false;
            }
            final StationInfoStruct stationInfo = (StationInfoStruct) info;
            StationSelectDialog.showAlert(this, stationInfo, new OkActionCallback() {
                @Override
                public void okAction() {
                    // The old blink is stopped and its marker reset to alpha 1, so that it does
                    // not stay dimmed at 0.1.
                    stopTimer();
                    //得到结果恢复
                    if (selectedMarker != null) {
                        selectedMarker.setAlpha(1f);
                    }
                    //选中新的
                    selectedStation = stationInfo;
                    selectedMarker = marker;
                    // Order matters: the end point is set before refreshRoute, which would return
                    // early if it were still null.
                    endPoint = new NaviLatLng(selectedStation.locationy, selectedStation.locationx);
                    startNotify();
                    refreshRoute();
                }
            });
            return true;
        }
        return false;
    }

    //AMapNavi对开发者提供的算路回调回调：onCalculateRouteSuccess()--算路成功，显示算路结果；onCalculateRouteFailure()--算路失败。
    //绘制路线
    private void showNaviRoutes(int[] paths) {
        // The old line is removed before the empty check, so an empty result still clears the
        // previous route.
        if (lastPolyLine != null) {
            lastPolyLine.remove();
        }
        if (paths.length < 1) {
            return;
        }
        // Only the first route id is drawn; ids are keys into the map returned by getNaviPaths.
        AMapNaviPath path = AMapNavi.getInstance(this).getNaviPaths().get(paths[0]);
        List<NaviLatLng> coordList = path.getCoordList();
        PolylineOptions options = new PolylineOptions()
                .width(getResources().getDimension(R.dimen.width_route_bar))
                .color(getResources().getColor(R.color.appBlueColor))
                .geodesic(true);
        // Each NaviLatLng is copied into a map LatLng in the same latitude and longitude order.
        for (NaviLatLng latLng : coordList) {
            options.add(new LatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
        lastPolyLine = aMap.addPolyline(options);
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {
        System.out.print("onInitNaviSuccess");
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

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
    public void onCalculateRouteFailure(int errorInfo) {
        System.out.print("onCalculateRouteFailure");
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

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
    public void onCalculateRouteSuccess(int[] routeIds) {
        System.out.print("onCalculateRouteSuccess");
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
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        System.out.print("onCalculateRouteSuccess");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        System.out.print("onCalculateRouteFailure");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }
}
