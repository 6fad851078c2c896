/*
 * Maps three member levels to codes 0 to 2, rising with the level, read through getValue.
 */
package com.torrato.songqi.customer.model.enums;

public enum MemberLevelType {
    LOW_LEVEL(0),
    MIDDLE_LEVEL(1),
    HIGH_LEVEL(2);

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    MemberLevelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
