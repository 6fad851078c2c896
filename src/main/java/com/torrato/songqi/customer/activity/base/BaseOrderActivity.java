/*
 * Lets the user order gas cylinders of three kinds (12, 15 and 50), one kind per order, and shows
 * the delivery address on a map. onCreate reads the products and address from the launching
 * intent, fills the price rows, places the address marker and wires buttons and text fields.
 * Plus/minus clicks and typed counts all update the three iCounter fields and then call
 * refreshControlButton, which redraws counts, line totals, totalPrice and button states. A
 * subclass then calls checkValidOrder, initOrderInfo and checkDeposit in turn; checkDeposit either
 * opens the deposit screen or hands control to the subclass's continueOrder.
 */
package com.torrato.songqi.customer.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.custom.alert.ConfirmAlertDialog;
import com.torrato.songqi.customer.activity.manage.DepositActivity;
import com.torrato.songqi.customer.activity.mine.AddressManageActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ProductInfoStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public abstract class BaseOrderActivity extends BaseNavMapActivity implements AMap.OnMarkerClickListener {

    /**
     * Serialized list from the intent's "products" extra; initProduct iterates it directly, so the
     * launching intent must supply it.
     */
    protected ArrayList<ProductInfoStruct> products;

    @BindView(R.id.btnMinus12)
    Button btnMinus12;
    @BindView(R.id.lblKind12)
    TextView lblKind12;
    @BindView(R.id.txtCount12)
    EditText txtCount12;
    @BindView(R.id.btnPlus12)
    Button btnPlus12;
    @BindView(R.id.lblPrice12)
    TextView lblPrice12;
    @BindView(R.id.lblTotal12)
    TextView lblTotal12;
    @BindView(R.id.view12)
    View view12;
    @BindView(R.id.ivKind12)
    ImageView ivKind12;
    @BindView(R.id.btnMinus15)
    Button btnMinus15;
    @BindView(R.id.lblKind15)
    TextView lblKind15;
    @BindView(R.id.txtCount15)
    EditText txtCount15;
    @BindView(R.id.btnPlus15)
    Button btnPlus15;
    @BindView(R.id.lblPrice15)
    TextView lblPrice15;
    @BindView(R.id.lblTotal15)
    TextView lblTotal15;
    @BindView(R.id.view15)
    View view15;
    @BindView(R.id.ivKind15)
    ImageView ivKind15;
    @BindView(R.id.btnMinus50)
    Button btnMinus50;
    @BindView(R.id.lblKind50)
    TextView lblKind50;
    @BindView(R.id.txtCount50)
    EditText txtCount50;
    @BindView(R.id.btnPlus50)
    Button btnPlus50;
    @BindView(R.id.lblPrice50)
    TextView lblPrice50;
    @BindView(R.id.lblTotal50)
    TextView lblTotal50;
    @BindView(R.id.view50)
    View view50;
    @BindView(R.id.ivKind50)
    ImageView ivKind50;
    @BindView(R.id.viewAddress)
    View viewAddress;
    @BindView(R.id.lblAddress)
    TextView lblAddress;
    @BindView(R.id.lblNamePhone)
    TextView lblNamePhone;
    @BindView(R.id.lblTotalPrice)
    TextView lblTotalPrice;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * Counts per cylinder kind; the watchers and button enabling keep at most one of them above
     * zero.
     */
    protected int iCounter12 = 0;
    protected int iCounter15 = 0;
    protected int iCounter50 = 0;

    /**
     * Unit price (deliver or pickup, chosen in initProduct) and weight per kind; both stay 0 for
     * kinds missing from products.
     */
    protected double fPrice12 = 0;
    protected double fWeight12 = 0;
    protected double fPrice15 = 0;
    protected double fWeight15 = 0;
    protected double fPrice50 = 0;
    protected double fWeight50 = 0;

    protected double totalPrice = 0;

    /**
     * Taken from the application singleton when the activity object is constructed; checkDeposit
     * reads its usable-cylinder counts.
     */
    protected ProfileInfoStruct profileInfo = QZDApplication.getInstance().profileInfo;

    /**
     * Created once by initAddress and then only moved, so choosing a new address does not stack
     * markers.
     */
    protected Marker markerAddress;
    protected AddressInfoStruct address = null;

    protected OrderItemStruct orderInfo = new OrderItemStruct();

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base onCreate has made the map ready before any marker is added in initAddress.
        aMap.setOnMarkerClickListener(this);

        // products must be fetched before initProduct runs at the end of onCreate.
        products = (ArrayList<ProductInfoStruct>) getIntent().getSerializableExtra("products");
        address = (AddressInfoStruct) getIntent().getSerializableExtra("address");

        view12.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);

        btnConfirm.setOnClickListener(this);
        viewAddress.setOnClickListener(this);
        // Each plus/minus button and count field carries its ProductType as a tag, which
        // onPlusClick and onMinusClick read to pick the counter.
        btnPlus12.setTag(ProductType.YSP12);
        btnPlus12.setOnClickListener(this);
        btnPlus15.setTag(ProductType.YSP15);
        btnPlus15.setOnClickListener(this);
        btnPlus50.setTag(ProductType.YSP50);
        btnPlus50.setOnClickListener(this);
        btnMinus12.setTag(ProductType.YSP12);
        btnMinus12.setOnClickListener(this);
        btnMinus15.setTag(ProductType.YSP15);
        btnMinus15.setOnClickListener(this);
        btnMinus50.setTag(ProductType.YSP50);
        btnMinus50.setOnClickListener(this);
        txtCount12.setTag(ProductType.YSP12);
        txtCount15.setTag(ProductType.YSP15);
        txtCount50.setTag(ProductType.YSP50);
        txtCount12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        txtCount15.setImeOptions(EditorInfo.IME_ACTION_DONE);
        txtCount50.setImeOptions(EditorInfo.IME_ACTION_DONE);
        txtCount12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The equals guard stops recursion: setText below and refreshControlButton both
                // rewrite this field and re-enter this method, which then finds the text equal to
                // the counter and does nothing. Example: typing "3" with iCounter12 at 0 sets it
                // to 3, zeroes the other kinds, rewrites "3", and the nested call sees "3" equal
                // to "3".
                int num = Utils.getSafeInt(s.toString());
                if (!s.toString().equals(String.valueOf(iCounter12))) {
                    iCounter12 = num;
                    // A positive entry switches the order to this kind, zeroing the others;
                    // refreshControlButton then shows 0 in their fields.
                    if (iCounter12 > 0) {
                        iCounter15 = 0;
                        iCounter50 = 0;
                    }
                    txtCount12.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }
        });
        txtCount15.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard and single-kind rule as the 12 field, for the 15 counter.
                int num = Utils.getSafeInt(s.toString());
                if (!s.toString().equals(String.valueOf(iCounter15))) {
                    iCounter15 = num;
                    if (iCounter15 > 0) {
                        iCounter12 = 0;
                        iCounter50 = 0;
                    }
                    txtCount15.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }
        });
        txtCount50.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same guard and single-kind rule as the 12 field, for the 50 counter.
                int num = Utils.getSafeInt(s.toString());
                if (!s.toString().equals(String.valueOf(iCounter50))) {
                    iCounter50 = num;
                    if (iCounter50 > 0) {
                        iCounter12 = 0;
                        iCounter15 = 0;
                    }
                    txtCount50.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }
        });

        // Prices must be loaded before refreshControlButton computes totals from them.
        initProduct();
        initAddress();
        refreshControlButton();
    }

    @Override
    protected void processOtherClick(View view) {
        // The keyboard is hidden before any click is handled.
        Utils.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.btnPlus12:
            case R.id.btnPlus15:
            case R.id.btnPlus50:
                onPlusClick((Button) view);
                break;
            case R.id.btnMinus12:
            case R.id.btnMinus15:
            case R.id.btnMinus50:
                onMinusClick((Button) view);
                break;
            case R.id.viewAddress:
                selectAddress();
                break;
        }
    }

    /**
     * Opens the address list with request code 1002; onActivityResult applies the picked address.
     */
    private void selectAddress() {
        Intent intent = new Intent(this, AddressManageActivity.class);
        startActivityForResult(intent, 1002);
        this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Shows the address text and moves a single non-clickable pin there, or a prompt text when no
     * address or no main address is set. LatLng takes latitude first, so locationy is used as
     * latitude and locationx as longitude. The pin icon depends on isDeliverMode and is scaled to
     * size_map_pin_deliver.
     */
    protected void initAddress() {
        if (this.address != null && address.mainAddress != null) {
            lblAddress.setText(this.address.getShowAddress());
            lblNamePhone.setText(address.getReceiverDetail());
            LatLng latLng = new LatLng(address.locationy, address.locationx);
            if (markerAddress == null) {
                if (isDeliverMode()) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_dest);
                    bitmap = Utils.scaleDown(bitmap, getResources().getDimension(R.dimen.size_map_pin_deliver), true);
                    Marker markerDeliver = aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    markerDeliver.setAnchor(0.5f, 0.5f);
                    markerDeliver.setClickable(false);
                    this.markerAddress = markerDeliver;
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_pin_location);
                    bitmap = Utils.scaleDown(bitmap, getResources().getDimension(R.dimen.size_map_pin_deliver), true);
                    Marker markerDeliver = aMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                    markerDeliver.setAnchor(0.5f, 0.5f);
                    markerDeliver.setClickable(false);
                    this.markerAddress = markerDeliver;
                }
            } else {
                this.markerAddress.setPosition(latLng);
            }
            // The camera follows the address each time this runs, including after a new address is
            // picked.
            CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);
            aMap.animateCamera(update);
        } else {
            lblAddress.setText("选择地址");
            lblNamePhone.setText("");
        }
    }

    /**
     * Only requires an address object and at least one cylinder in total; shows a warning and
     * returns false otherwise.
     */
    protected boolean checkValidOrder() {
        if (address == null) {
            MessageDialog.showWarningAlert(this, "请选择地址.");
            return false;
        } else if (iCounter12 + iCounter15 + iCounter50 < 1) {
            MessageDialog.showWarningAlert(this, "请选择钢瓶.");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only result code 100000 is acted on; any other result leaves state untouched.
        if (resultCode == 100000) {
            // 1002 is the address picker opened by selectAddress: the returned address replaces
            // the current one and the map and totals are redrawn.
            if (requestCode == 1002) {
                this.address = (AddressInfoStruct) data.getSerializableExtra("address");
                initAddress();
                refreshControlButton();
            } else if (requestCode == 1000) {
                this.onBackPressedWithResult(100000);
            }
        }
    }

    /**
     * Hides all three rows, then shows only the rows whose product_id matches a ProductType in
     * products; a later duplicate id overwrites the earlier price and weight.
     */
    private void initProduct() {
        view12.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);
        view50.setVisibility(View.GONE);
        for (ProductInfoStruct structProduct : this.products) {
            if (structProduct.product_id == ProductType.YSP12.getValue()) {
                // Deliver mode uses deliver_price, otherwise pickup_price; isDeliverMode is false
                // here unless a subclass overrides it.
                this.fPrice12 = this.isDeliverMode() ? structProduct.deliver_price : structProduct.pickup_price;
                view12.setVisibility(View.VISIBLE);
                lblKind12.setText(Utils.getCylinderDepositKind(structProduct.product_id, structProduct.weight));
                lblPrice12.setText(Utils.formatterNumber.format(fPrice12) + "元/瓶");
                this.fWeight12 = structProduct.weight;
            } else if (structProduct.product_id == ProductType.YSP15.getValue()) {
                this.fPrice15 = this.isDeliverMode() ? structProduct.deliver_price : structProduct.pickup_price;
                view15.setVisibility(View.VISIBLE);
                lblKind15.setText(Utils.getCylinderDepositKind(structProduct.product_id, structProduct.weight));
                lblPrice15.setText(Utils.formatterNumber.format(fPrice15) + "元/瓶");
                this.fWeight15 = structProduct.weight;
            } else if (structProduct.product_id == ProductType.YSP50.getValue()) {
                this.fPrice50 = this.isDeliverMode() ? structProduct.deliver_price : structProduct.pickup_price;
                view50.setVisibility(View.VISIBLE);
                lblKind50.setText(Utils.getCylinderDepositKind(structProduct.product_id, structProduct.weight));
                lblPrice50.setText(Utils.formatterNumber.format(fPrice50) + "元/瓶");
                this.fWeight50 = structProduct.weight;
            }
        }
    }

    /**
     * Adds one to the tagged kind's counter; refreshControlButton then disables the other kinds'
     * buttons.
     */
    private void onPlusClick(Button view) {
        ProductType type = (ProductType) view.getTag();
        if (type == ProductType.YSP12) {
            iCounter12++;
        } else if (type == ProductType.YSP15) {
            iCounter15++;
        } else if (type == ProductType.YSP50) {
            iCounter50++;
        }
        this.refreshControlButton();
    }

    /**
     * Subtracts one, clamping at 0 so a counter never goes negative.
     */
    private void onMinusClick(Button view) {
        ProductType type = (ProductType) view.getTag();
        if (type == ProductType.YSP12) {
            iCounter12--;
            if (iCounter12 < 0)
                iCounter12 = 0;
        } else if (type == ProductType.YSP15) {
            iCounter15--;
            if (iCounter15 < 0)
                iCounter15 = 0;
        } else if (type == ProductType.YSP50) {
            iCounter50--;
            if (iCounter50 < 0)
                iCounter50 = 0;
        }
        this.refreshControlButton();
    }

    // Once a cylinder type has been chosen, only that type's buttons stay enabled.
    protected void refreshControlButton() {
        // With any cylinder chosen, both buttons of the other kinds are disabled, and the chosen
        // kind's minus stays enabled until its count reaches 0. Example: iCounter12 = 2 enables
        // btnMinus12 and btnPlus12 only; with all counters 0, every plus is enabled and every
        // minus disabled.
        if (iCounter12 + iCounter15 + iCounter50 > 0) {
            this.btnMinus12.setEnabled(iCounter12 > 0);
            this.btnMinus15.setEnabled(iCounter15 > 0);
            this.btnMinus50.setEnabled(iCounter50 > 0);
            this.btnPlus12.setEnabled(iCounter12 > 0);
            this.btnPlus15.setEnabled(iCounter15 > 0);
            this.btnPlus50.setEnabled(iCounter50 > 0);
        } else {
            this.btnMinus12.setEnabled(false);
            this.btnMinus15.setEnabled(false);
            this.btnMinus50.setEnabled(false);
            this.btnPlus12.setEnabled(true);
            this.btnPlus15.setEnabled(true);
            this.btnPlus50.setEnabled(true);
        }
        // Writing the counts back fires the text watchers, which exit at once because the text now
        // equals the counters.
        this.txtCount12.setText(String.valueOf(iCounter12));
        this.txtCount15.setText(String.valueOf(iCounter15));
        this.txtCount50.setText(String.valueOf(iCounter50));

        // Example: iCounter12 = 2 at fPrice12 = 100 shows 200 on lblTotal12, and totalPrice = 200
        // + 0 + 0 = 200.
        this.lblTotal12.setText(Utils.formatterNumber.format(iCounter12 * fPrice12));
        this.lblTotal15.setText(Utils.formatterNumber.format(iCounter15 * fPrice15));
        this.lblTotal50.setText(Utils.formatterNumber.format(iCounter50 * fPrice50));

        this.totalPrice = iCounter12 * fPrice12 + iCounter15 * fPrice15 + iCounter50 * fPrice50;
        this.lblTotalPrice.setText("共计: " + Utils.formatterNumber.format(totalPrice));
    }

    /**
     * Copies the chosen kind and the address into orderInfo; call it only after checkValidOrder
     * succeeds, since address is dereferenced. refreshControlButton runs first so totalPrice and
     * the fields match the counters.
     */
    protected void initOrderInfo() {
        this.refreshControlButton();
        // Picks the first positive counter in the order 12, 15, 50 and falls back to 50 when none
        // is positive. Example: 3 cylinders of 15 at 80 give product_num 3 and order_amount 240.
        if (iCounter12 > 0) {
            this.orderInfo.productId = ProductType.YSP12.getValue();
            this.orderInfo.product_num = iCounter12;
            this.orderInfo.order_amount = fPrice12 * iCounter12;
            this.orderInfo.weight = fWeight12;
        } else if (iCounter15 > 0) {
            this.orderInfo.productId = ProductType.YSP15.getValue();
            this.orderInfo.product_num = iCounter15;
            this.orderInfo.order_amount = fPrice15 * iCounter15;
            this.orderInfo.weight = fWeight15;
        } else {
            this.orderInfo.productId = ProductType.YSP50.getValue();
            this.orderInfo.product_num = iCounter50;
            this.orderInfo.order_amount = fPrice50 * iCounter50;
            this.orderInfo.weight = fWeight50;
        }
        // Joins mainAddress and inputAddress with a space; a null inputAddress gives mainAddress
        // followed by a trailing space.
        this.orderInfo.receiver_info = address.mainAddress + " " + (address.inputAddress == null ? "" : address.inputAddress);
        this.orderInfo.receiver_phone = address.phone;
        this.orderInfo.receiver_name = address.name;
        this.orderInfo.receiver_locationx = address.locationx;
        this.orderInfo.receiver_locationy = address.locationy;
        this.orderInfo.receiver_floor = address.floor;
        this.orderInfo.receiver_type = address.type;
    }

    /**
     * Selects delivery prices and the destination pin when true; false here, so pickup prices and
     * the location pin are used.
     */
    protected boolean isDeliverMode() {
        return false;
    }

    /**
     * Opened from checkDeposit's confirm dialog; no result is awaited.
     */
    public void showDepositActivity() {
        Intent intent = new Intent(this, DepositActivity.class);
        startActivity(intent);
    }

    // Asks for a deposit when the user has fewer usable cylinders of the ordered type than requested.
    protected void checkDeposit(int iCount12, int iCount15, int iCount50, final int check_mode) {

        boolean notEnough = false;
        // Checks one kind only, with the same 12, 15, 50 precedence as initOrderInfo. Example:
        // ordering 2 of 12 while the profile has 1 usable 12 cylinder sets notEnough.
        if (iCount12 > 0) {
            if (profileInfo.getUsableCylinderNumerByCylinderType(ProductType.YSP12) < iCount12)
                notEnough = true;
        } else if (iCount15 > 0) {
            if (profileInfo.getUsableCylinderNumerByCylinderType(ProductType.YSP15) < iCount15)
                notEnough = true;
        } else {
            if (profileInfo.getUsableCylinderNumerByCylinderType(ProductType.YSP50) < iCount50)
                notEnough = true;
        }

        // When short, only the confirm dialog is shown and continueOrder is not called; confirming
        // opens DepositActivity.
        if (notEnough) {
            ConfirmAlertDialog.showConfirmAlert(this, "当前押金不足，请先交纳押金", new OkActionCallback() {
                @Override
                public void okAction() {
                    showDepositActivity();
                }
            });
        } else {
            continueOrder(check_mode);
        }
    }

    /**
     * Redraws the total label from totalPrice as it stands without recomputing from the counters;
     * the next refreshControlButton overwrites totalPrice with the counter-based sum.
     */
    protected void updateTotalPrice() {
        this.lblTotalPrice.setText("共计: " + Utils.formatterNumber.format(totalPrice));
    }

    /**
     * Receives check_mode unchanged from checkDeposit, and only when deposits cover the requested
     * count.
     */
    protected abstract void continueOrder(int check_mode);
}
