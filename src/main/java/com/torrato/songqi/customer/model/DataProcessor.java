/*
 * Returns "" when the key is missing or holds JSON null; for JSON null, optString alone would
 * return the text "null".
 */
package com.torrato.songqi.customer.model;

import org.json.JSONObject;

public class DataProcessor {

	public static String getSafeString(JSONObject object, String key) {
		if (object.isNull(key)) {
			return "";
		}
		return object.optString(key);
	}
}
