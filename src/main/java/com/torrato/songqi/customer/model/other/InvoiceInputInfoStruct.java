/*
 * Holds the invoice request form a user fills in; unlike the other structs here, its no-argument
 * constructor calls initWithJson(null), which resets the text fields to empty strings.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class InvoiceInputInfoStruct implements Serializable {
	public int type;                      //客户类型
	public String name;                   //名称
	public String ticket_number;          //纳税人识别号
	public String bank_name;             //银行名称
	public String bank_account;         //银行账号
	public String receiver_email;        //接收消息的邮箱地址
	public double total_money;           //开票总额
	
	public InvoiceInputInfoStruct() {
		this.initWithJson(null);
	}
	
	public InvoiceInputInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// On null or empty input, type becomes 0 and all five strings become "", so none of them
		// is null after this branch; total_money is not assigned here and keeps its current value,
		// which is 0.0 on a new instance.
		if (obj == null || obj.length() == 0) {
			
			this.type           = 0;
			this.name           = "";
			this.ticket_number  = "";
			this.bank_name      = "";
			this.bank_account   = "";
			this.receiver_email = "";
			
			return;
		}
		
		this.type           = obj.optInt("type");
		this.name           = obj.optString("name");
		this.ticket_number  = obj.optString("ticket_number");
		this.bank_name      = obj.optString("bank_name");
		this.bank_account   = obj.optString("bank_account");
		this.receiver_email = obj.optString("receiver_email");
		this.total_money    = obj.optDouble("total_money", 0.00);

	}
}
