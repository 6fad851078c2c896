/*
 * Holds one referral entry parsed from JSON: name, phone from the username key, avatar, date, and
 * money from the price key.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ReferenceBenefitInfoStruct implements Serializable {
    public String name;
    public String phone;
    public String avataUrl;
    public String date;
    public int money;

    public ReferenceBenefitInfoStruct() {

    }

    public ReferenceBenefitInfoStruct(JSONObject json) {
        initWithJson(json);
    }

    public void initWithJson(JSONObject json) {
        if (json == null || json.length() == 0) return;
        this.name = "";
        // name stays empty when the key is missing or JSON null, which makes getName fall back to
        // the phone.
        if (!json.isNull("name")) {
            this.name = json.optString("name");
        }
        this.phone = json.optString("username", "");
        this.avataUrl = json.optString("avatar");
        this.date = json.optString("add_time");
        this.money = json.optInt("price");
    }

    public String getName() {
        if (name == null || name.length() < 1) {
            return this.phone;
        }
        return this.name;
    }
}
