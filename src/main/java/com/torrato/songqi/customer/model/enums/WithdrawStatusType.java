/*
 * Maps four withdrawal outcomes to codes 0 to 3. getValue gives the code, and there is no reverse
 * lookup from a code.
 */
package com.torrato.songqi.customer.model.enums;

public enum WithdrawStatusType {

    IN_REVIEW(0),       //审核中
    ACCEPT(1),          //已通过(已完成)
    REJECT(2),          //拒绝
    FAIL(3);            //失败


    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private WithdrawStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
