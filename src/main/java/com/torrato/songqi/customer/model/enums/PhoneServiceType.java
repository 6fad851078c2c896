/*
 * Maps four phone service topics (consultation, ordering, after-sales and complaint) to codes 0 to
 * 3 through getValue.
 */
package com.torrato.songqi.customer.model.enums;

@SuppressWarnings("unused")
public enum PhoneServiceType {

    DISCUSSION(0),      //咨询
    ORDERING(1),        //下单
    AFTERSALE(2),       //售后
    COMPLIANT(3);       //投诉

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private PhoneServiceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
