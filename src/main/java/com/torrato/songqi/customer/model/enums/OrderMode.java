/*
 * Maps five ways an order gets its deliverer to codes 1 to 5. getValue yields the code, which is
 * one more than ordinal().
 */
package com.torrato.songqi.customer.model.enums;

public enum OrderMode {

    DELIVER_BID(1),         //配送员抢单
    SELECT_BY_CUSTOMER(2),  //客户指定
    SELECT_BY_ADMIN(3),     //平台指定
    TRANSFER_ORDER(4),      //转单
    SELECT_BY_SYSTEM(5);    //系统指定

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    OrderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
