/*
 * Wraps a prepayment reply: initWithJson copies only the payment serial and the notify path, and
 * getPaymentUrl joins that path onto a fixed base string from AppConstants.
 */
package com.torrato.songqi.customer.model.inside;

import com.torrato.songqi.customer.contants.AppConstants;
import com.torrato.songqi.customer.model.enums.PaymentType;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 预付的
 */
public class PrepayStruct implements Serializable {
	public String        paySn;
	public String        notifyUrl;              //通知地址
//	以下是自己拼的
	public PaymentType   payType;                //支付方式
	/**
	 * initWithJson never sets this field, payType above it, or the two fields below it; they keep
	 * their defaults until code assigns them directly.
	 */
	public String        title;                  //标题
	public String        titleEng;
	public double        amount;                 //缴纳的金额

	public PrepayStruct() {
	}
	
	public PrepayStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		this.paySn     = obj.optString("pay_sn");
		this.notifyUrl = obj.optString("notify_url");

	}
	
	public String getPaymentUrl() {
		// This is plain concatenation: with a base of "B" and a notifyUrl of "/n" the result is
		// "B/n", with no separator added or removed.
		return AppConstants.kBasePaymentNotifyUrl + this.notifyUrl;
	}

}
