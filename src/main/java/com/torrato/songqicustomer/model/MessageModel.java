/*
 * Holds one user message and fetches a page of them from the user_message endpoint. getMessageList
 * posts the key and page number, calls BIBStart, and on a reply state of 1 turns the data into a
 * list of MessageModel objects for BIBSucessful. Other states and transport failures both go to
 * BIBFailed, the latter as state -999.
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
 * 我的消息
 */

public class MessageModel extends BaseModel {
    public int         message_id;
    public int         message_parent_id;
    public String      from_member_id;
    public String      to_member_id;
    public String      from_member_name;
    public String      to_member_name;
    public String      del_member_id;
    public String      read_member_id;
    public String      message_title;
    public String      message_body;
    public long        message_time;
    public int         message_state;
    public int         message_type;
    public boolean     message_open;
    public boolean     message_ismore;
    public long        message_update_time;
    /**
     * A null bib is logged under the TTError tag but does not stop the call; BIBStart and the
     * request still run with it.
     */
    public void getMessageList(String key,int curpage,BaseModel.BaseModelIB bib){
        String url = buildGetUrl("user_message","user_message");
        if (bib == null) {
            LogUtil.e("TTError", "user_message 参数bib为null");
        }
        BIBStart(bib);
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", key);
        // The page number is posted as decimal text, so curpage 3 is sent as "3".
        params.addBodyParameter("curpage",String.valueOf(curpage));
        genHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resultInfo) {
                ResultsModel rsm = ResultsModel.getInstanseFromStr(resultInfo.result);
                if (rsm.getState() == 1) {
                    // The TypeToken subclass keeps the list's element type at runtime, so Gson
                    // yields MessageModel objects instead of generic maps.
                    ArrayList<MessageModel> list = ThtGosn.genGson().fromJson(rsm.getJsonDatas(),new TypeToken<ArrayList<MessageModel>>(){}.getType());
                    BIBSucessful(bib, list);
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
