/*
 * Holds one gas cylinder parsed from JSON, and can join the ids of a list of cylinders into a
 * comma-separated string. isSelected starts false and is not read from JSON.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CylinderInfoStruct implements Serializable {
	public int id;
	public int type;
	public String cylinder_code;
	public String final_operation_date;
	public int is_empty;
	public double residual; // 余量
	public boolean isSelected;

	public CylinderInfoStruct(JSONObject object) {
		isSelected = false;
		initWithJson(object);
	}

	public static String convertArrayToString(ArrayList<CylinderInfoStruct> arr) {
		String strId = "";

		for (CylinderInfoStruct struct : arr) {
			// A comma is added only once strId is non-empty, so ids 3, 7, 9 give "3,7,9" with no
			// leading or trailing comma. An empty list gives "".
			if (strId.length() > 0) {
				strId += ",";
			}
			strId += struct.id;
		}

		return strId;
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		type = object.optInt("type");
		cylinder_code = object.optString("cylinder_code");
		final_operation_date = object.optString("final_operation_date");
		is_empty = object.optInt("is_empty");
		// A missing residual defaults to 0.
		residual = object.optDouble("residual", 0);
	}
}
