package com.torrato.songqi.customer.model.enums;

/**
 * Menu item codes run 0 to 21 in declaration order. MENU_SEPARATOR (0) is a divider, not an entry.
 */
public enum MenuType {

    MENU_SEPARATOR(0),          //分隔符
    MENU_BALANCE(1),            //账户余额
    MENU_MARK(2),               //积分
    MENU_COUPON(3),             //优惠券
    MENU_REFERENCE(4),          //推荐有礼
    MENU_ORDER_POSTED(5),       //提交订单
    MENU_ORDER_WATIING(6),      //待配送
    MENU_ORDER_FEEDBACK(7),     //配送反馈
    MENU_ORDER_FINISHED(8),     //交易完成
    MENU_BOX_AVAIABLE(9),       //气瓶余额
    MENU_BOX_USED(10),          //气瓶待归还
    MENU_BOX_USABLE(11),        //气瓶可买
    MENU_VERIFICATION(12),      //实名认证
    MENU_MANAGE_TICKET(13),     //发票管理
    MENU_MANAGE_CONTRACT(14),   //合同管理
    MENU_MANAGE_ADDRESS(15),    //地址管理
    MENU_MANAGE_CYLINDER(16),   //气瓶信息
    MENU_MANAGE_CHECK(17),      //安检信息
    MENU_CYLINDER_TOTAL(18),    //定存气瓶总量
    MENU_CYLINDER_USAGE(19),     //每日气瓶使用量
    MENU_QUALITY_REPORT(20),     //品质保障
    MENU_ORDER_CANCELED(21);    //已取消

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    MenuType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
