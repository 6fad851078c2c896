package com.torrato.songqi.customer.model.enums;

/**
 * Screen mode codes run 0 to 9. ScanCylinderStruct uses 0, SHOW_DETEAIL, both by default and for
 * bare JSON. Codes 1 to 9 select the receive, collect and store screens.
 */
public enum CylinderShowType {
    SHOW_DETEAIL(0),                                    //默认显示详情

    DELIVER_RECEIVE_CYLINDER_FROM_DELIVER(1),           //送气工 -> 满瓶气瓶 显示背景、处理、接单按钮
    DELIVER_RECEIVE_CYLINDER_FROM_STORE(2),             //送气工从门店领取空气瓶 显示背景、处理、接单按钮
    DELIVER_RECEIVE_CYLINDER_FROM_CUSTOMER(3),          //送气工-> 客户的空气瓶 显示背景、处理、接单按钮
    CUSTOMER_RECIVCE_CYLINDER_FROM_DELIVER(4),          //客户：收货界面，隐藏处理信息、显示收气瓶按钮
    STORE_RECEIVE_CYLINDER_FROM_DELIVER(5),             //门店从送气工处收气瓶 显示处理、接单按钮
    STORE_RECEIVE_CYLINDER_FROM_RECEIVE(6),             //门店接受瓶线编辑 显示处理、接单按钮
    DELIVER_COLLECT_EMPTY_CYLINDER_FROM_CUSTOMER(7),    //送气工回收空瓶 显示背景、接受丶恢复原态按钮
    STORE_NEW_CYLINDER(8),                              //门店: 进货界面
    STORE_OWN_CYLINDER(9);                              //门店: 气瓶管理界面

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    private CylinderShowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
