/*
 * Holds one points-history entry parsed from JSON: mark, type, description and time as a raw
 * string. A null or empty object leaves the defaults.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MarkHistoryStruct implements Serializable {
	public int mark;
	public int type;
	public String desc;
	public String time;

	public MarkHistoryStruct() {
	}

	public MarkHistoryStruct(JSONObject object) {
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		mark = object.optInt("mark");
		type = object.optInt("type");
		// desc is read from the "description" key, and time from "add_time".
		desc = object.optString("description");
		time = object.optString("add_time");
	}
}
