package com.torrato.songqi.customer.model.enums;

/**
 * Order action codes run 0 to 10 in declaration order. ORDER_CANCEL is 0.
 */
public enum OrderProcessType {
    ORDER_CANCEL(0),            //订单取消
    ORDER_REVIEW(1),            //订单审核
    ORDER_CONTRACT(2),          //合同
    ORDER_INVOICE(3),           //发票
    ORDER_COMPLIANT(4),         //投诉
    ORDER_ACCEPT_PRODUCT(5),    //确认收货 配送员 -> 客户
    ORDER_STATION_LOCATION(6),  //门店位置
    ORDER_DELIVER_LOCATION(7),  //配送员位置
    ORDER_DETAIL(8),            //订单详情
    ORDER_CYLINDERS(9),         //订单钢瓶处理
    ORDER_REPLACE_DELIVER(10);  //更换送气工

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private OrderProcessType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
