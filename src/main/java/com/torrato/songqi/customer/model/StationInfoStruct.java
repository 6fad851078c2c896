/*
 * Holds one station's details, filled by one of two methods that read different key sets into
 * overlapping fields. initWithJson fills every field from the station's own keys, while
 * initQualityMode fills four fields from station-prefixed and shared keys.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class StationInfoStruct
        implements Serializable {
    public int area_id;
    public int id;
    public String name;
    public String quality_image;
    public String member_name;
    public String member_phone;
    public String address;
    public double locationx;
    public double locationy;
    public String station_time;

    public StationInfoStruct() {
    }

    public StationInfoStruct(JSONObject jsonObject) {
        initWithJson(jsonObject);
    }

    /**
     * Null or empty input leaves every field unchanged. Otherwise optString gives "" for a missing
     * text key, and the coordinates default to 0.
     */
    public void initWithJson(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        area_id = jsonObject.optInt("area_id");
        id = jsonObject.optInt("id");
        name = jsonObject.optString("name");
        address = jsonObject.optString("address");
        quality_image = jsonObject.optString("quality_image");
        locationx = jsonObject.optDouble("locationx", 0);
        locationy = jsonObject.optDouble("locationy", 0);

        member_name = jsonObject.optString("member_name");
        member_phone = jsonObject.optString("member_phone");
        station_time = jsonObject.optString("station_time");

    }

    /**
     * Reads "station_id" and "station_name" into id and name, plus area_id and quality_image.
     * Address, coordinates, member and time fields keep whatever they held before the call.
     */
    public void initQualityMode(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        area_id = jsonObject.optInt("area_id");
        id = jsonObject.optInt("station_id");
        name = jsonObject.optString("station_name");
        quality_image = jsonObject.optString("quality_image");
    }
}
