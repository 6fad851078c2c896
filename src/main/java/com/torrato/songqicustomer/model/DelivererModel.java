/*
 * Holds a deliverer's profile and fetches the deliverer tied to an order. getDeliverInfo posts the
 * key and order_id to the member_order deliverer_infomation endpoint. It parses a state-1 reply
 * into one DelivererModel for BIBSucessful, passes other states to BIBFailed, and reports a
 * transport failure as code -999.
 */
package com.torrato.songqicustomer.model;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

/**
 * Description : 配送员
 */
public class DelivererModel extends BaseModel {

	public int deliverer_id = 0;
	public int deliverer_state = 0;
	public String deliverer_name = "";
	public String deliverer_phone = "";
	public String deliverer_carnum = "";
	public double deliverer_scores = 0.0;
	public int store_id = 0;
	public int car_type = 0;
	public String addtime = "";
	/**
	 * This field has no initializer, unlike the other fields, so a newly constructed instance
	 * holds null here.
	 */
	public String member_avatar;

	/**
	 * The lookup is by order_id, not deliverer_id. The returned object supplies the deliverer_id,
	 * which can then be passed to getDeliverPosition.
	 */
	public void getDeliverInfo(String key, int order_id, final BaseModelIB bib){
		String url = buildGetUrl("member_order","deliverer_infomation");
		if (bib == null) {
			LogUtil.e("TTError","deliverer_infomation 参数bib为null");
		}

		BIBStart(bib);

		RequestParams params = new RequestParams();
		params.addBodyParameter("key",key);
		params.addBodyParameter("order_id",String.valueOf(order_id));


		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {

				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);

				if (rsm.getState() == 1){
					DelivererModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(),DelivererModel.class);

					BIBSucessful(bib, om);
				}else {

					BIBFailed(bib, rsm);
				}
			}


			@Override
			public void onFailure(HttpException error, String msg) {

				BIBFailed(bib, new ResultsModel(-999,"网络超时"));
			}
		});
	}

}
