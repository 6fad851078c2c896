/*
 * Loads one page of recharge price options and decodes each entry into a RechargePriceModel.
 * getRechargeList posts the key and page number, then reports through the caller's BaseModelIB
 * using BaseModel's BIB helpers. On state 1 the caller gets a list of options. On any other state
 * it gets the parsed ResultsModel. A transport failure yields a -999 result.
 */
package com.torrato.songqicustomer.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

import java.util.ArrayList;

public class RechargePriceModel extends BaseModel {


    /**
     * The fields start at 0, so an entry whose JSON lacks a key keeps 0 unless Gson sets that
     * field.
     */
    public int recharge_id = 0;        //主键ID
    public double recharge_price = 0;  //充值金额
    public double return_price = 0;   //返现金额


    public void getRechargeList(String key,int curpage, final BaseModelIB bib) {
        String url = this.buildGetUrl("member_recharge", "recharge_list");
        // A null callback is only logged; execution continues to BIBStart and the request.
        if (bib == null) {
            LogUtil.e("TTError", "recharge_list 参数为null");
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // curpage is sent as its decimal string; there is no check on its range.
        params.addBodyParameter("curpage", String.valueOf(curpage));
        this.BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                        if (rm.getState() == 1) {
                            // Gson needs the TypeToken to know the list element type; a raw
                            // ArrayList would hold generic maps instead of RechargePriceModel
                            // objects.
                            ArrayList<RechargePriceModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                                    new TypeToken<ArrayList<RechargePriceModel>>() {
                                    }.getType());
                            RechargePriceModel.this.BIBSucessful(bib, gmList);
                        } else {
                            // A non-1 state hands the whole parsed ResultsModel to the caller, so
                            // the server's code and message stay available.
                            RechargePriceModel.this.BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // The HttpException is discarded, and every transport error is reported as
                        // -999 with a timeout message.
                        RechargePriceModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                }
        );
    }

}
