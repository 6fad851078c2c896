/*
 * Holds static helpers for order screens: a login check that redirects to LoginActivity,
 * seconds-based time formatting, and lookups that turn order type and state codes into display
 * text. A lookup with no matching case falls back to "错误" or to null, depending on the method.
 */
package com.torrato.songqicustomer.ui.util;

import android.content.Context;

import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.TimeUtils;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.mine.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Utility {
    /**
     * 判断是否已登录，未登录时跳转登录页
     */
    public static boolean isLogin(Context context){
        // On false, LoginActivity has already been started, so callers only need to abandon their
        // action.
        if(DatasStore.isLogin()){
            return true;
        }else{
            UIHelper.startActivity(context, LoginActivity.class);
            return false;
        }
    }

    public static String formatTime(long time,String dataFormat){
        // A new formatter is built on each call from the given pattern, using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        // time is treated as seconds and converted to milliseconds for TimeUtils.getTime, e.g.
        // 86400 becomes 86400000.
        return  TimeUtils.getTime(time * 1000, sdf);
    }

    public static String getDeliveryTypeStr(int order_type){
        // Returned for any order_type outside the four listed cases.
        String delivery_type = "错误";
        switch (order_type) {
            case OrderModel.TYPE_RIGHT_NOW:
                delivery_type = "立即配送";
                break;
            case OrderModel.TYPE_EMERGENCY:
                delivery_type = "应急配送";
                break;
            case OrderModel.TYPE_APPOINTMENT:
                delivery_type = "预约配送";
                break;
            case OrderModel.TYPE_GROUP_BUY:
                delivery_type = "团购配送";
                break;
        }
        return delivery_type;
    }

    public static String getOrderStateText(int order_state){
        String orderStateText="错误";
        switch (order_state) {
            // Matches raw codes 10 to 50 rather than named constants, e.g. 40 gives 交易成功; any
            // other value returns "错误".
            case 10:
                orderStateText = "未付款";
                break;
            case 20:
                orderStateText = "已付款";
                break;
            case 30:
                orderStateText = "待发货";
                break;
            case 40:
                orderStateText = "交易成功";
                break;
            case 50:
                orderStateText = "已取消";
                break;
        }
        return orderStateText;
    }

    public static String getDeliveryTime(OrderModel orderModel){
        // Stays null for order types with no case, so callers get null rather than text.
        String delivery_time = null;
        switch (orderModel.order_type){
            //立即配送 应急配送 预订配送
            case OrderModel.TYPE_RIGHT_NOW:
                delivery_time = "27分";
                break;
            case OrderModel.TYPE_EMERGENCY:
                delivery_time = "17分";
                break;
            case OrderModel.TYPE_APPOINTMENT:
                // Formats the value's string form inside parentheses.
                delivery_time =  String.format(Locale.getDefault(),"(%s)",orderModel.appointment_time);
                break;
            case OrderModel.TYPE_GROUP_BUY:
                //团购配送
                delivery_time = String.format(Locale.getDefault(),"(%s)",formatTime(orderModel.groupbuy_info.delivery_date,"yyyy-MM-dd"));
                break;
        }
        return delivery_time;
    }

    public static String getOrderType(int order_type){
        // Only group-buy maps to "group"; every other value, unknown ones included, maps to
        // "common".
        return order_type == OrderModel.TYPE_GROUP_BUY ? "group" : "common";
    }

    public static String getGoodsName(OrderModel orderModel){
        String goods_name;
        // Group-buy orders use groupbuy_name here, while OrderAdapter shows
        // groupbuy_info.goods_name for the same orders; other orders need at least one entry in
        // extend_order_goods.
        if(orderModel.order_type == OrderModel.TYPE_GROUP_BUY){
            goods_name = orderModel.groupbuy_info.groupbuy_name;
        }else{
            goods_name = orderModel.extend_order_goods.get(0).goods_name;
        }
        return goods_name;
    }

    public static String getGoodSpec(int delivery_type){
        String spec = null;
        // Any delivery_type other than 1 or 2 returns null.
        switch (delivery_type){
            case 1:
                spec = "15";
                break;
            case 2:
                spec = "17分";
                break;
        }
        return spec;
    }
}
