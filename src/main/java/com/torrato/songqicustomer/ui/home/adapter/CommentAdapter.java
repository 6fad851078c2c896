/*
 * Turns EvaluationModel entries into comment rows. onCreateViewHolder inflates item_comment and
 * wraps it in a ViewHolder whose fields are filled by ButterKnife. onBindViewHolder then writes
 * the model at the row's position into those views. The data is whatever list was passed to the
 * constructor, which UserCommentActivity fills and refreshes.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.model.EvaluationModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;

//评论adapter
public class CommentAdapter extends TheBaseAdapter<EvaluationModel, CommentAdapter.ViewHolder> {
    /**
     * 构造方法
     *
     * @param ctx
     * @param list
     */
    public CommentAdapter(Context ctx, ArrayList<EvaluationModel> list) {
        super(ctx, list);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // list is the base-class field holding the constructor's list; i has to be a valid index
        // into it.
        EvaluationModel evaluationModel = list.get(i);
        viewHolder.member_name.setText(evaluationModel.geval_frommembername);
        viewHolder.comment.setText(evaluationModel.geval_content);
        // The add time is shown as year, month and day joined by dots, with no time of day.
        viewHolder.date.setText(Utility.formatTime(evaluationModel.geval_addtime, "yyyy.MM.dd"));
        viewHolder.goods_spec.setText(evaluationModel.order_type);
    }


    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to the list to attach the view.
        return new CommentAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_comment, parent, false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {
        @Bind(R.id.member_name)
        TextView member_name;
        @Bind(R.id.member_location)
        TextView member_location;

        @Bind(R.id.comment)
        TextView comment;

        @Bind(R.id.delivery_type)
        TextView delivery_type;

        @Bind(R.id.goods_spec)
        TextView goods_spec;

        @Bind(R.id.date)
        TextView date;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView once, when the holder is built, so binding
            // a row only sets text on views that were already found.
            ButterKnife.bind(this, itemView);
        }
    }
}
