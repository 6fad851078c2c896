/*
 * Asks the server for a deliverer's location record and decodes the reply into one RoutelineModel.
 * getDeliverPosition posts the key and deliverer_id. On state 1 it passes the decoded object to
 * BIBSucessful. On any other state it passes the parsed ResultsModel to BIBFailed. A transport
 * error gets a -999 result.
 */
package com.torrato.songqicustomer.model;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

public class RoutelineModel extends BaseModel {

    public int routeline_id = 0;
    public int deliverer_id = 0;
    /**
     * The coordinates and upload time are kept as strings and default to empty, so a missing JSON
     * key leaves "" rather than null.
     */
    public String location_x = "";
    public String location_y = "";
    public String upload_time = "";

    /**
     * 获取配送员位置信息 deliver_routeline
     *
     * @param key
     * @param bib
     */
    public void getDeliverPosition(String key, int deliverer_id, final BaseModel.BaseModelIB bib) {
        String url = this.buildGetUrl("member_order", "deliver_routeline");
        // A null bib is only logged; the method still calls BIBStart and sends the request.
        if (bib == null) {
            LogUtil.e("TTError", "deliver_routeline 参数bib为null");
        }
        this.BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // The deliverer_id argument is sent, not this instance's deliverer_id field; for example,
        // passing 7 sends "7".
        params.addBodyParameter("deliverer_id", String.valueOf(deliverer_id));
        this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // The payload is decoded as a single object rather than a list, so it must be
                    // a JSON object for this call to succeed.
                    RoutelineModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), RoutelineModel.class);
                    RoutelineModel.this.BIBSucessful(bib, om);
                } else {
                    RoutelineModel.this.BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // The exception details are dropped, and any transport failure reaches the caller
                // as -999 with a timeout message.
                RoutelineModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
