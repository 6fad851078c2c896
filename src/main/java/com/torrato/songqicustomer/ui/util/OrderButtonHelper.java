/*
 * Builds the row of action buttons shown under an order and runs the cancel and delete requests
 * those buttons trigger. getOrderButtonBar lays out four equal-width slots and, based on
 * order_state, fills them from the right with text buttons made by generateOrderButton. Pay and
 * view-delivery clicks go to listeners passed in by the caller, while cancel, delete,
 * confirm-receipt and evaluate clicks are handled here. Cancel and delete open a two-option dialog
 * whose listener sends the request with the current member's key and the order id. The request's
 * message is then shown as a toast, and the SuccessCallback is called only on success.
 */
package com.torrato.songqicustomer.ui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.home.ScanActivity;
import com.torrato.songqicustomer.ui.order.EvaluateActivity;

public class OrderButtonHelper {
    /**
     * Called only from the success paths of cancel and delete, with no null check, so callers must
     * supply one whenever those buttons can appear.
     */
    public interface SuccessCallback {
        void success();
    }

    /**
     * Returns a new LinearLayout on every call for the caller to add to its own container.
     * payListener is used only for ORDER_NOT_PAY and deliveryListener only for ORDER_NOT_RECEIVE.
     */
    public static ViewGroup getOrderButtonBar(final Context context,
                                              final OrderModel orderModel,
                                              View.OnClickListener payListener,
                                              View.OnClickListener deliveryListener,
                                              final SuccessCallback successCallback) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        //四个位置
        for (int i = 0; i < 4; i++) {
            FrameLayout framelayout = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            framelayout.setLayoutParams(layoutParams);
            linearLayout.addView(framelayout);
        }


        // count is 4, and slots are filled from count - 1 downward so buttons sit at the right.
        // For example, an unpaid order puts pay in slot 3 and cancel in slot 2, leaving slots 0
        // and 1 empty.
        int count = linearLayout.getChildCount();
        // An order_state with no case here yields a bar of four empty slots.
        switch (orderModel.order_state) {
            case OrderModel.ORDER_NOT_PAY:
                //支付订单,取消订单
                ((FrameLayout) linearLayout.getChildAt(count - 1))
                        .addView(generateOrderButton(context, "支付订单", payListener));
                ((FrameLayout) linearLayout.getChildAt(count - 2))
                        .addView(generateOrderButton(context, "取消订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(context,orderModel,successCallback);
                            }
                        }));
                break;
            case OrderModel.ORDER_NOT_SEND:
                //取消订单
                ((FrameLayout) linearLayout.getChildAt(count - 1))
                        .addView(generateOrderButton(context, "取消订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(context,orderModel,successCallback);
                            }
                        }));
                break;
            case OrderModel.ORDER_NOT_RECEIVE:
                //取消订单,确认收货,查看物流
                ((FrameLayout) linearLayout.getChildAt(count - 1))
                        .addView(generateOrderButton(context, "取消订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOrder(context,orderModel,successCallback);
                            }
                        }));
                ((FrameLayout) linearLayout.getChildAt(count - 2))
                        .addView(generateOrderButton(context, "确认收货", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog's listener only opens ScanActivity; no order request
                                // is sent from this helper for receipt.
                                DialogHelper.showDoubleOptionDialog(context, "确认收货吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UIHelper.startActivity(context, ScanActivity.class);
                                    }
                                });

                            }
                        }));
                ((FrameLayout) linearLayout.getChildAt(count - 3))
                        .addView(generateOrderButton(context, "查看物流", deliveryListener));
                break;
            case OrderModel.ORDER_FINISH:
                //删除订单，服务评价
                if(!orderModel.evaluation_state) {
                    ((FrameLayout) linearLayout.getChildAt(--count))
                            .addView(generateOrderButton(context, "服务评价", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the order id to EvaluateActivity through
                                    // UIHelper.startActivity.
                                    UIHelper.startActivity(context, EvaluateActivity.class, orderModel.order_id);
                                }
                            }));
                }
                ((FrameLayout) linearLayout.getChildAt(--count))
                        .addView(generateOrderButton(context, "删除订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(context,orderModel,successCallback);
                            }
                        }));
                break;
            case OrderModel.ORDER_CANCEL:
                //删除订单
                ((FrameLayout) linearLayout.getChildAt(count - 1))
                        .addView(generateOrderButton(context, "删除订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(context,orderModel,successCallback);
                            }
                        }));
                break;
        }
        return linearLayout;
    }

    /**
     * Each call builds a fresh OrderModel just to issue the request; the row's order is only read
     * for its id.
     */
    private static void deleteOrder(final Context context, final OrderModel orderModel, final SuccessCallback successCallback){
        DialogHelper.showDoubleOptionDialog(context, "删除订单吗？", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderModel model = new OrderModel();
                // getCurMember() is dereferenced without a check, so a member must be stored in
                // DatasStore by the time the dialog listener runs.
                model.delete(DatasStore.getCurMember().key, orderModel.order_id, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {

                    }

                    @Override
                    public void successful(Object o) {
                        // The success payload is cast to String for the toast, so the delete
                        // request has to deliver a String here or the cast throws
                        // ClassCastException.
                        ToastUtil.showToast((String) o);
                        // Runs only on success and after the toast; failed() just shows
                        // getErrorMsg() and does not call the callback.
                        successCallback.success();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * Same dialog, request and callback flow as deleteOrder but calls cancelOrder; context need
     * not be final because only the dialog call uses it, not the inner callbacks.
     */
    private static void cancelOrder(Context context, final OrderModel orderModel, final SuccessCallback successCallback) {
        DialogHelper
                .showDoubleOptionDialog(context,
                        "您确定要取消订单？",
                        "取消", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OrderModel model = new OrderModel();
                                model.cancelOrder(DatasStore.getCurMember().key, orderModel.order_id, new BaseModel.BaseModelIB() {
                                    @Override
                                    public void StartOp() {

                                    }

                                    @Override
                                    public void successful(Object o) {
                                        ToastUtil.showToast((String) o);
                                        successCallback.success();
                                    }

                                    @Override
                                    public void failed(ResultsModel resultsModel) {
                                        ToastUtil.showToast(resultsModel.getErrorMsg());
                                    }
                                });
                            }
                        });
    }

    /**
     * Returns a single-line, clickable, centred text view styled as a hollow primary-colour button
     * with 12dp horizontal and 4dp vertical padding; its FrameLayout params centre it inside its
     * slot.
     */
    private static TextView generateOrderButton(Context context, String text, View.OnClickListener listener) {
        TextView payBtn = new TextView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        payBtn.setPadding(DpUtil.dip2px(12),
                DpUtil.dip2px(4),
                DpUtil.dip2px(12),
                DpUtil.dip2px(4));
        payBtn.setGravity(Gravity.CENTER);
        payBtn.setSingleLine();
        payBtn.setClickable(true);
        payBtn.setTextColor(context.getResources().getColor(R.color.primary_color));
        // getDimension already returns pixels, so the unit is set to COMPLEX_UNIT_PX; passing the
        // value as sp would scale it a second time.
        payBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.body));
        payBtn.setLayoutParams(layoutParams);
        payBtn.setText(text);
        payBtn.setBackgroundResource(R.drawable.primary_hollow_button_selector);
        payBtn.setOnClickListener(listener);
        return payBtn;
    }


}
