/*
 * Describes a store and loads the store list. Gson fills the public fields, including the nested
 * cart_list and mansong_rule_list. The two transient fields hold state on the client side only.
 * getStoreList sends a POST with no body parameters and decodes the payload into a list of
 * StoreModel. It reports that list, the parsed ResultsModel for a state other than 1, or a -999
 * result for a transport failure, through the caller's BaseModelIB.
 */
package com.torrato.songqicustomer.model;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

import java.util.ArrayList;
import java.util.List;

public class StoreModel extends BaseModel {

    public int store_id;
    public String store_name;
    public String store_address;
    public String store_freight;
    public int store_goods_sum;
    public double store_goods_total;
    public double store_goods_total_vip;
    public String freight;
    public String store_avatar;
    public String member_nick;
    public String free_freight_list;
    public ArrayList<StoreDiscount> mansong_rule_list;
    public int store_salenum;

    /**
     * The transient modifier keeps these fields out of Java serialization, and Gson skips them
     * under its default exclusion rules, so they start at 0.0 and false after decoding.
     */
    public transient double storeSum = 0.0;
    public transient boolean isChecked = false;

    public double goods_sum;
    // 这是一个临时属性 专门为了展示距离的 无其他用途
    public double goods_distance;
    public ArrayList<CartModel> cart_list;

    @Override
    public String toString() {
        // Returns only store_name, or null if that field was never set.
        return store_name;
    }

    /**
     * 送奇专送获取商铺信息 store_list
     */
    public void getStoreList(final BaseModel.BaseModelIB bib) {
        String url = this.buildGetUrl("delivery", "store_list");
        // A null bib is only logged; the request is still sent.
        if (bib == null) {
            LogUtil.e("TTError", "store_list 参数bib为null");
        }
        this.BIBStart(bib);
        // This send overload takes no RequestParams, so the POST carries no key or paging values.
        this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rm.getState() == 1) {
                    // The list is declared as a List but built as an ArrayList through the
                    // TypeToken, which keeps the StoreModel element type for Gson.
                    List<StoreModel> dmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                            new TypeToken<ArrayList<StoreModel>>() {
                            }.getType());
                    StoreModel.this.BIBSucessful(bib, dmList);
                } else {
                    StoreModel.this.BIBFailed(bib, rm);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // All transport errors collapse into code -999 with a timeout message; the
                // exception is ignored.
                StoreModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * A non-static inner class, so each StoreDiscount belongs to an enclosing StoreModel instance;
     * it holds one rule as a string.
     */
    public class StoreDiscount {
        public String mansong;
    }
}
