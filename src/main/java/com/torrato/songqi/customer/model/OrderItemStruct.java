/*
 * Models one order. initWithJson fills the fields from a server JSON object, and paramToString
 * builds a JSON request string from a different subset of them, adding the coupon list through
 * convertToJson. Reading covers ids, times, amounts, delivery and state fields. Writing sends
 * receiver, product, amount and payment fields plus coupons, and adds station and deliverer ids
 * only when they are positive. Some fields, such as arrCylinders, productWeight, floorPrice and
 * immediateTime, are neither read nor written here and are left for callers to set.
 */
package com.torrato.songqi.customer.model;

import com.torrato.songqi.customer.model.enums.PaymentType;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderItemStruct implements Serializable {
    public int productId;
    public int receiver_type;
    public int order_explain_mode;

    public int id;
    public int order_type;
    public int order_mode;

    public String receiver_info;
    public String note; // 备注
    public String receiver_name; // 收货人的姓名
    public String receiver_phone; // 收货人的联系电话

    public String reserve_time; // 预约订单的时间
    public String appointment_time; // 指定配送的时间
    public String payment_time; // 订单付款时间

    public int immediateTime;
    public int product_num;

    public int receiver_floor; // 收货人楼层
    public double order_amount; // 订单总金额
    public double voucher_amount; // 代 金卷金额
    public double balance_amount;
    public double total_amount; // 订单商品总额
    public double charge_amount; // 实付金额
    public double refund_amount; // 已退款金额
    public double floor_allowance;
    public int points_amount;

    /**
     * Starts as the BALANCE value, but initWithJson overwrites it with optInt, which gives 0 when
     * the key is absent. The default only survives when initWithJson is never run or returns
     * early.
     */
    public int payment_type = PaymentType.BALANCE.getValue();

    public int deliverer_id; // 派送员id
    public String deliver_name; // 配送员的姓名
    public String deliver_phone; // 配送员的手机号码
    public int order_state; // 订单状态
    public String finished_time; // 订单完成时间
    public int station_id;
    public int invoice_flag; // 是否需要发票
    public int contract_flag; // 是否需要协议
    public int complaint_flag;

    public int is_sendmessage; // 是否发短信
    public double receiver_locationx;
    public double receiver_locationy;
    public double productWeight;
    public double floorPrice;

    public String order_number;

    /**
     * Left null here; nothing in this class fills or sends it.
     */
    public ArrayList<ScanCylinderStruct> arrCylinders;
    /**
     * Starts as an empty list so paramToString can iterate it without a null check. initWithJson
     * never fills it, so callers add coupons before sending.
     */
    public ArrayList<CouponStruct> arrCoupon = new ArrayList<>();
    public double weight;

    public OrderItemStruct() {
    }

    public OrderItemStruct(JSONObject json) {
        initWithJson(json);
    }

    public void initWithJson(JSONObject json) {
        // A null or empty object returns early and leaves every field at its previous value,
        // including the payment_type default.
        if (json == null || json.length() == 0) {
            return;
        }

        id = json.optInt("id");
        payment_time = json.optString("payment_time");
        order_number = json.optString("order_number");

        productId = json.optInt("product_id");
        // The double reads pass 0 explicitly because optDouble without a fallback gives NaN for a
        // missing key; optInt and optString fall back to 0 and an empty string on their own.
        weight = json.optDouble("weight", 0);

        receiver_info = json.optString("receiver_info");
        receiver_name = json.optString("receiver_name");
        receiver_phone = json.optString("receiver_phone");

        receiver_locationx = json.optDouble("receiver_locationx", 0);
        receiver_locationy = json.optDouble("receiver_locationy", 0);

        receiver_floor = json.optInt("receiver_floor");
        product_num = json.optInt("product_num");
        floor_allowance = json.optDouble("floor_allowance", 0);
        order_type = json.optInt("order_type");

        voucher_amount = json.optDouble("voucher_amount", 0);
        balance_amount = json.optDouble("balance_amount", 0);
        total_amount = json.optDouble("total_amount", 0);
        order_amount = json.optDouble("order_amount", 0);
        charge_amount = json.optDouble("charge_amount", 0);
        refund_amount = json.optDouble("refund_amount", 0);

        points_amount = json.optInt("points_amount");
        order_explain_mode = json.optInt("order_explain_mode");
        note = json.optString("note");

        payment_type = json.optInt("payment_type");
        deliverer_id = json.optInt("deliverer_id");
        order_state = json.optInt("order_state");
        appointment_time = json.optString("appointment_time");
        station_id = json.optInt("station_id");
        finished_time = json.optString("finished_time");
        invoice_flag = json.optInt("invoice_flag");
        contract_flag = json.optInt("contract_flag");
        complaint_flag = json.optInt("complaint_flag");
        is_sendmessage = json.optInt("is_sendmessage");

        reserve_time = json.optString("reserve_time");
        order_mode = json.optInt("order_mode");

        // The deliverer's name and phone go through DataProcessor.getSafeString, while every other
        // string here uses optString.
        deliver_name = DataProcessor.getSafeString(json, "deliver_name");
        deliver_phone = DataProcessor.getSafeString(json, "deliver_phone");
    }

    /**
     * Builds the order request JSON. If any put or the coupon conversion throws, the catch returns
     * an empty string, so callers never see an exception.
     */
    public String paramToString() {
        JSONObject json = new JSONObject();
        try {
            json.put("product_id", productId);
            json.put("note", note);

            json.put("receiver_info", receiver_info);
            json.put("receiver_name", receiver_name);
            json.put("receiver_phone", receiver_phone);
            // receiver_type is sent here but never read back by initWithJson.
            json.put("receiver_type", receiver_type);

            json.put("receiver_locationx", receiver_locationx);
            json.put("receiver_locationy", receiver_locationy);
            json.put("receiver_floor", receiver_floor);
            json.put("product_num", product_num);

            json.put("floor_allowance", floor_allowance);
            json.put("order_type", order_type);

            json.put("voucher_amount", voucher_amount);

            json.put("points_amount", points_amount);

            json.put("balance_amount", balance_amount);
            json.put("total_amount", total_amount);
            json.put("order_amount", order_amount);
            json.put("charge_amount", charge_amount);

            json.put("order_explain_mode", order_explain_mode);

            // The coupon array is put in its string form, so the coupons value is JSON text inside
            // a string rather than a nested array.
            json.put("coupons", convertToJson(arrCoupon));
            json.put("payment_type", payment_type);

            // station_id and deliver_id are included only when positive, so a 0 from an unset
            // field is left out rather than sent.
            if (station_id > 0) {
                json.put("station_id", station_id);
            }
            if (deliverer_id > 0) {
                // Written under the key deliver_id, while initWithJson reads the same value from
                // deliverer_id.
                json.put("deliver_id", deliverer_id);
            }
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True for any productId above 3: for example, 4 gives true and 3 gives false.
     */
    public boolean isGasStoveMode() {
        return productId > 3;
    }

    public int getDeliverId() {
        return deliverer_id;
    }

    /**
     * Emits only each coupon's id and price, and an empty list yields the string []. A null list
     * throws, which paramToString turns into an empty result.
     */
    public String convertToJson(ArrayList<CouponStruct> couponList) throws JSONException {
        JSONArray jsonarray = new JSONArray();

        for (CouponStruct couponStruct : couponList) {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("id", couponStruct.id);
            jsonobject.put("price", couponStruct.price);
            jsonarray.put(jsonobject);
        }

        return jsonarray.toString();
    }

}
