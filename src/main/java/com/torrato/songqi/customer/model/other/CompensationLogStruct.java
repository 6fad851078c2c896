/*
 * Holds one compensation payment record (id, payment method code, payment serial, time and
 * amount), filled from a JSON object.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class CompensationLogStruct implements Serializable {
	public int id;                //记录id
	public int pay_method;        //支付方法
	public String pay_sn;        //支付单
	public String pay_time;        //支付的时间
	public double amount;        //金额
	
	public CompensationLogStruct() {
	}
	
	public CompensationLogStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// A null or empty object returns before any field is written.
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id             = obj.optInt("id");
		this.pay_method     = obj.optInt("pay_method");
		this.pay_sn         = obj.optString("pay_sn");
		// pay_time is read from the "pay_datetime" key, not from "pay_time".
		this.pay_time       = obj.optString("pay_datetime");
		this.amount         = obj.optDouble("amount", 0.00);

	}
}
