/*
 * Binds an order-details layout to an OrderModel. The constructor pulls fourteen views out of the
 * inflated layout, setOrderModel stores the model and marks it dirty, and executeBindings copies
 * order and receiver fields into the text views. A long bit mask tracks pending work: 0x1 means
 * the model was replaced and 0x2 means a full refresh. executeBindings clears the mask under a
 * lock before reading the model. The static inflate and bind factories create instances, and bind
 * rejects any view whose tag does not identify this layout.
 */
package com.torrato.songqicustomer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ReciverInfoModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.Locale;

public class ActivityOrderInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have no binding expression to fixed slots in the bindings array:
     * order_sn_text goes to 12 and button_container to 13. The other slots are found through tags
     * in the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.order_sn_text, 12);
        sViewsWithIds.put(R.id.button_container, 13);
    }

    public final TextView addressInfo;
    public final BottomSheetLayout bottomSheetContainer;
    public final FrameLayout buttonContainer;
    public final TextView buyerMobile;
    public final TextView buyerName;
    /**
     * Zero means nothing is pending. executeBindings treats either low bit as a reason to refresh
     * every view.
     */
    private long mDirtyFlags;
    private OrderModel mOrderModel;
    private final LinearLayout mboundView1;
    public final TextView orderPriceAmount;
    public final TextView orderSn;
    public final TextView orderSnText;
    public final TextView orderState;
    public final TextView paymentTypeName;
    public final TextView couponPrice;
    public final TextView goodsPriceAmount;
    public final TextView pointPrice;

    public ActivityOrderInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set, so the binding counts as pending until invalidateAll replaces the
        // mask.
        this.mDirtyFlags = -1;
        // 14 is the size of the bindings array, matching slots 0 through 13.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.addressInfo = (TextView) bindings[6];
        // Clears the tag used to locate this view once it is captured. buttonContainer and
        // orderSnText are found by ID, so their tags are left alone.
        this.addressInfo.setTag(null);
        this.bottomSheetContainer = (BottomSheetLayout) bindings[0];
        this.bottomSheetContainer.setTag(null);
        this.buttonContainer = (FrameLayout) bindings[13];
        this.buyerMobile = (TextView) bindings[5];
        this.buyerMobile.setTag(null);
        this.buyerName = (TextView) bindings[4];
        this.buyerName.setTag(null);
        this.couponPrice = (TextView) bindings[9];
        this.couponPrice.setTag(null);
        this.goodsPriceAmount = (TextView) bindings[7];
        this.goodsPriceAmount.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.orderPriceAmount = (TextView) bindings[11];
        this.orderPriceAmount.setTag(null);
        this.orderSn = (TextView) bindings[2];
        this.orderSn.setTag(null);
        this.orderSnText = (TextView) bindings[12];
        this.orderState = (TextView) bindings[3];
        this.orderState.setTag(null);
        this.paymentTypeName = (TextView) bindings[8];
        this.paymentTypeName.setTag(null);
        this.pointPrice = (TextView) bindings[10];
        this.pointPrice.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the views are filled even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone still passes the 0x3 test in
                // executeBindings, so every view is redrawn.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 1 is the only variable ID this layout accepts. Any other ID returns false so the
            // caller can tell the variable was not applied.
            case 1 :
                setOrderModel((OrderModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderModel(OrderModel OrderModel) {
        this.mOrderModel = OrderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that property 1 changed, then schedules executeBindings to pick up
        // the new 0x1 bit.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public OrderModel getOrderModel() {
        return mOrderModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits made inside an existing OrderModel never
        // trigger a rebind. Only setOrderModel or invalidateAll does.
        switch (localFieldId) {
            default :
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change that arrives
        // mid-bind sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String reciverInfoTrueName = null;
        java.lang.String orderPriceAmountText = null;
        java.lang.String orderModelPaymentCode = null;
        java.lang.String orderModelRcbAmount = null;
        java.lang.String reciverInfomobPhone = null;
        java.lang.String orderStateText = null;
        double orderModelApiAmount = 0.0;
        int orderModelOrderState = 0;
        java.lang.String orderModelOrderSn = null;
        double orderModelGoodsAmount = 0.0;
        java.lang.String goodsAmountText = null;
        ReciverInfoModel reciverInfo = null;
        java.lang.String orderModelPointsAmount = null;
        java.lang.String reciverInfoAddress = null;

        OrderModel orderModel = mOrderModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, every string stays null and both amounts stay 0.0. The order
            // total then shows "0.00" plus the yuan suffix, and the goods amount shows "0.0".
            if (orderModel != null) {
                reciverInfo = orderModel.reciver_info;
                orderModelPaymentCode = orderModel.payment_code;
                orderModelRcbAmount = orderModel.rcb_amount;
                orderModelApiAmount = orderModel.api_amount;
                orderModelOrderState = orderModel.order_state;
                orderModelOrderSn = orderModel.order_sn;
                orderModelGoodsAmount = orderModel.goods_amount;
                orderModelPointsAmount = orderModel.points_amount;
            }


            // A null receiver leaves the address, phone and name null.
            if (reciverInfo != null) {
                reciverInfoTrueName = reciverInfo.true_name;
                reciverInfomobPhone = reciverInfo.mob_phone;
                reciverInfoAddress = reciverInfo.address;
            }
            // 订单金额保留2位小数
            java.lang.String apiAmountText = java.lang.String.format(
                    Locale.getDefault(), "%.2f", java.lang.Double.valueOf(orderModelApiAmount));
            // The numeric order state is turned into display text by Utility.getOrderStateText.
            orderStateText = Utility.getOrderStateText(orderModelOrderState);

            // This value is not formatted, unlike the order total. For example, 12.5 becomes
            // "12.5" and 12 becomes "12.0", while the order total would show "12.50".
            goodsAmountText = java.lang.String.valueOf(orderModelGoodsAmount);

            // Appends the yuan string resource to the two-decimal total, so 12.5 becomes "12.50"
            // followed by that suffix. Because the default locale is used, some locales print a
            // comma, as in "12,50".
            orderPriceAmountText = new StringBuilder().append(apiAmountText)
                    .append(this.orderPriceAmount.getResources().getString(R.string.yuan)).toString();
        }

        // Same mask as above, so the text views are only touched when the values were just
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.addressInfo, reciverInfoAddress);
            TextViewBindingAdapter.setText(this.buyerMobile, reciverInfomobPhone);
            TextViewBindingAdapter.setText(this.buyerName, reciverInfoTrueName);


            // The coupon amount, payment code and points amount are passed through as received
            // strings without formatting.
            TextViewBindingAdapter.setText(this.couponPrice, orderModelRcbAmount);
            TextViewBindingAdapter.setText(this.goodsPriceAmount, goodsAmountText);  //商品总金额
            TextViewBindingAdapter.setText(this.orderPriceAmount, orderPriceAmountText); //订单总金额
            TextViewBindingAdapter.setText(this.orderSn, orderModelOrderSn);  //订单号
            TextViewBindingAdapter.setText(this.orderState, orderStateText);   //订单状态文本
            TextViewBindingAdapter.setText(this.paymentTypeName, orderModelPaymentCode);
            TextViewBindingAdapter.setText(this.pointPrice, orderModelPointsAmount);
        }
    }
    public static ActivityOrderInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, creates the binding and returns it cast to this
        // type.
        return (ActivityOrderInfoBinding)DataBindingUtil.inflate(inflater, R.layout.activity_order_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityOrderInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderInfoBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.activity_order_info, null, false), bindingComponent);
    }
    public static ActivityOrderInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityOrderInfoBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only the root of activity_order_info carries this tag. A view from any other layout, or
        // one with no tag, throws with the actual tag in the message.
        if (!"layout/activity_order_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderInfoBinding(bindingComponent, view);
    }
}
