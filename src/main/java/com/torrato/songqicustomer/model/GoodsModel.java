/*
 * Describes one goods item and is the decode target for the six goods requests below. Each request
 * builds POST body parameters, resolves its URL with buildGetUrl, calls BIBStart, sends, then
 * reads the reply with ResultsModel.getInstanseFromStr. State 1 goes to BIBSucessful with the
 * decoded data, any other state goes to BIBFailed with the parsed ResultsModel, and transport
 * errors go to BIBFailed with code -999. The list requests decode into ArrayList<GoodsModel>, the
 * detail request into a single GoodsModel, and share passes on plain string data.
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

public class GoodsModel extends BaseModel {
	public String spec_value_list;//规格列表
	public boolean goods_vat;//发票标志
	public boolean goods_commend;//推荐标志
	public String goods_image_url;//商品图片url
	public double goods_price_vip;
	public int goods_salenum;//累积销量
	public int goods_num;//商品数量
	public int store_id;//店铺ID
	public String goods_image;//商品图片名称
	public int goods_commonid;//商品公共ID
	public int goods_id;//商品ID
	public String goods_name;//商品名称
	public int areaid_1;//一级地区id
	public int areaid_2;//二级地区id
	public String store_name;//店铺名称
	public int goods_state;//商品状态 0下架，1正常，10违规（禁售）
	public int goods_verify;//商品审核 1通过，0未通过，10审核中
	public String goods_url;//商品链接
	public int gc_id;//商品分类
	public String gc_name;//分类名称
	public double goods_freight;//运费 0为免运费
	public int time_fir_order_type;
	public int time_sec_order_type;
	public int transport_id;//运送方式
	public int is_member_favorite;//是否已经加过入收藏
	public int evaluation_good_star;//商品好评星级
	public int evaluation_count;//商品评价数
	public int order_id;

	public double goods_marketprice;
	public double goods_price;
	public String goods_spec;
	public int rec_id;
	public String goods_jingle;
	public String  goods_pay_price;
    public String  goods_serial;
	public int color_id;
	public String[] goods_image_list;
	public int brand_id;
	public int gc_id_1;//分类1
	public int gc_id_2;//分类2
	public int gc_id_3;//分类3
	public String goods_description;
	public String goods_stcids;


	public int buyer_id;
	public int goods_type;
	public int goods_promotion_type;
	public double goods_promotion_price;

	public ArrayList<SpecModel> spec_all;//商品规格详细信息
	public int promotions_id;

    public int goods_storage;
    public int goods_storage_alarm;
    public String mobile_body;
    public int commis_rate;
    public int goods_edittime;
    public int goods_collect;

	public int goods_click;
	public int goods_addtime;
	public int jiatingzhaipei;

    /**
     * 搜索商品
     */
    public void searchGoods(String key_word, int curpage, final BaseModelIB bib) {
        String urlString = buildGetUrl("goods", "search_goods_list");

        if (bib == null)
            LogUtil.e("TTError", "search_goods_list 参数为null");
        RequestParams params = new RequestParams();
        // key_word is left out entirely when null, so the request then carries only curpage; an
        // empty string is still sent.
        if (null != key_word) {
            params.addBodyParameter("key_word", key_word);
        }
        // The page is sent as decimal text, so curpage 3 becomes "3"; no range check is made here.
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // BIBStart runs after the body is built and just before sending. A null bib was only
        // logged above and is still passed on.
        BIBStart(bib);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
                        if (rm.getState() == 1) {
                            // The TypeToken subclass keeps the element type, so the data array
                            // decodes into GoodsModel objects. getNewGoods, getGoodsFromFirstClass
                            // and getGoodsList use the same list decoding.
                            ArrayList<GoodsModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsModel>>() {}.getType());
                            BIBSucessful(bib, gmList);
                        } else {
                            // Non-1 states hand the whole parsed ResultsModel to BIBFailed, so the
                            // server's own state and message reach the caller.
                            BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    /**
     * Reports a share of goods_id to goods/member_share. On success the callback gets
     * rm.getStringDatas() as is, with no JSON decoding.
     */
    public void share(int goods_id, final BaseModelIB bib) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("goods_id", String.valueOf(goods_id));
		String urlString = buildGetUrl("goods", "member_share");
		if (bib == null)
			LogUtil.e("TTError", "member_share 参数为null");

		BIBStart(bib);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel
								.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							BIBSucessful(bib, rm.getStringDatas());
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
	 * 获取商品具体信息 得到商品具体信息
	 *
	 * @param bib
	 *            回调参数
	 */
	public void getGoodsDetail(int goods_id, String key, int goods_commonid, String spec_value_list, final BaseModelIB bib) {
		// Optional parameters are left out rather than sent empty: key only when non-null, and
		// goods_commonid only when not 0. For goods_id 7, goods_commonid 0 and a null key, the
		// body holds only goods_id "7" and spec_value_list.
		RequestParams params = new RequestParams();
		if (key != null) {
			params.addBodyParameter("key", String.valueOf(key));
		}
		params.addBodyParameter("goods_id", String.valueOf(goods_id));
		if (goods_commonid != 0) {
			params.addBodyParameter("goods_commonid", String.valueOf(goods_commonid));
		}
		params.addBodyParameter("spec_value_list", spec_value_list);
		String urlString = buildGetUrl("goods", "goods_detail");
		if (bib == null)
			LogUtil.e("TTError", "paintings_info 参数为null");

		BIBStart(bib);
		genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// The detail reply decodes into a new GoodsModel, not into this
							// instance, so callers must take the object from BIBSucessful.
							GoodsModel gm = ThtGosn.genGson().fromJson(rm.getJsonDatas(), GoodsModel.class);
							BIBSucessful(bib, gm);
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
	 * 新上架商品列表
	 *
	 * @param curpage
	 * @param bib
	 */
	public void getNewGoods(int curpage, final BaseModelIB bib) {

		RequestParams params = new RequestParams();
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // Newest goods come from the new_goods_page controller, not from the goods controller the
        // other listing requests use; only curpage is sent.
        String urlString = buildGetUrl("new_goods_page", "new_goods_page_con");

        if (bib == null)
            LogUtil.e("TTError", "BaseModelIB 参数为null");
        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
                new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					ResultsModel rm = ResultsModel
							.getInstanseFromStr(arg0.result);
					if (rm.getState() == 1) {
						ArrayList<GoodsModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsModel>>() {
						}.getType());
						BIBSucessful(bib, gmList);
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

    //根据一级分类获取商品
    public void getGoodsFromFirstClass(int gc_id, int curpage, final BaseModelIB bib){
        // For the first-level listing, gc_id and curpage both go into the body as text, so gc_id 4
        // and page 1 give "4" and "1".
        String urlString = buildGetUrl("goods", "gc_to_1Level_goods_list");
        RequestParams params = new RequestParams();
        params.addBodyParameter("gc_id", String.valueOf(gc_id));
        params.addBodyParameter("curpage", String.valueOf(curpage));
        if (bib == null)
        LogUtil.e("TTError", "BaseModelIB 参数为null");
        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ResultsModel rm = ResultsModel
                                .getInstanseFromStr(arg0.result);
                        if (rm.getState() == 1) {
                            ArrayList<GoodsModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsModel>>() {
                            }.getType());
                            BIBSucessful(bib, gmList);
                        } else {
                            BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // As in every request here, a transport error is reported with code -999
                        // and a fixed timeout message, not with the HttpException details.
                        BIBFailed(bib,new ResultsModel(-999, "网络超时"));
                    }
                });
    }

    //获取发布订单的商品列表
    /* key=>密钥 */
    public void getGoodsList(String key, final BaseModelIB bib){
        // Uses the member_buy controller and action, the same controller FreightModel calls for
        // change_address.
        String urlString = buildGetUrl("member_buy", "member_buy");
        RequestParams params = new RequestParams();
        // String.valueOf on a null key yields the text "null". Unlike in getGoodsDetail, the key
        // field is therefore always present.
        params.addBodyParameter("key", String.valueOf(key));
        if (bib == null) {
            LogUtil.e("TTError", "BaseModelIB 参数为null");
        }
        BIBStart(bib);

        genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
                        if (rm.getState() == 1) {
                            ArrayList<GoodsModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GoodsModel>>() {
                            }.getType());
                            BIBSucessful(bib, gmList);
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
}
