package com.torrato.songqi.customer.model.enums;

/**
 * Payment purposes passed to PaymentSelectActivity in the "type" extra; non-zero, since a missing extra reads 0.
 */
public enum ChargeType {

    CHARGE(1),                  //充值
    CHARGE_DEPOSIT(2),          //押金
    CHARGE_COMPENSATION(3),     //赔偿
    CHARGE_ORDER(4),            //订单
    CHARGE_FORFIT(5),           //滞纳金
    CHARGE_DEPOSIT_FORFEIT(6);  //租金

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    ChargeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
