/*
 * Holds a delivery address as public fields and also issues the address requests under the
 * member_address act. Each request method follows the same path. It builds the URL with
 * buildGetUrl, signals StartOp through BIBStart, posts a body that always carries the caller's
 * key, and sends it with a fresh client from genHttpUtils. The asynchronous callback turns the
 * response text into a ResultsModel. A state of 1 hands a parsed payload to successful, and any
 * other state hands the ResultsModel itself to failed. The methods read the AddressModel or ids
 * passed in, never the fields of the instance they are called on.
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

public class AddressModel extends BaseModel {

	public int dlyp_id;//  配送员id
	public int address_id ;// 地址id
	public int member_id ;// 会员id
	public String true_name ; //收货人姓名
	public int member_floor;//收货人楼号 1 2 3 4 ...
	public String area;//地区
	public String street;//街道
	public String city_id ; //城市id
	public String area_id;// 区域id
	public String province_id ;//省级id
	public String city_name ;
	public String area_name ; //区域名称
	public String province_name ;//省级名称
	public String address ;//区域内具体地址
	public double location_x;//经度
	public double location_y;//纬度
	public String area_info ; //详细地址
	public String tel_phone ; //固定电话
	public String mob_phone ; // 手机号
	public int is_default ; // 是否默认地址 1=是；2=否
	public String address_input;
	public String post_code;
	/**
	 * Only member_floor is sent by addAddress and editAddress, so floor and its default of 1 never
	 * reach the server through these methods.
	 */
	public int floor = 1;

	/**
	 * Posts key and area_id to area_list and delivers the child areas as an ArrayList of AreaModel
	 * on success.
	 */
	public void getAreaList(String key,String area_id, final BaseModelIB bib) {
		final String url = buildGetUrl("member_address", "area_list");
		if (bib == null)
			LogUtil.e("TTError", "area_list 参数bib为null");
		// StartOp runs before the request is queued, so the caller always sees the start signal
		// before successful or failed.
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("area_id",area_id);
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						// 1 is the only success state; any other value, including a missing one,
						// goes to failed together with the server's message model.
						if (rsm.getState() == 1) {
							// The anonymous TypeToken keeps the element type at runtime, so Gson
							// builds AreaModel objects instead of generic maps. The cast is
							// unchecked because fromJson with a Type returns an untyped result.
							@SuppressWarnings("unchecked")
							ArrayList<AreaModel> amList = (ArrayList<AreaModel>) ThtGosn
									.genGson()
									.fromJson(
											rsm.getJsonDatas(),
											new TypeToken<ArrayList<AreaModel>>() {
											}.getType());
							BIBSucessful(bib, amList);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Every transport failure, whether timeout or otherwise, is reported as
						// code -999 with a fixed message, and the library's error and msg are
						// dropped.
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 添加收货地址
	 *
	 * @param bib
	 */
	public void addAddress(String key,AddressModel addressModel,final BaseModelIB bib) {
		// Creates an address from the fields of the addressModel argument and delivers the
		// server's copy, parsed as an AddressModel, on success.
		final String url = buildGetUrl("member_address", "address_add");
		if (bib == null)
			LogUtil.e("TTError", "address_add 参数bib为null");
		this.BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
		params.addBodyParameter("true_name", addressModel.true_name);
		params.addBodyParameter("mob_phone", addressModel.mob_phone);
		params.addBodyParameter("province_name", addressModel.province_name);
		params.addBodyParameter("city_name", addressModel.city_name);
		params.addBodyParameter("area_name", addressModel.area_name);
		// area_info is built by joining province, city and area names with no separator, e.g.
		// "Guangdong"+"Shenzhen"+"Nanshan" gives "GuangdongShenzhenNanshan". A null part is
		// concatenated as the text "null".
		params.addBodyParameter("area_info",addressModel.province_name+addressModel.city_name+addressModel.area_name);
		params.addBodyParameter("address", addressModel.address);
		params.addBodyParameter("address_input", addressModel.address_input);
		// Body parameters are strings, so numbers go through String.valueOf; a floor of 3 is sent
		// as "3" and a longitude of 113.95 as "113.95".
		params.addBodyParameter("member_floor", String.valueOf(addressModel.member_floor));
		params.addBodyParameter("location_x",
				String.valueOf(addressModel.location_x));
		params.addBodyParameter("location_y",
				String.valueOf(addressModel.location_y));
		// Every create and edit request is tagged with a fixed client_type of android.
		params.addBodyParameter("client_type", "android");
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							// On success the data section is parsed into a new AddressModel; it
							// does not update addressModel or this instance.
							AddressModel am = ThtGosn.genGson().fromJson(
									rsm.getJsonDatas(), AddressModel.class);
							BIBSucessful(bib, am);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 删除收货地址
	 *
	 * @param bib
	 */
	public void deleteAddress(String key,final String address_id,final BaseModelIB bib) {
		// Posts key and address_id to address_del. On success it delivers the server's string data
		// instead of a parsed model.
		final String url = buildGetUrl("member_address", "address_del");
		if (bib == null)
			LogUtil.e("TTError", "address_del 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// address_id is already a String, so String.valueOf passes it through unchanged, and a
		// null id becomes the text "null".
		params.addBodyParameter("address_id", String.valueOf(address_id));
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							BIBSucessful(bib, rsm.getStringDatas());
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 修改收货地址
	 *
	 * @param bib
	 */
	public void editAddress(String key, AddressModel addressModel, final BaseModelIB bib) {
		// Sends the same fields as addAddress plus address_id, which picks the record to change.
		// On success it delivers the server's updated AddressModel.
		final String url = buildGetUrl("member_address", "address_edit");
		if (bib == null)
			LogUtil.e("TTError", "address_edit 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		// An int address_id left at its default of 0 is sent as "0".
		params.addBodyParameter("address_id", String.valueOf(addressModel.address_id));
		params.addBodyParameter("true_name", addressModel.true_name);
		params.addBodyParameter("mob_phone", addressModel.mob_phone);
		params.addBodyParameter("province_name", addressModel.province_name);
		params.addBodyParameter("city_name", addressModel.city_name);
		params.addBodyParameter("area_name", addressModel.area_name);
		params.addBodyParameter("area_info",addressModel.province_name+addressModel.city_name+addressModel.area_name);
		params.addBodyParameter("address", addressModel.address);
		params.addBodyParameter("address_input", addressModel.address_input);
		params.addBodyParameter("address", addressModel.address);
		params.addBodyParameter("member_floor", String.valueOf(addressModel.member_floor));
		params.addBodyParameter("location_x", String.valueOf(addressModel.location_x));
		params.addBodyParameter("location_y", String.valueOf(addressModel.location_y));
		params.addBodyParameter("client_type", "android");
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rsm = ResultsModel
                                .getInstanseFromStr(resultInfo.result);
                        if (rsm.getState() == 1) {
                            AddressModel am = ThtGosn.genGson().fromJson(
                                    rsm.getJsonDatas(), AddressModel.class);
                            BIBSucessful(bib, am);
                        } else {
                            BIBFailed(bib, rsm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                });
	}

	/**
	 * 获取收货地址信息
	 *
	 * @param bib
	 */
	public void getAddressInfo(String key, int address_id, final BaseModelIB bib) {
		// Fetches one address by its numeric id and delivers it as an AddressModel on success.
		final String url = buildGetUrl("member_address", "address_info");
		if (bib == null)
			LogUtil.e("TTError", "address_info 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("address_id", String.valueOf(address_id));
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							AddressModel am = ThtGosn.genGson().fromJson(
									rsm.getJsonDatas(), AddressModel.class);
							BIBSucessful(bib, am);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取收货地址列表
	 *
	 * @param bib
	 */
	public void getAddressList(
            String key, final BaseModelIB bib) {
		// Needs only the key; on success it delivers the member's addresses as an ArrayList of
		// AddressModel.
		final String url = buildGetUrl("member_address", "address_list");
		if (bib == null)
			LogUtil.e("TTError", "address_list 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							// The TypeToken plays the same role as in getAreaList; here the
							// elements are AddressModel objects.
							@SuppressWarnings("unchecked")
							ArrayList<AddressModel> amList = (ArrayList<AddressModel>) ThtGosn
									.genGson().fromJson(rsm.getJsonDatas(), new TypeToken<ArrayList<AddressModel>>() {}.getType());
							BIBSucessful(bib, amList);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 设置默认收货地址。
	 *
	 * @param bib
	 */
	public void setDefaultAddress(String key, String address_id, final BaseModelIB bib) {
		// Marks the given address as default through the modify_defaut_address op and delivers the
		// returned data parsed as an AddressModel.
		final String url = buildGetUrl("member_address", "modify_defaut_address");
		if (bib == null)
			LogUtil.e("TTError", "member_default_address 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		params.addBodyParameter("address_id", address_id);
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							AddressModel am = ThtGosn.genGson().fromJson(
									rsm.getJsonDatas(), AddressModel.class);
							BIBSucessful(bib, am);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}

	/**
	 * 获取默认收货地址
	 *
	 * @param bib
	 */
	public void getDefaultAddress(String key, final BaseModelIB bib) {
		// Posts only the key and delivers the default address parsed as an AddressModel on
		// success.
		final String url = buildGetUrl("member_address", "member_default_address");
		if (bib == null)
			LogUtil.e("TTError", "member_default_address 参数bib为null");
		this.BIBStart(bib);
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", key);
		this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> resultInfo) {
						ResultsModel rsm = ResultsModel
								.getInstanseFromStr(resultInfo.result);
						if (rsm.getState() == 1) {
							AddressModel am = ThtGosn.genGson().fromJson(
									rsm.getJsonDatas(), AddressModel.class);
							BIBSucessful(bib, am);
						} else {
							BIBFailed(bib, rsm);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						BIBFailed(bib, new ResultsModel(-999, "网络超时"));
					}
				});
	}


}
