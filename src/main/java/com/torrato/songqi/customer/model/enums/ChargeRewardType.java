/*
 * Maps the two reward kinds, cash and kitchen tool, to codes 0 and 1 through getValue.
 */
package com.torrato.songqi.customer.model.enums;

public enum ChargeRewardType {
    MONEY(0),     //现金
    KITCHEN_TOOL(1);    //厨房工具

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private ChargeRewardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
