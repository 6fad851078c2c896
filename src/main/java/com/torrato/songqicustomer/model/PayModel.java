/*
 * Holds payment data returned by the server and sends the payment requests of the member_payment
 * module. Each method posts the key plus its own fields, calls BIBStart first, then passes parsed
 * data to BIBSucessful when the ResultsModel state is 1 and the ResultsModel to BIBFailed
 * otherwise; transport errors become state -999 with a network-timeout message. getWXPayInfo and
 * getUnionpayInfo convert the amount to whole cents before sending, while preDeposit sends its
 * amount as a decimal string. preDeposit chooses how to parse its reply from the payment_code it
 * was given.
 */
package com.torrato.songqicustomer.model;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torrato.paylibrary.payment.wxpay.WXPayInfo;
import com.torrato.songqicustomer.foundation.common.utils.LogUtil;
import com.torrato.songqicustomer.model.adapter.ThtGosn;

import java.util.ArrayList;

public class PayModel extends BaseModel {
    public String body;
    public double api_pay_amount;
    public String payment_code;
    public String pay_sn;
    public String payment_name;
    public String order_sn;
    public String order_info;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public long timestamp;
    private RequestParams params;

    /**
     * The reply data is parsed into a list of PayModel; the TypeToken keeps the element type that
     * erasure would otherwise lose.
     */
    public void getPaymentList(String key, final BaseModelIB bib){
        String url = buildGetUrl("member_payment", "payment_list");
        if (bib == null) {
            LogUtil.e("TTError", "payment_list 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    ArrayList<PayModel> pmList = (ArrayList<PayModel>) ThtGosn.genGson().fromJson(
                            rsm.getJsonDatas(), new TypeToken<ArrayList<PayModel>>() {}.getType());
                    BIBSucessful(bib, pmList);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    // 获取支付宝订单签名
    public void createAliSign(String key, String order_info, final BaseModelIB bib){
        // An Alipay order-signing request whose reply is parsed into a PayModel.
        String url = buildGetUrl("member_payment", "create_sign");
        if (bib == null) {
            LogUtil.e("TTError", "create_sign 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text on one
        // line so no line breaks end up inside the form field.
        String base64ed_order_info = Base64.encodeToString(order_info.getBytes(), Base64.NO_WRAP);
        params.addBodyParameter("order_info", base64ed_order_info);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    PayModel pm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), PayModel.class);
                    BIBSucessful(bib, pm);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * The reply is parsed into a WXPayInfo, not a PayModel, so callers must cast the success
     * payload to that type.
     */
    public void getWXPayInfo(String key, boolean rightNow, String body, String pay_sn, String order_sn, double payAmount, final BaseModelIB bib){
        String url = buildGetUrl("member_payment", "wxunifiedorder");
        if (bib == null) {
            LogUtil.e("TTError", "wxunifiedorder 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("body",body);
        // Exactly one of pay_sn or order_sn is sent: pay_sn when rightNow is true, otherwise
        // order_sn; the other argument is ignored.
        if (rightNow)
            params.addBodyParameter("pay_sn",pay_sn);
        else
            params.addBodyParameter("order_sn",order_sn);
        // 金额以分为单位
        params.addBodyParameter("api_pay_amount", String.valueOf((int) Math.round(100 * payAmount)));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    WXPayInfo mpm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), WXPayInfo.class);
                    BIBSucessful(bib, mpm);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Same pay_sn or order_sn choice and cent conversion as getWXPayInfo, but the description
     * field is orderDesc and the success payload is the reply's raw string data.
     */
    public void getUnionpayInfo(String key, boolean rightNow, String orderDesc, String pay_sn, String order_sn, double payAmount, final BaseModelIB bib) {
        String url = buildGetUrl("member_payment", "unionpay");
        if (bib == null) {
            LogUtil.e("TTError", "unionpay 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("orderDesc",orderDesc);
        if (rightNow)
            params.addBodyParameter("pay_sn",pay_sn);
        else
            params.addBodyParameter("order_sn",order_sn);
        // 金额以分为单位
        params.addBodyParameter("api_pay_amount", String.valueOf((int) Math.round(100 * payAmount)));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    BIBSucessful(bib, rsm.getStringDatas());
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * payment_code is final because the callback reads it later to decide how to parse the reply.
     */
    public void preDeposit(String key, double pdr_amount, final String payment_code, final BaseModelIB bib){
        if (bib == null) {
            LogUtil.e("TTError", "preDeposit 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // Sent as a plain decimal string, not cents, so 50.0 goes as "50.0"; this differs from the
        // two methods above.
        params.addBodyParameter("pdr_amount", String.valueOf(pdr_amount));
        params.addBodyParameter("payment_code", payment_code);
        String url = buildGetUrl("member_payment", "pd_recharge_add_pay");
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // "alipay" yields a PayModel, "wxpay" a WXPayInfo and any other code the raw
                    // string, so the success payload type depends on the code passed in.
                    if (payment_code.equals("alipay")) {
                        PayModel pm = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), PayModel.class);
                        BIBSucessful(bib, pm);
                    }else if(payment_code.equals("wxpay")) {
                        WXPayInfo wxPayInfo = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), WXPayInfo.class);
                        BIBSucessful(bib, wxPayInfo);
                    } else  {
                        BIBSucessful(bib, rsm.getStringDatas());
                    }

                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
