/*
 * Wraps three voucher calls against the member_voucher endpoints. Each call logs a null callback,
 * calls BIBStart, then posts its parameters. On state 1 it reports success, on any other state it
 * passes the parsed ResultsModel to BIBFailed, and on a transport error it reports -999 with a
 * timeout message. getAvailableVoucherList and getRegisterReward decode their payload into an
 * ArrayList of VoucherModel. uploadSelectedReward returns the payload as a raw string. Instances
 * also serve as the decoded voucher rows.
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

public class VoucherModel extends BaseModel {

    public int voucher_id;
    public String voucher_code;
    public int voucher_t_id;
    public int voucher_state;
    public int voucher_owner_id;
    public String voucher_owner_name;
    public int voucher_store_id;
    /**
     * The start and end dates are longs taken as the server sends them; no unit conversion is done
     * here.
     */
    public long voucher_start_date;
    public long voucher_end_date;
    /**
     * voucher_price is an int while voucher_limit is a double, so the JSON must give the price as
     * a whole number for Gson to read it.
     */
    public int voucher_price;
    public String voucher_desc;
    public double voucher_limit;
    public int voucher_order_id;
    public String voucher_active_date;
    /**
     * The field is named vouchser_usetime, so a JSON key spelled differently will not fill it.
     */
    public int vouchser_usetime;
    public String voucher_title;
    public String voucher_price_describe;
    public int voucher_price_id;
    public int voucher_defaultpoints;
    public int voucher_type;

    /**
     * 获取用户可用代金券
     *
     * @param bib
     */
    public void getAvailableVoucherList(String key,Integer cart_id, int curpage, final BaseModelIB bib) {
        String url = this.buildGetUrl("member_voucher", "member_availablevoucher_list");
        // The null check only logs, so the method still calls BIBStart and sends the request.
        if (bib == null) LogUtil.e("TTError", "member_availablevoucher_list 参数bib为null");
        this.BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // curpage is sent as its decimal string; for example, curpage 1 is sent as "1".
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // String.valueOf on an Integer uses the Object overload, so a null cart_id is sent as the
        // text "null" rather than throwing; 12 is sent as "12".
        params.addBodyParameter("cart_id", String.valueOf(cart_id));
        this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                        if (rm.getState() == 1) {
                            // The TypeToken keeps the ArrayList<VoucherModel> element type at
                            // runtime, so Gson builds voucher objects rather than maps.
                            ArrayList<VoucherModel> vList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                                    new TypeToken<ArrayList<VoucherModel>>() {
                                    }.getType());
                            VoucherModel.this.BIBSucessful(bib, vList);
                        } else {
                            // A non-1 state forwards the parsed ResultsModel, so the server's code
                            // and message reach the caller.
                            VoucherModel.this.BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // Transport failures of every kind reach the caller as -999; the
                        // HttpException is not examined.
                        VoucherModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                }
        );
    }

    /**
     * 红包类型及金额列表接口 voucher_list
     *
     * @param bib
     */
    public void getRegisterReward(String key, final BaseModelIB bib) {
        String url = this.buildGetUrl("member_voucher", "voucher_list");
        // A null bib is only logged; the request proceeds.
        if (bib == null) LogUtil.e("TTError", "voucher_list 参数bib为null");
        this.BIBStart(bib);
        RequestParams params = new RequestParams();
        // Only the key is posted; this list is not paged and has no cart filter.
        params.addBodyParameter("key", key);
        this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rm = ResultsModel.getInstanseFromStr(resultInfo.result);
                        if (rm.getState() == 1) {
                            // The reply has the same shape as the available-voucher list, so it is
                            // decoded the same way into VoucherModel entries.
                            ArrayList<VoucherModel> vList = ThtGosn.genGson().fromJson(rm.getJsonDatas(),
                                    new TypeToken<ArrayList<VoucherModel>>() {
                                    }.getType());
                            VoucherModel.this.BIBSucessful(bib, vList);
                        } else {
                            VoucherModel.this.BIBFailed(bib, rm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // All network errors map to -999 with a timeout message.
                        VoucherModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                }
        );
    }


    /**
     * 上传选择的红包金额 voucher_insert
     */
    public void uploadSelectedReward(String key, int type, final BaseModelIB bib) {
        String url = this.buildGetUrl("member_voucher", "voucher_insert");
        // A null bib is only logged before BIBStart and the send.
        if (bib == null) LogUtil.e("TTError", "voucher_insert 参数bib为null");
        this.BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // The chosen reward is sent as a numeric type code, for example 3 becomes "3"; this method
        // applies no range check.
        params.addBodyParameter("type", String.valueOf(type));
        this.genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> resultInfo) {
                        ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                        if (rsm.getState() == 1) {
                            // No decoding happens here: on state 1 the caller gets getStringDatas
                            // as a plain string.
                            VoucherModel.this.BIBSucessful(bib, rsm.getStringDatas());
                        } else {
                            VoucherModel.this.BIBFailed(bib, rsm);
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // The exception is dropped, and the caller sees -999 with a timeout
                        // message for any transport failure.
                        VoucherModel.this.BIBFailed(bib, new ResultsModel(-999, "网络超时"));
                    }
                }
        );
    }

}
