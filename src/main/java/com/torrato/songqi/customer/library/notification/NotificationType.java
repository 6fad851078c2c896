package com.torrato.songqi.customer.library.notification;

/**
 * In-app notifications; each is broadcast with its name as the intent action.
 */
public enum NotificationType {
    kNotificationProfileUpdated,     //会员信息更新
    kNotificationPayCharge,          //充值支付完成
    kNotificationOrderAccepted,      //订单已接单
    kNotificationPayOrder,           //订单支付完成
    kNotificationPayDeposit,         //押金支付完成
    kNotificationPayCompensation,    //赔偿支付完成
    kNotificationNewReferenceAdded,  //新增推荐
    kNotificationOrderTransferred,   //订单已转派
    kNotificationOrderInvite,        //订单邀请
    kNotificationShowMessage         //显示消息
}
