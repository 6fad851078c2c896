/*
 * Maps three deliverer presence states to codes 0 to 2. getValue gives the code, and there is no
 * reverse lookup.
 */
package com.torrato.songqi.customer.model.enums;

public enum DeliverOnlineType {

    OFFLINE(0),     //离线
    ONLINE(1),      //在线
    LOCK_STATUS(2); //锁定

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    DeliverOnlineType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
