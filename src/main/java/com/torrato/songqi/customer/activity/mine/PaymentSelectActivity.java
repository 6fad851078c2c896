/*
 * Lets the user pay one of six charge kinds (deposit, top-up, compensation, order, late fee,
 * deposit forfeit) with WeChat, Alipay or UnionPay. The kind comes from the launching intent's
 * "type" extra. onCreate reads the extras for that kind into fields and shows the amount. The
 * confirm click asks a backend service for a prepay record for that kind, and processPay hands
 * that record to the chosen provider. Success can arrive through the Alipay handler, the
 * application-wide WeChat handler, the UnionPay result activity, or a pushed notification whose
 * paySn matches the stored prepayInfo, and each of these success cases closes the screen with
 * onBackPressedWithResult(100000).
 */
package com.torrato.songqi.customer.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.custom.ProgressHUD;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.contants.ErrorCode;
import com.torrato.songqi.customer.library.notification.NotificationCenter;
import com.torrato.songqi.customer.library.notification.NotificationType;
import com.torrato.songqi.customer.library.payment.alipay.AliPay;
import com.torrato.songqi.customer.library.payment.alipay.utils.PayResult;
import com.torrato.songqi.customer.library.payment.unionpay.UnionPayResultActivity;
import com.torrato.songqi.customer.library.payment.wxpay.WXPay;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.model.inside.PrepayStruct;
import com.torrato.songqi.customer.service.OrderService;
import com.torrato.songqi.customer.service.PaymentService;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class PaymentSelectActivity extends BaseNavActivity {

    @BindView(R.id.btnConfirm)
    Button  btnConfirm;
    @BindView(R.id.lblPayTitle)
    TextView lblPayTitle;
    @BindView(R.id.viewWechat)
    View viewWechat;
    @BindView(R.id.viewAlipay)
    View viewAlipay;
    @BindView(R.id.viewUnion)
    View viewUnion;
    @BindView(R.id.ivWechatOption)
    ImageView ivWechat;
    @BindView(R.id.ivAlipayOption)
    ImageView ivAlipay;
    @BindView(R.id.ivUnionOption)
    ImageView ivUnion;


    /**
     * Amount shown in the title and stamped on every prepay record; each kind sets it in onCreate,
     * and it stays 0 when the type matches no kind or the extra is absent.
     */
    private double price;
    /**
     * Used only by the compensation kind; the "data" string extra is forwarded unchanged to
     * getPaysnForCompensation.
     */
    private String strCompestation;
    /**
     * Used only by the top-up kind; price is copied from its chargeAmount.
     */
    private ChargeModeStruct chargeItem;
    /**
     * Used only by the order kind; onPayClick overwrites its payment_type with the chosen provider
     * before posting it.
     */
    private OrderItemStruct orderItem;
    /**
     * Read from the "type" extra, defaulting to 0; it picks the branch in both onCreate and
     * onPayClick, so the two chains must stay in step.
     */
    private int chargetype;
    /**
     * These six deposit values are read only for the deposit kind and passed unchanged, in this
     * order, to getPaysnForDeposit.
     */
    private int cylinder_ysp12_number;
    private int cylinder_ysp15_number;
    private int cylinder_ysp50_number;
    private int first_deposit_ysp12;
    private int first_deposit_ysp15;
    private int first_deposit_ysp50;

    /**
     * Sent with the top-up request only; it is read from the "address" extra.
     */
    private AddressInfoStruct addressInfo;
    //预支付订单信息
    private PrepayStruct prepayInfo;
    /**
     * Used only by the compensation kind; it defaults to 1 when the "cylinder_type" extra is
     * missing.
     */
    private int cylinderType;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_payment_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lblNavTitle.setText("确认支付");
        viewWechat.setOnClickListener(this);
        viewAlipay.setOnClickListener(this);
        viewUnion.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Preselects WeChat, so at least one option image is selected by the time confirm can be
        // pressed.
        didSelectView(R.id.viewWechat);

        // A value that matches none of the branches below leaves price at 0 and the title text
        // unchanged.
        chargetype = getIntent().getIntExtra("type", 0);
        if (chargetype == ChargeType.CHARGE_DEPOSIT.getValue()) {
            cylinder_ysp12_number = getIntent().getIntExtra("cylinder_ysp12_number", 0);
            cylinder_ysp15_number = getIntent().getIntExtra("cylinder_ysp15_number", 0);
            cylinder_ysp50_number = getIntent().getIntExtra("cylinder_ysp50_number", 0);
            first_deposit_ysp12 = getIntent().getIntExtra("first_deposit_ysp12", 0);
            first_deposit_ysp15 = getIntent().getIntExtra("first_deposit_ysp15", 0);
            first_deposit_ysp50 = getIntent().getIntExtra("first_deposit_ysp50", 0);
            // The deposit total comes from "data" as a double, while the compensation, late-fee
            // and forfeit kinds read "amount".
            price = getIntent().getDoubleExtra("data", 0);
            lblPayTitle.setText(String.format("押金金额 : %s元", Utils.formatterNumber.format(price)));
        } else if (chargetype == ChargeType.CHARGE.getValue()) {
            // For top-up, "data" must hold a ChargeModeStruct; a missing extra would fail at the
            // chargeAmount read on the next line but one.
            chargeItem = (ChargeModeStruct) getIntent().getSerializableExtra("data");
            addressInfo = (AddressInfoStruct) getIntent().getSerializableExtra("address");
            price = chargeItem.chargeAmount;
            lblPayTitle.setText(String.format("充值金额 : %s元", Utils.formatterNumber.format(price)));
        } else if (chargetype == ChargeType.CHARGE_COMPENSATION.getValue()) {
            price = getIntent().getDoubleExtra("amount", 0);
            strCompestation = getIntent().getStringExtra("data");
            cylinderType = getIntent().getIntExtra("cylinder_type", 1);
            lblPayTitle.setText(String.format("赔偿支付 : %s元", Utils.formatterNumber.format(price)));
        } else if (chargetype == ChargeType.CHARGE_ORDER.getValue()) {
            // For orders, "data" must hold an OrderItemStruct whose charge_amount becomes the
            // price.
            orderItem = (OrderItemStruct) getIntent().getSerializableExtra("data");
            price = orderItem.charge_amount;
            lblPayTitle.setText(String.format("订单支付 : %s元", Utils.formatterNumber.format(price)));
        } else if (chargetype == ChargeType.CHARGE_FORFIT.getValue()) {
            price = getIntent().getDoubleExtra("amount", 0.0);
            lblPayTitle.setText(String.format("滞纳金支付 : %s元", Utils.formatterNumber.format(price)));
        } else if (chargetype == ChargeType.CHARGE_DEPOSIT_FORFEIT.getValue()) {
            price = getIntent().getDoubleExtra("amount", 0.0);
            lblPayTitle.setText(String.format("租金支付 : %s元", Utils.formatterNumber.format(price)));
        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1, which is separate from the 1000 used for the UnionPay activity.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Only these four notification types are observed, so the late-fee and deposit-forfeit
        // kinds finish only through the provider callbacks.
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayCharge, socketReceiver);
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayOrder, socketReceiver);
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayCompensation, socketReceiver);
        NotificationCenter.addObserver(this, NotificationType.kNotificationPayDeposit, socketReceiver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, so that a push arriving after destruction does not show a
        // dialog on a dead activity.
        NotificationCenter.removeObserver(this, socketReceiver);
    }


    //收到支付成功通知
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        // Ignores pushes until processPay has stored prepayInfo, and ignores any push whose paySn
        // is null, shorter than 5 characters, or different from the stored one, so a notice for
        // another payment cannot close this screen.
        @Override public void onReceive(Context context, Intent intent) {
            if (prepayInfo == null)
                return;

            String  paySn= intent.getStringExtra("paySn");
            if (paySn == null || paySn.length()<5) {
                return;
            }
            if (!paySn.equals( prepayInfo.paySn))
                return;
            MessageDialog.showInforAlert(PaymentSelectActivity.this, "支付成功");
            // 100000 is the success result code used on every success path in this activity.
            onBackPressedWithResult(100000);
        }
    };

    /**
     * Marks exactly one option image as selected; onPayClick reads the choice back from these
     * selected states rather than from a separate field.
     */
    private void didSelectView(int rowViewId) {
        ivWechat.setSelected(rowViewId == R.id.viewWechat);
        ivAlipay.setSelected(rowViewId == R.id.viewAlipay);
        ivUnion.setSelected(rowViewId == R.id.viewUnion);
    }

    @Override
    protected void processNavAction() {

    }

    /**
     * Option rows only move the selection; payment starts only from the confirm button.
     */
    @Override
    protected void processOtherClick(View view) {
        if (view.getId() == R.id.viewWechat
                || view.getId() == R.id.viewAlipay
                || view.getId() == R.id.viewUnion) {
            didSelectView(view.getId());
        } else if (view.getId() == R.id.btnConfirm) {
            onPayClick();
        }
    }


    /**
     * Picks the provider by checking WeChat, then Alipay, and otherwise BANK, and then calls the
     * service for the current kind. Every callback first dismisses the HUD. On errCode 0 it wraps
     * the JSON in a PrepayStruct, stamps the provider, price and titles, and calls processPay. On
     * any other code it shows data as the server error text.
     */
    private void onPayClick() {
        final PaymentType payType;
        if (ivWechat.isSelected()) {
            payType = PaymentType.WECHAT;
        } else if (ivAlipay.isSelected()) {
            payType = PaymentType.ALIPAY;
        } else {
            payType = PaymentType.BANK;
        }
        final ProgressHUD progressHUD = ProgressHUD.show(this);
        if (chargetype == ChargeType.CHARGE.getValue()) {

            // For a top-up, the selected plan and address are sent with the provider so the server
            // can issue a paySn.
            PaymentService.getPaysnForCharge(chargeItem, addressInfo, payType, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object data) {
                    progressHUD.dismiss();
                    if (errCode == 0) {
                        PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                        prepay.payType = payType;
                        prepay.amount = price;
                        prepay.title = "充值金额";
                        prepay.titleEng = "Charge";
                        processPay(prepay);
                    } else {
                        MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                    }
                }
            });
        } else if (chargetype == ChargeType.CHARGE_COMPENSATION.getValue()) {

            PaymentService.getPaysnForCompensation(strCompestation,cylinderType, price, payType, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object data) {
                    progressHUD.dismiss();
                    if (errCode == 0) {
                        PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                        prepay.payType = payType;
                        prepay.amount = price;
                        prepay.title = "赔偿支付";
                        prepay.titleEng = "Compensation";
                        processPay(prepay);
                    } else {
                        MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                    }
                }
            });
        } else if (chargetype == ChargeType.CHARGE_DEPOSIT.getValue()) {

            // The argument order must match getPaysnForDeposit: total, then the three counts, then
            // the three first-deposit values.
            PaymentService.getPaysnForDeposit(price, cylinder_ysp12_number, cylinder_ysp15_number,
                    cylinder_ysp50_number, first_deposit_ysp12, first_deposit_ysp15, first_deposit_ysp50
                    , payType, new ObjectCallback() {
                        @Override
                        public void complete(int errCode, Object data) {
                            progressHUD.dismiss();
                            if (errCode == 0) {
                                PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                                prepay.payType = payType;
                                prepay.amount = price;
                                prepay.title = "押金金额";
                                prepay.titleEng = "Deposit";
                                processPay(prepay);
                            } else {
                                MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                                // When the server reports the deposit as already paid, the profile
                                // is refreshed and the screen closes with the success code, as if
                                // this payment had gone through.
                                if(errCode == ErrorCode.ERR_DEPOSIT_ALREADY_PAID.getValue()){
                                    Utils.refreshProfile();
                                    onBackPressedWithResult(100000);
                                }
                            }
                        }
                    });
        } else if (chargetype == ChargeType.CHARGE_ORDER.getValue()) {
            // The provider is written into the order before it is posted, because creating the
            // order is also what returns the prepay data.
            orderItem.payment_type = payType.getValue();
            OrderService.postNewOrder(orderItem, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object data) {
                    progressHUD.dismiss();
                    if (errCode == 0) {
                        PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                        prepay.payType = payType;
                        prepay.amount = price;
                        prepay.title = "订单支付";
                        prepay.titleEng = "Order";
                        processPay(prepay);
                    } else {
                        MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                    }
                }
            });
        } else if (chargetype == ChargeType.CHARGE_FORFIT.getValue()) {
            // The late fee prepay comes from UserService rather than PaymentService, but its reply
            // is handled the same way.
            UserService.prepareForfitMoney(price, payType, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object data) {
                    progressHUD.dismiss();
                    if (errCode == 0) {
                        PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                        prepay.payType = payType;
                        prepay.amount = price;
                        prepay.title = "滞纳金支付";
                        prepay.titleEng = "ForfeitPay";
                        processPay(prepay);
                    } else {
                        MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                    }
                }
            });
        } else if (chargetype == ChargeType.CHARGE_DEPOSIT_FORFEIT.getValue()) {
            // Deposit forfeit (shown as rent) follows the same pattern as the late-fee branch,
            // with a different title and English tag.
            UserService.payDepositForfeit(price, payType, new ObjectCallback() {
                @Override
                public void complete(int errCode, Object data) {
                    progressHUD.dismiss();
                    if (errCode == 0) {

                        PrepayStruct prepay = new PrepayStruct((JSONObject) data);
                        prepay.payType = payType;
                        prepay.amount = price;
                        prepay.title = "租金支付";
                        prepay.titleEng = "DepositForfeitPay";
                        processPay(prepay);
                    } else {
                        MessageDialog.showServerAlert(PaymentSelectActivity.this, errCode, (String) data);
                    }
                }
            });
        }
    }

    private void processPay(PrepayStruct prepay) {
        // Stored before any provider starts, so socketReceiver can match a push that arrives while
        // the provider flow is still open.
        this.prepayInfo = prepay;
        if (prepay.payType == PaymentType.ALIPAY) {
            // The handler receives the Alipay result map as msg.obj. A status of 9000 closes the
            // screen, 8000 only shows a pending toast, and anything else shows a failure toast and
            // leaves the screen open.
            AliPay.payV2(this, new Handler() {
                @SuppressWarnings("unused")
                public void handleMessage(Message msg) {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        onBackPressedWithResult(100000);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 判断resultStatus 为"8000"则代表支付结果为确认中
                        Toast.makeText(PaymentSelectActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
                    } else {
                        // 其他值就可以判断为支付失败
                        Toast.makeText(PaymentSelectActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }
                }
            }, prepay);
        } else if (prepay.payType == PaymentType.WECHAT) {
            // The WeChat result comes back through a handler kept on the application object and
            // replaced on each payment. Only what == 0 counts as success, and other codes are
            // dropped without any message.
            QZDApplication.getInstance().mWechatPayHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        MessageDialog.showWarningAlert(PaymentSelectActivity.this, "支付成功");
                        onBackPressedWithResult(100000);
                    }
                }
            };
            WXPay.pay2(this, prepay);
        } else if (prepay.payType == PaymentType.BANK) {
            // The UnionPay flow gets the paySn as its "tn" extra, and its outcome returns through
            // onActivityResult with request code 1000.
            Intent intent = new Intent(PaymentSelectActivity.this, UnionPayResultActivity.class);
            intent.putExtra("tn", prepay.paySn);
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a UnionPay result of 100000 closes this screen; any other result, such as a cancel,
        // leaves the user free to pick another provider.
        if (requestCode == 1000 && resultCode == 100000) {
            onBackPressedWithResult(100000);
        }
    }
}
