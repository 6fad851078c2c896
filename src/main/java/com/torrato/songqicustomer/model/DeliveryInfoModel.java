/*
 * Plain holder for a delivery's contact details and its list of order log entries. Unlike the
 * other models here, it does not extend BaseModel.
 */
package com.torrato.songqicustomer.model;

import java.util.ArrayList;

/**
 * Description :配送信息
 */
public class DeliveryInfoModel {

    public String deliver_name;
    public String delivery_phone;
    public String member_avatar;
    public double delivery_scores;
    public ArrayList<OrderLogModel> order_log;

}
