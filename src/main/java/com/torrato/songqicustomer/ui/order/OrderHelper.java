/*
 * Tracks how an order amount is covered by account balance, a voucher and member points, and what
 * is left to pay. The setters keep balance plus voucher plus point value from going above the
 * order amount. When a later choice overflows, the balance is reduced first and then the points.
 * Points convert to money and back at the current member's points_to_pre rate. The member limits
 * are read from DatasStore at each call.
 */
package com.torrato.songqicustomer.ui.order;

import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.util.FloatMath;

public class OrderHelper {
    private double orderAmount;
    private double voucherAmount;
    private double usedBalance;

    private int pointNum;
    private boolean usePoint;

    public double getUsedBalance() {
        return usedBalance;
    }

    public boolean isUsePoint() {
        return usePoint;
    }

    public int getPointNum() {
        return pointNum;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public OrderHelper(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    private OrderHelper() {
    }

    /**
     * Order amount minus balance, voucher and the money value of the points; for example 100 - 30
     * - 20 - 10 = 40.
     */
    public double getActualNeedToPay() {
        return FloatMath.sub(FloatMath.sub(FloatMath.sub(orderAmount, usedBalance), voucherAmount), convertToPointAmount(pointNum));
    }

    private double getExtraNeedToPayWithoutBalanceAndVoucher() {
        return FloatMath.sub(FloatMath.sub(orderAmount, convertToPointAmount(pointNum)), voucherAmount);
    }

    private double getExtraNeedToPayWithoutVoucher() {
        return FloatMath.sub(orderAmount, voucherAmount);
    }

    /**
     * @param usedBalance 使用的余额
     */
    public boolean setUsedBalance(double usedBalance) {
        // A balance above the member's available_predeposit is rejected with a toast, and the
        // stored balance stays as it was.
        if (usedBalance > DatasStore.getCurMember().available_predeposit) {
            ToastUtil.showToast("超过了您的最大可用余额");
            return false;
        } else {
            double currentOrderAmount = FloatMath.add(FloatMath.add(usedBalance, voucherAmount), convertToPointAmount(pointNum));
            // Example: order 100, voucher 20, points worth 10 and a requested balance of 80 give a
            // total of 110, so the balance is cut by 10 to 70 and the toast shows 70.
            if (currentOrderAmount > orderAmount) {
                this.usedBalance = FloatMath.sub(usedBalance, FloatMath.sub(currentOrderAmount, orderAmount));
                ToastUtil.showToast("您只需支付余额：" + this.usedBalance);
            } else {
                this.usedBalance = usedBalance;
            }
        }
        return true;
    }

    public void usePoint(boolean usePoint) {
        this.usePoint = usePoint;
        if (usePoint) {
            //点击使用积分，按订单的实际应付金额来计算可使用的积分
            pointNum = Math.min(DatasStore.getCurMember().member_points, convertToPointNum(getExtraNeedToPayWithoutVoucher()));
            // pointNum was capped by the member's points and by the points needed to cover the
            // order minus the voucher, without regard to balance. Any overlap with the balance is
            // taken off the balance here.
            double currentOrderAmount = FloatMath.add(FloatMath.add(usedBalance, voucherAmount), convertToPointAmount(pointNum));
            if (currentOrderAmount > orderAmount) {
                // Example: order 100, no voucher, balance 50 and points worth 100 give a total of
                // 150, so the balance drops to 0.
                usedBalance = FloatMath.sub(usedBalance, FloatMath.sub(currentOrderAmount, orderAmount));
            }
        } else {
            // Turning points off frees their value but does not raise the balance again.
            pointNum = 0;
        }
    }

    public boolean setVoucher(int voucherAmount) {
        // Only the voucher alone is checked against the order amount; overlap with balance and
        // points is handled below.
        if (voucherAmount > orderAmount) {
            ToastUtil.showToast("代金券金额不能大于订单金额");
            return false;
        } else {
            //使用代金券之前判断是否使用了余额和积分，
            //如果使用了，要判断使用代金券时是否需要降低余额或者积分来抵消多使用的余额或者积分
            this.voucherAmount = voucherAmount;
            double currentPayAmount = FloatMath.add(FloatMath.add(usedBalance, voucherAmount), convertToPointAmount(pointNum));
            if (currentPayAmount > orderAmount) {
                double extraAmount = FloatMath.sub(currentPayAmount, orderAmount);
                // Example: order 100, balance 50, points worth 30 and a new voucher of 40 give an
                // excess of 20, which is at most 50, so the balance becomes 30.
                if (usedBalance >= extraAmount) {
                    usedBalance = FloatMath.sub(usedBalance, extraAmount);
                } else {
                    //extraAmount大于usedBalance，这时用积分替换抵消
                    extraAmount = FloatMath.sub(extraAmount, usedBalance);
                    usedBalance = 0;
                    if (usePoint) {
                        pointNum = convertToPointNum(FloatMath.sub(convertToPointAmount(pointNum), extraAmount));
                    }
                }
            }
        }
        return true;
    }

    private int convertToPointNum(double amount) {
        // Multiplies the money amount by the rate; the cast to int drops any fraction of a point.
        return (int) FloatMath.mul(amount, DatasStore.getCurMember().points_to_pre);
    }

    private double convertToPointAmount(int pointNum) {
        // Divides the points by the rate, passing 2 as the scale for the money value.
        return FloatMath.div(pointNum, DatasStore.getCurMember().points_to_pre, 2);
    }
}
