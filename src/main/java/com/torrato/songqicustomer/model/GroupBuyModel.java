/*
 * Describes one group-buy activity and fetches group-buy data for a member key from the
 * member_groupbuy controller. getGroupBuyList returns one page as ArrayList<GroupBuyModel>, and
 * getGroupBuyInfo returns one activity as a single GroupBuyModel. Both post the key with one more
 * field, call BIBStart, then branch on the state of the parsed ResultsModel. State 1 sends the
 * decoded object to BIBSucessful; other states and HTTP failures go to BIBFailed, the latter with
 * code -999.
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

public class GroupBuyModel extends BaseModel {

	public int groupbuy_id; //团购ID
	public String groupbuy_name; //团购名称
	public int goods_id; //商品id
	public double goods_price; //商品原价
	public double groupbuy_price; //团购价格
	public int buyer_count; //总共参与人数
	public String start_time_text; //开始时间
	public String end_time_text; //结束时间
	public String groupbuy_image; //团购图片
	public String groupbuy_image1; //团购图片尺寸2
	public int upper_limit; //每人限购数量（0表示不限购）
	public int buyer_count_success; //虚拟参与总数
	public int reviewable;
	public int cancelable;
	public String goods_name;
	public String goods_url; //团购商品
	public String groupbuy_state_text; //当前状态
	public String groupbuy_url; //团购跳转链接
	/**
	 * start_time, end_time and delivery_date are declared long, so values above 2147483647 still
	 * fit without overflow.
	 */
	public long start_time; //开始时间
	public long end_time; //结束时间
	public long delivery_date; //领取日期
	public int goods_commonid; //商品公共ID
	public String groupbuy_intro;
	public String gc_name; //商品分类
	public String activity_area; //活动区域

	/**
	 * Both key and curpage are always sent; curpage 2 goes out as "2", and no default page is
	 * applied.
	 */
	public void getGroupBuyList(String key, int curpage, final BaseModelIB bib) {
		String urlString = buildGetUrl("member_groupbuy", "groupby_list");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("curpage", String.valueOf(curpage));

		if (bib == null)
			LogUtil.e("TTError", "BaseModelIB 参数为null");
		BIBStart(bib);

		genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						ResultsModel rm = ResultsModel.getInstanseFromStr(arg0.result);
						if (rm.getState() == 1) {
							// The TypeToken keeps the element type, so each array entry becomes a
							// GroupBuyModel.
							ArrayList<GroupBuyModel> gmList = ThtGosn.genGson().fromJson(rm.getJsonDatas(), new TypeToken<ArrayList<GroupBuyModel>>() {
							}.getType());
							BIBSucessful(bib, gmList);
						} else {
							BIBFailed(bib, rm);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// HTTP errors skip ResultsModel parsing and report code -999 with a fixed
						// timeout message.
						BIBFailed(bib,
								new ResultsModel(-999, "网络超时"));
					}
				});
	}

        /**
         * Fetches one activity by groupbuy_id. Here BIBStart runs before the body is built, unlike
         * in getGroupBuyList.
         */
        public void getGroupBuyInfo(String key, int groupbuy_id, final BaseModelIB bib) {
            String urlString = buildGetUrl("member_groupbuy", "groupby_details");
            if (bib == null)
            LogUtil.e("TTError", "groupbuy_details 参数bib为null");
            BIBStart(bib);

            RequestParams params = new RequestParams();
            params.addBodyParameter("key", key);
            // groupbuy_id is sent as text, so 15 becomes "15".
            params.addBodyParameter("groupbuy_id", String.valueOf(groupbuy_id));

            genHttpUtils().send(HttpRequest.HttpMethod.POST, urlString, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            ResultsModel rsm = ResultsModel.getInstanseFromStr(arg0.result);
                            if (rsm.getState() == 1) {
                                // Decodes into a new GroupBuyModel rather than this instance, so
                                // the caller must use the object passed to BIBSucessful.
                                GroupBuyModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), GroupBuyModel.class);
                                BIBSucessful(bib, om);
                            } else {
                                BIBFailed(bib, rsm);
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                        }
                    });
        }
}
