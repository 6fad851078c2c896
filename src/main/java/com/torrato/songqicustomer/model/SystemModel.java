/*
 * Runs two system queries. checkUpdate posts a fixed platform tag and decodes the reply into a
 * SystemModel that carries version data. getHotline posts nothing and returns the server's payload
 * as a raw string. Both call BIBStart first and then report through the caller's BaseModelIB:
 * success on state 1, the parsed ResultsModel on any other state, and a -999 result when the
 * transport fails.
 */
package com.torrato.songqicustomer.model;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

public class SystemModel extends BaseModel {

	public String version_num;
	public String update_url;
	public int version_id;
	public String version_code;

	/**
	 * 版本检测
	 * 
	 * @param bib
	 */
	public void checkUpdate(final BaseModelIB bib) {
		// The params are created before the null check; the check only logs, so the request goes
		// out either way.
		RequestParams params = new RequestParams();
		String url = this.buildGetUrl("system", "mb_version");

		if (bib == null) {
			LogUtil.e("TTError", "mb_version 参数为null");
		}
		// The literal "Android" is always sent as version_code; the version_code field is not read
		// here.
		params.addBodyParameter("version_code", "Android");
		this.BIBStart(bib);
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST,url, params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
						if (rm.getState() == 1) {
							// The payload is decoded as one object, and a new SystemModel is built
							// rather than this instance being updated.
							SystemModel sm = ThtGosn.genGson().fromJson(rm.getJsonDatas(), SystemModel.class);
							SystemModel.this.BIBSucessful(bib, sm);
						} else {
							SystemModel.this.BIBFailed(bib, rm);
						}
					}
					@Override
					public void onFailure(HttpException exception, String message) {
						// The exception and message are ignored; the caller gets -999 with a
						// timeout message.
						SystemModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});

	}

	/**
	 * 消费者hotline
	 * 
	 * @param bib
	 */
	public void getHotline(final BaseModelIB bib) {
		String url = this.buildGetUrl("system", "consumer_hotline");

		// A null callback is only logged before BIBStart is called with it.
		if (bib == null) {
			LogUtil.e("TTError", "consumer_hotline 参数为null");
		}

		this.BIBStart(bib);
		// This overload sends a POST without RequestParams, so no body fields are included.
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							// Unlike checkUpdate, the payload is not decoded; getStringDatas hands
							// the caller the data as a string.
							SystemModel.this.BIBSucessful(bib, rsm.getStringDatas());
						} else {
							SystemModel.this.BIBFailed(bib, rsm);
						}
					}
					@Override
					public void onFailure(HttpException exception, String message) {
						// Any transport error is reported as -999 with a timeout message; the
						// exception is dropped.
						SystemModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

}
