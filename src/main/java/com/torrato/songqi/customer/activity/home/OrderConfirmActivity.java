/*
 * Shows a delivery order passed in the launching Intent under "data", lets the customer apply
 * coupons, loyalty points and account balance, and then either submits the order directly or hands
 * it to a payment screen. initView fills the static labels once. refreshCoupon sums the chosen
 * coupons, and refreshPrice recomputes the displayed remainder whenever a coupon, points or
 * balance choice changes. processPay repeats the same deduction chain, but it writes each share
 * into the order before sending it. Coupon selection and payment come back through
 * onActivityResult with request codes 1003 and 1000, and only result code 100000 is acted on.
 */
package com.torrato.songqi.customer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.activity.custom.alert.InfoAlertDialog;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.CouponStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.OkActionCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderConfirmActivity extends BaseNavActivity {

    @BindView(R.id.lblAddress)
    TextView lblAddress;
    @BindView(R.id.lblSubAddress)
    TextView lblSubAddress;
    @BindView(R.id.lblKind)
    TextView lblKind;
    @BindView(R.id.lblNumber)
    TextView lblNumber;
    @BindView(R.id.lblFloor)
    TextView lblFloor;
    @BindView(R.id.lblRequestMode)
    TextView lblRequestMode;
    @BindView(R.id.lblReachTime)
    TextView lblReachTime;
    @BindView(R.id.lblGasPrice)
    TextView lblGasPrice;
    @BindView(R.id.lblUseCoupon)
    TextView lblUseCoupon;
    @BindView(R.id.lblPricePerFloor)
    TextView lblPricePerFloor;
    @BindView(R.id.lblTotalPriceForFloor)
    TextView lblTotalPriceForFloor;
    @BindView(R.id.lblCurMark)
    TextView lblCurMark;
    @BindView(R.id.lblCurBalance)
    TextView lblCurBalance;
    @BindView(R.id.lblAdditionalPay)
    TextView lblAdditionalPay;

    @BindView(R.id.viewFloor)
    View viewFloor;
    @BindView(R.id.viewReachTime)
    View viewReachTime;
    @BindView(R.id.viewCoupon)
    View viewCoupon;
    @BindView(R.id.viewFloorPerPrice)
    View viewFloorPerPrice;
    @BindView(R.id.viewFloorTotalPrice)
    View viewFloorTotalPrice;
    @BindView(R.id.viewMark)
    View viewMark;
    @BindView(R.id.viewBalance)
    View viewBalance;

    @BindView(R.id.ivCurMark)
    ImageView ivCurMark;
    @BindView(R.id.ivCurBalance)
    ImageView ivCurBalance;

    @BindView(R.id.btnPay)
    Button btnPay;

    private OrderItemStruct orderInfo;
    private ProfileInfoStruct profileInfo;
    /**
     * Sum of the price of every coupon in arrCoupons. refreshCoupon recomputes it, and both price
     * calculations subtract it first, before points and balance.
     */
    private double totalCoupon = 0.0;
    /**
     * Coupons returned by CouponSelectActivity. The list is replaced wholesale on each result and
     * copied into the order's coupon list when paying.
     */
    private ArrayList<CouponStruct> arrCoupons = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void processNavAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lblNavTitle.setText("确认信息");

        // Shared profile from the application. Its points and balance_available drive the
        // deductions, and after a successful order its data is refreshed in place from the server
        // response.
        profileInfo = QZDApplication.getInstance().profileInfo;
        orderInfo = (OrderItemStruct) getIntent().getSerializableExtra("data");

        // These four views are the only ids that processOtherClick dispatches on.
        viewBalance.setOnClickListener(this);
        viewCoupon.setOnClickListener(this);
        viewMark.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        initView();
    }


    private void initView() {
        lblAddress.setText(orderInfo.receiver_info);
        lblSubAddress.setText(orderInfo.receiver_name + "   " + orderInfo.receiver_phone);
        lblKind.setText(Utils.getOrderProductModel(orderInfo));
        lblNumber.setText(orderInfo.product_num + "瓶");
        lblFloor.setText(orderInfo.receiver_floor + "楼");
        // order_explain_mode 0 means immediate delivery, and any other value is a reservation.
        lblRequestMode.setText(orderInfo.order_explain_mode == 0 ? "立即送气" : "预约送气");

        if (orderInfo.order_explain_mode == 0) lblReachTime.setText("");
        else {
            // Nonzero modes encode both day and slot: a value above 10 means tomorrow, and the
            // last digit minus one is the slot index. So 12 gives tomorrow at slot 1, and 3 gives
            // today at slot 2.
            String day = orderInfo.order_explain_mode > 10 ? "明天" : "今天";
            int pos = (orderInfo.order_explain_mode % 10) - 1;
            lblReachTime.setText(day + "(" + Utils.getReservationRange(pos) + ")");
        }
        lblGasPrice.setText(Utils.formatterNumber.format(orderInfo.order_amount));
        lblUseCoupon.setText("选择可用优惠卷");

        // refreshCoupon already ends by calling refreshPrice, so at this point prices are computed
        // with no coupon, points or balance selected.
        refreshCoupon();
        refreshPrice();

        // Orders with order_type 1 hide the floor, reservation, floor-fee, coupon and points rows,
        // but the balance row stays visible.
        if (orderInfo.order_type == 1) {
            viewFloor.setVisibility(View.GONE);
            viewReachTime.setVisibility(View.GONE);
            viewFloorPerPrice.setVisibility(View.GONE);
            viewFloorTotalPrice.setVisibility(View.GONE);
            viewCoupon.setVisibility(View.GONE);
            viewMark.setVisibility(View.GONE);
        }
    }

    private void refreshCoupon() {
        totalCoupon = 0;

        // With no coupons the total stays 0 and the label reverts to the selection prompt.
        if (arrCoupons.size() < 1) {
            this.lblUseCoupon.setText("选择可用优惠卷");
        } else {
            for (CouponStruct coupon : arrCoupons) {
                totalCoupon += coupon.price;
            }
            this.lblUseCoupon.setText(Utils.formatterNumber.format(totalCoupon));
        }
        refreshPrice();
    }

    /**
     * Works out what is left to pay in a fixed order: total minus coupons, then points if their
     * toggle is on, then balance if its toggle is on. Each label shows what would remain of that
     * resource.
     */
    private void refreshPrice() {
        lblPricePerFloor.setText(Utils.formatterNumber.format(orderInfo.floorPrice));
        lblTotalPriceForFloor.setText(Utils.formatterNumber.format(orderInfo.floor_allowance));

        double pay = orderInfo.total_amount - totalCoupon;
        // Points convert at 1000 per currency unit. If they cannot cover the rest, only whole
        // thousands are spent: pay 5.0 with 2500 points spends 2000, shows 500 left and leaves
        // 3.0. Otherwise exactly pay*1000 points are used: pay 5.0 with 8000 points shows 3000
        // left and sets pay to 0.
        if (pay > 0 && ivCurMark.isSelected()) {
            double condition = pay * 1000;
            if (condition >= profileInfo.points) {
                int multi = profileInfo.points / 1000;
                lblCurMark.setText((profileInfo.points - multi * 1000) + "积分可用");
                pay -= multi;
            } else {
                lblCurMark.setText((profileInfo.points - (int) condition) + "积分可用");
                pay = 0;
            }
        } else {
            lblCurMark.setText(profileInfo.points + "积分可用");
        }

        if (pay > 0 && ivCurBalance.isSelected()) {
            // A balance greater than the remainder covers all of it, and the label shows what is
            // left (balance 10, pay 3 shows 7). Otherwise the whole balance is spent and the label
            // shows 0. An exactly equal balance takes that second branch and also leaves 0 to pay.
            if (profileInfo.balance_available > pay) {
                lblCurBalance.setText("使用余额" + Utils.formatterNumber.format(profileInfo.balance_available - pay));
                pay = 0;
            } else {
                pay = pay - profileInfo.balance_available;
                lblCurBalance.setText("使用余额" + 0);
            }
        } else {
            lblCurBalance.setText("使用余额" + Utils.formatterNumber.format(profileInfo.balance_available));
        }

        // The coupon total can exceed total_amount, which makes pay negative; the points and
        // balance branches then skip, and the remainder is clamped here.
        if (pay < 0) pay = 0;
        lblAdditionalPay.setText(Utils.formatterNumber.format(pay));
    }


    @Override
    protected void processOtherClick(View v) {
        if (v.getId() == R.id.viewBalance) {
            // Turning balance on is refused while any coupon is applied, but turning it off is
            // always allowed.
            if (!ivCurBalance.isSelected() && totalCoupon > 0) {
                InfoAlertDialog.showErrorAlert(this, "无法同时利用优惠卷和余额");
                return;
            }
            ivCurBalance.setSelected(!ivCurBalance.isSelected());
            refreshPrice();
        } else if (v.getId() == R.id.viewMark) {
            ivCurMark.setSelected(!ivCurMark.isSelected());
            refreshPrice();
        } else if (v.getId() == R.id.viewCoupon) {

            // Coupons are refused until the profile has at least one completed or reviewed order.
            // They are also refused while the balance toggle is on, mirroring the balance check
            // above.
            if (profileInfo.order_complete_num + profileInfo.order_review_num < 1) {
                InfoAlertDialog.showInfoAlert(this, "对不起，首次下单不能使用优惠券");
                return;
            }

            if (ivCurBalance.isSelected()) {
                InfoAlertDialog.showErrorAlert(this, "无法同时利用优惠卷和余额");
                return;
            }

            // The product id and quantity go to the coupon picker, whose result arrives in
            // onActivityResult under request code 1003.
            Intent intent = new Intent(this, CouponSelectActivity.class);
            intent.putExtra("type", orderInfo.productId);
            intent.putExtra("number", orderInfo.product_num);
            startActivityForResult(intent, 1003);
            this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (v.getId() == R.id.btnPay) {
            processPay();
        }
    }

    /**
     * Repeats the refreshPrice deduction chain, but also records each share on orderInfo:
     * voucher_amount, points_amount (counted in points), balance_amount, and charge_amount for
     * whatever is left.
     */
    private void processPay() {

        double totalPrice = orderInfo.total_amount;
        this.lblUseCoupon.setText(Utils.formatterNumber.format(totalCoupon));
        double pay = totalPrice - totalCoupon;

        orderInfo.voucher_amount = totalCoupon;
        orderInfo.points_amount = 0;
        if (pay > 0 && ivCurMark.isSelected()) {
            double calc = pay * 1000;
            if (calc >= profileInfo.points) {
                int multi = profileInfo.points / 1000;
                lblCurMark.setText((profileInfo.points -  multi * 1000) + "积分可用");
                pay -= multi;

                // points_amount stores points, not currency, so 2 whole thousands record 2000.
                orderInfo.points_amount = multi * 1000;
            } else {
                lblCurMark.setText((profileInfo.points - (int) calc) + "积分可用");
                orderInfo.points_amount = (int) calc;
                pay = 0;
            }
        } else {
            lblCurMark.setText(profileInfo.points + "积分可用");
        }

        orderInfo.balance_amount = 0;
        if (pay > 0 && ivCurBalance.isSelected()) {
            if (profileInfo.balance_available > pay) {
                lblCurBalance.setText("使用余额" + (profileInfo.balance_available - pay));
                orderInfo.balance_amount = pay;
                pay = 0;
            } else {
                pay = pay - profileInfo.balance_available;
                orderInfo.balance_amount = profileInfo.balance_available;
                lblCurBalance.setText("使用余额" + 0);
            }
        } else {
            lblCurBalance.setText("使用余额" + Utils.formatterNumber.format(profileInfo.balance_available));
        }

        // A final check against combining a coupon with balance; returning here means the order is
        // never sent.
        if (orderInfo.balance_amount > 0 && totalCoupon > 0) {
            InfoAlertDialog.showErrorAlert(this, "无法同时利用优惠卷和余额");
            return;
        }

        orderInfo.charge_amount = 0;
        if (pay < 0) pay = 0;
        lblAdditionalPay.setText(Utils.formatterNumber.format(pay));
        if (pay > 0) {
            orderInfo.charge_amount = pay;
        }
        // The list is replaced rather than appended to, so the order carries exactly the current
        // coupon selection.
        orderInfo.arrCoupon.clear();
        orderInfo.arrCoupon.addAll(arrCoupons);

        // Any remainder below 1, including a fraction such as 0.5, is submitted straight to the
        // server. A remainder of 1 or more goes to PaymentSelectActivity under request code 1000.
        if (orderInfo.charge_amount < 1) {
            final ProgressHUD progressHUD = ProgressHUD.show(OrderConfirmActivity.this);
            OrderService.postNewOrder(orderInfo, new ObjectCallback() {
                @Override
                public void complete(int code, Object info) {
                    // The spinner is dismissed before either outcome is handled.
                    progressHUD.dismiss();
                    if (code == 0) {
                        // On success the returned JSON replaces the shared profile's data, and
                        // confirming the dialog closes this screen with result 100000.
                        profileInfo.initWithJson((JSONObject) info);
                        InfoAlertDialog.showInfoAlert(OrderConfirmActivity.this, "订单成功", new OkActionCallback() {
                            @Override
                            public void okAction() {
                                onBackPressedWithResult(100000);
                            }
                        });
                    } else {
                        MessageDialog.showServerAlert(OrderConfirmActivity.this, code, (String) info);
                    }
                }
            });
        } else {
            Intent intent = new Intent(this, PaymentSelectActivity.class);
            intent.putExtra("data", orderInfo);
            intent.putExtra("type", ChargeType.CHARGE_ORDER.getValue());
            startActivityForResult(intent, 1000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result code other than 100000 is ignored, which leaves the screen and the coupon
        // selection unchanged.
        if(resultCode != 100000) return;

        if (requestCode == 1000) {
            // Payment has finished, so this screen closes and passes the same success code back.
            onBackPressedWithResult(100000);
        } else if (requestCode == 1003) {
            // The previous selection is cleared before the new list is read. A null list leaves
            // the selection empty without recomputing the prices.
            arrCoupons.clear();
            ArrayList<CouponStruct> arr = (ArrayList<CouponStruct>) data.getSerializableExtra("data");
            if (arr != null) {
                arrCoupons.addAll(arr);
                refreshCoupon();
            }
        }
    }
}
