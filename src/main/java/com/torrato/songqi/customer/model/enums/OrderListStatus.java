package com.torrato.songqi.customer.model.enums;

/**
 * Codes 0 to 2 belong to the list screen and 10 to 11 to accepted orders. Codes 3 to 9 are unused.
 */
public enum OrderListStatus {
    // 列表页: 抢单界面(包括撤单, 完成订单2个状态)
    LIST(0),                    //抢单界面
    DECLINE_SYSTEM(1),          //撤单
    DECLINE_BY_DELIVER(2),      //送气工退单
    PROCESSING(10),             //待配送：抢单界面点击某条请单请求若成功后自动跳转
    COMPLETED(11);              //完成订单：正常完成订单

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    OrderListStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
