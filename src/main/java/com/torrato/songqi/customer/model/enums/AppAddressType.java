/*
 * Maps three address kinds to codes 1 to 3. Use getValue, not ordinal(), because ordinals start at
 * 0.
 */
package com.torrato.songqi.customer.model.enums;

public enum AppAddressType {

    HOME(1),        //客户（家庭）
    RESTURANT(2),   //餐馆
    OTHER(3);           //其他

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private AppAddressType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
