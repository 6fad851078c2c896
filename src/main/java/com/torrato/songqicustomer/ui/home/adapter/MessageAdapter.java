/*
 * Turns a list of `MessageModel` items into message rows that show update time, title and body.
 * The base adapter calls `onCreateViewHolder` to inflate a row and `onBindViewHolder` to fill it.
 * The holder binds its views once when it is built, so binding here only sets text.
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
import com.torrato.songqicustomer.model.MessageModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;

public class MessageAdapter extends TheBaseAdapter<MessageModel, MessageAdapter.ViewHolder> {

    public MessageAdapter(Context ctx, ArrayList<MessageModel> list) {
        super(ctx, list);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position) {
        MessageModel messageModel = list.get(position);
        // The update time goes through `Utility.formatTime` with a pattern that puts two spaces
        // between the date and the time.
        viewHolder.add_time.setText(Utility.formatTime(messageModel.message_update_time, "yyyy.MM.dd  HH:mm"));
        viewHolder.title.setText(messageModel.message_title);
        viewHolder.content.setText(messageModel.message_body);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing `parent` with `attachToRoot` false lets the row's layout params apply without
        // adding the row to the parent yet.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_message , parent ,false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder{

        @Bind(R.id.add_time)
        TextView add_time;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this ,itemView);
        }
    }
}
