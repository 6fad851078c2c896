/*
 * Maps three run modes to codes 1 to 3, read through getValue since ordinal() starts at 0.
 */
package com.torrato.songqi.customer.model.enums;

public enum AppRunType {

    LOCAL(1),    //本地模式
    TEST(2),     //测试模式
    PRODUCT(3);  //正式模式

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    AppRunType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
