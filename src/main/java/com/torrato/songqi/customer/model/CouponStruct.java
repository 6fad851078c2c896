/*
 * Holds a coupon parsed from JSON and maps its type code to a Chinese label. The no-argument
 * constructor gives an empty title and status 0. The JSON constructor only clears isSelected, then
 * lets initWithJson fill id, title, price, type, status and the expiry date.
 */
package com.torrato.songqi.customer.model;

import com.torrato.songqi.customer.model.enums.CouponType;

import java.io.Serializable;

import org.json.JSONObject;

public class CouponStruct implements Serializable {
	public int id;
	public String title;
	public int price;
	public int type;
	public int status;
	public String date;
	public boolean isSelected;

	public CouponStruct() {
		isSelected = false;
		title = "";
		status = 0;
	}

	public CouponStruct(JSONObject object) {
		isSelected = false;
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		title = object.optString("title");
		price = object.optInt("price");
		type = object.optInt("type");
		status = object.optInt("status");
		date = object.optString("expire_time");
	}

	/**
	 * Compares type with the CouponType values for 12, 15 and 50 kg cylinders. Any other type,
	 * including 0 from a missing key, gives "".
	 */
	public String getCouponTypeString() {
		if (type == CouponType.ONLY_YSP12.getValue()) {
			return "12kg钢瓶专用";
		} else if (type == CouponType.ONLY_YSP15.getValue()) {
			return "15kg钢瓶专用";
		} else if (type == CouponType.ONLY_YSP50.getValue()) {
			return "50kg钢瓶专用";
		}
		return "";
	}
}
