package com.torrato.paylibrary.payment;

/**
 * UnionPay mode strings: "01" selects test mode, "00" selects production mode.
 */
public class Constants {

    // 微信APPID
    public static final String WeiXin_AppID = "YOUR_WEIXIN_APP_ID";
    // 微信APP_SECRET
    public static final String WeiXin_AppSecret = "YOUR_WEIXIN_APP_SECRET";
    // 微信PACKAGE_VALUE
    public static final String WeiXin_PackageValue = "Sign=WXPay";

    //银联 测试模式
    public static final String UnionPay_TestMode = "01";
    //银联 正式模式
    public static final String UnionPay_FormalMode = "00";
}
