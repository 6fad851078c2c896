/*
 * Posts an address change, with its freight hash, city and area, to the member_buy change_address
 * endpoint and reports the outcome through a BaseModelIB. On state 1 the response data is parsed
 * with Gson into a new FreightModel, whose offpay_hash and freight_list carry the result. Any
 * other state, or an HTTP failure, goes to BIBFailed instead.
 */
package com.torrato.songqicustomer.model;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class FreightModel extends BaseModel {
	public String offpay_hash;
	public ArrayList<StoreModel> freight_list;

	/**
	 * 获取运费
	 *
	 * @param key
	 *            密钥
	 * @param freight_hash
	 *            运费加密串
	 * @param city_id
	 *            城市ID
	 * @param area_id
	 *            地区id
	 * @param bib
	 */
	public void getFreight(String key, String freight_hash, String city_id, String area_id, final BaseModelIB bib) {
		String urlString = buildGetUrl("member_buy", "change_address");
		// A null bib is only logged; the request is still built and sent, and bib is passed on as
		// is.
		if (bib == null)
			Log.e("TTError", "change_address 参数bib为null");

		BIBStart(bib);

		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("freight_hash", freight_hash);
		params.addBodyParameter("city_id", city_id);
		params.addBodyParameter("area_id", area_id);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				ResultsModel rsm = ResultsModel.getInstanseFromStr(arg0.result);
				if (rsm.getState() == 1) {
					Gson gson = new Gson();
					FreightModel fm = gson.fromJson(rsm.getJsonDatas(), FreightModel.class);
					BIBSucessful(bib, fm);
				} else {
					BIBFailed(bib, rsm);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Transport errors are reported as a ResultsModel with code -999 and a fixed
				// timeout message, which keeps them apart from states the server returns.
				BIBFailed(bib,new ResultsModel(-999, "网络超时"));
			}
		});
	}

}
