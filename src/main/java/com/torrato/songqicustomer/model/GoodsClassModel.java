/*
 * Holds one goods category node, with nested child categories and goods, and fetches category data
 * from the server. Each of the three request methods resolves a URL with buildGetUrl, calls
 * BIBStart, posts the request, then parses the reply envelope with
 * ResultsModel.getInstanseFromStr. State 1 is decoded as a JSON array of GoodsClassModel and
 * passed to BIBSucessful; any other state, or a transport failure, reaches BIBFailed. The instance
 * these methods are called on is not filled in; results arrive only through the callback.
 */
package com.torrato.songqicustomer.model;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

import java.util.ArrayList;

public class GoodsClassModel extends BaseModel {

    public String commis_rate;//佣金比例;
    /**
     * Has the same type as this class, so a parsed category list nests as deep as the JSON does.
     */
    public ArrayList<GoodsClassModel> children;//子栏目;
    public String gc_keywords;//栏目关键字;
    public String gc_image;//栏目图片;
    public String gc_sort;//排序;
    public int gc_goods_list_style() {
        return 1;
    }
    public String gc_description;//栏目描述;
    public int gc_id;//栏目ID;
    public String gc_title;//栏目标题;
    public String gc_name;//栏目名称;
    public String gc_goods_list_style;
    public ArrayList<GoodsModel> goods_list;

    /**
     * Requests the top-level categories from goods_class/gc_to_1 and sends no body parameters at
     * all.
     */
    public void getGoodsClass(final BaseModelIB bib) {
        String urlString = buildGetUrl("goods_class", "gc_to_1");
        if (bib == null)
            LogUtil.e("TTError", "goods_class 参数为null");
        BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
                if (rm.getState() == 1) {
                    // The anonymous TypeToken subclass keeps the generic element type, so the JSON
                    // array is decoded into GoodsClassModel objects rather than untyped maps.
                    ArrayList<GoodsClassModel> gcm = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsClassModel>>() {}.getType());
                    Log.d("goodClass",rm.getJsonDatas());
                    BIBSucessful(bib, gcm);
                } else {
                    BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib,new ResultsModel(-999, "网络超时"));
            }
        });
    }


    /**
     * Requests the categories under gc_id. The int is sent as decimal text, so gc_id 12 becomes
     * the body field "12".
     */
    public void getNextClass(int gc_id, final BaseModelIB bib){
        String urlString = buildGetUrl("goods_class", "gc_to_2");
        if (bib == null)
            LogUtil.e("TTError", "payment_list 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("gc_id", String.valueOf(gc_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
                if (rm.getState() == 1) {
                    ArrayList<GoodsClassModel> gcmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsClassModel>>() {}.getType());
                    Log.d("goodClass",rm.getJsonDatas());
                    BIBSucessful(bib, gcmList);
                } else {
                    BIBFailed(bib, rm);
                    Log.d("goodClass","失败"+rm.getJsonDatas());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib,new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Calls the goods controller for a second-level gc_id, but decodes the reply with the same
     * GoodsClassModel list type as getNextClass. The caller therefore receives category objects,
     * filled from whatever field names the JSON shares with this class.
     */
    public void getGoodsFromSecondClass(int gc_id, final BaseModelIB bib){
        String urlString = buildGetUrl("goods", "gc_to_2Level_goods_list");
        if (bib == null)
            LogUtil.e("TTError", "payment_list 参数bib为null");
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("gc_id", String.valueOf(gc_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
                if (rm.getState() == 1) {
                    ArrayList<GoodsClassModel> gcmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsClassModel>>() {}.getType());
                    Log.d("goodClass",rm.getJsonDatas());
                    BIBSucessful(bib, gcmList);
                } else {
                    BIBFailed(bib, rm);
                    Log.d("goodClass","失败"+rm.getJsonDatas());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Network failures reach BIBFailed with code -999, the same as in the other two
                // category requests.
                BIBFailed(bib,new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
