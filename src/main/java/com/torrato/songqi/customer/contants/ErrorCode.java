package com.torrato.songqi.customer.contants;

/**
 * Error codes of the server's "error" field; 0 is success. ERR_NETWORK_ERROR is made on the client.
 */
public enum ErrorCode {

    ERR_NETWORK_ERROR(-999),                //网络错误
    ERR_SYS_VERSION_DIFFERENT(1001),        //版本不一致
    ERR_USER_LOGINED_ANOTHER_DEVICE(2001),  //账号已在其他设备登录
    ERR_USER_HAVE_IN_PROGRESS_ORDER(2002),  //有进行中的订单
    ERR_USER_NOT_VERIFIED(2003),            //未实名认证
    ERR_USER_REFERENCE_NOT_FOUND(2004),     //推荐人不存在
    ERR_USER_INVALID_VERIFY_CODE(2005),     //验证码错误
    ERR_NOT_ENOUGH_DEPOSIT(3001),           //押金不足
    ERR_DEPOSIT_ALREADY_PAID(3002);         //押金已支付

    // 定义私有变量
    private final int value;

    // 构造函数，枚举类型只能为私有
    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
