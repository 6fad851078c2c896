/*
 * Maps three coupon states, usable, used and expired, to codes 0 to 2, read through getValue.
 */
package com.torrato.songqi.customer.model.enums;

public enum CouponStatusType {

    USABLE(0),
    USED(1),
    EXPIRED(2);

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private CouponStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
