/*
 * Holds one invoice profile and wraps three POST calls to the member_invoice endpoints: listing,
 * adding and deleting. Each call sends the key, calls BIBStart before the request, then parses the
 * reply with ResultsModel. State 1 counts as success; any other state, or a transport failure,
 * reaches BIBFailed. The calls differ only in what success yields: the list call a list of
 * InvoiceModel, the add call a single InvoiceModel, and the delete call the plain string data of
 * the reply.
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
import java.util.List;

/**
 * 发票管理
 */

public class InvoiceModel extends BaseModel {

    public int    inv_id;
    public int    member_id;
    public String inv_title;
    public String inv_content;
    public String inv_company;
    public String inv_code;
    public String inv_reg_addr;
    public String inv_reg_phone;
    public String inv_reg_bname;
    public String inv_reg_baccount;
    public String inv_rec_name;
    public String inv_rec_mobphone;
    public String inv_rec_province;
    public String inv_goto_addr;
    public String inv_state;


    /**
     * Unlike the paged list calls beside it, this call posts only the key and no page number.
     */
    public void getInvoiceList(String key, BaseModel.BaseModelIB bib){
        String url = buildGetUrl("member_invoice", "invoice_list");
        if (bib == null) {
            LogUtil.e("TTError", "invoice_list 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // The TypeToken captures ArrayList<InvoiceModel> so each element is built as
                    // an InvoiceModel; the result is then held through the List interface.
                    List<InvoiceModel> imList = ThtGosn.genGson().fromJson(rsm.getJsonDatas(), new TypeToken<ArrayList<InvoiceModel>>() {
                    }.getType());
                    BIBSucessful(bib, imList);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Every transport error is reported as state -999 with a fixed timeout message;
                // the HttpException and its message text are not passed on.
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
    /**
     * Only the title is posted; the other invoice fields of this class are not sent by this call.
     */
    public void addInvoice(String key, String inv_title, BaseModel.BaseModelIB bib){
        String url = buildGetUrl("member_invoice", "invoice_add");
        if (bib == null) {
            LogUtil.e("TTError", "invoice_add 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // String.valueOf on a null title yields the text "null", so a null argument is posted as
        // that four-letter string rather than left out.
        params.addBodyParameter("inv_title", String.valueOf(inv_title));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // On success the reply data must be one JSON object, mapped onto a single
                    // InvoiceModel, not an array.
                    InvoiceModel invoiceModel = ThtGosn.genGson().fromJson(rsm.getJsonDatas(),InvoiceModel.class);
                    BIBSucessful(bib, invoiceModel);
                } else {
                    BIBFailed(bib, rsm);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });

    }
    /**
     * inv_id is posted as decimal text, so 12 becomes "12". On success no model is built; bib
     * receives only the reply's string data.
     */
    public void deleteInvoice(String key,int inv_id,BaseModel.BaseModelIB bib){
        String url = buildGetUrl("member_invoice", "del_inv");
        if (bib == null) {
            LogUtil.e("TTError", "del_inv 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        params.addBodyParameter("inv_id", String.valueOf(inv_id));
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
            public void onFailure(HttpException arg0, String arg1) {
                BIBFailed(bib, new ResultsModel(-999, "网络超时"));
            }
        });
    }
}
