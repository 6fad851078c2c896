/*
 * Holds one complaint reason (id and name) parsed from JSON, plus an isSelected flag that starts
 * false and is not read from JSON.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ComplaintStruct implements Serializable {
	public String name;
	public int id;
	public boolean isSelected;

	public ComplaintStruct() {
		isSelected = false;
	}

	public ComplaintStruct(JSONObject object) {
		isSelected = false;
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		// A null or empty object leaves name null and id 0.
		if (object == null || object.length() == 0)
			return;
		name = object.optString("name");
		id = object.optInt("id");
	}
}
