/*
 * Holds one delivery worker's position and identity parsed from JSON; since the JSON constructor
 * is the only one, every instance goes through initWithJson.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class DeliverLocationStruct implements Serializable {
	public int id;
	public double locationx;
	public double locationy;
	public int area_id;
	public String username;
	public String name;
	
	public DeliverLocationStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id             = obj.optInt("id");
		// Missing coordinates become 0.0, so a reader cannot tell a missing coordinate from a zero
		// one.
		this.locationx      = obj.optDouble("locationx", 0.00);
		this.locationy      = obj.optDouble("locationy", 0.00);
		this.area_id        = obj.optInt("area_id");
		this.username       = obj.optString("username");
		this.name           = obj.optString("name");

	}
}
