/*
 * Holds one signed-contract entry: the order number, the order id and a display date, all read
 * from a JSON object.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class ContractHistoryInfoStruct implements Serializable {
	public String order_number;                   //单号
	public int order_id;                          //逻辑id
	public String contract_date;                  //签约时间
	
	public ContractHistoryInfoStruct() {
	}
	
	public ContractHistoryInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.order_number  = obj.optString("order_number");
		this.order_id      = obj.optInt("order_id");
		// contract_date stores the "show_date" value as a plain string; no date parsing happens
		// here.
		this.contract_date = obj.optString("show_date");

	}
}
