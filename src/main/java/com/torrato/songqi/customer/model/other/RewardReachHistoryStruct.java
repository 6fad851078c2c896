/*
 * Holds one released-reward record, the amount freed and the time it was sent, read from
 * "unit_amount" and "sent_time".
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class RewardReachHistoryStruct implements Serializable {
	public double unit_amount;                            //释放赠送金额
	public String sent_time;                     //时间
	
	public RewardReachHistoryStruct() {
	}
	
	public RewardReachHistoryStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		// A missing amount reads as 0.0 and a missing time as an empty string.
		this.unit_amount  = obj.optDouble("unit_amount", 0.00);
		this.sent_time    = obj.optString("sent_time");

	}
}
