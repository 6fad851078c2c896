/*
 * Bottom-sheet payment picker that serves both order payment and balance recharge, chosen by the
 * KEY_IS_RECHARGE argument. Once the view exists, it reads its arguments, fetches the supported
 * payment methods to hide the options that are not offered, and tracks the checked radio in
 * mPayType. Tapping pay sends the request for the chosen method. On success, the returned data
 * goes to the matching AliPay, WXPay or UnionPay call and the sheet dismisses; a payment failure
 * only hides loading and toasts the error.
 */
package com.torrato.songqicustomer.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flipboard.bottomsheet.commons.BottomSheetFragment;
import com.torrato.paylibrary.payment.alipay.AliPay;
import com.torrato.paylibrary.payment.unionpay.UnionPay;
import com.torrato.paylibrary.payment.unionpay.UnionPayResultActivity;
import com.torrato.paylibrary.payment.wxpay.WXPay;
import com.torrato.paylibrary.payment.wxpay.WXPayInfo;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.LoadingHandler;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.widgets.NestedRadioGroup;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.PayModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.util.List;

public class PayFragment extends BottomSheetFragment {

    /**
     * Argument keys; callers put these into the Bundle given to setArguments before showing the
     * sheet.
     */
    public static final String KEY_IS_RECHARGE = "isRecharge";
    public static final String KEY_RECHARGE_AMOUNT = "rechargeAmount";
    public static final String KEY_GOODS_NAME = "goodsName";
    public static final String KEY_PAY_SN = "paySn";
    public static final String KEY_PAY_AMOUNT = "payAmount";
    /**
     * Internal codes for the selected method; pay and recharge switch on them, and recharge maps
     * 1, 2 and 3 to "alipay", "wxpay" and "ylpay".
     */
    private static final int ALI_PAY_TYPE = 1;
    private static final int WECHAT_PAY_TYPE = 2;
    private static final int UNION_PAY_TYPE = 3;
    @Bind(R.id.wechat_pay_container)
    ViewGroup wechat_pay_container;
    @Bind(R.id.payment_type_container)
    NestedRadioGroup payment_type_container;
    @Bind(R.id.union_pay_container)
    ViewGroup union_pay_container;
    @Bind(R.id.ali_pay_container)
    ViewGroup ali_pay_container;
    /**
     * Stays -1 until a radio is checked, and pay and recharge refuse to proceed while it is
     * negative; only 1, 2 or 3 are ever stored.
     */
    private int mPayType = -1;
    private PayModel mApiPayModel = new PayModel();
    private boolean mIsRecharge;
    private double rechargeAmount;
    private String goodsName;
    private String paySn;
    private double payAmount;
    private LoadingHandler loadingHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to happen here, before payment_type_container is used below and before
        // initPay touches the three containers.
        ButterKnife.bind(this, getView());
        // getArguments must be non-null. Missing numeric keys read as 0.0 (rechargeAmount for an
        // order payment, for example) and a missing boolean reads as false, so an absent
        // KEY_IS_RECHARGE means an order payment.
        mIsRecharge = getArguments().getBoolean(KEY_IS_RECHARGE);
        rechargeAmount = getArguments().getDouble(KEY_RECHARGE_AMOUNT);
        goodsName = (String) getArguments().get(KEY_GOODS_NAME);
        paySn = getArguments().getString(KEY_PAY_SN);
        payAmount = getArguments().getDouble(KEY_PAY_AMOUNT);
        loadingHandler = new LoadingHandler(getContext());
        // The list request shows no loading indicator; until it answers, or if it fails, all three
        // options stay visible.
        mApiPayModel.getPaymentList(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object responseObject) {
                // The unchecked cast assumes the success payload is a List<PayModel>.
                initPay((List<PayModel>) responseObject);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
        payment_type_container.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Any other checked id leaves mPayType unchanged.
                switch (checkedId) {
                    case R.id.ali_pay:
                        mPayType = ALI_PAY_TYPE;
                        break;
                    case R.id.wechat_pay:
                        mPayType = WECHAT_PAY_TYPE;
                        break;
                    case R.id.union_pay:
                        mPayType = UNION_PAY_TYPE;
                        break;
                }
            }
        });
    }

    /**
     * Hides each option whose code never appears in the list. For example, a list with only
     * "wxpay" and "alipay" hides union_pay_container. Duplicate or unknown codes change nothing,
     * and an empty list hides all three options.
     */
    private void initPay(List<PayModel> payModelList) {
        boolean isAliSupport = false;
        boolean isWechatSupport = false;
        boolean isUnionSupport = false;

        for (PayModel model : payModelList) {
            switch (model.payment_code) {
                case "wxpay":
                    isWechatSupport = true;
                    break;
                case "alipay":
                    isAliSupport = true;
                    break;
                case "ylpay":
                    isUnionSupport = true;
                    break;
            }
        }
        if (!isAliSupport) {
            ali_pay_container.setVisibility(View.GONE);
        }
        if (!isWechatSupport) {
            wechat_pay_container.setVisibility(View.GONE);
        }
        if (!isUnionSupport) {
            union_pay_container.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.close, R.id.pay, R.id.wechat_pay_container,
                R.id.union_pay_container, R.id.ali_pay_container})
    public void click(View view) {
        // The three payment containers are also routed here, but they match no case, so tapping
        // them has no effect in this method.
        switch (view.getId()) {
            case R.id.pay:
                //支付
                if (mIsRecharge) {
                    recharge();
                } else {
                    pay();
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Order payment calls a separate endpoint for each method, passing paySn, goodsName and the
     * amount; the WeChat branch sends payAmount plus 0.000001, and the others send payAmount
     * unchanged.
     */
    private void pay() {
        if (mPayType < 0) {
            ToastUtil.showToast("请选择支付方式！");
        } else {
            switch (mPayType) {
                case ALI_PAY_TYPE:
                    // The server returns a PayModel whose order_info and sign are combined for the
                    // AliPay client, after which the sheet closes.
                    mApiPayModel.createAliSign(DatasStore.getCurMember().key, AliPay.getOrderInfoForOwnInterface(true, paySn, null, goodsName, goodsName, payAmount), new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                            loadingHandler.showLoading();
                        }

                        @Override
                        public void successful(Object responseObject) {
                            loadingHandler.hideLoading();
                            PayModel apiPayModel1 = (PayModel) responseObject;
                            AliPay.pay(getActivity(), AliPay.getOrderInfoForAliClient(apiPayModel1.order_info, apiPayModel1.sign));
                            dismiss();
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            loadingHandler.hideLoading();
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                    break;
                case WECHAT_PAY_TYPE:
                    mApiPayModel.getWXPayInfo(DatasStore.getCurMember().key, true, goodsName, paySn, null, payAmount + 0.000001, new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                            loadingHandler.showLoading();
                        }

                        @Override
                        public void successful(Object responseObject) {
                            loadingHandler.hideLoading();
                            // The success payload must be a WXPayInfo, which goes straight to
                            // WXPay.pay.
                            WXPayInfo wxPayInfo = (WXPayInfo) responseObject;
                            WXPay.pay(getContext(), wxPayInfo);
                            dismiss();
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            loadingHandler.hideLoading();
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                    break;
                case UNION_PAY_TYPE:
                    mApiPayModel.getUnionpayInfo(DatasStore.getCurMember().key, true, goodsName, paySn, null, payAmount, new BaseModel.BaseModelIB() {
                        @Override
                        public void StartOp() {
                            loadingHandler.showLoading();
                        }

                        @Override
                        public void successful(Object responseObject) {
                            loadingHandler.hideLoading();
                            // Here the success payload is a String, handed to
                            // UnionPayResultActivity.pay.
                            UnionPayResultActivity.pay(getContext(), ((String) responseObject));
                            dismiss();
                        }

                        @Override
                        public void failed(ResultsModel resultsModel) {
                            loadingHandler.hideLoading();
                            ToastUtil.showToast(resultsModel.getErrorMsg());
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Recharge turns the selected type into its payment code and sends rechargeAmount through
     * preDeposit; the type of the payload that comes back depends on that code.
     */
    private void recharge() {
        if (mPayType < 0) {
            ToastUtil.showToast("请选择支付方式！");
        } else {
            String paymentCode = null;
            switch (mPayType) {
                case ALI_PAY_TYPE:
                    paymentCode = "alipay";
                    break;
                case WECHAT_PAY_TYPE:
                    paymentCode = "wxpay";
                    break;
                case UNION_PAY_TYPE:
                    paymentCode = "ylpay";
                    break;
            }
            // Copied into a final local so the anonymous callback can read it; since mPayType is
            // 1, 2 or 3 at this point, the code is never null.
            final String finalPaymentCode = paymentCode;
            mApiPayModel.preDeposit(DatasStore.getCurMember().key, rechargeAmount, paymentCode, new BaseModel.BaseModelIB() {
                @Override
                public void StartOp() {
                    loadingHandler.showLoading();
                }

                @Override
                public void successful(Object responseObject) {
                    loadingHandler.hideLoading();
                    // Each branch casts the payload to the type its code returns: PayModel for
                    // "alipay", WXPayInfo for "wxpay" and String for "ylpay"; a mismatch throws
                    // ClassCastException.
                    switch (finalPaymentCode) {
                        case "alipay":
                            PayModel apiPayModel = (PayModel) responseObject;
                            AliPay.pay(getActivity(), AliPay.getOrderInfoForAliClient(apiPayModel.order_info, apiPayModel.sign));
                            dismiss();
                            break;
                        case "wxpay":
                            WXPayInfo wxPayInfo = (WXPayInfo) responseObject;
                            WXPay.pay(getContext(), wxPayInfo);
                            dismiss();
                            break;
                        case "ylpay":
                            String payinfo = (String) responseObject;
                            // Unlike the order path, a UnionPay recharge goes through UnionPay.pay
                            // with the activity.
                            UnionPay.pay(getActivity(), payinfo);
                            dismiss();
                            break;
                    }
                }

                @Override
                public void failed(ResultsModel resultsModel) {
                    // The sheet is not dismissed on failure, so the user can pick another method
                    // or try again.
                    loadingHandler.hideLoading();
                    ToastUtil.showToast(resultsModel.getErrorMsg());
                }
            });
        }
    }
}
