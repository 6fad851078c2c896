/*
 * Lets the user choose how many cylinders of each of three kinds to pay a deposit on, prices that
 * choice, and hands it to the payment screen. onCreate wires the buttons and count fields, then
 * processLoadDeposit fetches the deposit item list. Its success callback runs initProduct, which
 * shows only the kinds the server returned and reads their prices and the profile's first-deposit
 * counts. The plus and minus buttons and typed counts all change the iCounter fields and then call
 * refreshControlButton, which recomputes every total. onConfirmClick sends the counts, the total
 * and the first-deposit flags to PaymentSelectActivity.
 */
package com.torrato.songqi.customer.activity.manage;

import android.content.Intent;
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

import com.loopj.android.http.RequestHandle;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavActivity;
import com.torrato.songqi.customer.activity.mine.PaymentSelectActivity;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.ProfileInfoStruct;
import com.torrato.songqi.customer.model.enums.ChargeType;
import com.torrato.songqi.customer.model.enums.ProductType;
import com.torrato.songqi.customer.model.inside.DepositStruct;
import com.torrato.songqi.customer.service.SettingService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class DepositActivity extends BaseNavActivity {
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.btnMinus12)
    Button btnMinus12;
    @BindView(R.id.btnMinus15)
    Button btnMinus15;
    @BindView(R.id.btnMinus50)
    Button btnMinus50;
    @BindView(R.id.btnPlus12)
    Button btnPlus12;
    @BindView(R.id.btnPlus15)
    Button btnPlus15;
    @BindView(R.id.btnPlus50)
    Button btnPlus50;
    @BindView(R.id.ivKind12)
    ImageView ivKind12;
    @BindView(R.id.ivKind15)
    ImageView ivKind15;
    @BindView(R.id.ivKind50)
    ImageView ivKind50;
    @BindView(R.id.lblHintFirstDeposit)
    TextView lblHintFirstDeposit;
    @BindView(R.id.lblKind12)
    TextView lblKind12;
    @BindView(R.id.lblKind15)
    TextView lblKind15;
    @BindView(R.id.lblKind50)
    TextView lblKind50;
    @BindView(R.id.lblPrice12)
    TextView lblPrice12;
    @BindView(R.id.lblPrice15)
    TextView lblPrice15;
    @BindView(R.id.lblPrice50)
    TextView lblPrice50;
    @BindView(R.id.lblTotal12)
    TextView lblTotal12;
    @BindView(R.id.lblTotal15)
    TextView lblTotal15;
    @BindView(R.id.lblTotal50)
    TextView lblTotal50;
    @BindView(R.id.lblTotalPrice)
    TextView lblTotalPrice;
    private ArrayList<DepositStruct> arrItems = new ArrayList<>();

    @BindView(R.id.txtCount12)
    EditText txtCount12;
    @BindView(R.id.txtCount15)
    EditText txtCount15;
    @BindView(R.id.txtCount50)
    EditText txtCount50;
    @BindView(R.id.view12)
    View view12;
    @BindView(R.id.view15)
    View view15;
    @BindView(R.id.view50)
    View view50;
    @BindView(R.id.viewProgressBar)
    View viewProgressBar;
    /**
     * Number of cylinders chosen for each kind; the minus handler never lets a counter go below
     * zero.
     */
    int iCounter12 = 0;
    int iCounter15 = 0;
    int iCounter50 = 0;
    /**
     * fPrice is the per-cylinder deposit (price_second) and firstPrice is the charge for a first
     * cylinder (price). initProduct sets both, and they stay 0 until the list loads.
     */
    double fPrice12 = 0;
    double firstPrice12 = 0;
    double fPrice15 = 0;
    double firstPrice15 = 0;
    double fPrice50 = 0;
    double firstPrice50 = 0;
    /**
     * Sum of the three kind totals; refreshControlButton recalculates it and onConfirmClick sends
     * it as the payment amount.
     */
    double totalPrice = 0;
    /**
     * Non-null only while the deposit list request is in flight, so onDestroy can cancel it.
     */
    private RequestHandle requestHandler;

    /**
     * True when the profile shows no earlier first deposit for that kind, so the first cylinder of
     * that kind is charged at firstPrice.
     */
    boolean isFirstYsp12 = false;
    boolean isFirstYsp15 = false;
    boolean isFirstYsp50 = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void processNavAction() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lblNavTitle.setText("交纳押金");

        // All three kind rows stay hidden until initProduct shows the ones the server returned.
        view12.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);
        view50.setVisibility(View.GONE);

        btnConfirm.setOnClickListener(this);
        // The ProductType tag tells the shared plus and minus handlers which counter to change.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps the counter and the field in step. When the text differs from the counter, the
            // counter takes the parsed value and the field is rewritten with it. That rewrite, and
            // the setText in refreshControlButton, fire this watcher again, but by then the text
            // equals the counter, which stops the loop. For example, with the counter at 2 the
            // user types 25: the counter becomes 25, "25" is written back, and the next call finds
            // "25" equal and does nothing.
            @Override
            public void afterTextChanged(Editable s) {
                int num = Utils.getSafeInt(s.toString());
                if (!(s.toString().equals(String.valueOf(iCounter12)))) {
                    iCounter12 = num;
                    txtCount12.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }

        });

        txtCount15.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter sync as the first field, applied to the 15 kind.
            @Override
            public void afterTextChanged(Editable s) {
                int num = Utils.getSafeInt(s.toString());
                if (!(s.toString().equals(String.valueOf(iCounter15)))) {
                    iCounter15 = num;
                    txtCount15.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }

        });

        txtCount50.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same counter sync as the first field, applied to the 50 kind.
            @Override
            public void afterTextChanged(Editable s) {
                int num = Utils.getSafeInt(s.toString());
                if (!(s.toString().equals(String.valueOf(iCounter50)))) {
                    iCounter50 = num;
                    txtCount50.setText(String.valueOf(num));
                    refreshControlButton();
                }
            }

        });

        lblTotalPrice.setText("共计: 0");

        // Confirm stays disabled until the deposit list loads successfully; the success branch of
        // processLoadDeposit enables it.
        btnConfirm.setEnabled(false);
        processLoadDeposit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestHandler != null) {
            requestHandler.cancel(true);
        }
    }

    private void processLoadDeposit() {
        viewProgressBar.setVisibility(View.VISIBLE);
        // The returned handle is kept so that onDestroy can cancel the request if the activity
        // closes first.
        requestHandler = SettingService.loadDepositItemList(new ObjectCallback() {
            @Override
            public void complete(int code, Object result) {
                viewProgressBar.setVisibility(View.GONE);
                // The handle is cleared before the result is handled, so onDestroy does not try to
                // cancel a request that has finished.
                requestHandler = null;

                // Code 0 means success, and result is then a JSONArray of deposit items. Any other
                // code carries a String message that is shown in the server alert.
                if (0 == code) {
                    btnConfirm.setEnabled(true);
                    JSONArray arrData = (JSONArray) result;
                    if (arrData != null) {
                        // Items are appended to arrItems; processLoadDeposit is only called from
                        // onCreate, so the list starts empty.
                        for (int iLoop = 0; iLoop < arrData.length(); iLoop++) {
                            arrItems.add(new DepositStruct(arrData.optJSONObject(iLoop)));
                        }
                    }
                    // initProduct must run before refreshControlButton, because the totals depend
                    // on the prices and first-deposit flags it sets.
                    initProduct();
                    refreshControlButton();
                } else {
                    MessageDialog.showServerAlert(DepositActivity.this, code, (String) result);
                }
            }
        });
    }


    @Override
    protected void processOtherClick(View v) {
        // Routes clicks from the buttons that onCreate registered with this activity as their
        // listener.
        switch (v.getId()) {
            case R.id.btnConfirm:
                onConfirmClick();
                break;

            case R.id.btnPlus12:
            case R.id.btnPlus15:
            case R.id.btnPlus50:
                onPlusClick((Button) v);
                break;

            case R.id.btnMinus12:
            case R.id.btnMinus15:
            case R.id.btnMinus50:
                onMinusClick((Button) v);
                break;
        }
    }

    private void initProduct() {
        String str12 = null;
        String str15 = null;
        String str50 = null;

        // Rows are hidden again and then shown one by one for each kind found. A kind missing from
        // the list keeps prices of 0 and a hidden row.
        view12.setVisibility(View.GONE);
        view15.setVisibility(View.GONE);
        view50.setVisibility(View.GONE);

        ProfileInfoStruct profile = QZDApplication.getInstance().profileInfo;
        for (DepositStruct data : arrItems) {
            // Matches each item's productId against the three ProductType values. An item with any
            // other id is ignored, and a second item for the same kind overwrites the first item's
            // prices and labels.
            if (data.productId == ProductType.YSP12.getValue()) {
                fPrice12 = data.price_second;
                firstPrice12 = data.price;
                // A first-deposit count of 1 or more means this kind's first cylinder was already
                // paid, so isFirstYsp12 becomes false.
                isFirstYsp12 = !(profile.first_deposit_ysp12 >= 1);
                view12.setVisibility(View.VISIBLE);
                lblKind12.setText(Utils.getCylinderDepositKind(data.productId, data.weight));
                lblPrice12.setText(Utils.formatterNumber.format(fPrice12) + "元/瓶");
                str12 = "YSP-12 首只钢瓶押金：" + Utils.formatterNumber.format(firstPrice12) + "元/瓶";
            } else if (data.productId == ProductType.YSP15.getValue()) {
                fPrice15 = data.price_second;
                firstPrice15 = data.price;
                isFirstYsp15 = !(profile.first_deposit_ysp15 >= 1);
                view15.setVisibility(View.VISIBLE);
                lblKind15.setText(Utils.getCylinderDepositKind(data.productId, data.weight));
                lblPrice15.setText(Utils.formatterNumber.format(fPrice15) + "元/瓶");
                str15 = "YSP-15 首只钢瓶押金：" + Utils.formatterNumber.format(firstPrice15) + "元/瓶";
            } else if (data.productId == ProductType.YSP50.getValue()) {
                fPrice50 = data.price_second;
                firstPrice50 = data.price;
                isFirstYsp50 = !(profile.first_deposit_ysp50 >= 1);
                view50.setVisibility(View.VISIBLE);
                lblKind50.setText(Utils.getCylinderDepositKind(data.productId, data.weight));
                lblPrice50.setText(Utils.formatterNumber.format(fPrice50) + "元/瓶");
                str50 = "YSP-50 首只钢瓶押金：" + Utils.formatterNumber.format(firstPrice50) + "元/瓶";
            }
        }

        // Joins the first-deposit lines that are present, with a blank line between them. For
        // example, if only the 12 and 50 kinds are returned, the hint is the 12 line, then "\n\n",
        // then the 50 line; if no kind is returned, the hint is empty.
        String str = "";
        if (str12 != null) {
            str += str12;
        }
        if (str15 != null) {
            if (str.length() > 0) {
                str += "\n\n";
            }
            str += str15;
        }
        if (str50 != null) {
            if (str.length() > 0) {
                str += "\n\n";
            }
            str += str50;
        }
        lblHintFirstDeposit.setText(str);
    }


    /**
     * The counter rises by one, with no upper limit in this code, and refreshControlButton then
     * updates the field and the totals.
     */
    private void onPlusClick(Button sender) {
        ProductType tagInfo = (ProductType) sender.getTag();
        if (tagInfo == ProductType.YSP12) {
            iCounter12 += 1;
        } else if (tagInfo == ProductType.YSP15) {
            iCounter15 += 1;
        } else if (tagInfo == ProductType.YSP50) {
            iCounter50 += 1;
        }
        refreshControlButton();
    }

    /**
     * The counter drops by one and is clamped at zero; refreshControlButton also disables the
     * minus button once its counter reaches zero.
     */
    private void onMinusClick(Button sender) {
        ProductType tagInfo = (ProductType) sender.getTag();
        if (tagInfo == ProductType.YSP12) {
            iCounter12 -= 1;
            if (iCounter12 < 0) {
                iCounter12 = 0;
            }
        } else if (tagInfo == ProductType.YSP15) {
            iCounter15 -= 1;
            if (iCounter15 < 0) {
                iCounter15 = 0;
            }
        } else if (tagInfo == ProductType.YSP50) {
            iCounter50 -= 1;
            if (iCounter50 < 0) {
                iCounter50 = 0;
            }
        }
        refreshControlButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The request code is not checked. Any result code of 100000, such as one returned by the
        // payment screen started in onConfirmClick, is passed on through onBackPressedWithResult.
        if (resultCode == 100000) {
            onBackPressedWithResult(100000);
        }
    }

    /**
     * The one place that brings the buttons, count fields and totals in line with the counters;
     * every change to a counter ends here.
     */
    private void refreshControlButton() {
        // Each minus button is enabled only while its counter is above zero. When all counters are
        // zero, all minus buttons are disabled and all plus buttons are enabled.
        if (iCounter12 + iCounter15 + iCounter50 > 0) {
            btnMinus12.setEnabled(iCounter12 > 0);
            btnMinus15.setEnabled(iCounter15 > 0);
            btnMinus50.setEnabled(iCounter50 > 0);
        } else {
            btnMinus12.setEnabled(false);
            btnMinus15.setEnabled(false);
            btnMinus50.setEnabled(false);
            btnPlus12.setEnabled(true);
            btnPlus15.setEnabled(true);
            btnPlus50.setEnabled(true);
        }
        // Writing the fields fires their TextWatchers, which return at once because each text
        // already matches its counter.
        txtCount12.setText(String.valueOf(iCounter12));
        txtCount15.setText(String.valueOf(iCounter15));
        txtCount50.setText(String.valueOf(iCounter50));

        // the first cylinder of a kind is charged at the first-deposit price when required
        double price12 = 0;
        // With isFirstYsp12 true, firstPrice12 at 200, fPrice12 at 150 and 3 cylinders, the total
        // is 200 + 150 × 2 = 500. Without the first-deposit charge it is 150 × 3 = 450. A counter
        // of zero leaves the kind's total at 0.
        if (iCounter12 > 0) {
            if (isFirstYsp12) {
                price12 = firstPrice12 + fPrice12 * (iCounter12 - 1);
            } else {
                price12 = fPrice12 * iCounter12;
            }
        }
        double price15 = 0;
        if (iCounter15 > 0) {
            if (isFirstYsp15) {
                price15 = firstPrice15 + fPrice15 * (iCounter15 - 1);
            } else {
                price15 = fPrice15 * iCounter15;
            }
        }
        double price50 = 0;
        if (iCounter50 > 0) {
            if (isFirstYsp50) {
                price50 = firstPrice50 + fPrice50 * (iCounter50 - 1);
            } else {
                price50 = fPrice50 * iCounter50;
            }
        }
        lblTotal12.setText(Utils.formatterNumber.format(price12));
        lblTotal15.setText(Utils.formatterNumber.format(price15));
        lblTotal50.setText(Utils.formatterNumber.format(price50));

        // totalPrice is stored in the field so that onConfirmClick can check it and send it.
        totalPrice = price12 + price15 + price50;
        lblTotalPrice.setText("共计: " + Utils.formatterNumber.format(totalPrice));
    }

    private void onConfirmClick() {
        // Refreshing first makes totalPrice match the current counters before the checks below.
        refreshControlButton();

        if (iCounter12 + iCounter15 + iCounter50 < 1) {
            MessageDialog.showWarningAlert(DepositActivity.this, "请选择钢瓶数量");
            return;
        }

        // Payment starts only when the total is positive; if every selected kind is priced 0, the
        // click has no further effect.
        if (totalPrice > 0) {
            Intent intent = new Intent(DepositActivity.this, PaymentSelectActivity.class);
            intent.putExtra("data", totalPrice);
            intent.putExtra("cylinder_ysp12_number", iCounter12);
            intent.putExtra("cylinder_ysp15_number", iCounter15);
            intent.putExtra("cylinder_ysp50_number", iCounter50);
            // Each flag is 1 only when that kind still owes a first deposit and at least one
            // cylinder of that kind is in this order.
            intent.putExtra("first_deposit_ysp12", (isFirstYsp12 && iCounter12 > 0) ? 1 : 0);
            intent.putExtra("first_deposit_ysp15", (isFirstYsp15 && iCounter15 > 0) ? 1 : 0);
            intent.putExtra("first_deposit_ysp50", (isFirstYsp50 && iCounter50 > 0) ? 1 : 0);
            intent.putExtra("type", ChargeType.CHARGE_DEPOSIT.getValue());
            // Request code 1000 is used, but onActivityResult acts on the result code alone.
            startActivityForResult(intent, 1000);

            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

}
