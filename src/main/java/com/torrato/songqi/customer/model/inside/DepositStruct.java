/*
 * Holds one deposit entry (product, two prices, weight), filled from a JSON object either by the
 * constructor or by a later initWithJson call.
 */
package com.torrato.songqi.customer.model.inside;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 押金实体
 */
public class DepositStruct implements Serializable {
	public int id;
	public int   productId; //产品id
	public double price;    //价格
	public double price_second;
	public double weight;   //重量

	public DepositStruct() {
	}
	
	public DepositStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// A null or empty object leaves every field at its current value, which is 0 for a fresh
		// instance.
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.id         = obj.optInt("id");
		this.productId  = obj.optInt("product_id");
		this.price      = obj.optDouble("price", 0.00);
		this.price_second = obj.optDouble("price_second", 0.00);
		this.weight     = obj.optDouble("weight", 0.00);

	}
}
