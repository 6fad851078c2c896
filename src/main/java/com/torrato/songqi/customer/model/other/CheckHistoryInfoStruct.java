/*
 * Holds one safety-check record as strings from a JSON object: the equipment findings, notes, the
 * delivery worker's name and phone, a signature image address and a time.
 */
package com.torrato.songqi.customer.model.other;

import java.io.Serializable;

import org.json.JSONObject;

public class CheckHistoryInfoStruct implements Serializable {
	public String storage_environment;            //储物环境
	public String hose;                           //胶管
	public String pressure_regulator;             //减压阀
	public String gas_interface;                  //气源接口
	public String cooker;                         //灶具
	public String other;                          //其他
	public String note;                           //备注
	public String deliver_name;                     //送气工姓名
	public String deliver_phone;                     //送气工电话
	public String signature_url;                     //签字图片地址
	public String add_time;
	
	public CheckHistoryInfoStruct() {
	}
	
	public CheckHistoryInfoStruct(JSONObject obj) {
		this.initWithJson(obj);
	}
	
	public void initWithJson(JSONObject obj) {
		// Null or empty input leaves all eleven fields untouched, so on a new instance they stay
		// null rather than empty.
		if (obj == null || obj.length() == 0) {
			return;
		}
		
		// Each key maps to the field of the same name, and optString turns a missing key into an
		// empty string rather than null, so after a real object is read no field is left null.
		this.storage_environment  = obj.optString("storage_environment");
		this.hose                 = obj.optString("hose");
		this.pressure_regulator   = obj.optString("pressure_regulator");
		this.gas_interface        = obj.optString("gas_interface");
		this.cooker               = obj.optString("cooker");
		this.other                = obj.optString("other");
		this.note                 = obj.optString("note");
		this.deliver_name         = obj.optString("deliver_name");
		this.deliver_phone        = obj.optString("deliver_phone");
		this.signature_url        = obj.optString("signature_url");
		this.add_time             = obj.optString("add_time");

	}
}
