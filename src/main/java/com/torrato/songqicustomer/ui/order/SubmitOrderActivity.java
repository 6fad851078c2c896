/*
 * Order confirmation screen for either a single goods item or a group-buy deal. goToSubmitOrder
 * packs the delivery type, the models, an appointment time and a group-buy flag into the intent;
 * onCreate unpacks them, fills the product section, then requests the default address and the
 * member's balance and points. An OrderHelper built from the item price holds the balance, points
 * and voucher choices; each user change is pushed into it, and the payable and used-balance labels
 * are re-read from it. submit sends everything to the server, then either finishes when nothing is
 * left to pay or opens a payment sheet in the bottom sheet layout.
 */
package com.torrato.songqicustomer.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.AddressModel;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GoodsModel;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.PayModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.model.VoucherModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.CouponActivity;
import com.torrato.songqicustomer.ui.mine.address.MyAddressActivity;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.Locale;

public class SubmitOrderActivity extends BaseActivity {

    /**
     * Request codes let onActivityResult tell whether a result came from the address list or the
     * coupon list.
     */
    private static final int REQUEST_CODE_ADDRESS = 11;
    private static final int REQUEST_CODE_VOUCHER = 21;
    @Bind(R.id.address_container)
    ViewGroup address_container;
    @Bind(R.id.address)
    ViewGroup address;
    @Bind(R.id.member_location)
    TextView member_name;
    @Bind(R.id.member_name)
    TextView member_mobile;
    @Bind(R.id.member_address)
    TextView member_address;
    @Bind(R.id.select_address)
    ImageView select_address;
    @Bind(R.id.goods_name)
    TextView goods_name;
    @Bind(R.id.spec)
    TextView spec;
    @Bind(R.id.goods_num)
    TextView goods_num;
    @Bind(R.id.goods_price)
    TextView goods_price;
    @Bind(R.id.delivery_time)
    TextView delivery_time;
    @Bind(R.id.order_type_text)
    TextView order_type_text;
    @Bind(R.id.good_image)
    ImageView good_image;
    @Bind(R.id.check_point)
    CheckBox check_point;
    @Bind(R.id.point_container)
    ViewGroup point_container;
    @Bind(R.id.voucher_container)
    ViewGroup voucher_container;
    @Bind(R.id.inputed_account_balance)
    TextView inputed_account_balance;
    @Bind(R.id.voucher_use)
    TextView voucher_use;
    @Bind(R.id.point_use)
    TextView point_use;
    @Bind(R.id.input_balance)
    ImageView input_balance;
    @Bind(R.id.select_voucher)
    ImageView select_voucher;
    @Bind(R.id.actual_pay_amount)
    TextView actual_pay_amount;
    @Bind(R.id.bottom_sheet_container)
    BottomSheetLayout bottom_sheet_container;
    /**
     * Only one of mGoodsModel and mGroupBuyModel feeds the product section, chosen by mIsGroupBuy;
     * the other may be absent from the intent.
     */
    private GoodsModel mGoodsModel;
    private GroupBuyModel mGroupBuyModel;
    private OrderModel mApiOrderModel = new OrderModel();
    private VoucherModel mVoucherModel;

    /**
     * Overwritten in onCreate from the "data" extra; this value decides which rows are hidden, the
     * delivery text, and what submit sends.
     */
    private int mDeliveryType = 1;
    /**
     * 0 means no address is chosen; submit refuses to send while it is 0.
     */
    private int mAddressId = 0;
    private boolean mIsGroupBuy = false;
    private String mAppointmentTime;

    /**
     * The balance input sheet is inflated on first use and reused each time it is opened again.
     */
    private View mBalanceSheetView;
    private OrderHelper mOrderHelper;
    private EditText inputBalance;
    private int mPDAmount;
    private int mPointsToPay;

