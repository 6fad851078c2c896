package com.torrato.songqi.customer.model.enums;

/**
 * Payment and refund share one code range. 0 and 1 are payment states, and 2 to 5 follow a refund
 * request.
 */
@SuppressWarnings("unused")
public enum DepositStatusType {

    /**
     * @category 订单付款 订单付款状态或者退款状态 0未支付 1已支付 2申请退款 3同意退款 4拒绝退款 5退款失败
     */
    NO_PAID(0),         //未支付
    PAID(1),            //已支付
    REFUND_REQUEST(2),  //申请退款
    REFUND_ACCEPT(3),   //同意退款
    REFUND_DECLINE(4),  //拒绝退款
    REFUND_FAIL(5);     //退款失败

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private DepositStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
