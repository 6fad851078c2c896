/*
 * Maps four account review states to codes 0 to 3 through getValue. The unfilled-profile state is
 * 3, numbered after the review outcomes rather than before them.
 */
package com.torrato.songqi.customer.model.enums;

@SuppressWarnings("unused")
public enum DelivererAccountStatus {

    INREVIEW(0),            //审核中
    COMPLETE_REVIEW(1),     //已审核
    REJECT_REVIEW(2),       //拒绝
    NO_FILL_PROFILE(3);     //未填写个人信息

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    DelivererAccountStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
