/*
 * Holds one area record and issues area lookups under the area act, using the BaseModel flow:
 * BIBStart, a POST through genHttpUtils, then successful when state is 1 or failed otherwise.
 * isCityAvailable asks whether an area id is opened and hands back the raw string data.
 * getAllCities fetches the full city list as groups, and each AreaCapModel pairs a cap string with
 * its list of AreaModel cities.
 */
package com.torrato.songqicustomer.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

import java.util.ArrayList;

/**
 * The warning is suppressed because this class inherits Serializable from BaseModel without
 * declaring its own serialVersionUID.
 */
@SuppressWarnings("serial")
public class AreaModel extends BaseModel {
	public int area_id;
	public String area_name;
	public int area_parent_id;
	public String area_sort;
	public String area_deep;
	public String sortLetters;// 类别名称

	/**
	 * On success it delivers the server's string data unchanged, so the caller has to interpret
	 * that value itself.
	 */
	public void isCityAvailable(int cityId, final BaseModelIB bib){
		final String actName = "area";
		final String opName = "area_opened";
		String url = buildGetUrl(actName, opName);
		if (bib == null)
			LogUtil.e("TTError", "allcity 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		// The cityId argument is sent under the area_id parameter name.
		params.addBodyParameter("area_id", String.valueOf(cityId));
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							BIBSucessful(bib, rsm.getStringDatas());
						} else  {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取所有城市作为前台数据源
	 * 
	 * @param bib
	 */
	public void getAllCities(final BaseModelIB bib) {
		final String url = buildGetUrl("area", "allcity");
		if (bib == null)
			LogUtil.e("TTError", "allcity 参数bib为null");
		this.BIBStart(bib);
		// This overload sends the POST with no body parameters, because the allcity request needs
		// no key or id.
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);

						if (rsm.getState() == 1) {
							// The TypeToken keeps the element type at runtime, so each group is
							// built as an AreaCapModel with its nested AreaModel list.
							@SuppressWarnings("unchecked")
							ArrayList<AreaCapModel> amList = (ArrayList<AreaCapModel>) ThtGosn
									.genGson().fromJson(
											rsm.getJsonDatas(),
											new TypeToken<ArrayList<AreaCapModel>>() {
											}.getType());
							BIBSucessful(bib, amList);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * It is a non-static inner class, so each instance belongs to an enclosing AreaModel. The
	 * fields are package-private and are set directly by Gson or through the setters.
	 */
	public class AreaCapModel {
		String cap;
		ArrayList<AreaModel> city;

		public String getCap() {
			return cap;
		}

		public void setCap(String cap) {
			this.cap = cap;
		}

		public ArrayList<AreaModel> getCity() {
			return city;
		}

		public void setCity(ArrayList<AreaModel> city) {
			this.city = city;
		}

		/**
		 * It needs an existing instance to call and uses a plain Gson rather than ThtGosn. It
		 * returns a new object and leaves the receiver unchanged.
		 */
		public AreaCapModel getInstanceFromJsonstr(String jsonstr) {
			Gson gson = new Gson();
			AreaCapModel rcm = gson.fromJson(jsonstr, AreaCapModel.class);
			return rcm;
		}
	}
}
