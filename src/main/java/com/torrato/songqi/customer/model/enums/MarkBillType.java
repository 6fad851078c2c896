/*
 * Maps two points-record sources, daily sign-in and ordering, to codes 1 and 2 through getValue.
 */
package com.torrato.songqi.customer.model.enums;

@SuppressWarnings("unused")
public enum MarkBillType {

    DAILY_SIGNIN(1),    //每日签到
    ORDER(2);           //下单

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    MarkBillType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
