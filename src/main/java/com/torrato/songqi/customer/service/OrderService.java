/*
 * Sends order, contract, invoice, feedback and cylinder-scanning requests for the customer, with
 * each static method building params and delegating to one BaseService variant. The urgent-message
 * and complaint calls use the string variant, so their callbacks receive the server's "message"
 * text. Order contents, the no-accept and waiting lists, and complaint items use the array
 * variant, and the rest read the "data" object. postNewOrder and the two order-base loads add
 * area_id from QZDApplication's profileInfo, so that profile must be loaded before they are
 * called.
 */
package com.torrato.songqi.customer.service;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.OrderItemStruct;
import com.torrato.songqi.customer.model.other.InvoiceInputInfoStruct;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.service.callback.StringCallback;
import com.torrato.songqi.customer.service.core.APIManager;

public class OrderService {


    // 请求配送员配送
    public static void sendMessageToDeliver(int orderId, StringCallback completion) {
        String subUrl = "/cus/order/sendUrgentMessage";
        /**
         *@name 催促配送员
         * */

        RequestParams param = APIManager.getRequestParam();
        // On success the StringCallback gets the reply's "message" string instead of any "data"
        // payload.
        param.put("order_id", orderId);
        BaseService.processRequestWithString(subUrl, param, completion);
    }

