/*
 * Holds one recharge plan parsed from a JSON object, plus a UI selection flag that the JSON is
 * never read into.
 */
package com.torrato.songqi.customer.model.inside;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 充值方案
 */
public class ChargeModeStruct implements Serializable {
	public int id;
	public int chargeAmount;
	public double rewardAmount;
	public int type;
	public int value;
	
	//我自己拼的，是否选中
	public boolean isSelected = false;
	
	public ChargeModeStruct() {
	}
	
	public ChargeModeStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id = obj.optInt("id");
		this.chargeAmount = obj.optInt("charge_amount");
		// The reward amount comes from the "price" key, not a reward-named key, and falls back to
		// 0.0 when that key is absent.
		this.rewardAmount = obj.optDouble("price", 0.00);
		this.type = obj.optInt("type");
		this.value = obj.optInt("value");
	}
}
