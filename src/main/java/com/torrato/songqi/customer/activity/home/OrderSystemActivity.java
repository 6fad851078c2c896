/*
 * Runs the gas-delivery ordering screen. It draws the customer city's service area as a polygon,
 * puts a marker for each deliverer within a set distance of the chosen address, and narrows those
 * markers as the user types. Tapping a marker loads and caches that deliverer's details;
 * confirming them makes the marker blink, driven by a Timer that posts to a main-thread Handler.
 * The user picks immediate delivery or a reservation slot from a spinner, and processOrder checks
 * the slot, the hours and that the address lies inside the polygon before calling checkDeposit.
 * continueOrder then fills orderInfo and opens OrderConfirmActivity, and the floor fee is added to
 * the total each time the control buttons refresh.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseOrderActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.DeliverSelectDialog;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.model.DeliverInfoStruct;
import com.torrato.songqi.customer.model.other.DeliverLocationStruct;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class OrderSystemActivity extends BaseOrderActivity {

    @BindView(R.id.viewImmediate)
    View viewImmediate;
    @BindView(R.id.ivImmediate)
    ImageView ivImmediate;
    @BindView(R.id.lblImmediate)
    TextView lblImmediate;
    @BindView(R.id.viewReserve)
    View viewReserve;
    @BindView(R.id.ivReserve)
    ImageView ivReserve;
    @BindView(R.id.lblReserve)
    TextView lblReserve;
    @BindView(R.id.lblImmediateTime)
    TextView lblImmediateTime;
    @BindView(R.id.spnTimeRange)
    Spinner spnTimeRange;
    @BindView(R.id.txtNote)
    EditText txtNote;
    @BindView(R.id.lblFloorTotal)
    TextView lblFloorTotal;
    @BindView(R.id.txtSearchDeliver)
    EditText txtSearchDeliver;

    /**
     * Minutes promised for immediate delivery, shown in the time label and copied to
     * orderInfo.immediateTime; the intent extra replaces this default.
     */
    private int immediateSendTime = 60;
    /**
     * Fee per floor above the first, used by refreshControlButton.
     */
    private double floorPrice = 0;
    /**
     * Read from the intent in kilometres and multiplied by 1000 in onCreate, because
     * Location.distanceTo returns metres; the default 30 becomes 30000.
     */
    private double cus_select_deliver_max_distance = 30;
    /**
     * Floor fee for the current address, recomputed from zero in refreshControlButton.
     */
    private double floorAmount = 0;

    /**
     * Every deliverer passed in the intent; only onCreate adds to it.
     */
    private ArrayList<DeliverLocationStruct> arrDelivers = new ArrayList<>();
    /**
     * Deliverers within range of the current address; initAddress rebuilds it, and it is the only
     * pool that search filters.
     */
    private ArrayList<DeliverLocationStruct> arrFilterDelivers = new ArrayList<>();
    /**
     * Details already loaded, keyed by deliverer id, so a second tap on a marker skips the network
     * call.
     */
    private HashMap<Integer, DeliverInfoStruct> hashDeliverDetails = new HashMap<>();

    /**
     * Markers currently on the map; removeAllMarkers empties it and takes each marker off the map.
     */
    private ArrayList<Marker> arrMarker = new ArrayList<>();
    private Bitmap iconDeliver;
    /**
     * Service-area outline; stays null when the city has no range points, which makes processOrder
     * reject every address.
     */
    private Polygon polygon;

    /**
     * Deliverer confirmed in the dialog; it and its marker are cleared whenever the markers are
     * rebuilt.
     */
    private DeliverInfoStruct selectedDeliver;
    private Marker selectedDelvierMarker;
    /**
     * Ticks every 400 ms while a deliverer is selected, driving the marker blink.
     */
    private Timer timerNotifyDriver;
    /**
     * Current blink phase, flipped by the handler on each tick.
     */
    private boolean isSelectedStatus = false;

    private AreaInfoStruct areaInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_system;
    }

    @Override
    protected boolean isDeliverMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("外送");

        // Scaled once here and reused for every deliverer marker.
        iconDeliver = Utils.scaleDown(BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_deliver), getResources().getDimension(R.dimen.size_map_pin_deliver_detail), true);

        Intent intent = getIntent();
        ArrayList<DeliverLocationStruct> arrayList = (ArrayList<DeliverLocationStruct>) intent.getSerializableExtra("delivers");
        if (arrayList != null) {
            arrDelivers.addAll(arrayList);
        }
        // Each extra falls back to the field's default when it is absent.
        floorPrice = intent.getDoubleExtra("floorPrice", floorPrice);
        immediateSendTime = intent.getIntExtra("immediateSendTime", immediateSendTime);
        cus_select_deliver_max_distance = intent.getDoubleExtra("cus_select_deliver_max_distance", cus_select_deliver_max_distance);
        areaInfo = QZDApplication.getInstance().getCustomerCity();

        initSpinner();
        // Starts in immediate mode, so the spinner stays hidden until reserve is tapped.
        didChangedTimeOption(R.id.ivImmediate);

        viewImmediate.setOnClickListener(this);
        viewReserve.setOnClickListener(this);

        refreshMap(areaInfo);

        // Runs after the extra is read and before initAddress at the end of this method, which
        // compares distances in metres against this value.
        cus_select_deliver_max_distance = cus_select_deliver_max_distance * 1000;
        txtSearchDeliver.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down runs the search and hides the keyboard; returning true
                // consumes the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    String content = txtSearchDeliver.getText().toString().trim();
                    processSearchDeliver(content);
                    Utils.hideKeyboard(OrderSystemActivity.this);
                    return true;
                }
                return false;
            }
        });
        txtSearchDeliver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Searches again on every edit, so clearing the box brings back all in-range markers.
            @Override
            public void afterTextChanged(Editable s) {
                String content = txtSearchDeliver.getText().toString().trim();
                processSearchDeliver(content);
            }
        });

        // Places the in-range markers for the starting address; it runs last so the distance limit
        // is already in metres.
        initAddress();
    }

    /**
     * Redraws markers from arrFilterDelivers only, so a search never reaches deliverers outside
     * the distance limit. It calls super.initAddress rather than the override, which keeps the
     * in-range list instead of rebuilding it. The selection and its blink are dropped because the
     * selected marker is removed. Empty text shows every in-range deliverer; digits match the
     * start of username and anything else matches the start of name, so "12" matches username
     * "123".
     */
    private void processSearchDeliver(String content) {
        stopTimer();
        removeAllMarkers();
        super.initAddress();
        selectedDeliver = null;
        selectedDelvierMarker = null;

        if (content == null || content.length() < 1) {
            for (DeliverLocationStruct struct : arrFilterDelivers) {
                // Anchoring at the icon centre puts the pin on the coordinate; locationy is the
                // latitude and locationx the longitude.
                Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(struct.locationy, struct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(iconDeliver)));
                marker.setAnchor(0.5f, 0.5f);
                marker.setClickable(true);
                marker.setObject(struct);

                arrMarker.add(marker);
            }
        } else if (Utils.isNumeric(content)) {
            // 输入的是数字，通过用户名匹配
            for (DeliverLocationStruct struct : arrFilterDelivers) {
                if (struct.username.startsWith(content)) {
                    Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(struct.locationy, struct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(iconDeliver)));
                    marker.setAnchor(0.5f, 0.5f);
                    marker.setClickable(true);
                    marker.setObject(struct);

                    arrMarker.add(marker);
                }
            }
        } else {
            // 否则通过姓名匹配
            for (DeliverLocationStruct struct : arrFilterDelivers) {
                if (struct.name.startsWith(content)) {
                    Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(struct.locationy, struct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(iconDeliver)));
                    marker.setAnchor(0.5f, 0.5f);
                    marker.setClickable(true);
                    marker.setObject(struct);

                    arrMarker.add(marker);
                }
            }
        }
    }

    /**
     * Draws the city's range as a filled polygon and fits the camera to it with 50 px of padding.
     * A null city or an empty range draws nothing and leaves polygon null.
     */
    private void refreshMap(AreaInfoStruct areaInfo) {
        if (areaInfo == null)
            return;

        if (areaInfo.arrRange.size() > 0) {
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.addAll(areaInfo.arrRange);

            PolygonOptions options = polygonOptions.fillColor(getResources().getColor(R.color.mapBlueLightOvelayColor)).strokeColor(getResources().getColor(R.color.mapBlueLineColor));
            polygon = aMap.addPolygon(options);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : areaInfo.arrRange) {
                builder.include(latLng);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
        }
    }

    /**
     * Spinner labels: a today header and today's slots that are still open, then a tomorrow header
     * and every slot. Positions are mapped back into the full two-day layout of 2 × (N+1) entries,
     * where N is kReservationRange.length.
     */
    private ArrayList<String> arrType = new ArrayList<>();

    private void initSpinner() {
        arrType.clear();

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 19:00 the whole today section, header included, is left out.
        if (currentHour < 19) {
            arrType.add("今天");
            for (int i = 0; i < Utils.kReservationRange.length; i++) {
                // Slot i is kept while the hour is before 2i+7, so the earliest slots drop out
                // first; at 10:00 slots 0 and 1 go (7 and 9 are not above 10) and slot 2 stays.
                if (currentHour < (i * 2 + 7)) {
                    arrType.add(Utils.kReservationRange[i]);
                }
            }
        }
        arrType.add("明天");
        for (int i = 0; i < Utils.kReservationRange.length; i++) {
            arrType.add(Utils.kReservationRange[i]);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, arrType) {
            @Override
            public boolean isEnabled(int position) {
                // Position 0 is always a header. The second test disables the tomorrow header,
                // which sits N+1 from the end when the today section exists.
                if (position == 0) {
                    return false;
                } else if (arrType.size() > (Utils.kReservationRange.length + 1) && (position + Utils.kReservationRange.length + 1) == arrType.size()) {
                    return false;
                }

                return true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;

                // Adds the number of left-out entries to land in the full layout, then splits the
                // result into day and slot. With N = 6 at 10:00 the list has 12 entries, so
                // position 1 gives 3, day 3/7 = 0 and index 3%7-1 = 2, shown as today with slot 2.
                // Headers give index -1 and keep their text.
                int dstPosition = position + (Utils.kReservationRange.length + 1) * 2 - arrType.size();
                int day = dstPosition / (Utils.kReservationRange.length + 1);
                int index = dstPosition % (Utils.kReservationRange.length + 1) - 1;
                if (index > -1) {
                    tv.setText((day > 0 ? "明天" : "今天") + "(" + Utils.kReservationRange[index] + ")");
                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Grey marks the header rows that cannot be picked.
                if (isEnabled(position)) {
                    tv.setTextColor(Color.BLACK);
                } else {
                    tv.setTextColor(Color.GRAY);
                }

                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTimeRange.setAdapter(adapter);
        // Position 1 is the first selectable slot, since 0 is a header.
        spnTimeRange.setSelection(1);
    }

    @Override
    protected void processOtherClick(View v) {
        super.processOtherClick(v);
        if (v.getId() == R.id.viewImmediate) {
            didChangedTimeOption(R.id.ivImmediate);
        } else if (v.getId() == R.id.viewReserve) {
            didChangedTimeOption(R.id.ivReserve);
        } else if (v.getId() == R.id.btnConfirm) {
            processOrder();
        }
    }

    private void processOrder() {
        if (!checkValidOrder()) {
            return;
        }

        initOrderInfo();
        int timeReg = 0;
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (ivReserve.isSelected()) {
            // Same mapping as getView: values 1..N are today's slots and N+2..2N+1 are tomorrow's.
            timeReg = spnTimeRange.getSelectedItemPosition() + (Utils.kReservationRange.length + 1) * 2 - arrType.size();
            if (timeReg < (Utils.kReservationRange.length + 1)) {
                // Slot timeReg-1 has passed once the hour reaches 2(timeReg-1)+7, the same limit
                // initSpinner uses, so this catches slots that closed while the screen stayed
                // open; timeReg 3 fails from 11:00.
                if (currentHour >= (2 * timeReg + 5)) {
                    // 此时间段已过
                    InfoAlertDialog.showErrorAlert(OrderSystemActivity.this, "请选择正确的预约时间。");
                    return;
                }
            } else {
                // 明天的时间段
                timeReg = timeReg - (Utils.kReservationRange.length + 1) + 10;
            }
        } else {
            // 9 - 20
            if (currentHour < 9 || currentHour >= 20) {
                InfoAlertDialog.showErrorAlert(OrderSystemActivity.this, "立即送气是只能在9:00～20:00进行");
                return;
            }
        }

        LatLng latLng = new LatLng(address.locationy, address.locationx);
        // A null polygon (no service area) rejects the order in the same way as an address outside
        // it.
        if (polygon == null || !polygon.contains(latLng)) {
            InfoAlertDialog.showErrorAlert(OrderSystemActivity.this, "选择的地址不在配送范围内");
            return;
        }

        checkDeposit(iCounter12, iCounter15, iCounter50, timeReg);
    }

    @Override
    protected void continueOrder(int order_explain_mode) {
        orderInfo.order_type = 0;
        orderInfo.order_explain_mode = order_explain_mode;
        orderInfo.floor_allowance = floorAmount;
        orderInfo.floorPrice = floorPrice;
        orderInfo.total_amount = totalPrice;
        orderInfo.immediateTime = immediateSendTime;
        orderInfo.note = txtNote.getText().toString();
        if (selectedDeliver != null) {
            orderInfo.deliverer_id = selectedDeliver.id;
        }
        gotoOrderConfirm();
    }

    private void gotoOrderConfirm() {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("data", orderInfo);
        // Request code 1000 identifies the confirm screen's result.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Switches between immediate and reserve; processOrder reads the selected state of ivReserve
     * to pick its branch. INVISIBLE keeps the spinner's space in the layout.
     */
    private void didChangedTimeOption(int id) {
        if (id == R.id.ivImmediate) {
            ivImmediate.setSelected(true);
            lblImmediate.setTextColor(getResources().getColor(R.color.appBlueColor));
            ivReserve.setSelected(false);
            lblReserve.setTextColor(getResources().getColor(R.color.appTextColor));
            spnTimeRange.setVisibility(View.INVISIBLE);

            lblImmediateTime.setText(String.format("(%d)分钟内", immediateSendTime));
        } else {
            ivImmediate.setSelected(false);
            lblImmediate.setTextColor(getResources().getColor(R.color.appTextColor));
            ivReserve.setSelected(true);
            lblReserve.setTextColor(getResources().getColor(R.color.appBlueColor));
            spnTimeRange.setVisibility(View.VISIBLE);

            lblImmediateTime.setText("预约时间");
        }
    }

    @Override
    protected void refreshControlButton() {
        super.refreshControlButton();

        floorAmount = 0;
        lblFloorTotal.setText("楼层费: 0");

        if (address != null) {
            if (address.floor > 0) {
                floorAmount = (address.floor - 1) * floorPrice;
            }
            lblFloorTotal.setText("楼层费: " + Utils.formatterNumber.format(floorAmount));

            totalPrice += floorAmount;
            super.updateTotalPrice();
        }
    }

    @Override
    protected void initAddress() {
        stopTimer();
        removeAllMarkers();

        super.initAddress();
        arrFilterDelivers.clear();
        selectedDeliver = null;
        selectedDelvierMarker = null;

        if (address != null) {
            Location selectLocation = new Location("");
            selectLocation.setLatitude(address.locationy);
            selectLocation.setLongitude(address.locationx);

            // One Location is reused for every deliverer; only its coordinates change.
            Location deliverLocation = new Location("");
            for (DeliverLocationStruct struct : arrDelivers) {
                deliverLocation.setLatitude(struct.locationy);
                deliverLocation.setLongitude(struct.locationx);
                if (selectLocation.distanceTo(deliverLocation) <= cus_select_deliver_max_distance) {
                    arrFilterDelivers.add(struct);
                    Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(struct.locationy, struct.locationx)).icon(BitmapDescriptorFactory.fromBitmap(iconDeliver)));
                    marker.setAnchor(0.5f, 0.5f);
                    marker.setClickable(true);
                    marker.setObject(struct);

                    arrMarker.add(marker);
                }
            }
        }
    }

    /**
     * Takes the markers off both the map and the list, leaving arrMarker empty.
     */
    private void removeAllMarkers() {
        while (arrMarker.size() > 0) {
            Marker marker = arrMarker.remove(0);
            marker.remove();
        }
    }

    /**
     * Cancels the blink timer; when none is running it only clears the field. The marker keeps
     * whatever alpha it last had.
     */
    private void stopTimer() {
        if (timerNotifyDriver != null) {
            timerNotifyDriver.cancel();
        }
        timerNotifyDriver = null;
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        // Drops ticks already queued, so the handler doesn't touch the map after the screen is
        // gone.
        hanlderDeliverNotify.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        Utils.hideKeyboard(this);
        Object object = marker.getObject();
        if (object != null && object instanceof DeliverLocationStruct) {
            final DeliverLocationStruct deliver = (DeliverLocationStruct) object;
            // Get Deliver Detail
            DeliverInfoStruct info = hashDeliverDetails.get(deliver.id);
            if (info == null) {
                final ProgressHUD progressHUD = ProgressHUD.show(this);
                UserService.loadDeliverDetail(deliver.id, new ObjectCallback() {
                    @Override
                    public void complete(int errorCode, Object data) {
                        progressHUD.dismiss();
                        if (errorCode == 0) {
                            JSONObject obj = (JSONObject) data;
                            DeliverInfoStruct loadedInfo = new DeliverInfoStruct(obj);
                            hashDeliverDetails.put(loadedInfo.id, loadedInfo);
                            processDeliverSelect(loadedInfo, marker);
                        } else {
                            MessageDialog.showServerAlert(OrderSystemActivity.this, errorCode, (String) data);
                        }
                    }
                });
            } else {
                processDeliverSelect(info, marker);
            }

            return true;
        }

        return false;
    }

    /**
     * Shows the deliverer dialog, and on OK makes that deliverer current and starts the blink.
     * Confirming the same object that is already selected does nothing, so the timer is not
     * restarted; a different deliverer first restores the old marker to full opacity.
     */
    private void processDeliverSelect(final DeliverInfoStruct deliver, final Marker marker) {
        DeliverSelectDialog.showAlert(this, deliver, new OkActionCallback() {
            @Override
            public void okAction() {
                if (selectedDeliver == deliver)
                    return;

                stopTimer();
                if (selectedDelvierMarker != null) {
                    selectedDelvierMarker.setAlpha(1.0f);
                }
                selectedDeliver = deliver;
                selectedDelvierMarker = marker;

                timerNotifyDriver = new Timer();
                // The TimerTask runs off the main thread, so it only posts a message and the
                // handler changes the marker alpha. The first tick fires at once, then every 400
                // ms.
                timerNotifyDriver.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        hanlderDeliverNotify.obtainMessage().sendToTarget();
                    }
                }, 0, 400);
            }
        });
    }

    // 闪烁显示已选中的送气工标记
    private Handler hanlderDeliverNotify = new Handler() {
        // Each tick flips the selected marker between alpha 1.0 and 0.1, giving a full blink every
        // 800 ms; with no selected marker the tick is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (selectedDelvierMarker != null) {
                if (isSelectedStatus) {
                    selectedDelvierMarker.setAlpha(1.0f);
                } else {
                    selectedDelvierMarker.setAlpha(0.1f);
                }
                isSelectedStatus = !isSelectedStatus;
            }
        }
    };


}
