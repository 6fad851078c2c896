/*
 * Holds the home page payload in the four fields below and loads it with one POST to
 * home_page/home_page that sends no parameters. On state 1 the data string goes through the
 * inherited fromJson and is cast to HomeModel before BIBSucessful. Other states and HTTP errors go
 * to BIBFailed.
 */
package com.torrato.songqicustomer.model;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class HomeModel extends BaseModel{
    //首页广告数组
    public ArrayList<AdvModel> advList_top;
    //首页一组团购
    public ArrayList<GroupBuyModel> groupbuy_one;
    //首页交易信息
    public ArrayList<EvaluationModel> eval_home;
    //是否有团购（大于0）
    public int has_groupbuy;

    /**
     * 首页数据
     */
    public void getHomeDatas(final BaseModelIB bib) {

        // No null check on bib is made here, unlike in the other models.
        String urlString = buildGetUrl("home_page", "home_page");

        BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ResultsModel res = ResultsModel.getInstanseFromStr(arg0.result);
                        if (res.getState() == 1) {
                            // The cast throws ClassCastException if the inherited fromJson returns
                            // anything other than a HomeModel. The result is a separate object,
                            // not this instance.
                            HomeModel homeModel = (HomeModel)HomeModel.this.fromJson(res.getJsonDatas());
                            Log.d("model", "首页"+res.getJsonDatas());
                            BIBSucessful(bib, homeModel);
                        } else {
                            BIBFailed(bib, res);
                        }
                    }
                });
    }
}
