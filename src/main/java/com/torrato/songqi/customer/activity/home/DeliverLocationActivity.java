/*
 * Shows a gas order's details next to a map with the deliverer's pin, the delivery address pin and
 * a walking route between them, and lets the customer call or send a reminder to the deliverer.
 * onCreate fills the order labels from the intent extras and then calls refreshDeliverInfo, which
 * redraws the pins and asks the shared AMapNavi instance for a walking route. The route arrives
 * later through onCalculateRouteSuccess, which draws the polyline and a distance label at its
 * middle. A socket notification about a transferred order refetches the deliverer from the server
 * and runs the same refresh. The navigation listener and notification observer are registered in
 * onCreate and removed in onDestroy.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.library.map.IconGenerator;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.model.DeliverInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;
import com.torrato.songqi.customer.utils.ValidatorUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.json.JSONObject;

/**
 * Route results reach this activity only because it registers itself as an AMapNaviListener in
 * onCreate.
 */
public class DeliverLocationActivity extends BaseNavMapActivity implements AMapNaviListener {

    /**
     * Order passed in the intent under the key "order"; it supplies the receiver coordinates used
     * as the route start.
     */
    private OrderItemStruct orderInfo;
    /**
     * Current deliverer record; it starts as the "deliver" intent extra and is replaced on each
     * successful reload, so the phone click always dials the latest number.
     */
    private DeliverInfoStruct deliverInfo;
    /**
     * Renders the text bitmap for the distance label.
     */
    private IconGenerator iconGen;

    /**
     * Delivery address, used as the walking route origin.
     */
    private NaviLatLng startPoint;
    /**
     * Deliverer position, used as the walking route destination.
     */
    private NaviLatLng endPoint;
    /**
     * The single distance label on the map; refreshDistance removes it before adding a new one.
     */
    private Marker distanceMarker;

    @BindView(R.id.lblModel)
    TextView lblModel;
    @BindView(R.id.lblNumberPrice)
    TextView lblNumberPrice;
    @BindView(R.id.lblFloor)
    TextView lblFloor;
    @BindView(R.id.lblReservationType)
    TextView lblReservationType;
    @BindView(R.id.lblTime)
    TextView lblTime;
    @BindView(R.id.lblPricePerFloor)
    TextView lblPricePerFloor;
    @BindView(R.id.lblUsedCouponNumber)
    TextView lblUsedCouponNumber;
    @BindView(R.id.lblUsedMark)
    TextView lblUsedMark;
    @BindView(R.id.lblUsedBalance)
    TextView lblUsedBalance;
    @BindView(R.id.lblName)
    TextView lblName;
    @BindView(R.id.lblPhone)
    TextView lblPhone;
    @BindView(R.id.lblStatus)
    TextView lblStatus;
    @BindView(R.id.ivProfile)
    CircleImageView ivProfile;
    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        lblNavTitle.setText("查看物流");
        btnNavAction.setText("催单");

        // socketReceiver is a field initializer, so it already exists when onCreate registers it
        // here.
        NotificationCenter.addObserver(this, NotificationType.kNotificationOrderTransferred, socketReceiver);

        // Both extras are read with no null check, so the launching intent must carry "deliver"
        // and "order".
        deliverInfo = (DeliverInfoStruct) getIntent().getSerializableExtra("deliver");
        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("order");
        iconGen = new IconGenerator(this);

        String cylinderType = Utils.getCylinderType(orderInfo.productId);
        // Gas stove orders show fixed placeholder values and zero discounts instead of the
        // cylinder, price and discount fields.
        if (orderInfo.isGasStoveMode()) {
            lblModel.setText("灶具(" + cylinderType + ")");
            lblNumberPrice.setText("");
            lblReservationType.setText("预约送气");
            lblTime.setText("");
            lblPricePerFloor.setText("0");
            lblUsedCouponNumber.setText("0");
            lblUsedMark.setText("0");
            lblUsedBalance.setText("0");
        } else {
            lblModel.setText(Utils.formatterNumber.format(orderInfo.weight) + String.format("kg燃气 (%s)", cylinderType));
            lblNumberPrice.setText(orderInfo.product_num + "瓶 (" + Utils.formatterNumber.format(orderInfo.order_amount) + "元)");
            lblReservationType.setText(orderInfo.order_explain_mode == 0 ? "立即送气" : "预约送气");
            lblTime.setText(orderInfo.reserve_time);
            // Floors 0 and 1 show the whole floor allowance, which also keeps the divisor below
            // from becoming zero. From floor 2 up the allowance is spread over the floors above
            // the first: floor 5 with an allowance of 20 shows 20 / 4 = 5.
            if (orderInfo.receiver_floor < 2) {
                lblPricePerFloor.setText(Utils.formatterNumber.format(orderInfo.floor_allowance));
            } else {
                lblPricePerFloor.setText(Utils.formatterNumber.format(orderInfo.floor_allowance / (orderInfo.receiver_floor - 1)));
            }

            lblUsedCouponNumber.setText(Utils.formatterNumber.format(orderInfo.voucher_amount));
            lblUsedMark.setText(Utils.formatterNumber.format(orderInfo.points_amount));
            lblUsedBalance.setText(Utils.formatterNumber.format(orderInfo.balance_amount));
        }
        lblFloor.setText(orderInfo.receiver_floor + "楼");

