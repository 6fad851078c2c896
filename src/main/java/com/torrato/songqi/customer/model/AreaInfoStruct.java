/*
 * Describes a service area and its boundary polygon. initWithJson reads the scalar fields and the
 * range_content string. updateRange parses that string as a JSON array of lat/lng objects into
 * arrRange, replacing earlier points. Every constructor creates arrRange first, so updateRange can
 * always clear it.
 */
package com.torrato.songqi.customer.model;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaInfoStruct implements Serializable {
	public String name;
	public int id;
	public int deliverOpened;
	public int pickupOpened;
	public String rangeContent;
	public ArrayList<LatLng> arrRange;

	public AreaInfoStruct() {
		arrRange = new ArrayList<>();
	}

	public AreaInfoStruct(int areaId, String areaName) {
		arrRange = new ArrayList<>();
		id = areaId;
		name = areaName;
	}

	public AreaInfoStruct(JSONObject object) {
		arrRange = new ArrayList<>();
		initWithJson(object);
	}

	public void initWithJson(JSONObject object) {
		if (object == null || object.length() == 0) {
			return;
		}
		id = object.optInt("id");
		deliverOpened = object.optInt("deliverOpened");
		pickupOpened = object.optInt("pickupOpened");
		name = object.optString("name");
		rangeContent = object.optString("range_content");
		updateRange(rangeContent);
	}

	public void updateRange(String strRange) {
		arrRange.clear();
		// Strings of 10 characters or fewer count as holding no points and leave the list empty. A
		// single point such as {"lat":1,"lng":2} is already 17 characters long.
		if (strRange.length() <= 10) {
			return;
		}
		try {
			// Malformed JSON throws here, before any point is added, so the catch below leaves
			// arrRange empty.
			JSONArray arrPoints = new JSONArray(strRange);
			for (int i = 0; i < arrPoints.length(); ++i) {
				JSONObject jsonPoint = arrPoints.optJSONObject(i);
				double latitude, longtitude;
				// A missing coordinate becomes 0.
				latitude = jsonPoint.optDouble("lat", 0);
				longtitude = jsonPoint.optDouble("lng", 0);
				LatLng pt = new LatLng(latitude, longtitude);
				arrRange.add(pt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
