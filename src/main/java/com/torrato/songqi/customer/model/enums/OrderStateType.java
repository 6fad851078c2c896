/*
 * Maps six order stages to codes spaced ten apart, from 0 for cancelled up to 50 for finished.
 * getValue and ordinal() differ for every constant after the first.
 */
package com.torrato.songqi.customer.model.enums;

@SuppressWarnings("unused")
public enum OrderStateType {
    CANCEL(0),
    INIT(10),
    CUSTOMER_PAID(20),
    DELIVER_ACCEPT(30),
    RECEIVED_PRODUCT(40),
    FINISHED(50);

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private OrderStateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
