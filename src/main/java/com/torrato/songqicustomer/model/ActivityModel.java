/*
 * Holds one activity record as public fields. Each field starts at zero or an empty string rather
 * than null; the type and state codes are plain ints.
 */
package com.torrato.songqicustomer.model;

public class ActivityModel extends BaseModel {
	public int activity_id = 0;
	public String activity_title = "";
	public int activity_type = 0;//活动类型,1:抢购
	public String activity_banner = "";
	public String activity_style = "";//抢购活动类型
	public String activity_desc = "";
	public int activity_start_date = 0;//开始时间
	public int activity_end_date = 0;//结束时间
	public int activity_sort = 0;//排序,数字小的排写前面
	public int activity_state = 0;//活动状态,1:开启,0:关闭
}
