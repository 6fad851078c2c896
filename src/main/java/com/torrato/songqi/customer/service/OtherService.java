/*
 * Sends the deposit withdrawal check, the withdrawal itself and a paged cylinder list request.
 * Each goes through BaseService as a "data"-object request.
 */
package com.torrato.songqi.customer.service;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;

public class OtherService {

    public static void checkDepositUsing(int depositId, ObjectCallback completion){
        String subUrl = "/withdraw/checkDepositUsing";
        /**
         *@name 验证押金是否可提现
         * */
        RequestParams param = APIManager.getRequestParam();
        // This check and withdrawDeposit take the same deposit id, so a caller can run the check
        // first and then withdraw with that value. Nothing here enforces that order.
        param.put("deposit_id", depositId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void withdrawDeposit(int deposit_id, String account, String receiver, ObjectCallback completion) {
        String subUrl = "/withdraw/deposit";
        /**
         *@name 押金提现
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("deposit_id", deposit_id);
        // account and receiver are sent as plain strings with no format check.
        param.put("account", account);
        param.put("receiver", receiver);

        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void getCylindersList(int page, ObjectCallback completion){
        String subUrl = "/cylinder/loadCylindersList";
        /**
         * @name 获取用户拥有的未赔偿的气瓶列表
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page",page);
        BaseService.processRequestWithJsonObject(subUrl,param,completion);
    }
}
