/*
 * Maps eight help and agreement documents to codes 1 to 8. Each constant's code is one more than
 * its ordinal(), so always use getValue.
 */
package com.torrato.songqi.customer.model.enums;

public enum HelpType {

    CUS_SAFE_USE(1),                //客户安全规定
    CUS_QUESTION_ANSWER(2),         //问题解决办法
    CUS_SYSTEM_DELIVER_AGREE(3),    //系统配送免责声明
    CUS_OWN_PICKUP_AGREE(4),        //客户自提免责声明
    CUS_GAS_BOX_USE_RULE(5),        //客户钢瓶使用规则
    CUS_MARK_RULE(6),               //客户积分使用规则
    CUS_SIGNUP(7),                  //客户注册页面最下面的声明
    CUS_INVOICE_RULE(8);            //发票说明

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    HelpType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
