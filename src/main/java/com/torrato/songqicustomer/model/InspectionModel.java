/*
 * Holds one periodic inspection record and fetches a page of them from the
 * member_inspection/inspection_show endpoint. getInspectionList posts the key and page number,
 * calls BIBStart, and on a reply state of 1 turns the reply data into a list of InspectionModel
 * objects handed to BIBSucessful. Any other state, or a transport failure, goes to BIBFailed
 * instead.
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
 * 定期检查
 */

public class InspectionModel extends BaseModel {
    public int    inspection_id;
    public int    member_id;
    public long   addtime;
    public String storage_environment;
    public String pressure_valve;
    public String rubber_tube;
    public String connector;
    public String cooker;
    public String rests;
    public String remarks;

    /**
     * curpage is sent as decimal text, so page 2 is posted as "2". A null bib is only logged; the
     * request still goes out.
     */
    public void getInspectionList(String key, int curpage, BaseModel.BaseModelIB bib){
        String url = buildGetUrl("member_inspection","inspection_show");
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("curpage", String.valueOf(curpage));

        if (bib == null) {
            LogUtil.e("TTError", "BaseModelIB 参数为null");
        }
        BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rm.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the ArrayList<InspectionModel>
                    // element type at runtime, so Gson builds typed records rather than generic
                    // maps.
                    ArrayList<InspectionModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<InspectionModel>>() {
                    }.getType());
                    BIBSucessful(bib, gmList);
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
