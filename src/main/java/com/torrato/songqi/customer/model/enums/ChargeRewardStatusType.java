/*
 * Maps three reward payout stages to codes 0 to 2. To turn a received code into a constant,
 * compare it with getValue.
 */
package com.torrato.songqi.customer.model.enums;

public enum ChargeRewardStatusType {
    WAITING(0),     //等待发放
    SENDING(1),     //发放中
    COMPLETE(2);    //发放完成

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private ChargeRewardStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
