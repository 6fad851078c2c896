/*
 * Holds one issued-invoice entry from a JSON object: the order number, the finish and invoice
 * times, the order and invoiced totals, and the receiving email.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class InvoiceHistoryInfoStruct implements Serializable {
	public String order_number;                   //单号
	public String finished_time;                  //结单时间
	public double order_amount;                   //结单金额
	public double total_amount;                   //开票总额
	public String receiver_email;                 //接收邮箱
	public String invoice_time;
	
	public InvoiceHistoryInfoStruct() {
	}
	
	public InvoiceHistoryInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// Null or empty input returns without writing any field.
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.order_number   = obj.optString("order_number");
		this.finished_time  = obj.optString("finished_time");
		// Both amounts are doubles that default to 0.0, while the string fields default to an
		// empty string when their key is missing.
		this.order_amount   = obj.optDouble("order_amount", 0.00);
		this.total_amount   = obj.optDouble("total_amount", 0.00);
		this.receiver_email = obj.optString("receiver_email");
		this.invoice_time   = obj.optString("invoice_time");

	}
}
