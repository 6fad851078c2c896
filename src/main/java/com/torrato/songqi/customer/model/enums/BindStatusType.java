/*
 * Maps four card unbinding states to codes 0 to 3 through getValue. No method converts a code back
 * to a constant.
 */
package com.torrato.songqi.customer.model.enums;

public enum BindStatusType {

    NO_REQUEST(0),  //无当前银行卡解绑信息
    REQUEST(1),     //正在申请解绑
    BINDED(2),      //当前银行卡已经绑定
    DECLINED(3);    //解绑申请已经被拒绝

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private BindStatusType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
