/*
 * Holds one store's location, contact details and opening times, filled from a single JSON object
 * by initWithJson or the JSON constructor.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 门店信息
 */

@SuppressWarnings("unused")
public class StoreInfoStruct implements Serializable {
    public int id;
    public int area_id;
    public String store_name;
    public String member_name;
    public String phone;
    public String address;
    public double locationx;
    public double locationy;
    public String start_time;
    public String end_time;

    public StoreInfoStruct() {
    }

    public StoreInfoStruct(JSONObject jsonObject) {
        initWithJson(jsonObject);
    }

    /**
     * Null or empty input returns with every field untouched. Otherwise a missing string becomes
     * "" through optString, and a missing id, area or coordinate becomes 0.
     */
    public void initWithJson(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        id = jsonObject.optInt("id");
        area_id = jsonObject.optInt("area_id");
        locationx = jsonObject.optDouble("locationx", 0);
        locationy = jsonObject.optDouble("locationy", 0);
        store_name = jsonObject.optString("store_name");
        member_name = jsonObject.optString("member_name");
        phone = jsonObject.optString("phone");
        address = jsonObject.optString("address");
        start_time = jsonObject.optString("start_time");
        end_time = jsonObject.optString("end_time");

    }
}