    // 更改邀请送气的订单配送员
    public static void changeOrderInvitationDeliver(int orderId, ObjectCallback completion) {
        String subUrl = "/cus/order/changeOrderInvitationDeliver";
        /**
         *@name 更换邀请配送员
         * */
        RequestParams param = APIManager.getRequestParam();
        // No new deliverer is named in the request; only order_id is sent.
        param.put("order_id", orderId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void acceptGasStove(int orderId, ObjectCallback completion) {
        String subUrl = "/cus/order/acceptGasStove";
        /**
         *@name 邀请配送员激活气炉
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("order_id", orderId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    //生成合同
    public static void createContract(int orderId, String contact, Bitmap qianzi,
                                      String type, String address, String phone, ObjectCallback completion) {
        String subUrl = "/cus/order/createContract";
        /**
         *@name 购气激活气炉 生成合同
         * */
        RequestParams param = APIManager.getRequestParam();
        // The field names differ from the argument names here: contact is sent as name.
        param.put("order_id", orderId);
        param.put("name", contact);
        // phone goes under "contact_mode" below.
        param.put("type", type);
        param.put("address", address);
        param.put("contact_mode", phone);
        // qianzi must be non-null, because base64StringFromBitmap calls compress on it. The JPEG
        // compression and Base64 encoding both run on the calling thread before the request is
        // queued.
        param.put("sign", BaseService.base64StringFromBitmap(qianzi));

        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void createInvoice(InvoiceInputInfoStruct invoiceInputInfo, String orderInfo, ObjectCallback completion) {
        String subUrl = "/cus/order/createInvoice";
        /**
         * @name 申请开票
         * */
        RequestParams param = APIManager.getRequestParam();
        // Each invoice field is copied under a key of the same name, and the struct is not
        // validated here, so blank fields reach the server as given.
        param.put("type", invoiceInputInfo.type);
        param.put("name", invoiceInputInfo.name);
        param.put("bank_name", invoiceInputInfo.bank_name);
        param.put("bank_account", invoiceInputInfo.bank_account);
        param.put("receiver_email", invoiceInputInfo.receiver_email);
        param.put("ticket_number", invoiceInputInfo.ticket_number);
        param.put("total_money", invoiceInputInfo.total_money);
        // orderInfo is a string the caller has already serialized, and it is sent untouched,
        // unlike postNewOrder, which serializes its struct itself.
        param.put("orderInfo", orderInfo);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }


    public static void getOrderCylinders(int orderId, ObjectCallback completion) {
        String subUrl = "/cus/order/getOrderCylinders";
        /**
         * @name 查询订单内容
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("order_id", orderId);
        // The order contents come back as the "data" array.
        BaseService.processRequestWithJsonArray(subUrl, param, completion);
    }

    public static void leaveFeedback(OrderItemStruct order, int feedback, ObjectCallback completion) {
        String subUrl = "/cus/order/leaveFeedback";
        /**
         *@name 用户发送反馈
         * */
        RequestParams param = APIManager.getRequestParam();
        // The order id and the deliverer id both come from the same OrderItemStruct, so the
        // feedback goes with the deliverer recorded on that order.
        param.put("order_id", order.id);
        param.put("feedback", feedback);
        param.put("deliver_id", order.getDeliverId());
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void getLastestCheckHistory(ObjectCallback completion) {
        // Although it is in OrderService, this calls a /cus/history endpoint and sends only the
        // default params.
        String subUrl = "/cus/history/loadLastestCheckHistory";
        /**
         *@name 获取最新检测报告
         * */
        BaseService.processRequestWithJsonObject(subUrl, completion);
    }

    public static void getDeliverLocationForOrder(int oid, ObjectCallback completion) {
        String subUrl = "/cus/other/deliverLocation";
        /**
         *@name 获取配送员位置信息
         * */
        RequestParams param = APIManager.getRequestParam();
        // No deliverer id is sent, only the order id.
        param.put("order_id", oid);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void cancelOrder(int orderId, ObjectCallback completion) {
        String subUrl = "/cus/order/cancel";
        /**
         *@name 取消订单
         * */
        RequestParams param = APIManager.getRequestParam();
        // Cancelling sends only the order id, and the outcome comes back through the callback's
        // code, which is 0 on success.
        param.put("order_id", orderId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }


    public static void sendComplaint(int orderId, int content_id, StringCallback completion) {
        String subUrl = "/cus/order/sendComplaint";
         /*
         *@name 提交投诉
         * */

        RequestParams param = APIManager.getRequestParam();
        param.put("order_id", orderId);
        // The content_id argument is sent as complaint_type, and the reply is read as a "message"
        // string.
        param.put("complaint_type", content_id);
        BaseService.processRequestWithString(subUrl, param, completion);
    }

    // 订单列表 --------------------------------
    //获取未安排送气的订单
    public static void loadNoAcceptOrder(ObjectCallback completion) {
        // The no-accept and waiting lists take no page and return a "data" array, while the
        // review, completed and cancelled lists below are paged and return a "data" object.
        String subUrl = "/cus/order/loadNoAcceptOrder";
        /**
         *@name 获取未安排送气的订单
         * */
        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    //获取待配送订单
    public static void loadWaitingOrder(ObjectCallback completion) {
        String subUrl = "/cus/order/loadWaitingOrder";
        /**
         *@name 获取待配送订单
         * */

        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    // 获取待评价订单
    public static void loadReviewOrder(int page, ObjectCallback completion) {
        String subUrl = "/cus/order/loadReviewOrder";
        /**
         *@name 获取待评价订单
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    //获取已完成的订单
    public static void loadCompletedOrder(int page, ObjectCallback completion) {
        String subUrl = "/cus/order/loadCompletedOrder";
        /**
         *@name 获取已完成的订单
         * */

        RequestParams param = APIManager.getRequestParam();
        // The completed and cancelled lists use the same page-only params as loadReviewOrder.
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    //获取已取消的订单
    public static void loadCancelOrder(int page, ObjectCallback completion) {
        String subUrl = "/cus/order/loadCancelOrder";
        /**
         *@name 获取已取消的订单
         * */

        RequestParams param = APIManager.getRequestParam();
        param.put("page", page);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    // ---------------------- 扫码 -----------------------------------------
    //气瓶有库存时接单
    public static void acceptBox(int cylinderId, ObjectCallback completion) {
        String subUrl = "/qrcode/acceptBoxByCustomer";
        /**
         *@name 气瓶有库存时接单
         * */
        RequestParams param = APIManager.getRequestParam();
        // This sends a numeric cylinder_id, unlike scanQrcode and inputFactoryCode, which send the
        // scanned or typed code strings.
        param.put("cylinder_id", cylinderId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void scanQrcode(String code, ObjectCallback completion) {
        String subUrl = "/qrcode/scanCode";
        /**
         * @name 扫描气瓶进行身份核验
         * cylinder_code	string	气瓶编号
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("cylinder_code", code);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    // 输入出厂编号 获取气瓶信息
    public static void inputFactoryCode(String code, ObjectCallback completion) {
        String subUrl = "/qrcode/inputFactoryCode";
        /**
         *@name 根据气瓶出厂编号 查询气瓶信息
         * */
        RequestParams param = APIManager.getRequestParam();
        // The factory code is sent as manufacturer_code, a different key from the cylinder_code
        // used by scanQrcode.
        param.put("manufacturer_code", code);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void postNewOrder(OrderItemStruct orderInfo, ObjectCallback completion) {
        String subUrl = "/cus/order/newOrder";
        /**
         *@name 生成订单
         * 请求参数：
         * orderInfo	订单生成必需信息
         * area_id	int	当前区域ID
         */
        RequestParams param = APIManager.getRequestParam();
        // paramToString() packs the whole order into one string field. area_id is read from the
        // profile at call time, so a null profileInfo throws here before any request starts.
        param.put("orderInfo", orderInfo.paramToString());
        param.put("area_id", QZDApplication.getInstance().profileInfo.cityId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    // 获取配送订单配置信息
    public static void loadDeliverOrderBase(ObjectCallback completion) {
        String subUrl = "/cus/order/loadDeliverOrderBase";
        /**
         *@name 获取送气订单配置信息
         * */
        RequestParams param = APIManager.getRequestParam();
        // area_id comes from the same place as in postNewOrder, so the delivery settings follow
        // the city stored in the current profile.
        param.put("area_id", QZDApplication.getInstance().profileInfo.cityId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    // 获取取气订单的配置信息
    public static void loadPickupOrderBase(ObjectCallback completion) {
        String subUrl = "/cus/order/loadPickupOrderBase";
        /**
         *@name 获取取气订单配置信息
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("area_id", QZDApplication.getInstance().profileInfo.cityId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void loadComplaintItems(ObjectCallback completion) {
        // The complaint items take no extra params and come back as a "data" array.
        String subUrl = "/cus/setting/loadCompliantItems";
        /**
         *@name 获取投诉界面内容
         * */
        BaseService.processRequestWithJsonArray(subUrl, completion);
    }

    public static void getCylinderDetail(int cylinderId, ObjectCallback completion) {
        String subUrl = "/cylinder/loadCylinderDetail";
        /**
         * @name 获取气瓶详细信息
         * */
        RequestParams param = APIManager.getRequestParam();
        param.put("cylinder_id", cylinderId);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }

    public static void checkDeposit(int product_id, int product_num, ObjectCallback completion) {
        String subUrl = "/cus/order/checkDeposit";
        /**
         *@name 验证押金
         * */
        RequestParams param = APIManager.getRequestParam();
        // The product id and count are sent as separate ints, and the deposit check result arrives
        // in the "data" object.
        param.put("product_id", product_id);
        param.put("product_num", product_num);
        BaseService.processRequestWithJsonObject(subUrl, param, completion);
    }
}