    /**
     * Extras use the keys "data" through "data4", and onCreate reads them back under the same
     * keys, so both sides must change together. The two models travel as Serializable extras.
     */
    public static void goToSubmitOrder(Context context, int type, boolean isGroupbuy,
                                       GoodsModel goodsModel, GroupBuyModel groupBuyModel, String appointmentTime) {
        Intent intent = new Intent(context, SubmitOrderActivity.class);
        intent.putExtra("data", type);
        intent.putExtra("data1", goodsModel);
        intent.putExtra("data2", groupBuyModel);
        intent.putExtra("data3", appointmentTime);
        intent.putExtra("data4", isGroupbuy);
        context.startActivity(intent);
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_submit_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, which keeps
        // the focused input field in view.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("确认信息");
        registerBack();
        // When an extra is missing, the delivery type falls back to 1 and the order is treated as
        // non-group-buy.
        mDeliveryType = getIntent().getIntExtra("data", 1);
        mGoodsModel = (GoodsModel) getIntent().getSerializableExtra("data1");
        mGroupBuyModel = (GroupBuyModel) getIntent().getSerializableExtra("data2");
        mAppointmentTime = getIntent().getStringExtra("data3");
        mIsGroupBuy = getIntent().getBooleanExtra("data4", false);
        // initView must run first: it reads the models unpacked just above and creates
        // mOrderHelper, which the click and result handlers depend on.
        initView();
        initData();
    }

