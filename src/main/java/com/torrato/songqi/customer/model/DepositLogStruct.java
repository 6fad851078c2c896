/*
 * Holds one deposit payment or refund record parsed from JSON: amount, payment fields, account
 * details, type, status and cylinder id, with timestamps kept as raw strings. Only initWithJson
 * fills the fields, and it skips a null or empty object.
 */
package com.torrato.songqi.customer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DepositLogStruct implements Serializable {
	public int id;
	public double amount;
	public int pay_method;
	public int payment_type;
	public String pay_time;
	public String add_time;
	public String refund_time;
	public String account;
	public String receiver;
	public int type;
	public int status;
	public int cylinder_id;

	public DepositLogStruct() {
		id = 0;
	}

	public DepositLogStruct(JSONObject object) {
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		
		id = object.optInt("id");
		type = object.optInt("type");
		// A missing amount defaults to 0.
		amount = object.optDouble("amount", 0);
		status = object.optInt("status");
		pay_method = object.optInt("pay_method");
		pay_time = object.optString("pay_time");
		add_time = object.optString("add_time");
		refund_time = object.optString("refund_time");
		account = object.optString("account");
		receiver = object.optString("receiver");
		payment_type = object.optInt("payment_type");
		// A missing cylinder_id gives 0, the same result as optInt without a fallback.
		cylinder_id = object.optInt("cylinder_id", 0);
	}

}
