/*
 * Holds one order as the server returns it and also sends the order requests of the member_order,
 * member_buy, member_payment and member_evaluate modules. Each request method builds a URL with
 * buildGetUrl from a module and action pair and posts form fields that always include the caller's
 * key. It reports through the BaseModelIB callback: BIBStart first, then BIBSucessful or BIBFailed
 * from the xUtils callback. A reply is wrapped by ResultsModel, where state 1 means success; its
 * data is then parsed with the ThtGosn Gson into an OrderModel, a list of them or a PayModel, or
 * passed on as a string. Transport errors are reported as a ResultsModel with state -999 and a
 * network-timeout message.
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

/**
 * Instances are created by Gson parsing in getOrderList and getOrderInfo, and an instance is also
 * the object the request methods are called on; a request never writes its result into this
 * instance's fields.
 */
public class OrderModel extends BaseModel {

    public static final String ORDER_GROUP = "group";
    public static final String ORDER_COMMON = "common";

    /**
     * Values for order_type and for the order_type argument of submitOrder; the comment above
     * submitOrder lists the same four codes.
     */
    public static final int TYPE_RIGHT_NOW = 1; // 立即购买
    public static final int TYPE_EMERGENCY = 2; // 紧急购买
    public static final int TYPE_APPOINTMENT = 3; // 预约购买
    public static final int TYPE_GROUP_BUY = 4; // 团购

    /**
     * Values of order_state, spaced by 10 from awaiting payment (10) up to cancelled (50); compare
     * order_state with these constants rather than with literal numbers.
     */
    public static final int ORDER_NOT_PAY = 10; // 待付款
    public static final int ORDER_NOT_SEND = 20; // 待发货
    public static final int ORDER_NOT_RECEIVE = 30; // 待收货
    public static final int ORDER_FINISH = 40; // 已完成
    public static final int ORDER_CANCEL = 50; // 已取消

    public String add_time;// 生成时间
    public String appointment_time;
    public String cart_id;
    public int address_id;
    public AddressModel address_info;
    public String city_id;
    public int buyer_id;
    public String buyer_name;
    public String buyer_email;
    public boolean evaluation_state;
    public double order_amount;
    public String rcb_amount;
    public double pd_amount;
    public String order_sn;
    public int order_id;
    public int order_state;
    public int refund_state;
    public double refund_amount; // 退款金额
    public double voucher_price;
    public int lock_state;
    public InvoiceModel inv_info;
    public String order_type_text;
    public ArrayList<GoodsModel> extend_order_goods;
    /**
     * Same type as the enclosing class, so Gson fills it as a nested order; when the JSON lacks
     * that key Gson leaves it null.
     */
    public OrderModel extend_order_common;
    public int cylinder_id;
    public int delete_state;
    public String goods_name;
    public int goods_id;
    public int order_goods_num;
    public int goods_num;
    public String ifshow_offpay;
    public String shipping_code;
    public String finished_time;
    public double goods_amount;
    public String delay_time;
    public double api_pay_amount;
    public double mlocation_x;
    public double mlocation_y;
    public String payment_code;
    public String payment_name;
    public String points_amount;
    public String pay_sn;
    public String store_name;
    public String state_desc;
    public int store_id;
    public int order_type;
    public String store_avatar;
    public ReciverInfoModel reciver_info;
    public String pay_name;
    public String freight_hash;
    public double available_predeposit;
    public int ifcart;
    public double api_amount;
    public String payment_time;
    public double shipping_fee;
    public GroupBuyModel groupbuy_info;
	/**
	 * Both lists stay null when the reply has no matching key, so check for null before iterating.
	 */
	public ArrayList<GoodsModel> goods_list;
	public ArrayList<StoreModel> store_cart_list;

