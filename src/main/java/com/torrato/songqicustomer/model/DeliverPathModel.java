/*
 * Holds one uploaded position point of a deliverer and fetches a point for a given deliverer_id
 * from the member_order deliver_routeline endpoint. The reply data is parsed as a single
 * DeliverPathModel, not a list, and passed to BIBSucessful. A state other than 1 goes to BIBFailed
 * with the server result, and a transport failure goes there with code -999.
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
 * Description : 订单配送路线 model
 */
public class DeliverPathModel extends BaseModel {

	public int routeline_id;
	public int deliverer_id;
	public double location_x;
	public double location_y;
	public long upload_time;

	/**
	 * Posts the session key with deliverer_id sent as decimal text, for example 7 becomes "7".
	 * BIBStart fires before the request is built.
	 */
	public void getDeliverPosition(String key, int deliverer_id, final BaseModelIB bib){
		String url = buildGetUrl("member_order","deliver_routeline");
		if (bib == null) {
			LogUtil.e("TTError","deliver_routeline 参数bib为null");
		}

		BIBStart(bib);

		RequestParams params = new RequestParams();
		params.addBodyParameter("key",key);
		params.addBodyParameter("deliverer_id",String.valueOf(deliverer_id));


		genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {

				ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);

				if (rsm.getState() == 1){
					// The coordinates come back in location_x and location_y, and upload_time
					// comes back as a whole number.
					DeliverPathModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(),DeliverPathModel.class);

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
