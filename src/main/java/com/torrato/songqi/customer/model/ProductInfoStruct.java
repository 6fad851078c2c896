/*
 * Holds one product's area, weight, purchase count and delivery and pickup prices, filled from a
 * server JSON object by initWithJson; null or empty input leaves the fields unchanged.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ProductInfoStruct implements Serializable {
    public int product_id;
    public int lastmonth_buy_count;
    public double deliver_price;
    public double pickup_price;
    public int weight;
    public int area_id;

    public ProductInfoStruct() {

    }

    public ProductInfoStruct(JSONObject json) {
        initWithJson(json);
    }

    public void initWithJson(JSONObject json) {
        if (json == null || json.length() == 0) {
            return;
        }
        area_id = json.optInt("area_id");
        weight = json.optInt("weight");
        product_id = json.optInt("product_id");
        lastmonth_buy_count = json.optInt("lastmonth_buy_count");
        // The prices pass 0 explicitly because optDouble without a fallback gives NaN for a
        // missing key.
        deliver_price = json.optDouble("deliver_price", 0);
        pickup_price = json.optDouble("pickup_price", 0);
    }
}
