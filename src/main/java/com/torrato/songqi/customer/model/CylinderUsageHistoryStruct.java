/*
 * Holds one cylinder usage record parsed from JSON: count, duration, type and return date. The
 * date is parsed with Utils.formatterParse, then re-formatted with Utils.formatterSimpleDateParse
 * into strViewDate for display.
 */
package com.torrato.songqi.customer.model;

import com.torrato.songqi.customer.utils.Utils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONObject;

public class CylinderUsageHistoryStruct implements Serializable {
	public int cylinder_num;
	public int used_duration;
	public int type;
	public Date return_date;
	public String strViewDate;

	public CylinderUsageHistoryStruct() {
	}

	public CylinderUsageHistoryStruct(JSONObject object) {
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0)
			return;
		cylinder_num = object.optInt("num");
		used_duration = object.optInt("dur");
		type = object.optInt("type");
		String strDate = object.optString("return_date");
		try {
			// A missing or unparseable return_date throws ParseException, which is caught here and
			// leaves return_date null.
			return_date = Utils.formatterParse.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
			return_date = null;
		}
		// strViewDate stays "" when the date failed to parse, so callers get a string rather than
		// null.
		strViewDate = "";
		if (return_date != null) {
			strViewDate = Utils.formatterSimpleDateParse.format(return_date);
		}
	}
}
