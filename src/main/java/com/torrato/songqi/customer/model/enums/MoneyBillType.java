package com.torrato.songqi.customer.model.enums;

/**
 * Codes are grouped by tens: 1x charge, 2x deposit, 3x rewards, 4x withdrawals, 5x payments, and
 * 60 for the fill-gas reward. They have gaps, so ordinal() never equals the code.
 */
public enum MoneyBillType {

    CHARGE(10),                 // 充值
    PAY_DEPOSIT(20),            // 支付押金

    REWARD_CHARGE(30),          // 送气工充值返现奖励
    REWARD_RECOMMENDED(31),     // 推荐奖励
    REWARD_FLOOR(32),           // 充值楼层奖励
    REWARD_DELIVER_STAR_LEVEL(33), // 快递员星级奖励
    REWARD_STORE_STAR_LEVEL(34),   // 门店员星级奖励
    REWARD_DELIVER_NEW_USER(35),   // 新用户邀请奖励（送气工）
    REWARD_STORE_NEW_USER(36),     // 新用户邀请奖励（门店）
    REWARD_COLLECT_EMPTY_BOX(37),   // 回收老瓶奖励
    REWARD_KITCHEN_TOOL(38),        // 送气工买厨具奖励
    WITHDRAW_DEPOSIT(40),       // 提取押金
    WITHDRAW_DELIVER_REWARD(41),   // 送气工提取奖励
    WITHDRAW_DELIVER_FILL_GAS(42), // 提取送气工充值奖励
    WITHDRAW_STORE(43),         // 提取门店收入
    PAY_ORDER(50),              // 支付订单
    PAY_COMPENSATION(51),       // 支付赔偿
    PAY_VIOLATION(52),          // 支付违约金
    REWARD_DELIVER_FILL_GAS(60);// 送气工更换气产置奖励


    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    MoneyBillType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
