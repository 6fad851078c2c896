/*
 * Holds one order log entry and requests delivery information for an order from the
 * member_order/deliver_order_info endpoint. getDeliveryLogs posts the key and order id, calls
 * BIBStart, and on a reply state of 1 hands BIBSucessful a single DeliveryInfoModel rather than
 * OrderLogModel entries. Other states and transport failures go to BIBFailed.
 */
package com.torrato.songqicustomer.model;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

public class OrderLogModel extends BaseModel {


    public int    log_id;
    public int    order_id;
    public String log_role;
    public String log_msg;
    public long   log_time;
    public String log_user;
    public double log_orderstate;        //订单当前状态

    public OrderLogModel() {
    }

    /**
     * order_id is posted as decimal text, so 1005 becomes "1005". The parameters are built before
     * BIBStart, so the start signal comes just before sending.
     */
    public void getDeliveryLogs(String key,int order_id, BaseModel.BaseModelIB bib) {
        String url = buildGetUrl("member_order", "deliver_order_info");

        if (bib == null) {
            LogUtil.e("TTError", "deliver_order_info 参数为null");
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id", String.valueOf(order_id));
        BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rm.getState() == 1) {
                    // The reply data must be one JSON object, which Gson maps onto
                    // DeliveryInfoModel.
                    DeliveryInfoModel deliveryInfo = ThtGosn.genGson().fromJson(rm.getJsonDatas(), DeliveryInfoModel.class);
                    BIBSucessful(bib, deliveryInfo);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

}
