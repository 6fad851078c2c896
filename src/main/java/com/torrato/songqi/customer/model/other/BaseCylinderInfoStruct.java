/*
 * Holds three empty-cylinder compensation prices read from JSON, and getPrice picks one of them by
 * a numeric type code.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseCylinderInfoStruct implements Serializable {
	public double indemnify_ysp12_empty;
	public double indemnify_ysp15_empty;
	public double indemnify_ysp50_empty;
	
	public BaseCylinderInfoStruct() {
	}
	
	public BaseCylinderInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		// A missing key gives 0.0 instead of throwing an exception.
		this.indemnify_ysp12_empty  = obj.optDouble("indemnify_ysp12_empty", 0.00);
		this.indemnify_ysp15_empty  = obj.optDouble("indemnify_ysp15_empty", 0.00);
		this.indemnify_ysp50_empty  = obj.optDouble("indemnify_ysp50_empty", 0.00);

	}

//	类型 1:12公斤 2:15公斤 其他:50公斤
	public double getPrice(int type) {
		
		double price;
		// Type 1 returns the 12 kg price and type 2 the 15 kg price; any other value, such as 0 or
		// 3, falls through to the 50 kg price.
		switch (type) {
			case 1:
				price = this.indemnify_ysp12_empty;
				break;
			case 2:
				price = this.indemnify_ysp15_empty;
				break;
			default:
				price = this.indemnify_ysp50_empty;
				break;
		}
		return price;
	}
}