    private void initData() {
        // The two requests are independent and may finish in any order; only the address request
        // shows and hides the loading indicator.
        new AddressModel().getDefaultAddress(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object resultModel) {
                hideLoading();
                AddressModel addressModel = (AddressModel) resultModel;
                mAddressId = addressModel.address_id;
                showAddress(addressModel);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                // If the user picked an address before this request failed, mAddressId is nonzero
                // and the address block stays visible; otherwise the block is hidden.
                if (mAddressId == 0) {
                    address.setVisibility(View.GONE);
                } else {
                    address.setVisibility(View.VISIBLE);
                }
            }
        });

        MemberModel memberModel = new MemberModel();
        memberModel.getMemberInfo(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object resultModel) {
                MemberModel member = (MemberModel) resultModel;
                // For example, available_predeposit 12.5 shows as 账户余额：12.50元. updateUsedBalance
                // later replaces this label's text with the amount in use.
                inputed_account_balance.setText(String.format(Locale.getDefault(), "账户余额：%.2f元", member.available_predeposit));
                voucher_use.setText("选择可用优惠券");
                point_use.setText(String.format(Locale.getDefault(), "%d积分可用", member.member_points));
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void initView() {
        // Emergency and group-buy orders hide the points and voucher rows, so those options cannot
        // be tapped for these types.
        if (mDeliveryType == OrderModel.TYPE_EMERGENCY || mDeliveryType == OrderModel.TYPE_GROUP_BUY) {
            point_container.setVisibility(View.GONE);
            voucher_container.setVisibility(View.GONE);
        }

        if (!mIsGroupBuy) {
            // The helper starts from the item price; the updateActualPay call below shows its
            // initial payable amount before any choice is made.
            mOrderHelper = new OrderHelper(mGoodsModel.goods_price);

            Picasso.with(this).load(mGoodsModel.goods_image).placeholder(R.drawable.default_goods).into(good_image);
            goods_name.setText(mGoodsModel.goods_name);
            spec.setText(String.format(Locale.getDefault(), "规格：%s", mGoodsModel.gc_name));
            goods_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title));
            goods_price.setTextColor(getResources().getColor(R.color.warning_color));
            goods_price.setText(String.format(Locale.getDefault(), "%.2f元", mGoodsModel.goods_price));

            order_type_text.setText(Utility.getDeliveryTypeStr(mDeliveryType));
            updateActualPay();
            delivery_time.setText(getDeliveryTime(mDeliveryType));

        } else {
            // The group-buy branch fills the same views from mGroupBuyModel, uses the group-buy
            // placeholder image, and shows gc_name without the 规格 prefix.
            mOrderHelper = new OrderHelper(mGroupBuyModel.groupbuy_price);
            Picasso.with(this).load(mGroupBuyModel.groupbuy_image).placeholder(R.drawable.default_group_buy).into(good_image);
            goods_name.setText(mGroupBuyModel.goods_name);
            spec.setText(mGroupBuyModel.gc_name);
            goods_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title));
            goods_price.setTextColor(getResources().getColor(R.color.warning_color));
            goods_price.setText(String.format(Locale.getDefault(), "%.2f元", mGroupBuyModel.groupbuy_price));
            order_type_text.setText(Utility.getDeliveryTypeStr(mDeliveryType));
            updateActualPay();
            delivery_time.setText(getDeliveryTime(mDeliveryType));
        }
    }

    /**
     * TYPE_RIGHT_NOW and TYPE_EMERGENCY read minute counts from mGoodsModel, TYPE_GROUP_BUY
     * formats mGroupBuyModel.delivery_date, and TYPE_APPOINTMENT returns the stored appointment
     * string. Any other type returns null. The type passed in must match the model that was
     * supplied.
     */
    public String getDeliveryTime(int type) {
        String result = null;

        switch (type) {
            case OrderModel.TYPE_RIGHT_NOW: {
                // For example, time_fir_order_type 30 gives "30分".
                result = mGoodsModel.time_fir_order_type + "分";
                break;
            }
            case OrderModel.TYPE_EMERGENCY: {
                result = mGoodsModel.time_sec_order_type + "分";
                break;
            }
            case OrderModel.TYPE_APPOINTMENT: {
                result = mAppointmentTime;
                break;
            }
            case OrderModel.TYPE_GROUP_BUY: {
                result = String.format(Locale.getDefault(), "(%s)", Utility.formatTime(mGroupBuyModel.delivery_date, "yyyy-MM-dd"));
                break;
            }

            default:
                break;
        }
        return result;
    }

    private void updateActualPay() {
        // Formats to two decimals in the default locale, so for example 25.5 shows as 25.50元.
        actual_pay_amount.setText(String.format(Locale.getDefault(), "%.2f元", mOrderHelper.getActualNeedToPay()));
    }

    private void updateUsedBalance() {
        inputed_account_balance.setText(String.format(Locale.getDefault(), "使用余额：%.2f元", mOrderHelper.getUsedBalance()));
    }

    @OnClick({R.id.submit, R.id.address_container, R.id.select_address, R.id.input_balance, R.id.select_voucher, R.id.check_point})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.address_container:
            case R.id.select_address:
                // address_container and select_address both open the address list, whose result
                // comes back through onActivityResult under REQUEST_CODE_ADDRESS.
                UIHelper.startActivityForResult(this, MyAddressActivity.class, REQUEST_CODE_ADDRESS, true);
                break;
            case R.id.input_balance:
                // The sheet view must exist before showWithSheetView is called, hence the lazy
                // init first.
                initBalanceSheetView();
                bottom_sheet_container.showWithSheetView(mBalanceSheetView);
                break;
            case R.id.select_voucher:
                // getCartId passes the group-buy id or the goods id to the coupon list, and the
                // chosen voucher returns under REQUEST_CODE_VOUCHER.
                UIHelper.startActivityForResult(this, CouponActivity.class, REQUEST_CODE_VOUCHER, getCartId(), true);
                break;
            case R.id.check_point:
                // The CheckBox has already toggled when the click arrives, so isChecked is the new
                // choice; both labels are then re-read from the helper.
                mOrderHelper.usePoint(check_point.isChecked());
                updateActualPay();
                updateUsedBalance();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // A value of 0 means the default address never loaded or a later address pick was
        // cancelled.
        if (mAddressId == 0) {
            ToastUtil.showToast("请选择地址");
        } else {
            // Group-buy orders send goods id 0 plus the group-buy id, and normal orders the
            // reverse. The balance flag is 1 whenever the used balance is nonzero, and the points
            // flag follows isUsePoint. With no voucher, the id is 0 and the amount is null;
            // otherwise the amount goes as a string, so 5.0 becomes "5.0".
            mApiOrderModel.submitOrder(DatasStore.getCurMember().key, mDeliveryType,
                    mIsGroupBuy ? 0 : mGoodsModel.goods_id, mAppointmentTime,
                    mIsGroupBuy ? mGroupBuyModel.groupbuy_id : 0,
                    mAddressId, (mOrderHelper.getUsedBalance() == 0 ? 0 : 1), mOrderHelper.getUsedBalance(), mOrderHelper.isUsePoint() ? 1 : 0, mOrderHelper.getPointNum(),
                    mVoucherModel == null ? 0 : mVoucherModel.voucher_id,
                    mVoucherModel == null ? null : "" + mOrderHelper.getVoucherAmount(),
                    new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                            showLoading();
                        }

                        @Override
                        public void successful(Object resultModel) {
                            hideLoading();
                            PayModel payModel = (PayModel) resultModel;
                            // A remaining amount of 0 closes the screen with a success toast; any
                            // other amount opens the payment sheet.
                            if (payModel.api_pay_amount == 0) {
                                finish();
                                ToastUtil.showToast("支付成功！");
                            } else {
                                toPay((PayModel) resultModel);
                            }
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            hideLoading();
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    })
            ;
        }
    }

    private void toPay(PayModel payModel) {
        // From here on, any dismissal of the bottom sheet finishes the activity, whether payment
        // completed or the user closed the sheet. A new listener is added on each call.
        bottom_sheet_container.addOnSheetDismissedListener(new OnSheetDismissedListener() {
            @Override
            public void onDismissed(BottomSheetLayout bottomSheetLayout) {
                finish();
            }
        });
        PayFragment payfragment = new PayFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("isRecharge", false);
        arg.putString("paySn", payModel.pay_sn);
        // PayFragment receives these keys, and isRecharge false marks this as an order payment
        // rather than a top-up.
        arg.putDouble("payAmount", payModel.api_pay_amount);
        if (mIsGroupBuy) {
            arg.putString("goodsName", mGroupBuyModel.groupbuy_name);
        } else {
            arg.putString("goodsName", mGoodsModel.goods_name);
        }
        payfragment.setArguments(arg);
        payfragment.show(getSupportFragmentManager(), R.id.bottom_sheet_container);
    }

    private int getCartId() {
        int result;
        if (mIsGroupBuy) {
            result = mGroupBuyModel.groupbuy_id;
        } else {
            result = mGoodsModel.goods_id;
        }
        return result;
    }

    private void initBalanceSheetView() {
        if (mBalanceSheetView == null) {
            // attachToRoot is false because showWithSheetView adds the view to the sheet itself.
            mBalanceSheetView = getLayoutInflater().inflate(R.layout.balance_input, bottom_sheet_container, false);
            ImageView close = (ImageView) mBalanceSheetView.findViewById(R.id.close);
            // The EditText is kept in a field so the confirm listener reads its current text on
            // each tap.
            inputBalance = (EditText) mBalanceSheetView.findViewById(R.id.input_balance);
            TextView confirm = (TextView) mBalanceSheetView.findViewById(R.id.confirm);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottom_sheet_container.dismissSheet();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String balance = inputBalance.getText().toString().trim();
                    // Empty input and non-numeric input both show the same prompt and leave the
                    // sheet open.
                    if (TextUtils.isEmpty(balance)) {
                        ToastUtil.showToast("请输入余额！");
                    } else {
                        double amount;
                        try {
                            amount = Double.parseDouble(balance);
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("请输入余额！");
                            return;
                        }
                        // When setUsedBalance returns false, the sheet stays open and neither
                        // label is refreshed.
                        if (mOrderHelper.setUsedBalance(amount)) {
                            updateUsedBalance();
                            updateActualPay();
                            bottom_sheet_container.dismissSheet();
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                // RESULT_OK with data shows the chosen address. Any other result code clears the
                // selection and hides the block, so submit will then prompt for an address.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        AddressModel addressModel = (AddressModel) data.getSerializableExtra("return");
                        mAddressId = addressModel.address_id;
                        showAddress(addressModel);

                    }
                } else {
                    mAddressId = 0;
                    address.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_VOUCHER:
                // A cancelled voucher pick keeps any earlier voucher. voucher_use shows the raw
                // value through String.valueOf, so 10.0 appears as "10.0".
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        mVoucherModel = (VoucherModel) data.getSerializableExtra("voucher");
                        voucher_use.setText(String.valueOf(mVoucherModel.voucher_price));
                        mOrderHelper.setVoucher(mVoucherModel.voucher_price);
                        updateActualPay();
                        updateUsedBalance();
                    }
                }

                break;
            default:
                break;
        }
    }

    private void showAddress(AddressModel addressModel) {
        // A null model leaves the address block unchanged.
        if (addressModel != null) {
            address.setVisibility(View.VISIBLE);
            member_name.setText(addressModel.true_name);
            member_mobile.setText(addressModel.mob_phone);
            // Joins province, city, area and street with spaces and appends the floor in
            // parentheses; member_floor goes through %d, so it must be an integer type.
            member_address.setText(String.format(Locale.getDefault(), "%s %s %s %s (%d)",
                    addressModel.province_name, addressModel.city_name, addressModel.area_name, addressModel.address,
                    addressModel.member_floor));
        }
    }

}
