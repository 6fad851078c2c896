/*
 * Holds one recharge history record, copied field by field from a JSON object; when a key is
 * absent, numbers default to 0 and strings to an empty string.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class ChargeHistoryInfoStruct implements Serializable {
	public int id;                //记录id
	public int type;              //类型
	public int tool_kind; 
	public double charge_amount;  //充值金额
	public double reward_amount;  //奖励金额
	public String pay_time;       //交易时间
	public double reach_amount; 
	
	public ChargeHistoryInfoStruct() {
	}
	
	public ChargeHistoryInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// Null or empty input returns early and changes nothing.
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id                = obj.optInt("id");
		this.type              = obj.optInt("type");
		this.tool_kind         = obj.optInt("tool_kind");
		this.charge_amount     = obj.optDouble("charge_amount", 0.00);
		this.reward_amount     = obj.optDouble("reward_amount", 0.00);
		// The time is read from the key "paytime", which has no underscore, unlike the field name.
		this.pay_time          = obj.optString("paytime");
		this.reach_amount      = obj.optDouble("reach_amount", 0.00);

	}
}
