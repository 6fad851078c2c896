/*
 * Renders one customer evaluation as a page of the convenientbanner carousel. createView inflates
 * the item layout and keeps its text views in fields. UpdateUI then writes the member name,
 * content, order type, goods name and formatted add time into those fields, so each holder must
 * create its view before it is updated.
 */
package com.torrato.songqicustomer.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.model.EvaluationModel;
import com.torrato.songqicustomer.ui.util.Utility;

public class CommentBannerViewHolder implements Holder<EvaluationModel> {
    private TextView name;
    private TextView comment;
    private TextView orderType;
    private TextView gooddsName;
    private TextView date;
    private TextView location;

    /**
     * Inflates against a throwaway FrameLayout with attachToRoot false, so the root gets layout
     * params from its XML without being added to any parent.
     */
    @Override
    public View createView(Context context) {
        // 加载资源布局文件
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //实例化布局视图控件
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.item_banner_comment, new FrameLayout(context), false);
        name = (TextView) rootView.findViewById(R.id.member_name);
        comment = (TextView) rootView.findViewById(R.id.comment);
        orderType = (TextView) rootView.findViewById(R.id.order_type);
        gooddsName = (TextView) rootView.findViewById(R.id.goods_name);
        date = (TextView) rootView.findViewById(R.id.date);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, EvaluationModel data) {
        name.setText(data.geval_frommembername);
        comment.setText(data.geval_content);
        orderType.setText(data.order_type);
        gooddsName.setText(data.geval_goodsname);
        date.setText(Utility.formatTime(data.geval_addtime, "yyyy.MM.dd"));
    }
}
