/*
 * Describes one cart line item and wraps five member_cart endpoints: count, list, add, delete and
 * quantity edit. Each method builds its URL, calls BIBStart, posts form fields that include the
 * session key, and then settles the callback once. State 1 goes to BIBSucessful, any other state
 * goes to BIBFailed with the server's ResultsModel, and a transport failure goes to BIBFailed with
 * code -999. Count, add, delete and edit hand back the raw string data without parsing it. Only
 * the list call parses JSON, and it merges the per-store groups into one flat list of CartModel.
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
import java.util.List;

/**
 * Description : 购物车接口
 */
public class CartModel extends BaseModel {
    public int  cart_id;
    public int  buyer_id;
    public int  store_id;
    public int bl_id;
    public int goods_commonid;
    public int gc_id;
    public int transport_id;
    public int goods_vat;
    public int goods_storage_alarm;
    public int have_gift;
    public int commis_rate;
    public int jiatingzhaipei;
    public int goods_id;
    public int is_fcode;
    public int goods_num;
    public int                     goods_storage;
    public String                  store_name;
    public String                  goods_name;
    public boolean                 state;
    /**
     * Kept as text exactly as the server sends it, while goods_price and goods_freight are parsed
     * as numbers.
     */
    public String                  goods_total;
    public String                  goods_image_url;
    public String                  groupbuy_info;
    public String                  xianshi_info;
    public boolean storage_state;
    /**
     * Filled by Gson from the item's JSON array of spec entries.
     */
    public ArrayList<SpecModel> spec_name;
    public double                  goods_price;
    public double                  goods_freight;
    public String                  goods_image;

    /**
     * 获取购物车商品数量
     * @param key
     * @param bib
     */

    public void getGoodsNumInCart(String key ,final BaseModelIB bib){
        String url = buildGetUrl("member_cart","cart_num");
        // The null callback is only logged. The call still runs, so the BIB helpers receive the
        // null.
        if (bib == null) {
            LogUtil.e("TTError","cart_num 参数bib为null");
        }

        // BIBStart runs before the params are built and the request is sent, so the start notice
        // comes before the success or failure notice.
        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    // The count arrives as raw string data, for example "3", and is passed on
                    // unparsed, so the caller must convert it.
                    BIBSucessful(bib, rm.getStringDatas());

                }else {

                    BIBFailed(bib, rm);
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {

                // Every transport error, not only a timeout, is reported as code -999 with the
                // timeout message. The error and msg values are dropped.
                BIBFailed(bib, new ResultsModel(-999,"网络超时"));
            }
        });
    }


    /**
     * 获取购物车列表
     * @param key
     * @param bib
     */

    public void getCartList(String key ,final BaseModelIB bib){
        String url = buildGetUrl("member_cart","cart_list");
        if (bib == null) {
            LogUtil.e("TTError","cart_list 参数bib为null");
        }

        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    // The data is an array of store groups, and each StoreModel carries its own
                    // cart_list of items.
                    ArrayList<StoreModel> smList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                            new TypeToken<ArrayList<StoreModel>>() {}.getType());
                    List<CartModel> cmList = new ArrayList<CartModel>();
                    // Merges the items of every store into one list in server order. With two
                    // stores holding 2 and 3 items, the caller gets 5 CartModel objects and no
                    // store grouping. A store whose cart_list is null makes addAll throw a
                    // NullPointerException.
                    for (StoreModel model : smList) {
                        cmList.addAll(model.cart_list);
                    }

                    // Hands back a flat List<CartModel>, not the StoreModel groups it was built
                    // from.
                    BIBSucessful(bib, cmList);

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
     * 加入购物车
     * @param key
     * @param goods_id
     * @param quantity
     * @param bib
     */

    public void addToCart(String key,String goods_id,int quantity,final BaseModelIB bib){
        String url = buildGetUrl("member_cart","cart_add");
        if (bib == null) {
            LogUtil.e("TTError","cart_add 参数bib为null");
        }

        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        params.addBodyParameter("goods_id",goods_id);
        // goods_id is passed through as the caller's string, while quantity is an int sent as
        // decimal text, for example 2 becomes "2".
        params.addBodyParameter("quantity",String.valueOf(quantity));


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    // The server's data string is forwarded as is, with no JSON parsing.
                    BIBSucessful(bib, rm.getStringDatas());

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
     * 删除购物车
     * @param key
     * @param cart_id
     * @param bib
     */

    public void deleteGoods(String key,String cart_id,final BaseModelIB bib){
        String url = buildGetUrl("member_cart","cart_del");
        if (bib == null) {
            LogUtil.e("TTError","cart_del 参数bib为null");
        }

        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        // cart_id is sent exactly as the caller's string, with no format check.
        params.addBodyParameter("cart_id",cart_id);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    BIBSucessful(bib, rm.getStringDatas());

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
     * 编辑购物车商品数量
     * @param key
     * @param cart_id
     * @param goods_id
     * @param quantity
     * @param bib
     */

    public void updateCartNum(String key,int cart_id,int goods_id,int quantity,final BaseModelIB bib){
        String url = buildGetUrl("member_cart","cart_edit_quantity");
        if (bib == null) {
            LogUtil.e("TTError","cart_edit_quantity 参数bib为null");
        }

        BIBStart(bib);

        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        // Unlike addToCart and deleteGoods, the ids here are ints sent as decimal text. For
        // example, cart_id 15 and quantity 4 post "15" and "4".
        params.addBodyParameter("cart_id",String.valueOf(cart_id));
        params.addBodyParameter("goods_id",String.valueOf(goods_id));
        params.addBodyParameter("quantity",String.valueOf(quantity));


        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {

                ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);

                if (rm.getState() == 1) {

                    // The edit reply is forwarded as the raw data string.
                    BIBSucessful(bib, rm.getStringDatas());

                }else {

                    BIBFailed(bib, rm);
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {

                // Same -999 mapping as the other cart calls, so callers can treat every transport
                // failure alike.
                BIBFailed(bib, new ResultsModel(-999,"网络超时"));
            }
        });
    }


}
