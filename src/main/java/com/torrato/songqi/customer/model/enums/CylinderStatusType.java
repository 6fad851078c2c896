package com.torrato.songqi.customer.model.enums;

/**
 * Owner or holder codes run 0 to 5. Code 0 means the cylinder is outside the traceable system.
 */
public enum CylinderStatusType {
    NO_OWNER(0),    // 非可追溯系统
    CUSTOMER(1),    // 客户
    DELIVER(2),     // 配送员
    STORE(3),       //门店
    SCRAP(4),       //报废
    COMPENSATION(5);    // 赔偿

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    CylinderStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
