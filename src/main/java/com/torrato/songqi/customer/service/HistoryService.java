/*
 * Fetches the customer's history lists, with each static method naming one endpoint and handing it
 * to BaseService. Methods without extra arguments send only the default params. The others start
 * from APIManager.getRequestParam() and add filters such as page, month, mode or charge_id. The
 * BaseService variant chosen fixes the reply shape: station quality, cylinder usage and charge
 * reward details get the "data" array, and every other call gets the "data" object. No handle is
 * returned, so callers can't cancel these requests.
 */
package com.torrato.songqi.customer.service;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.core.APIManager;

/**
 * 历史相关
 */
public class HistoryService {

    public static void loadStationQualityHistory(ObjectCallback completion) {
        String subUrl = "/cus/history/loadStationQualityHistory";
        /**
         * @name 气站检测历史
         * */
        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void loadCylinderUsageHistory(ObjectCallback completion){
        String subUrl = "/cus/history/loadCylinderUsageByProduct";
        /**
         * @name 气瓶使用情况
         * */
        BaseService.processRequestWithJsonArray(subUrl,completion);
    }

    public static void loadDailyCheckHistory(String month, ObjectCallback completion){
        String subUrl = "/cus/history/loadDailyCheckHistory";
        /**
         * @name 气瓶日常检查历史
         * */
        RequestParams param = APIManager.getRequestParam();
        // month is sent exactly as the caller formats it, and no date parsing or checking happens
        // here.
        param.put("month",month);
        BaseService.processRequestWithJsonObject(subUrl,param,completion);
    }

    public static void loadDepositHistory(int page, ObjectCallback completion) {
        String subUrl = "/deposit/loadDepositHistoryV2";
        /**
         *@name 押金历史
         * */
        RequestParams param = APIManager.getRequestParam();
        // page is forwarded unchecked, so the page numbering is whatever the caller and the server
        // agree on.
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadContractHistory(int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadContractHistory";
        /**
         *@name 合同历史
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadInvoiceHistory(int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadInvoiceHistory";
        /**
         *@name 发票历史
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadInvoiceData(ObjectCallback completion){
        // Unlike the paged invoice history above, this call sends no page, only the default
        // params.
        String subUrl = "/cus/other/loadInvoiceData";
        /**
         * @name 发表可开发票列表数据
         * */
        BaseService.processRequestWithJsonObject(subUrl,completion);
    }

    public static void loadChargeRewardReachHistory(int chargeId, ObjectCallback completion) {
        String subUrl = "/cus/history/loadChargeReachHistory";
        /**
         * @name 充值赠送明细
         * */
        RequestParams param = APIManager.getRequestParam();
        // The reward details for one charge come back as the "data" array, unlike the paged charge
        // list from loadChargeHistory below.
        param.put("charge_id", chargeId);
        BaseService.processRequestWithJsonArray(subUrl, param, completion);
    }

    public static void loadChargeHistory(int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadChargeHistory";
        /**
         *@name 充值历史
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadMarkHistory(int mode, int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadMarkHistory";
        /**
         *@name 积分使用历史
         * */
        RequestParams param = APIManager.getRequestParam();
        // page and mode are sent together, and mode is passed through as an int with no range
        // check.
        param.put("page", page);
        param.put("mode", mode);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadCouponHistory(int mode, int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadCouponHistory";
        /**
         *@name 优惠券历史
         * */
        RequestParams param = APIManager.getRequestParam();
        // This uses the same page-plus-mode pair as loadMarkHistory, also forwarded unchecked.
        param.put("page", page);
        param.put("mode", mode);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadRecommendHistory(int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadRecommendHistory";
        /**
         *@name 推荐历史
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadCompensationHistory(int page, ObjectCallback completion) {
        // This endpoint sits under /cylinder rather than /cus/history, but it goes through the
        // same paged object-reply path.
        String subUrl = "/cylinder/loadCompensationHistory";/*
         *@name 获取补偿记录
         * */

        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadMoneyHistory(int page, ObjectCallback completion) {
        String subUrl = "/cus/history/loadMoneyHistory";/*
         *@name 余额历史
         * */

        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }
}
