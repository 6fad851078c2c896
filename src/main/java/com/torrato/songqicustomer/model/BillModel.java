/*
 * Holds one account log entry as parsed from JSON and fetches one page of invoice records for a
 * member. getBillList posts key, sign and curpage to the member_invoice index endpoint and calls
 * BIBStart before sending. A reply whose state is 1 is parsed into a list of BillModel for
 * BIBSucessful. Any other state passes the server's ResultsModel to BIBFailed, and a transport
 * failure passes a made-up result with code -999 and a network timeout message.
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
 * Description : 电子发票接口
 */
public class BillModel extends BaseModel {

    public int    lg_id;
    public int    lg_member_id;
    public String lg_member_name;
    public String lg_admin_name;
    public String lg_type;
    public String lg_desc;
    public double lg_av_amount;
    public double lg_freeze_amount;
    public long   lg_add_time;

    /**
     * Parameters:
     key
     sign 标志
     curpage 当前页数
     * @param key
     * @param sign
     * @param curpage
     * @param bib
     */

    public void getBillList(String key ,final int sign,int curpage,final BaseModelIB bib){
        String url = buildGetUrl("member_invoice","index");
        // A null callback is only logged; the request still goes out, and that same null reaches
        // BIBStart and the later BIB calls.
        if (bib == null) {
            LogUtil.e("TTError","BaseModelIB 参数为null");
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        // sign and curpage go out as decimal text, so curpage 3 is posted as "3".
        params.addBodyParameter("sign",String.valueOf(sign));
        params.addBodyParameter("curpage",String.valueOf(curpage));

        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {
                    // The reply data must be a JSON array here, even for a page with a single
                    // record.
                    ArrayList<BillModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                            new TypeToken<ArrayList<BillModel>>() {}.getType());


                    BIBSucessful(bib, gmList);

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

}
