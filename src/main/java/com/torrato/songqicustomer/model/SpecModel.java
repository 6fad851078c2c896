/*
 * Models a spec category and its values; spec_value nests further SpecModel entries.
 */
package com.torrato.songqicustomer.model;

import java.util.ArrayList;

public class SpecModel extends BaseModel {

	public int spec_id ;     //规格类目ID
	public String spec_name;//规格名
	public ArrayList<SpecModel> spec_value;
	public String spec_value_name;//规格值名称
}
