package com.torrato.songqi.customer.model.enums;

/**
 * Cylinder products as the server's product_id: 1 to 3 are YSP-12, YSP-15, YSP-50.
 */
public enum ProductType {

    YSP12(1),   //YSP-12
    YSP15(2),   //YSP-15
    YSP50(3);   //YSP-50

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    ProductType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
