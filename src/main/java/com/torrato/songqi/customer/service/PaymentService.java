/*
 * Requests payment orders for cylinder compensation, balance top-ups and deposits. Each method
 * puts the chosen PaymentType's value under pay_method and reads the reply's "data" object through
 * BaseService. The charge call adds receiver details only when an address is given. The deposit
 * call adds area_id from QZDApplication's profile.
 */
package com.torrato.songqi.customer.service;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AddressInfoStruct;
import com.torrato.songqi.customer.model.enums.PaymentType;
import com.torrato.songqi.customer.model.inside.ChargeModeStruct;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;

public class PaymentService {

    /**
     * cylinder_ids is sent as one string under "cylinderIds".
     * type must be non-null.
     */
    public static void getPaysnForCompensation(String cylinder_ids, int cylinder_type, double money,
                                               PaymentType type, ObjectCallback completion) {
        String subUrl = "/cylinder/compensationCylinder";
        /**
         *@name 获取赔瓶费用订单
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("cylinderIds", cylinder_ids);
        // getValue() is called while the params are being built, before any request is made, which
        // is why type has to be non-null.
        param.put("pay_method", type.getValue());
        param.put("cylinder_type", cylinder_type);
        // amount is a double sent as given, and no rounding to currency units happens here.
        param.put("amount", money);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void getPaysnForCharge(ChargeModeStruct charge, AddressInfoStruct address,
                                         PaymentType payType, ObjectCallback completion) {
        String subUrl = "/cus/order/charge";
        /**
         *@name 获取充值支付订单
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("pay_method", payType.getValue());
        // The reward id and the amount both come from the chosen ChargeModeStruct, so they always
        // describe the same charge option.
        param.put("reward_id", charge.id);
        param.put("amount", charge.chargeAmount);
        // With a null address, only the pay method, reward id and amount are sent. Otherwise all
        // six receiver fields are added, with the first one built by getShowAddress().
        if (address != null) {
            param.put("receiver_info", address.getShowAddress());
            param.put("receiver_name", address.name);
            param.put("receiver_phone", address.phone);
            param.put("receiver_locationx", address.locationx);
            param.put("receiver_locationy", address.locationy);
            param.put("receiver_floor", address.floor);
        }

        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    /**
     * @name 产生押金充值订单
     * */
    public static void getPaysnForDeposit(double amount, int num12, int num15,
                                          int num50, int isFirst12, int isFirst15, int isFirst50, PaymentType type, ObjectCallback completion) {
        String subUrl = "/deposit/requestDeposit";

        /**
         *@name 获取押金充值支付订单
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("pay_method", type.getValue());
        param.put("amount", amount);
        // The three counts and the three first-deposit flags are sent as ints exactly as passed,
        // and the amount is not recomputed from them here.
        param.put("cylinder_ysp12_num", num12);
        param.put("cylinder_ysp15_num", num15);
        param.put("cylinder_ysp50_num", num50);
        param.put("first_deposit_ysp12", isFirst12);
        param.put("first_deposit_ysp15", isFirst15);
        param.put("first_deposit_ysp50", isFirst50);
        // profileInfo must already be loaded, because cityId is read from it when the params are
        // built.
        param.put("area_id", QZDApplication.getInstance().profileInfo.cityId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }
}
