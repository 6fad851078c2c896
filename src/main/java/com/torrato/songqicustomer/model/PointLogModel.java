/*
 * Fetches one page of the member's points log and decodes it into PointLogModel records.
 * getRecordList posts key, sign and curpage, then reports back through the caller's BaseModelIB
 * using the BIB helpers inherited from BaseModel. State 1 yields an ArrayList of records. Any
 * other state passes the parsed ResultsModel to BIBFailed. A transport failure yields a -999
 * result.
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

/**
 * Each instance serves two roles: it is one decoded log row, with its public fields filled by Gson
 * from the JSON, and it is also the object that issues the request.
 */
public class PointLogModel extends BaseModel {

    public int pl_id;
    public int pl_memberid;
    public String pl_membername;
    public int pl_points;
    public long pl_addtime;
    public String pl_desc;
    public int pl_adminid;
    public String pl_adminname;
    public String pl_freeze_amount;
    public String pl_stage;

    public void getRecordList(String key, int sign,int curpage, final BaseModelIB bib) {
        String url = this.buildGetUrl("member_points", "member_point_list");
        // A null callback is only logged here; the method does not return, so BIBStart and the
        // request still run.
        if (bib == null) {
            LogUtil.e("TTError", "member_point_list 参数为null");
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // Numeric arguments go out as decimal strings; for example, curpage 2 is sent as "2".
        params.addBodyParameter("sign", String.valueOf(sign));
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // BIBStart runs before send is called, so it always comes before the success or failure
        // callback for this request.
        this.BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                        if (rm.getState() == 1) {
                            // The anonymous TypeToken subclass keeps the ArrayList<PointLogModel>
                            // element type at runtime, so Gson builds PointLogModel objects rather
                            // than generic maps.
                            ArrayList<PointLogModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                                    new TypeToken<ArrayList<PointLogModel>>() {
                                    }.getType());
                            PointLogModel.this.BIBSucessful(bib, gmList);
                        } else {
                            PointLogModel.this.BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // The exception and message are ignored, so every transport error reaches
                        // the caller as code -999 with a network-timeout message.
                        PointLogModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                }
        );
    }

}
