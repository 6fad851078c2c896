/*
 * Holds a delivery worker's profile parsed from JSON and picks a display name. The no-argument
 * constructor leaves every field unset.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DeliverInfoStruct implements Serializable {
	public int id;
	public int star_level;
	public int order_num;
	public double locationx;
	public double locationy;
	public String name;
	public String phoneNumber;
	public String avataUrl;
	public String store_name;

	public DeliverInfoStruct() {
	}

	public DeliverInfoStruct(JSONObject object) {
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		star_level = object.optInt("star_level");
		order_num = object.optInt("order_num");
		locationx = object.optDouble("locationx", 0);
		locationy = object.optDouble("locationy", 0);
		name = object.optString("name");
		// The phone number is read from the "username" key.
		phoneNumber = object.optString("username");
		avataUrl = object.optString("avatar");
		store_name = object.optString("store_name");
	}

	/**
	 * Falls back to the phone number when name is empty. Requires initWithJson to have read a
	 * non-empty object, since name is null before that.
	 */
	public String getShowName() {
		return name.length() > 0 ? name : phoneNumber;
	}

}
