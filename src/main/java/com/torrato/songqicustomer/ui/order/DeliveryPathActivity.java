/*
 * Shows a live map of an order's deliverer heading to the delivery address. onCreate sets up the
 * map and location client, reads the order id and destination coordinates, and calls getData,
 * which loads the deliverer, fills the header and calls getDeliverPath once. While the screen is
 * started, a single-thread executor reruns getDeliverPath every ten seconds. Each result recentres
 * the map on the user, plans a driving route from deliverer to destination, shows the distance and
 * moves the deliverer's avatar marker. onDestroy nulls mMapView so that late responses stop early.
 */
package com.torrato.songqicustomer.ui.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.location.LocationConsole;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.DeliverPathModel;
import com.torrato.songqicustomer.model.DelivererModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import overlayutil.DrivingRouteOverlay;

public class DeliveryPathActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback
{

    /**
     * Zoom applied each time location() recentres the map.
     */
    private static final int LOCATION_ZOOM_LEVEL = 15;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.location_text)
    TextView location_text;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.rating_bar_indicator)
    AppCompatRatingBar rating_bar_indicator;

    /**
     * A single route searcher is reused for every poll; route() replaces its listener on each
     * call, and onDestroy destroys it.
     */
    private RoutePlanSearch mSearch;
    private int mOrderId;
    private double mLocationX;
    private double mLocationY;
    /**
     * Set by getData before the first getDeliverPath call, so markDeliver can read its avatar URL;
     * it stays null until that request succeeds, which callDeliverPhone checks.
     */
    private DelivererModel mDeliverModel;
    private DeliverPathModel mApiDeliverPathModel;
    /**
     * Created in onCreate so it exists before onStart schedules on it; its one thread runs the
     * polling task.
     */
    private ScheduledThreadPoolExecutor mScheduledExecutor;
    private ScheduledFuture<?> mDeliverLocationFuture;
    /**
     * The current route and marker are kept so the next poll removes them before adding new ones,
     * leaving only one of each on the map.
     */
    private DrivingRouteOverlay mRouteOverlay;
    private Overlay mDeliverMarker;
    /**
     * -1 means no deliverer is loaded yet; the polling task does nothing until getData succeeds
     * and stores the real id.
     */
    private int mDeliverId=-1;
    /**
     * Held in a field so the Picasso target stays reachable while the avatar loads, since Picasso
     * keeps targets weakly, and so onDestroy can cancel the load.
     */
    private Target deliveryTarget;
    private BaiduMap mBaiduMap;
    private BDLocation mCurrentLocation;
    /**
     * Runs on the executor's thread; runs that happen before getData finishes are the reason for
     * the -1 check.
     */
    private Runnable mDeliverLocationTask = new Runnable() {
        @Override
        public void run() {
            if(mDeliverId!=-1){
                getDeliverPath(mDeliverId);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("配送路线");
        registerBack();
        // Reads mMapView, so the view fields must already be bound at this point.
        configureBaiduMap();
        mOrderId = getIntent().getIntExtra("data", 0);
        mLocationX = getIntent().getDoubleExtra("data1", 0);
        mLocationY = getIntent().getDoubleExtra("data2", 0);
        mSearch = RoutePlanSearch.newInstance();
        // getData starts the first fetch, and polling takes over only once it has set mDeliverId.
        getData();
        mScheduledExecutor=new ScheduledThreadPoolExecutor(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Polls immediately and then every ten seconds while the screen is started.
        mDeliverLocationFuture = mScheduledExecutor.scheduleAtFixedRate(mDeliverLocationTask, 0, 10, TimeUnit.SECONDS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDeliverLocationFuture != null) {
            // cancel(false) lets a poll that is already running finish but stops further runs;
            // onStart schedules a fresh future when the screen returns.
            mDeliverLocationFuture.cancel(false);
            mDeliverLocationFuture = null;
        }
    }

    /**
     * 规划路线并展示
     */
    private void route(LatLng startLatLng, LatLng endLatLng) {
        // Only the driving callback does anything, because route() requests only driving routes.
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                //展示
                List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                if (routeLines == null || routeLines.isEmpty()) {
                    return;
                }
                DrivingRouteLine drivingRouteLine = routeLines.get(0);
                if (drivingRouteLine != null) {
                    if (mRouteOverlay != null) {
                        // Drop the previous poll's route so routes don't pile up on the map.
                        mRouteOverlay.removeFromMap();
                    }
                    DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);
                    mRouteOverlay = overlay;
                    overlay.setData(drivingRouteLine);
                    overlay.addToMap();
                    // Fits the camera to the route's bounds so the deliverer and the destination
                    // are both visible.
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        };
        // Results arrive only through this listener, so it must be set before drivingSearch.
        mSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode startNode = PlanNode.withLocation(startLatLng);
        PlanNode endNode = PlanNode.withLocation(endLatLng);
        DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption().from(startNode).to(endNode);
        mSearch.drivingSearch(drivingRoutePlanOption);
    }

    private void getData()
    {

        // One-time load of the deliverer; its success fills the header and also starts the first
        // position fetch.
        new DelivererModel().getDeliverInfo(DatasStore.getCurMember().key, mOrderId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                mDeliverModel =(DelivererModel)data;
                bindDeliver(mDeliverModel);
                // Storing the id is what enables the polling task; the direct call below shows the
                // first position without waiting for the next ten-second tick.
                mDeliverId= mDeliverModel.deliverer_id;
                getDeliverPath(mDeliverId);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void getDeliverPath(int deliverId){
        new DeliverPathModel().getDeliverPosition(DatasStore.getCurMember().key, deliverId, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object data) {
                hideLoading();
                // onDestroy nulls mMapView, so a response that arrives after the screen is
                // destroyed returns here instead of touching the map.
                if (mMapView == null) {
                    return;
                }
                // Recentres the map on the user's last known location on every poll.
                location();
                DeliverPathModel deliverPathModel = (DeliverPathModel) data;
                // The destination comes from the intent extras and the deliverer's position from
                // the response; LatLng takes latitude first, so the Y values are latitudes and the
                // X values longitudes.
                LatLng dPoint = new LatLng(mLocationY, mLocationX);
                LatLng sPoint = new LatLng(deliverPathModel.location_y, deliverPathModel.location_x);
                route(sPoint,dPoint);

                double distance = DistanceUtil.getDistance(sPoint, dPoint);
                // Converts metres to kilometres with two decimals; for example, 2345.6 m shows as
                // 2.35.
                location_text.setText(String.format(Locale.getDefault(),"距您还有%.2f公里", distance / 1000));
                markDeliver(sPoint);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    /**
     * Fills the header from the deliverer record; the rating is cast because setRating takes a
     * float.
     */
    private void bindDeliver(DelivererModel delivererModel) {
        name.setText(delivererModel.deliverer_name);
        rating_bar_indicator.setRating((float) delivererModel.deliverer_scores);
        Picasso.with(this).load(delivererModel.member_avatar).placeholder(R.drawable.default_avatar).into(avatar);
    }

    /**
     * Dispatches by view id; only the phone icon is wired to this method.
     */
    @OnClick({R.id.icon_phone})
    public void click(View view) {
        switch (view.getId()){

            case R.id.icon_phone:
                callDeliverPhone();
                break;
        }
    }

    private void callDeliverPhone(){
        // Does nothing until getData has loaded the deliverer.
        if (mDeliverModel == null) {
            return;
        }
        final String mobile= mDeliverModel.deliverer_phone;
        // No dialog is shown at all when the phone number is empty or null.
        if(!TextUtils.isEmpty(mobile)){
            new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("拨打配送员电话?").setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_CALL places the call directly rather than opening the dialler, so the
                    // user confirms first through this dialog.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }).show();
        }

    }
    private void configureBaiduMap(){
        // Turns on the my-location layer; FOLLOWING mode keeps the map on the location data that
        // location() sets.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapLoadedCallback(this);
        MyLocationConfiguration config=new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,true,null);
        mBaiduMap.setMyLocationConfigeration(config);
        LocationConsole.initLocationClient(this);
        LocationConsole.getLocationClient().start();
        LocationConsole.getLocationClient().registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The locationed flag lets only the first fix recentre the map, and later polls
                // call location() themselves; location() reads the last known location rather than
                // the fix passed in.
                if (!locationed)
                {
                    location();
                    locationed = true;
                }

            }
        });
    }

    @Override
    protected View onCreateContentView() {
        // The Baidu SDK has to be initialised before a layout containing a MapView is inflated, so
        // this runs just before inflation.
        SDKInitializer.initialize(getApplicationContext());
        return inflateContentView(R.layout.activity_delivery_path);
    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity's resume and pause to the MapView, which needs both calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown stops the executor from taking new work; onStop has already cancelled the
        // polling future.
        mScheduledExecutor.shutdown();
        mScheduledExecutor = null;
        if (deliveryTarget != null) {
            // Cancels a pending avatar load so that markDelivery does not run after the map is
            // gone.
            Picasso.with(this).cancelRequest(deliveryTarget);
        }
        mSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // getDeliverPath checks for this null to drop late responses.
        mMapView=null;
    }

    protected void location() {
        LogUtil.d("LocationClient is started:" + LocationConsole.getLocationClient().isStarted());
        // Takes the last known location from LocationConsole rather than waiting for a fresh fix;
        // if none is available, the map is left as it is and a toast asks the user to retry.
        mCurrentLocation = LocationConsole.getFusedLastKnownLocation(this);
        if (mCurrentLocation == null)
        {
            ToastUtil.showToast("定位失败,请重试！");
        } else
        {
            MyLocationData locData = new MyLocationData.Builder().accuracy(mCurrentLocation.getRadius()).
                    direction(mCurrentLocation.getDirection()).latitude(mCurrentLocation.getLatitude()).longitude(mCurrentLocation.getLongitude()).build();
            MapStatus mapStatus = new MapStatus.Builder().zoom(LOCATION_ZOOM_LEVEL).build();
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(msUpdate);
            mBaiduMap.setMyLocationData(locData);
        }
    }



    /**
     * Loads the deliverer's avatar as a bitmap and places the marker when it arrives; if the load
     * fails, the marker is still placed without the photo.
     */
    private void markDeliver(final LatLng latLng)
    {
        deliveryTarget=new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                markDelivery(bitmap, latLng);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                markDelivery(null, latLng);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // mDeliverModel is non-null here because getDeliverPath only runs after getData has set
        // it.
        Picasso.with(this).load(mDeliverModel.member_avatar).placeholder(R.drawable.default_avatar).into(deliveryTarget);
    }

    /**
     * Set by the location listener so that only its first callback recentres the map.
     */
    boolean locationed = false;
    private void markDelivery(Bitmap bitmap, LatLng latLng) {
        FrameLayout frameLayout=new FrameLayout(this);
        // Inflating against a throwaway FrameLayout without attaching gives the layout its
        // parameters, so it can be rendered into a marker icon.
        ViewGroup layout_us = (ViewGroup) getLayoutInflater().inflate(R.layout.deliver_view, frameLayout, false);
        // Without a bitmap, the layout's own default image stays in the marker.
        if(bitmap!=null){
            ImageView deliver_avatar= (ImageView)layout_us.findViewById(R.id.deliver_avatar);
            deliver_avatar.setImageBitmap(bitmap);
        }
        MarkerOptions optionOther = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(layout_us)).perspective(true).position(latLng).zIndex(9);
        // Remove the previous poll's marker so only one deliverer marker exists.
        if (mDeliverMarker != null) {
            mDeliverMarker.remove();
        }
        mDeliverMarker = mBaiduMap.addOverlay(optionOther);
    }

}