    /**
     * Posts key, type and curpage to member_order/order_list; the type string is sent unchanged,
     * and String.valueOf turns a null type into the text "null".
     */
    public void getOrderList(String key, String type,int curpage, final BaseModelIB bib) {
        String url = buildGetUrl("member_order", "order_list");
        // A null callback is only logged; the method carries on, so BIBStart and the result
        // helpers are still called with that null.
        if (bib == null) {
            LogUtil.e("TTError", "order_list 参数bib为null");
        }
        // BIBStart runs before the request is queued, so the caller always sees the start before
        // any success or failure.
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("curpage", String.valueOf(curpage));
        // The send is asynchronous: this method returns at once and the result arrives later in
        // onSuccess or onFailure.
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                // Only state 1 counts as success; any other state hands the whole ResultsModel to
                // BIBFailed unchanged.
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // The TypeToken subclass keeps the element type OrderModel, which a plain
                    // ArrayList.class would lose to erasure, leaving Gson to build maps instead of
                    // orders.
                    ArrayList<OrderModel> omList = (ArrayList<OrderModel>) ThtGosn.genGson().fromJson(
                            rsm.getJsonDatas(), new TypeToken<ArrayList<OrderModel>>() {
                            }.getType());
                    BIBSucessful(bib, omList);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The HttpException and its message are dropped; every transport failure looks the
                // same to the caller, state -999.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }

    /**
     * Posts order_id to member_order/order_cancel; success delivers the reply data as a string,
     * not an updated order.
     */
    public void cancelOrder(String key, int order_id, final BaseModelIB bib){
        String url = buildGetUrl("member_order", "order_cancel");
        if (bib == null) {
            LogUtil.e("TTError", "order_cancel 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id",String.valueOf(order_id));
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
     * Posts order_id to member_order/order_receive and, like cancelOrder, hands back the reply
     * data as a string on success.
     */
    public void confirmReceive(String key, int order_id, final BaseModelIB bib){
        String url = buildGetUrl("member_order", "order_receive");
        if (bib == null) {
            LogUtil.e("TTError", "order_receive 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id",String.valueOf(order_id));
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
     * Posts order_id to member_order/member_delete; the success payload is the reply's string
     * data.
     */
    public void delete(String key, int order_id, final BaseModelIB bib) {
        String url = buildGetUrl("member_order", "member_delete");
        if (bib == null) {
            LogUtil.e("TTError", "member_delete 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id",String.valueOf(order_id));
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
     * Posts order_id to member_order/member_order_details and parses the data into a new
     * OrderModel, including nested address_info, inv_info and extend_order_goods when present.
     */
    public void getOrderInfo(String key, int order_id, final BaseModelIB bib){
        String url = buildGetUrl("member_order", "member_order_details");
        if (bib == null) {
            LogUtil.e("TTError", "member_order_details 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id",String.valueOf(order_id));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    OrderModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), OrderModel.class);
                    BIBSucessful(bib, om);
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
     * Pays with pd balance through member_payment/predeposit; unlike the calls above it is keyed
     * by pay_sn, a field both OrderModel and PayModel carry, not by order_id.
     */
    public void payWithBalance(String key, String pay_sn, final BaseModelIB bib){
        String url = buildGetUrl("member_payment", "predeposit");
        if (bib == null) {
            LogUtil.e("TTError", "predeposit 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("pay_sn",pay_sn);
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

    // order_type 1:立即购买、2:紧急购买、  3:预约购买、  4:团购
    // appointment_time  预约时间
    // groupbuy_id 团购活动id
    // address_id 收货地址
    public void submitOrder(String key, int order_type, int cart_id, String appointment_time, int groupbuy_id,
                           int address_id, int pd_pay, double pd_amount, int points_pay, int points_amount,
                           int voucher_id, String voucher_price, final BaseModelIB bib){
        // Every argument becomes a form field; numbers pass through String.valueOf, so pd_amount
        // 12.5 goes as "12.5" and an int 0 as "0", while appointment_time and voucher_price go as
        // given. On state 1 the data is parsed into a PayModel, whose pay_sn and api_pay_amount
        // can then be passed to payWithBalance or to the PayModel payment methods.
        String url = buildGetUrl("member_buy", "order_pay");
        if (bib == null) {
            LogUtil.e("TTError", "order_pay 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_type", String.valueOf(order_type));
        params.addBodyParameter("cart_id", String.valueOf(cart_id));
        params.addBodyParameter("appointment_time", appointment_time);
        params.addBodyParameter("groupbuy_id", String.valueOf(groupbuy_id));
        params.addBodyParameter("address_id", String.valueOf(address_id));
        params.addBodyParameter("pd_pay", String.valueOf(pd_pay));
        params.addBodyParameter("pd_amount", String.valueOf(pd_amount));
        params.addBodyParameter("points_pay", String.valueOf(points_pay));
        params.addBodyParameter("points_amount", String.valueOf(points_amount));
        params.addBodyParameter("voucher_id", String.valueOf(voucher_id));
        params.addBodyParameter("voucher_price", voucher_price);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    PayModel om = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), PayModel.class);
                    BIBSucessful(bib, om);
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

    public void evaluateOrder(String key, int order_id, float gval_score, String gval_content, final BaseModelIB bib){
        String url = buildGetUrl("member_evaluate", "insert_evaluate");
        if (bib == null) {
            LogUtil.e("TTError", "insert_evaluate 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("order_id", String.valueOf(order_id));
        // A float score is sent in Java's float text form, so 5f goes as "5.0" and 4.5f as "4.5".
        params.addBodyParameter("gval_score", String.valueOf(gval_score));
        params.addBodyParameter("gval_content", gval_content);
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

    // 获取未付款订单总数
    public void getUnpaiedOrderNum(String key, final BaseModelIB bib){
        // The count reaches BIBSucessful as the unparsed string from getStringDatas, so callers
        // must convert it to a number themselves.
        String url = buildGetUrl("member_order", "member_order_new");
        if (bib == null) {
            LogUtil.e("TTError", "member_order_new 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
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

}
