/*
 * Holds one delivery address parsed from JSON, plus helpers that join fields into display strings.
 * Both constructors first set type 0, floor 1 and not-default. initWithJson then overwrites every
 * field unless the object is null or empty, in which case those defaults stay.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class AddressInfoStruct implements Serializable {
	public int id;
	public String name;
	public String mainAddress;
	public String inputAddress;
	public String phone;
	public int type;
	public int floor;
	public boolean isDefault;
	public double locationx;
	public double locationy;
	public String cityName;

	public AddressInfoStruct() {
		type = 0;
		floor = 1;
		isDefault = false;
	}

	public AddressInfoStruct(JSONObject object) {
		type = 0;
		floor = 1;
		isDefault = false;
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		name = object.optString("name");
		mainAddress = object.optString("address");
		phone = object.optString("phone");
		// Any positive default_flag counts as the default address; a missing key gives 0, so
		// false.
		isDefault = object.optInt("default_flag") > 0;
		// A missing floor key gives 0 here, replacing the constructor's default of 1.
		floor = object.optInt("floor");
		type = object.optInt("type");
		locationx = object.optDouble("locationx", 0);
		locationy = object.optDouble("locationy", 0);
		inputAddress = object.optString("address_input");
		cityName = object.optString("city_name");
	}

	/**
	 * optString returns "" for a missing key, so a missing address_input leaves a trailing space.
	 * Before initWithJson has read data, both fields are null and print as "null".
	 */
	public String getShowAddress() {
		return mainAddress + " " + inputAddress;
	}

	public String getReceiverDetail() {
		return name + " " + phone;
	}
}
