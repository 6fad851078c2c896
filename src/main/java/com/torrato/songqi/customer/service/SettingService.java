/*
 * Loads rule text, deposit items, charge modes, box rules, questions and safety tips, and adds,
 * updates, deletes or sets the default for the customer's addresses. Each method picks an endpoint
 * and a BaseService reply shape. The address changes and addTask use the string variant, so their
 * callbacks get the server's "message". Only loadDepositItemList returns its RequestHandle, so
 * only that request can be kept or cancelled by the caller.
 */
package com.torrato.songqi.customer.service;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.model.enums.HelpType;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;

public class SettingService {

    public static void loadRuleContent(HelpType type,ObjectCallback completion){
        String subUrl="/main/loadRuleContent";
        /**
         * @name 获取规则内容。
         * */
        RequestParams param = APIManager.getRequestParam();
        // apptype is always sent as 1 and ruletype comes from the HelpType value, so only the rule
        // kind changes from call to call.
        param.put("apptype",1);
        param.put("ruletype",type.getValue());
        BaseService.processRequestWithJsonObject(subUrl,param,completion);
    }
    // 押金项目列表
    public static RequestHandle loadDepositItemList(ObjectCallback completion) {
        String subUrl = "/deposit/loadDepositItemList";
        /**
         *@name 获取押金项目列表
         * */
        return BaseService.processRequestWithJsonArray(subUrl, completion);
    }


    public static void loadChargeModes(ObjectCallback completion) {
        String subUrl = "/cus/setting/loadChargeMode";/*
         *@name 加载充值账户列表
         * */
        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void loadFreeBoxRule(ObjectCallback completion) {
        // The free box rules arrive as one "data" object, while the charge modes above arrive as
        // an array.
        String subUrl = "/cus/setting/loadBoxUseRule";/*
         *@name 加载最新免费领取气瓶规则
         * */
        BaseService.processRequestWithJsonObject(subUrl, completion);
    }


    // 地址相关--------------------------------------

    public static void addAddress(RequestParams param, StringCallback completion) {
        // The caller builds the whole param set here. If it passes null, BaseService falls back to
        // APIManager.getRequestParam(); otherwise the given params are used as they are.
        String subUrl = "/cus/setting/addAddress";/*
         *@name 添加用户地址
         * */
        BaseService.processRequestWithString(subUrl, param, completion);
    }

    public static void updateAddress(RequestParams param, StringCallback completion) {
        // This follows the same caller-built params contract as addAddress, and only the path
        // differs.
        String subUrl = "/cus/setting/updateAddress";/*
         *@name 修改用户地址
         * */

        BaseService.processRequestWithString(subUrl, param, completion);
    }

    public static void deleteAddress(int aid, StringCallback completion) {
        String subUrl = "/cus/setting/deleteAddress";/*
         *@name 删除用户地址
         * */

        RequestParams param = APIManager.getRequestParam();
        // Delete and set-default both identify the address by the single key id.
        param.put("id", aid);
        BaseService.processRequestWithString(subUrl, param, completion);
    }

    public static void setDefaultAddress(int aid, StringCallback completion) {
        String subUrl = "/cus/setting/setDefaultAddress";/*
         *@name 设置默认地址
         * */

        RequestParams param = APIManager.getRequestParam();
        param.put("id", aid);
        BaseService.processRequestWithString(subUrl, param, completion);
    }

    public static void loadAddress(ObjectCallback completion) {
        // The address list comes back as a "data" array.
        String subUrl = "/cus/setting/loadAddressList";/*
         *@name 获取用户地址列表
         * */

        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void addTask(RequestParams param, StringCallback completion) {
        // As with the address calls, the feedback params come entirely from the caller.
        String subUrl = "/cus/setting/addTask";/*
         *@name 反馈服务质量
         * */

        BaseService.processRequestWithString(subUrl, param, completion);
    }

    public static void loadQuestions(ObjectCallback completion) {
        String subUrl = "/cus/setting/loadQuestions";/*
         *@name 获取用户常见问题
         * */

        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void loadSafeUsage(ObjectCallback completion){
        String subUrl = "/cus/other/loadSafeUsage";/*
         *@name 获取安全常识列表
         * */

        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void loadCompensationBase(ObjectCallback completion){
        // Passing null params here has the same effect as the two-argument overload: the default
        // params from APIManager are used.
        String subUrl = "/cylinder/loadCompensationBase";/*
         *@name 获取补偿必要数据
         * */

        BaseService.processRequestWithJsonObject(subUrl, null, completion);
    }
}
