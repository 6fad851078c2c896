package com.torrato.songqi.customer.model.enums;

public enum CylinderLogType {
    //	客户状态 -> 配送状态	配送员 -> 客户

    MOVE_DELIVER_TO_STORE(1),
    /**
     * This constant and MOVE_DELIVER_TO_STORE both carry code 1, so getValue alone cannot tell
     * them apart. The other codes run from 2 to 13.
     */
    PICKUP_DELIVER_TO_CUSTOMER(1),

    //	配送状态 -> 客户状态	客户自己拿回气瓶
    PICKUP_CUSTOMER_TO_DELIVER(2),

    //	系统状态 -> 客户状态	配送完成
    SYSTEM_DELIVER_TO_CUSTOMER(3),

    //	客户状态 -> 系统状态	系用户直接拿气瓶
    SYSTEM_CUSTOMER_TO_DELIVER(4),

    //	配送状态 -> 配送状态	重量相同的气瓶交换（新旧气瓶气产置相同时）
    MOVE_DELIVER_TO_DELIVER_EMPTY(5),

    //	配送状态 -> 配送状态	重量不同的气瓶交换（新旧气瓶气产置不同时）无论客户是否需要，都要交换
    MOVE_DELIVER_TO_DELIVER_FULL(6),

    //	配送状态 -> 系统状态	配送员回收客户空气瓶
    COLLECT_EMPTY_CYLINDER_FROM_CUSTOMER(7),

    //	配送状态 -> 门店状态	配送员将门店状态大罐气瓶转手到配送员
    MOVE_STORE_TO_DELIVER(8),

    //	门店状态 -> 配送状态	配送员进行气瓶充气
    FILL_GAS_BY_DELIVER(9),

    //	门店 -> 门店	门店气瓶的位置转移
    MOVE_STORE_TO_STORE(10),

    //门店状态  ->  门店状态   门店接受新气瓶
    STORE_ACCEPT_NEW(11),

    //客户状态 -> 系统状态   气瓶报废
    SCRAP(12),

    //气瓶状态 -> 系统状态   客户线下赔偿气瓶
    COMPENSATION(13);


    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    CylinderLogType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
