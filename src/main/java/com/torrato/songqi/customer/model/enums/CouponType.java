package com.torrato.songqi.customer.model.enums;

/**
 * Coupon kinds as the server's type: each is for one cylinder product.
 */
public enum CouponType {

    ONLY_YSP12(1),   //仅限YSP-12
    ONLY_YSP15(2),   //仅限YSP-15
    ONLY_YSP50(3);   //仅限YSP-50

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    CouponType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
