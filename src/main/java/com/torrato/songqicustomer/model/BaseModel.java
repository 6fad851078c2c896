/*
 * Base for models that call the mobile API. It builds request URLs, wraps the listener calls,
 * creates a short-timeout HTTP client per request and round-trips JSON. Subclasses call BIBStart,
 * then send through genHttpUtils, then call BIBSucessful or BIBFailed from the response callback.
 * The constructor only warns with a toast when the device is offline and never blocks a request.
 */
package com.torrato.songqicustomer.model;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.torrato.songqicustomer.foundation.common.utils.SystemUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.system.AppContext;

import java.io.Serializable;

import org.apache.http.NameValuePair;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 4298232973186841996L;
	public static String HOSTIP = "203.0.113.10";

	/**
	 * The value is computed once when the class loads, so later assignments to HOSTIP do not
	 * change it.
	 */
	public static String API_HOST_PRE = "https://" + HOSTIP+ "/mobile/index.php";

	// 物流id
	private static final String LOGISTICS = "YOUR_KUAIDI100_KEY";

	/**
	 * The request listener contract: StartOp before sending, then successful with the parsed
	 * payload or failed with a ResultsModel.
	 */
	public interface BaseModelIB {
		public void StartOp();

		public void successful(Object obj);

		public void failed(ResultsModel resultsModel);
	}

	public interface BaseModelIB2 extends BaseModelIB {
		public void onLoading(long count, long current, boolean isUpLoading);
	}

	private boolean _isMock;

	/**
	 * The check runs only when AppContext exists, so models built before the app context is set
	 * skip the toast.
	 */
	public BaseModel() {
		if (AppContext.getInstance() != null) {
			if (!SystemUtil.isConnected()) {
				ToastUtil.showToast("请检查网络!");
			}
		}
	}

	public void BIBStart(BaseModelIB bib) {
		bib.StartOp();
	}

	public void BIBSucessful(BaseModelIB bib, Object obj) {
		bib.successful(obj);
	}

	public void BIBFailed(BaseModelIB bib, ResultsModel resultsModel) {
		bib.failed(resultsModel);
	}

	public void BIBOnLoading(BaseModelIB2 bib, long count, Long current,
			Boolean isUploading) {
		bib.onLoading(count, current, isUploading);
	}

	/**
	 * 返回请求的API地址
	 * 
	 * @param actName
	 * @param opName
	 * @return
	 */
	public String buildGetUrl(String actName, String opName) {
		// buildGetUrl("area", "allcity") returns API_HOST_PRE followed by "?act=area&op=allcity".
		return API_HOST_PRE + "?act=" + actName + "&op=" + opName;
	}

	/**
	 * 返回物流查询地址
	 * 
	 * @param ship_code
	 * @return
	 */
	public String buildLogisticsUrl(String ship_code) {
		// This overload always uses the shunfeng carrier code; the two-argument overload takes the
		// carrier code from the caller.
		return "http://www.kuaidi100.com/applyurl?key=" + LOGISTICS
				+ "&com=shunfeng" + "&nu=" + ship_code;
	}

	/**
	 * 返回物流查询地址
	 *
	 * @param ship_code
	 * @return
	 */
	public String buildLogisticsUrl(String ship_type,String ship_code) {
		return "http://www.kuaidi100.com/applyurl?key=" + LOGISTICS
				+ "&com="+ship_type+"&nu=" + ship_code;
	}

	public String buildGetUrl(String actName, String opName, RequestParams params) {
		String pstring = new String();
		// Each query pair is appended as given, without URL encoding; a pair named page with value
		// 2 adds "&page=2".
		for (NameValuePair nvp : params.getQueryStringParams()) {
			pstring += ("&" + nvp.getName() + "=" + nvp.getValue());
		}
		return API_HOST_PRE + "?act=" + actName + "&op=" + opName + pstring;
	}

	public BaseModel fromJson(String jsonstr) {
		Gson gson = new Gson();
		// Parsing targets the runtime class, so a subclass gets its own fields filled. The result
		// is a new object and this instance is not changed.
		return gson.fromJson(jsonstr, this.getClass());
	}

	public String toJson() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * 初始化HttpUtils
	 * 
	 * @return
	 */
	public HttpUtils genHttpUtils() {
		// Each call creates a new client with an 8000 ms timeout. The cache expiry of 0 keeps
		// responses from being served from cache.
		HttpUtils httpUtils = new HttpUtils(8 * 1000);
		httpUtils.configCurrentHttpCacheExpiry(0);
		return httpUtils;
	}

}
