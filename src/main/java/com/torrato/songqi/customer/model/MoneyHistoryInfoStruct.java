/*
 * Holds one balance-history entry parsed from JSON and formats its amount with a sign for display.
 */
package com.torrato.songqi.customer.model;

import com.torrato.songqi.customer.utils.Utils;

import java.io.Serializable;

import org.json.JSONObject;

public class MoneyHistoryInfoStruct implements Serializable {
	public int id;
	public double amount;
	public String add_time;
	public int type;
	public String order_number;

	public MoneyHistoryInfoStruct(JSONObject object) {
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		add_time = object.optString("add_time");
		// Every space becomes a line break, so a value written as date, space, time shows on two
		// lines.
		add_time = add_time.replace(" ", "\n");
		amount = object.optDouble("amount", 0);
		type = object.optInt("type");
		order_number = object.optString("order_number");
	}

	public String getAmount() {
		// Positive amounts get a leading "+". Negative amounts keep the minus sign the formatter
		// prints, and zero gets no sign; for example 5.0 becomes "+" followed by the formatted 5.
		return (amount > 0 ? "+" : "") + Utils.formatterNumber.format(amount);
	}
}
