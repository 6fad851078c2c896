package com.torrato.songqi.customer.model.enums;

/**
 * Review codes: 0 is pending, 1 is accepted, 2 is rejected.
 */
public enum ReviewType {

    REVIEWING(0),   //审核状态  <=> (CUSTOMER: IN_REVIEW , DELIVER: IN_REVIEW)
    ACCEPT(1),      //已审核状态
    REJECT(2);      //驳回状态(拒绝状态)

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private ReviewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
