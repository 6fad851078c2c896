/*
 * Draws the customer's service area on an AMap view and, for a logged-in user, pins either online
 * deliverers or stations for the selected city; it also starts the deliver or pickup ordering
 * flow. The host sets the city through refreshMap, which clears the map, draws the range polygon
 * or centres on the city, adds store pins in own mode and requests pin data; the callbacks then
 * redraw the markers. In deliver mode, a one-minute timer started in onResume and stopped in
 * onPause re-requests deliverer positions through a handler. The order button checks login,
 * forfeit and account status, loads the order defaults and shows an agreement, and only then opens
 * the order screen.
 */
package com.torrato.songqi.customer.activity.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.custom.alert.RuleWebAlertDialog;
import com.torrato.songqi.customer.activity.home.OrderPickupActivity;
import com.torrato.songqi.customer.activity.home.OrderSystemActivity;
import com.torrato.songqi.customer.activity.manage.OrderHistoryActivity;
import com.torrato.songqi.customer.activity.user.LoginActivity;
import com.torrato.songqi.customer.activity.user.SignupActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ProductInfoStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.StationInfoStruct;
import com.torrato.songqi.customer.model.StoreInfoStruct;
import com.torrato.songqi.customer.model.enums.HelpType;
import com.torrato.songqi.customer.model.enums.OrderStateType;
import com.torrato.songqi.customer.model.inside.RuleInfoStruct;
import com.torrato.songqi.customer.model.other.DeliverLocationStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralHomeFragment extends Fragment implements View.OnClickListener, DistrictSearch.OnDistrictSearchListener {
    /**
     * These values are passed to newInstance and read back in onCreate. refreshItems and drawItems
     * treat any mode other than MODE_DELIVER as the station path, but store pins are added only
     * when the mode is exactly MODE_OWN.
     */
    public static final int MODE_DELIVER = 100;
    public static final int MODE_OWN = 101;

    private View viewSignup;
    /**
     * Taken from the application singleton when the fragment is constructed; the login, status and
     * forfeit checks all read this one object.
     */
    private ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;
    private MapView mapview;
    private AMap aMap;
    private DistrictSearch search;
    private Button btnGoOrder;
    /**
     * City currently shown. refreshMap compares its id to skip redundant redraws, and the load
     * callbacks compare against it to drop replies meant for another city.
     */
    private AreaInfoStruct areaInfo;

    /**
     * Range outline drawn by refreshMapview, kept so that clearMap can take it off the map.
     */
    private Polygon lastPolygon;
    private ArrayList<DeliverLocationStruct> arrDelivers = new ArrayList<>();
    private ArrayList<StationInfoStruct> arrStations = new ArrayList<>();
    private ArrayList<StoreInfoStruct> arrFilteredStores = new ArrayList<>();

    /**
     * Deliverer or station pins, rebuilt by drawItems. Store pins live separately in
     * arrStoreMakers so that each set can be cleared on its own.
     */
    private ArrayList<Marker> arrMakers = new ArrayList<>();
    private ArrayList<Marker> arrStoreMakers = new ArrayList<>();
    private int mode;
    private Timer timerRefresh;
    /**
     * Together with loadingCityId, keeps refreshItems from sending a second request for a city
     * whose request is still pending.
     */
    private boolean isLoading = false;
    private int loadingCityId = 0;

    public GeneralHomeFragment() {
    }

    /**
     * Stores the mode in the argument bundle, which the framework keeps across re-creation;
     * onCreate reads it back.
     */
    public static GeneralHomeFragment newInstance(int mode) {
        GeneralHomeFragment fragment = new GeneralHomeFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("mode");
        }
        // Created once here and reused for every district lookup; refreshMapview sets the query
        // and the listener before each search.
        search = new DistrictSearch(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        viewSignup = view.findViewById(R.id.viewSignup);
        mapview = (MapView) view.findViewById(R.id.mapview);
        // The MapView must receive the fragment's lifecycle calls; onResume, onPause and onDestroy
        // forward them in turn.
        mapview.onCreate(savedInstanceState);
        aMap = mapview.getMap();

        btnGoOrder = (Button) view.findViewById(R.id.btnGoOrder);

        btnGoOrder.setOnClickListener(this);
        viewSignup.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns when the view has not been inflated, since everything below uses the inflated
        // views and the map.
        if (viewSignup == null)
            return;

        mapview.onResume();
        // Cancelled first so that repeated resumes never leave two refresh timers running.
        stopTimer();
        viewSignup.setVisibility(profileInfo.isLoggedIn() ? View.GONE : View.VISIBLE);
        // A guest sees no pins: both data lists are emptied, and drawItems and clearStoreMark
        // remove the markers from the map.
        if (!profileInfo.isLoggedIn()) {
            arrDelivers.clear();
            arrStations.clear();
            drawItems();
            clearStoreMark();
        } else {
            refreshMapview();
            if (mode == MODE_DELIVER) {
                timerRefresh = new Timer();
                // The first tick fires at once, then every 60000 ms (one minute). A TimerTask runs
                // on the timer's own thread, so it only posts a message; hanlderRefresh then calls
                // refreshItems on the handler's thread.
                timerRefresh.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        hanlderRefresh.obtainMessage().sendToTarget();
                    }
                }, 0, 60000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so that no refresh ticks arrive while the fragment is paused.
        stopTimer();
        if (mapview != null)
            mapview.onPause();
    }

    @Override
    public void onDestroy() {
        // Forwarded to the map before the fragment's own teardown.
        if (mapview != null)
            mapview.onDestroy();
        super.onDestroy();
    }

    /**
     * A cancelled Timer cannot be rescheduled, so the reference is dropped and onResume builds a
     * new one.
     */
    private void stopTimer() {
        if (timerRefresh != null) {
            timerRefresh.cancel();
        }
        timerRefresh = null;
    }

    /**
     * Entry point for the host to switch city. Example: a null area clears the map; passing an
     * area with id 5 while id 5 is shown does nothing; passing id 7 stores it and redraws
     * everything.
     */
    public void refreshMap(AreaInfoStruct param) {
        if (param == null) {
            clearMap();
            return;
        }
        if (areaInfo != null && areaInfo.id == param.id)
            return;
        areaInfo = param;
        refreshMapview();
    }

    private void clearMap() {
        if (lastPolygon != null)
            lastPolygon.remove();
        lastPolygon = null;
        // remove(0) takes the marker out of the list and the chained remove() takes it off the
        // map, so the loop ends with an empty list and no pins.
        while (arrMakers.size() > 0)
            arrMakers.remove(0).remove();
        clearStoreMark();
    }

    private void refreshMapview() {
        // Everything is cleared before the guards, so a missing area or map still leaves an empty
        // map.
        clearMap();
        if (areaInfo == null)
            return;
        if (mapview == null)
            return;

        // A non-empty range is drawn as a filled polygon, and the camera is fitted to its bounding
        // box with 50 pixels of padding.
        if (areaInfo.arrRange.size() > 0) {
            PolygonOptions polygonOption = new PolygonOptions();
            polygonOption.addAll(areaInfo.arrRange);
            lastPolygon = aMap.addPolygon(polygonOption.fillColor(getResources().getColor(R.color.mapBlueLightOvelayColor)).strokeColor(getResources().getColor(R.color.mapBlueLineColor)));

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng lnt : areaInfo.arrRange)
                builder.include(lnt);
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngBounds(builder.build(), 50));
        } else {
            // Without a range, the camera centres on the city at zoom level 8, using the
            // application's cached district when there is one. Otherwise an asynchronous district
            // search by city name runs, and onDistrictSearched moves the camera later.
            DistrictItem cityLocation = QZDApplication.getInstance().getCityLocation(areaInfo.name);
            if (cityLocation == null) {
                DistrictSearchQuery query = new DistrictSearchQuery();
                query.setKeywords(areaInfo.name);
                query.setShowBoundary(true);
                search.setQuery(query);
                search.setOnDistrictSearchListener(this);
                search.searchDistrictAsyn();
            } else {
                LatLonPoint localPoi = cityLocation.getCenter();
                if (localPoi != null)
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localPoi.getLatitude(), localPoi.getLongitude()), 8));
            }
        }

        if (mode == MODE_OWN) {
            // findStoreForCity is given the city id and arrFilteredStores; a pin is then added for
            // each store in that list.
            QZDApplication.getInstance().findStoreForCity(areaInfo.id, arrFilteredStores);
            // The pin bitmap is decoded and scaled once and shared by every store marker in the
            // loop.
            Bitmap bitmap = Utils.scaleDown(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.pin_store), getResources().getDimension(R.dimen.size_map_pin_store), true);
            for (StoreInfoStruct store : arrFilteredStores) {
                // LatLng takes latitude first, so locationy supplies latitude and locationx
                // longitude; deliverer and station pins use the same order.
                Marker marker1 = aMap.addMarker(new MarkerOptions().position(new LatLng(store.locationy, store.locationx))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                marker1.setAnchor(0.5f, 0.5f); //设置锚点
                arrStoreMakers.add(marker1);
            }
        }

        refreshItems(areaInfo);
    }

    private void refreshItems(final AreaInfoStruct ainfo) {
        if (ainfo == null)
            return;
        if (!profileInfo.isLoggedIn())
            return;
        // A request already in flight for the same city is skipped; a different city starts a new
        // request and replaces loadingCityId.
        if (isLoading && loadingCityId == ainfo.id)
            return;
        loadingCityId = ainfo.id;
        isLoading = true;
        if (mode == MODE_DELIVER) {
            // The list is emptied before the request, so if the reply fails for this same city,
            // drawItems still runs and leaves no deliverer pins.
            arrDelivers.clear();
            UserService.loadOnlineDelivers(ainfo.id, new ObjectCallback() {
                @Override
                public void complete(int errorCode, Object object) {
                    isLoading = false;
                    // A reply is applied only while its city is still selected. A reply for a city
                    // the user has moved away from neither fills the list nor redraws, though an
                    // error code still shows an alert.
                    if (errorCode == 0 && areaInfo.id == ainfo.id) {
                        JSONArray array = (JSONArray) object;
                        if (array != null)
                            for (int i = 0; i < array.length(); i++)
                                arrDelivers.add(new DeliverLocationStruct(array.optJSONObject(i)));
                    } else if (errorCode != 0) {
                        MessageDialog.showServerAlert(getActivity(), errorCode, (String) object);
                    }
                    if (areaInfo.id == ainfo.id)
                        drawItems();
                }
            });
        } else {
            // Station path, taken for every mode other than MODE_DELIVER; it mirrors the deliverer
            // branch above.
            arrStations.clear();
            UserService.loadStations(ainfo.id, new ObjectCallback() {
                @Override
                public void complete(int errorCode, Object object) {
                    isLoading = false;
                    if (errorCode == 0 && areaInfo.id == ainfo.id) {
                        JSONArray array = (JSONArray) object;
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                arrStations.add(new StationInfoStruct(array.optJSONObject(i)));
                            }
                        }
                    } else if (errorCode != 0) {
                        MessageDialog.showServerAlert(getActivity(), errorCode, (String) object);
                    }
                    if (areaInfo.id == ainfo.id)
                        drawItems();
                }
            });
        }
    }

    private void clearStoreMark() {
        while (arrStoreMakers.size() > 0)
            arrStoreMakers.remove(0).remove();
    }

    private void drawItems() {
        // Previous pins are always removed first, so calling this with empty lists clears the
        // deliverer or station layer.
        while (arrMakers.size() > 0)
            arrMakers.remove(0).remove();
        if (mode == MODE_DELIVER) {
            Bitmap bitmap = Utils.scaleDown(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon_pin_deliver), getResources().getDimension(R.dimen.size_map_pin_deliver), true);
            for (DeliverLocationStruct deliver : arrDelivers) {
                Marker marker1 = aMap.addMarker(new MarkerOptions().position(new LatLng(deliver.locationy, deliver.locationx))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                marker1.setAnchor(0.5f, 0.5f); //设置锚点
                arrMakers.add(marker1);
            }
        } else {
            Bitmap bitmap = Utils.scaleDown(BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon_pin_station), getResources().getDimension(R.dimen.size_map_pin_station), true);
            for (StationInfoStruct station : arrStations) {
                Marker marker1 = aMap.addMarker(new MarkerOptions().position(new LatLng(station.locationy, station.locationx))
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                marker1.setAnchor(0.5f, 0.5f); //设置锚点
                arrMakers.add(marker1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewSignup) {
            startActivity(new Intent(getActivity(), SignupActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.btnGoOrder) {
            // Checks run in this order: a guest is sent to login, an account with
            // deposit_forfeit_required above zero gets the forfeit screen, and only then does the
            // mode pick the deliver or pickup flow.
            if (!profileInfo.isLoggedIn()) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (profileInfo.deposit_forfeit_required > 0) {
                Utils.showDepositForfeit(getActivity());
            } else
                if (mode == MODE_DELIVER) {
                    processGoDliver();
                } else {
                    processGoOwn();
                }
        }
    }

    /**
     * Loads the rule text for the given agreement type behind a progress indicator and shows it.
     * The prepared order intent starts only when the user accepts; a load error shows the server
     * alert instead.
     */
    private void showAgreement(HelpType type, final Intent intent) {
        final ProgressHUD progressHUD = ProgressHUD.show(getContext());
        SettingService.loadRuleContent(type, new ObjectCallback() {
            @Override
            public void complete(int errorCode, Object object) {
                progressHUD.dismiss();
                if (errorCode == 0) {
                    RuleInfoStruct rule = new RuleInfoStruct((JSONObject) object);
                    RuleWebAlertDialog.showAgreeAlert(getActivity(), rule, new OkActionCallback() {
                        @Override
                        public void okAction() {
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    });
                } else {
                    MessageDialog.showServerAlert(getActivity(), errorCode, (String) object);
                }
            }
        });
    }

    private void processGoDliver() {
        // Status 0 means the account cannot order. Confirming sets the cached status to 1 and
        // re-enters, so the second pass takes the loading branch; declining ends the flow.
        if (profileInfo.status == 0) {
            ConfirmAlertDialog.showConfirmAlert(getActivity(), "您现在处于禁用状态，不可下单，是否解除禁用?", new OkActionCallback() {
                @Override
                public void okAction() {
                    profileInfo.status = 1;
                    processGoDliver();
                }
            });
        } else {
            final ProgressHUD progressHUD = ProgressHUD.show(getContext());
            OrderService.loadDeliverOrderBase(new ObjectCallback() {
                @Override
                public void complete(int errorCode, Object object) {
                    progressHUD.dismiss();
                    if (errorCode == 0) {
                        JSONObject jdata = (JSONObject) object;
                        AddressInfoStruct defAddress = null;
                        if (jdata.has("address"))
                            defAddress = new AddressInfoStruct(jdata.optJSONObject("address"));
                        ArrayList<ProductInfoStruct> arrProducts = new ArrayList<>();
                        JSONArray array = jdata.optJSONArray("items");
                        if (array != null)
                            for (int i = 0; i < array.length(); i++)
                                arrProducts.add(new ProductInfoStruct(array.optJSONObject(i)));
                        // Local list for the order screen, separate from the arrDelivers field
                        // used for map pins.
                        ArrayList<DeliverLocationStruct> arrDelivers = new ArrayList<>();
                        array = jdata.optJSONArray("delivers");
                        if (array != null)
                            for (int i = 0; i < array.length(); i++)
                                arrDelivers.add(new DeliverLocationStruct(array.optJSONObject(i)));
                        // Also a local: the customer's city from the application, not the areaInfo
                        // field.
                        AreaInfoStruct areaInfo = QZDApplication.getInstance().getCustomerCity();
                        String rangeString = jdata.optString("range");
                        // A range shorter than 10 characters counts as unset, so the user is told
                        // to set a service range and no agreement or order screen follows.
                        // optString returns an empty string for a missing key, which also lands
                        // here.
                        if (rangeString.length() < 10) {
                            InfoAlertDialog.showInfoAlert(getActivity(), "需要设置服务范围");
                            return;
                        }
                        int immediateSend = jdata.optInt("immediate_send_time");
                        double floorPrice = jdata.optDouble("floor_reward");
                        double cus_select_deliver_max_distance = jdata.optDouble("cus_select_deliver_max_distance");

                        Intent intent = new Intent(getActivity(), OrderSystemActivity.class);
                        intent.putExtra("address", defAddress);
                        intent.putExtra("products", arrProducts);
                        intent.putExtra("floorPrice", floorPrice);
                        intent.putExtra("immediateSendTime", immediateSend);
                        intent.putExtra("cus_select_deliver_max_distance", cus_select_deliver_max_distance);
                        intent.putExtra("delivers", arrDelivers);
                        // The customer city's range is updated from the reply before the agreement
                        // is shown.
                        if (areaInfo != null) {
                            areaInfo.updateRange(rangeString);
                        }

                        showAgreement(HelpType.CUS_SYSTEM_DELIVER_AGREE, intent);
                    } else {
                        processError(errorCode, object);
                    }
                }
            });
        }
    }

    private void processGoOwn() {
        // Same disabled-account check and retry as the deliver flow.
        if (profileInfo.status == 0) {
            ConfirmAlertDialog.showConfirmAlert(getActivity(), "您现在处于禁用状态，不可下单，是否解除禁用?", new OkActionCallback() {
                @Override
                public void okAction() {
                    profileInfo.status = 1;
                    processGoOwn();
                }
            });
        } else {
            final ProgressHUD progressHUD = ProgressHUD.show(getContext());
            OrderService.loadPickupOrderBase(new ObjectCallback() {
                @Override
                public void complete(int errorCode, Object object) {
                    progressHUD.dismiss();
                    if (errorCode == 0) {
                        JSONObject jdata = (JSONObject) object;
                        AddressInfoStruct defAddress = null;
                        if (jdata.has("address"))
                            defAddress = new AddressInfoStruct(jdata.optJSONObject("address"));
                        ArrayList<ProductInfoStruct> arrProducts = new ArrayList<>();
                        JSONArray array = jdata.optJSONArray("items");
                        if (array != null)
                            for (int i = 0; i < array.length(); i++)
                                arrProducts.add(new ProductInfoStruct(array.optJSONObject(i)));
                        // Pickup stations for the order screen, held in a local list apart from
                        // the map's arrStations field. Unlike the deliver flow, this flow makes no
                        // range check.
                        ArrayList<StationInfoStruct> arrStations = new ArrayList<>();
                        array = jdata.optJSONArray("stations");
                        if (array != null)
                            for (int i = 0; i < array.length(); i++)
                                arrStations.add(new StationInfoStruct(array.optJSONObject(i)));
                        Intent intent = new Intent(getActivity(), OrderPickupActivity.class);
                        intent.putExtra("products", arrProducts);
                        intent.putExtra("address", defAddress);
                        intent.putExtra("stations", arrStations);

                        showAgreement(HelpType.CUS_OWN_PICKUP_AGREE, intent);
                    } else {
                        processError(errorCode, object);
                    }
                }
            });
        }
    }

    /**
     * The type of object depends on the code: a JSON object with message and data for an
     * in-progress order, otherwise a message string.
     */
    private void processError(int errorCode, Object object) {
        if (errorCode == ErrorCode.ERR_USER_HAVE_IN_PROGRESS_ORDER.getValue()) {
            final JSONObject json = (JSONObject) object;
            String message = json.optString("message");
            ConfirmAlertDialog.showConfirmAlert(getActivity(), message, new OkActionCallback() {
                @Override
                public void okAction() {
                    OrderItemStruct order = new OrderItemStruct(json.optJSONObject("data"));
                    Intent intent = new Intent(getActivity(), OrderHistoryActivity.class);
                    // Example: an order with order_type 1, or one in the DELIVER_ACCEPT state,
                    // opens history on page 1; any other order opens page 0.
                    if (order.order_type == 1 || order.order_state == OrderStateType.DELIVER_ACCEPT.getValue()) {
                        intent.putExtra("curpage", 1);
                    } else {
                        intent.putExtra("curpage", 0);
                    }
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            });
        } else if (errorCode == ErrorCode.ERR_USER_NOT_VERIFIED.getValue()) {
            String message = (String) object;
            ConfirmAlertDialog.showConfirmVerify(getActivity(), message, new OkActionCallback() {
                @Override
                public void okAction() {
                    Utils.startVerifyActivity(getActivity());
                }
            });
        } else {
            String message = (String) object;
            MessageDialog.showServerAlert(getActivity(), errorCode, message);
        }
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment. Each message reloads pins for the current area.
     */
    private Handler hanlderRefresh = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshItems(areaInfo);
        }
    };

    @Override
    public void onDistrictSearched(DistrictResult districtResult) {
        // A missing or empty result is ignored and the camera stays where it is.
        if (districtResult == null || districtResult.getDistrict() == null || districtResult.getDistrict().isEmpty())
            return;
        // Only a result whose exception carries code 1000 is used. Its first district is cached in
        // the application, so later redraws of that city skip the search, and the camera centres
        // on it at zoom 8.
        if (districtResult.getAMapException() != null && districtResult.getAMapException().getErrorCode() == 1000) {
            DistrictItem dis = districtResult.getDistrict().get(0); // 目前只处理一个行政区划

            QZDApplication.getInstance().addCityLocation(dis);
            LatLonPoint localPoi = dis.getCenter();
            if (localPoi != null)
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(localPoi.getLatitude(), localPoi.getLongitude()), 8));
        }
    }
}
