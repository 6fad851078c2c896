/*
 * Renders group-buy offers as list rows and routes taps from them. onCreateViewHolder inflates
 * item_group_buy, and onBindViewHolder fills it from the GroupBuyModel at that position. It loads
 * the picture with Picasso, formats prices and dates, and sets the buyer progress. Each row has
 * two click paths: the join button opens SubmitOrderActivity for a group-buy order with the model,
 * and a tap elsewhere on the row opens GroupBuyActivity with the offer's id. Every bind replaces
 * both listeners, so they always act on the model last bound to that holder.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.model.GroupBuyModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.ui.home.GroupBuyActivity;
import com.torrato.songqicustomer.ui.order.SubmitOrderActivity;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class GroupBuyAdapter extends TheBaseAdapter<GroupBuyModel, GroupBuyAdapter.ViewHolder> {
    /**
     * 构造方法
     *
     * @param ctx
     * @param list
     */
    public GroupBuyAdapter(Context ctx, ArrayList<GroupBuyModel> list) {
        super(ctx, list);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // Declared final so that both click listeners below can capture it.
        final GroupBuyModel groupBuyModel = list.get(i);
        // default_group_buy is shown until the image from groupbuy_image has loaded.
        Picasso.with(mContext).load(groupBuyModel.groupbuy_image).placeholder(R.drawable.default_group_buy).into(viewHolder.gb_image);
        viewHolder.gb_title.setText(groupBuyModel.groupbuy_name);
        viewHolder.gb_area.setText(String.format(Locale.getDefault(), "团购地区：%s", groupBuyModel.activity_area));
        // The success count is the bar's maximum and the current count is its progress. For
        // example, 3 buyers out of a required 10 fills the bar to 30 percent, and the text beside
        // it reads "3/10".
        viewHolder.gb_progress.setMax(groupBuyModel.buyer_count_success);
        viewHolder.gb_progress.setProgress(groupBuyModel.buyer_count);
        viewHolder.gb_progress_text.setText(String.format(Locale.getDefault(), "%d/%d", groupBuyModel.buyer_count, groupBuyModel.buyer_count_success));
        viewHolder.gb_buyer_num.setText(String.valueOf(groupBuyModel.buyer_count));
        viewHolder.gb_end_date.setText(Utility.formatTime(groupBuyModel.end_time, "yyyy.MM.dd"));
        viewHolder.gb_delivery_date.setText(String.format(Locale.getDefault(), "配送日期：%s", Utility.formatTime(groupBuyModel.delivery_date, "yyyy.MM.dd")));
        // %.2f rounds to two decimals, so 12.5 is shown as ￥12.50. The default locale decides the
        // decimal separator.
        viewHolder.gb_price.setText(String.format(Locale.getDefault(), "￥%.2f", groupBuyModel.groupbuy_price));
        // OR-ing keeps the existing paint flags and adds strike-through, so the goods price reads
        // as crossed out next to the group price. Repeating this on every bind changes nothing,
        // because the flag is already set.
        viewHolder.goods_price.setPaintFlags(viewHolder.goods_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.goods_price.setText(String.format(Locale.getDefault(), "￥%.2f", groupBuyModel.goods_price));
        viewHolder.join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the group-buy order type and this row's model. The remaining arguments
                // are fixed values for this entry point.
                SubmitOrderActivity.goToSubmitOrder(mContext, OrderModel.TYPE_GROUP_BUY, true, null, groupBuyModel, null);
            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for this offer, identified by groupbuy_id.
                UIHelper.startActivity(mContext, GroupBuyActivity.class, groupBuyModel.groupbuy_id);
            }
        });

    }

    @Override
    public GroupBuyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GroupBuyAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_group_buy, parent, false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {

        //标题
        @Bind(R.id.gb_title)
        TextView gb_title;
        //地点
        @Bind(R.id.gb_area)
        TextView gb_area;
        //参与人数
        @Bind(R.id.gb_buyer_num)
        TextView gb_buyer_num;
        //截止日期
        @Bind(R.id.gb_end_date)
        TextView gb_end_date;
        //配送日期
        @Bind(R.id.gb_delivery_date)
        TextView gb_delivery_date;
        //活动价格
        @Bind(R.id.gb_price)
        TextView gb_price;
        //商品价格
        @Bind(R.id.goods_price)
        TextView goods_price;
        //参与按钮
        @Bind(R.id.join)
        TextView join;

        @Bind(R.id.gb_image)
        ImageView gb_image;

        @Bind(R.id.gb_progress)
        ProgressBar gb_progress;
        @Bind(R.id.gb_progress_text)
        TextView gb_progress_text;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
