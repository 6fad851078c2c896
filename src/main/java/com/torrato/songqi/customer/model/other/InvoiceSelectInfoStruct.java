/*
 * Holds an order that can be picked for invoicing, parsed from JSON, together with a selection
 * flag; convertArrayToString turns a list of these into JSON array text.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSelectInfoStruct implements Serializable {
	public int id;                                //订单逻辑标识
	public String order_number;                   //订单号
	public String finished_time;                  //完成时间
	public double order_amount;                   //订单总额
	public double total_amount;                   //开票总额
	
	//订单转json格式
	public static String convertArrayToString(ArrayList<InvoiceSelectInfoStruct> selectInfoList) {
		
		// Each element carries only id (written as "order_id") and order_number, leaving out the
		// times, the amounts and the flag; for ids 5 and 9 the result is a two-element array with
		// order_id 5 and then 9, in list order.
		JSONArray array = new JSONArray();
		
		try {
			for (InvoiceSelectInfoStruct infoStruct : selectInfoList) {
				JSONObject object = new JSONObject();
				object.put("order_id"    , infoStruct.id);
				object.put("order_number", infoStruct.order_number);
				
				array.put(object);
			}
		} catch (JSONException e) {
			// On a JSONException the whole result becomes an empty string, not a partial array.
			e.printStackTrace();
			return "";
		}
		return array.toString();
	}
	
	
	//我自己拼的，是否选中
	public boolean isSelected = false;
	
	public InvoiceSelectInfoStruct() {
	}
	
	public InvoiceSelectInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id             = obj.optInt("id");
		this.order_number   = obj.optString("order_number");
		this.finished_time  = obj.optString("finished_time");
		this.order_amount   = obj.optDouble("order_amount", 0.00);
		this.total_amount   = obj.optDouble("total_amount", 0.00);

	}
}
