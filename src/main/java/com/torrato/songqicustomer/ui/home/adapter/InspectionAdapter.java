/*
 * Lists inspection records, with each row showing the record's time and a numbered list of the
 * items that have a value. onBindViewHolder formats addtime and empties the row's container. Then,
 * for each non-null field in a fixed order, it calls addItem, which builds a single-line TextView
 * in body size and primary color and appends it. The numbering counts only the lines actually
 * added.
 */
package com.torrato.songqicustomer.ui.home.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.adapter.TheBaseAdapter;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.model.InspectionModel;
import com.torrato.songqicustomer.ui.util.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class InspectionAdapter extends TheBaseAdapter<InspectionModel, InspectionAdapter.ViewHolder> {
    /**
     * 构造方法
     *
     * @param ctx
     * @param list
     */
    public InspectionAdapter(Context ctx, ArrayList<InspectionModel> list) {
        super(ctx, list);
    }


    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        InspectionModel inspectionModel = list.get(i);
        // Shows the date and time to the minute, with two spaces between the date and the time.
        viewHolder.add_time.setText(Utility.formatTime(inspectionModel.addtime, "yyyy.MM.dd  HH:mm"));
        // Emptying the container first stops lines from a record previously bound to this row from
        // staying next to the new ones.
        viewHolder.inspection_item_container.removeAllViews();
        int line = 0;
        // Only null is skipped; an empty string still produces a line with nothing after its
        // label.
        if (inspectionModel.storage_environment != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、钢瓶储存环境：%s", ++line, inspectionModel.storage_environment));
        }
        if (inspectionModel.rubber_tube != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、胶管：%s", ++line, inspectionModel.rubber_tube));
        }
        if (inspectionModel.pressure_valve != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、调压阀：%s", ++line, inspectionModel.pressure_valve));
        }
        if (inspectionModel.connector != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、接口：%s", ++line, inspectionModel.connector));
        }
        if (inspectionModel.cooker != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、炊具：%s", ++line, inspectionModel.cooker));
        }
        if (inspectionModel.rests != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、其他：%s", ++line, inspectionModel.rests));
        }
        if (inspectionModel.remarks != null) {
            addItem(viewHolder.inspection_item_container, String.format(Locale.getDefault(), "%d、备注：%s", ++line, inspectionModel.remarks));
        }
    }

    private void addItem(LinearLayout container, String text) {
        TextView textView = new TextView(mContext);
        // Both dimensions wrap their content, and the 4 dp bottom margin spaces the lines apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DpUtil.dip2px(4);
        textView.setLayoutParams(layoutParams);
        // getDimension already returns pixels, so the size is given in PX units to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.body));
        textView.setTextColor(mContext.getResources().getColor(R.color.primary_text));
        // Long values stay on one line rather than wrapping.
        textView.setSingleLine();
        textView.setText(text);
        container.addView(textView);
    }


    @Override
    public InspectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates item_inspection against the parent without attaching it, so the list can attach
        // the row itself.
        return new InspectionAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_inspection, parent, false));
    }

    public class ViewHolder extends TheBaseAdapter.ViewHolder {
        @Bind(R.id.add_time)
        TextView add_time;
        @Bind(R.id.inspection_item_container)
        LinearLayout inspection_item_container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
