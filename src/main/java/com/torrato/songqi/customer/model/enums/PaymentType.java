package com.torrato.songqi.customer.model.enums;

/**
 * Payment methods sent as pay_method: 0 Alipay, 1 WeChat, 2 UnionPay, 3 balance.
 */
public enum PaymentType {

    ALIPAY(0),   //支付宝
    WECHAT(1),   //微信
    BANK(2),     //银联
    BALANCE(3);  //余额

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    PaymentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
