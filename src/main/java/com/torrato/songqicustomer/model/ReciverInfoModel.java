/*
 * Carries the receiver and order details for a delivery as plain public fields. It has no request
 * logic of its own, and every value, including ids and counts, is kept as a String.
 */
package com.torrato.songqicustomer.model;

public class ReciverInfoModel extends BaseModel {

    public String store_id;
    public String true_name;
    public String reciver_name;
    public String area;
    public String address;
    public String mob_phone;
    public String phone;
    public String shipping_express_id;
    public String shipping_time;
    public String daddress_id;
    public String reciver_province_id;
    public String reciver_city_id;
    public String street;
    public String order_pointscount;
    public String order_id;
    public String order_message;

}
