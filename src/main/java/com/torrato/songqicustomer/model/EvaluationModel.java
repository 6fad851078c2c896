/*
 * Holds one review along with the reviewer's MemberModel, and reaches three endpoints.
 * getCommentList pages through reviews from home_page show_evaluate. getAllResponds pages through
 * the replies to one review from goods goods_evaluation_responds. Both parse a state-1 reply into
 * a list of EvaluationModel for BIBSucessful, pass other states to BIBFailed, and report a
 * transport failure as code -999. getEvaluateUrl makes no request at all; it only builds a query
 * address for the member_evaluate insert_evaluate endpoint.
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
import java.util.Locale;

/**
 * Description : 评价接口
 */
public class EvaluationModel extends BaseModel {

    public int geval_id;
    public int geval_orderid;
    public int geval_ordergoodsid;
    public int geval_goodsid;
    public int geval_frommemberid;
    public int geval_storeid;
    public int geval_scores;
    public int geval_isanonymous;
    public long geval_addtime;
    //商品信息
    public double geval_goodsprice;

    public String geval_goodsimage;
    public String geval_content;
    public String geval_remark;
    public String geval_goodsname;
    public String geval_state;
    public String geval_storename;
    public String geval_frommembername;
    public String geval_image;
    public String geval_explain;

    public String is_shwoindex;
    public String order_type;

    /**
     * Two parallel image lists as the server sends them. Gson fills each one from a JSON array of
     * strings.
     */
    public ArrayList<String> geval_image_240;
    public ArrayList<String> geval_image_1024;

    /**
     * Nested reviewer data, parsed from a JSON object into a MemberModel.
     */
    public MemberModel evaler_info;

    /**
     * 调用的接口来自于home_page
     * Parameters:
     curpage int 当前页数
     * @param curpage
     * @param bib
     */
    public void getCommentList(int curpage,final BaseModelIB bib){

        // Only curpage is posted. Unlike the member_ endpoints, no session key is sent.
        String url = buildGetUrl("home_page","show_evaluate");
        if (bib == null) {
            LogUtil.e("TTError","show_evaluate 参数为null");
        }

        RequestParams params = new RequestParams();
        params.addBodyParameter("curpage",String.valueOf(curpage));

        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {
                    // A state-1 reply must carry a JSON array, and each element becomes one
                    // EvaluationModel.
                    ArrayList<EvaluationModel> amList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                            new TypeToken<ArrayList<EvaluationModel>>() {}.getType());


                    BIBSucessful(bib, amList);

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
     * Parameters:
     target_geval_id int 评价ID
     curpage int 当前页数
     * @param target_geval_id
     * @param curpage
     * @param bib
     */
    public void getAllResponds(int target_geval_id,int curpage,final BaseModelIB bib){

        RequestParams params = new RequestParams();
        // target_geval_id picks the review whose replies are listed. It and curpage are sent as
        // decimal text, for example review 12 on page 1 posts "12" and "1".
        params.addBodyParameter("target_geval_id",String.valueOf(target_geval_id));
        params.addBodyParameter("curpage",String.valueOf(curpage));

        String url = buildGetUrl("goods","goods_evaluation_responds");
        if (bib == null) {
            LogUtil.e("TTError","goods_evaluation_responds 参数为null");
        }

        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    // Replies share the EvaluationModel shape, so the same fields carry each
                    // reply's content and reviewer.
                    ArrayList<EvaluationModel> emList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),new
                            TypeToken<ArrayList<EvaluationModel>>() {}.getType());

                    BIBSucessful(bib,emList);
                }else {

                    BIBFailed(bib,rm);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                // The same -999 mapping as getCommentList, so both listings fail the same way on
                // transport errors.
                BIBFailed(bib,new ResultsModel(-999,"网络超时"));
            }
        });
    }

    /**
     * Synchronous and free of network calls: it returns a string and never touches the callback
     * helpers.
     */
    public String getEvaluateUrl(String key, int order_id) {

        String url = buildGetUrl("member_evaluate", "insert_evaluate");

        // Appends key and order_id with "&", which relies on buildGetUrl already returning a query
        // string. For example, key "abc" and order_id 42 give the base url followed by
        // "&key=abc&order_id=42". The key is inserted as given, without encoding.
        return String.format(Locale.getDefault(), "%s&key=%s&order_id=%d", url, key, order_id);
    }

}