        // Registers for route callbacks before refreshDeliverInfo starts the first route
        // calculation, so that result is not missed.
        AMapNavi.getInstance(this).addAMapNaviListener(this);

        refreshDeliverInfo(deliverInfo);
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();

        // Unregisters from the shared navigator and the notification center so neither keeps
        // calling into a destroyed activity.
        NotificationCenter.removeObserver(this, socketReceiver);
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

    // Reloads the deliverer's location when the order is transferred
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadDeliverLocation();
        }
    };


    /**
     * Fetches the deliverer's current location for this order while a progress HUD is shown. On
     * success it stores the parsed record and redraws the map; on failure it shows the server
     * error with the returned code and message.
     */
    private void reloadDeliverLocation() {

        final ProgressHUD progressHUD = ProgressHUD.show(this);

        OrderService.getDeliverLocationForOrder(orderInfo.id, new ObjectCallback() {
            @Override
            public void complete(int returnCode, Object data) {
                // Dismissed before the branch, so the HUD closes on both success and failure.
                progressHUD.dismiss();

                if (returnCode == 0) {
                    JSONObject jsonObject = (JSONObject) data;
                    DeliverInfoStruct info = new DeliverInfoStruct(jsonObject);
                    deliverInfo = info;
                    refreshDeliverInfo(info);
                } else {
                    MessageDialog.showServerAlert(DeliverLocationActivity.this, returnCode, (String) data);
                }
            }
        });
    }

    /**
     * Fills the deliverer card and rebuilds the map from scratch. It clears all overlays, adds the
     * deliverer pin and the address pin, and starts a walking route calculation whose result comes
     * back through onCalculateRouteSuccess. The camera centres on the deliverer when its latitude
     * is positive and otherwise on the delivery address.
     */
    private void refreshDeliverInfo(DeliverInfoStruct info) {

        lblName.setText(info.name);
        lblPhone.setText(info.phoneNumber);
        // Click events on the phone label are handled in processOtherClick.
        lblPhone.setOnClickListener(this);

        //rating info
        ratingBar.setIsIndicator(true);
        lblStatus.setText("待收货");
        ratingBar.setRating(info.star_level);
        APIManager.loadAvatar(this, ivProfile, info.avataUrl);

        // Removes the old pins and route so a reload does not stack overlays.
        aMap.clear();
        LatLng center = null;

        // A non-positive latitude is treated as having no deliverer position for centring. The pin
        // and route end are still placed at those coordinates.
        if (info.locationy > 0) {
            center = new LatLng(info.locationy, info.locationx);
        }

        endPoint = new NaviLatLng(info.locationy, info.locationx);

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_deliver);
        float orignalWidth = getResources().getDimension(R.dimen.size_map_pin_station);
        bmp = Utils.scaleDown(bmp, orignalWidth, true);


        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(info.locationy, info.locationx))
                .icon(BitmapDescriptorFactory.fromBitmap(bmp)));
        // Centres the icon on the coordinate rather than placing its bottom edge there.
        marker.setAnchor(0.5f, 0.5f);

        startPoint = new NaviLatLng(orderInfo.receiver_locationy, orderInfo.receiver_locationx);
        if (center == null){center = new LatLng(orderInfo.receiver_locationy, orderInfo.receiver_locationx);}

        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_dest);
        orignalWidth = getResources().getDimension(R.dimen.size_map_pin_deliver);
        bmp = Utils.scaleDown(bmp, orignalWidth, true);

        marker = aMap.addMarker(new MarkerOptions().position(new LatLng(startPoint.getLatitude(), startPoint.getLongitude())).icon(BitmapDescriptorFactory.fromBitmap(bmp)));
        marker.setAnchor(0.5f, 0.5f);
        marker.setClickable(false);


        // Asynchronous. The route is drawn only when onCalculateRouteSuccess fires, and nothing is
        // drawn if the calculation fails.
        AMapNavi.getInstance(this).calculateWalkRoute(startPoint, endPoint);
        CameraUpdate update = CameraUpdateFactory.newLatLng(center);
        aMap.animateCamera(update);


    }

    /**
     * Draws only the first route id that was returned, as a geodesic blue polyline through the
     * path's coordinates. It then passes the middle coordinate and the path's total length to
     * refreshDistance. An empty id array does nothing.
     */
    private void showNaviRoutes(int routeId[]) {

        if (routeId.length < 1) return;

        AMapNaviPath path = AMapNavi.getInstance(this).getNaviPaths().get(routeId[0]);
        List<NaviLatLng> naviPoint = path.getCoordList();

        PolylineOptions polylineObject = new PolylineOptions();
        polylineObject.width(getResources().getDimension(R.dimen.width_route_bar));
        polylineObject.color(getResources().getColor(R.color.appBlueColor));
        polylineObject.geodesic(true);

        for (NaviLatLng node : naviPoint) {
            polylineObject.add(new LatLng(node.getLatitude(), node.getLongitude()));
        }
        aMap.addPolyline(polylineObject);
        // The label sits at the middle index of the coordinate list, e.g. 7 points gives index 3.
        // An empty list gives null, which only clears the old label.
        NaviLatLng location = (naviPoint.size() > 0) ? naviPoint.get(naviPoint.size() / 2) : null;

        refreshDistance(location, path.getAllLength());
    }

    /**
     * Keeps at most one distance label on the map by removing the previous marker first. A null
     * location leaves the map with no label.
     */
    private void refreshDistance(NaviLatLng location, int distance) {

        if (distanceMarker != null) {
            distanceMarker.remove();
            distanceMarker = null;
        }

        if (location == null) return;

        // The length is in metres and is shown in kilometres to two decimals, e.g. 1234 gives
        // "1.23km".
        Bitmap bmp = iconGen.makeIcon(String.format("%.2fkm", distance / 1000.0));

        MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bmp))
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .anchor(iconGen.getAnchorU(), iconGen.getAnchorV());

        distanceMarker = aMap.addMarker(options);
    }

    @Override

    protected void processOtherClick(View sender) {

        // Only the phone label is handled; other clicks fall through with no effect.
        if (sender.getId() == R.id.lblPhone) {

            // The number is checked before it is handed to the dialer, and an invalid number only
            // produces a warning.
            if (!ValidatorUtils.isPhone(deliverInfo.phoneNumber)) {

                MessageDialog.showWarningAlert(this, "手机号有误！");
                return;
            }

            // The dial action opens the dialer with the number filled in and does not place the
            // call itself.
            Intent dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + deliverInfo.phoneNumber));
            startActivity(dialIntent);
        } 
    }

    @Override

    protected void processNavAction() {

        final ProgressHUD progressHUD = ProgressHUD.show(this);

        OrderService.sendMessageToDeliver(orderInfo.id, new StringCallback() {

            @Override
            public void complete(int returnCode, String data) {
                progressHUD.dismiss();

                if (returnCode == 0) {

                    InfoAlertDialog.showInfoAlert(DeliverLocationActivity.this, "催单成功，非常抱歉，送气员正在快马加鞭赶来");
                } else {

                    MessageDialog.showServerAlert(DeliverLocationActivity.this, returnCode, data);
                }
            }
        });
    }

    @Override

    protected int getLayoutId() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_deliver_loaction;
    }

    /**
     * Required by AMapNaviListener. Among the callbacks below, only onCalculateRouteSuccess(int[])
     * has a body, and the rest are empty.
     */
    @Override

    public void onInitNaviFailure() {

    }

    @Override

    public void onInitNaviSuccess() {

    }

    @Override

    public void onStartNavi(int type) {

    }

    @Override

    public void onTrafficStatusUpdate() {

    }

    @Override

    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override

    public void onGetNavigationText(int type, String text) {

    }

    @Override

    public void onGetNavigationText(String text) {

    }

    @Override

    public void onEndEmulatorNavi() {

    }

    @Override

    public void onArriveDestination() {

    }

    @Override

    public void onCalculateRouteFailure(int errorInfo) {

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

    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override

    public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfo) {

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

    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override

    public void showLaneInfo(AMapLaneInfo laneInfo) {

    }

    @Override

    public void hideLaneInfo() {

    }

    /**
     * The result-object variant does nothing, so drawing the route depends only on the int[]
     * variant further down.
     */
    @Override

    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override

    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override

    public void notifyParallelRoad(int status) {

    }

    @Override

    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override

    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override

    public void onPlayRing(int type) {

    }

    /**
     * Hands the ids of the route calculated in refreshDeliverInfo to the drawing code.
     */
    @Override

    public void onCalculateRouteSuccess(int[] routeIds) {

        showNaviRoutes(routeIds);
    }

    @Override

    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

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

    @Override

    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    /**
     * Interval camera updates are not used on this screen.
     */
    @Override

    public void updateIntervalCameraInfo(AMapNaviCameraInfo startCameraInfo, AMapNaviCameraInfo endCameraInfo, int status) {

    }
}
