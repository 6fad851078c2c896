/*
 * Holds one gas cylinder's record and fetches it from the server in two ways. getCylinderInfo
 * posts to the member_cylinder index endpoint. scanAndConfirm posts to a full URL given by the
 * caller. Both include the key only when it is non-null, and both parse a state-1 reply into a
 * single CylinderModel for BIBSucessful. Any other state reaches BIBFailed with the server result,
 * and a transport failure reaches it with code -999.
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
 * Description :钢瓶信息
 */
public class CylinderModel extends BaseModel {
    public int    cylinder_id               = 0;
    public int    cylinder_state            = 0;
    public int    is_empty                  = 0;
    public int    store_id                  = 0;
    public int    deliverer_id              = 0;
    public int    member_id                 = 0;
    /**
     * The only fractional field here; every other numeric field is an int.
     */
    public double residual                  =0.00;
    public int    is_scrap                  = 0;
    public String scrap_date                = "";
    public String state_change_lasttime     = "";
    public String cylinder_code             = "";
    public int    cylinder_weight           = 0;
    public String manufacturer              = "";
    public String manufacturer_code         = "";
    public String production_date           = "";
    public String property_unit             = "";
    public String inspection_date_thistime  = "";
    public String inspection_date_nexttime  = "";
    public String inspection_unit           = "";
    public int    operator_id               = 0;

    /**
     * 获取钢瓶信息
     * @param key
     * @param bib
     */

    public void getCylinderInfo(String key,final BaseModelIB bib){
        String url = buildGetUrl("member_cylinder","index");
        if (bib == null) {
            LogUtil.e("TTError","index 参数为null");
        }
        RequestParams params = new RequestParams();

        // The key is optional. When it is null the field is left out of the body entirely rather
        // than sent empty.
        if (key!=null) {
            params.addBodyParameter("key",String.valueOf(key));
        }

        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {
                    // The data is one JSON object, not an array, so a single CylinderModel is
                    // built.
                    CylinderModel gm = ThtGosn.genGson().fromJson(rm.getJsonDatas(),CylinderModel.class);

                    BIBSucessful(bib, gm);

                }else {

                    BIBFailed(bib, rm);
                }


            }


            @Override
            public void onFailure(HttpException error, String msg) {

                BIBFailed(bib, new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * 向给定地址提交，返回钢瓶信息
     *
     * @param url 完整请求地址
     * @param key
     * @param bib
     */
    public void scanAndConfirm(String url,String key,final BaseModelIB bib){
        // This call skips buildGetUrl and the null-callback log. The url is posted exactly as
        // given, so it must be a complete request address.
        RequestParams params = new RequestParams();

        if (key!=null) {
            params.addBodyParameter("key",String.valueOf(key));
        }

        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {
                    // Parsed the same way as in getCylinderInfo, so both paths hand the callback
                    // the same type.
                    CylinderModel gm = ThtGosn.genGson().fromJson(rm.getJsonDatas(),CylinderModel.class);

                    BIBSucessful(bib, gm);

                }else {

                    BIBFailed(bib, rm);
                }


            }


            @Override
            public void onFailure(HttpException error, String msg) {

                // A transport failure on the caller-supplied URL is reported with the same -999
                // code as the built-in endpoint.
                BIBFailed(bib, new ResultsModel(-999,"网络超时"));
            }
        });
    }


}
