/*
 * Lets a member pick one package from a goods list loaded from the server and, for appointment
 * orders, a delivery date and hour, then hands the choice to SubmitOrderActivity. The order type
 * comes from the "data" extra, and for any type other than appointment the date and time rows are
 * hidden. getGoods loads the list, and showGoods inflates one tappable card per item and selects
 * the first. The tap handlers keep mCurrentModel and the appoint fields current. submit checks the
 * protocol box, and for appointments also the date and hour, before passing everything on.
 */
package com.torrato.songqicustomer.ui.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.DpUtil;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.GoodsModel;
import com.torrato.songqicustomer.model.OrderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.order.SubmitOrderActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GoodsSelectActivity extends BaseActivity {

    /**
     * Earliest delivery hour; both the slot labels and the picked hour are offset by it.
     */
    private static final int DELIVERY_START_TIME = 7;
    private static final int DELIVERY_END_TIME = 22;
    @Bind(R.id.delivery_date_select)
    ImageView delivery_date_select;
    @Bind(R.id.delivery_time_select)
    ImageView delivery_time_select;
    @Bind(R.id.delivery_date_text)
    TextView delivery_date_text;
    @Bind(R.id.delivery_time_text)
    TextView delivery_time_text;
    @Bind(R.id.goods_container)
    LinearLayout goods_container;
    @Bind(R.id.date_pick_container)
    ViewGroup date_pick_container;
    @Bind(R.id.time_pick_container)
    ViewGroup time_pick_container;
    @Bind(R.id.protocol_checked)
    CheckBox protocol_checked;

    /**
     * Card views in display order, so an index here matches the same index in the goods list.
     */
    List<View> mGoodsViewList = new ArrayList<>();
    /**
     * -1 marks a part not yet picked; once set, appointMonth holds a 1-based month.
     */
    private int appointDay = -1, appointMonth = -1, appointYear = -1, appointHour = -1;
    private GoodsModel mCurrentModel;
    private int mType;
    /**
     * Fifteen one-hour slots, filled below: i=0 gives "7:00-8:00" and i=14 gives "21:00-22:00".
     */
    private static final String[] DELIVERY_TIME_LIST = new String[15];

    static {
        for (int i=0;i<DELIVERY_TIME_LIST.length;i++) {
            DELIVERY_TIME_LIST[i] = String.format(Locale.getDefault(), "%d:00-%d:00", i + DELIVERY_START_TIME, i + DELIVERY_START_TIME+1);
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_goods_select);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("套餐选择");
        mType = getIntent().getIntExtra("data", 1);
        // only type 3 (appointment orders) picks a delivery date and time
        if (mType != OrderModel.TYPE_APPOINTMENT) {
            date_pick_container.setVisibility(View.GONE);
            time_pick_container.setVisibility(View.GONE);
        }
        getGoods();
    }

    @OnClick(value = {R.id.submit, R.id.delivery_date_select, R.id.delivery_time_select, R.id.protocol_name})
    public void click(View v) {
        // Today's date is read on each click and captured by the date listener, so a picked date
        // is checked against the day the picker was opened.
        final Calendar calendar = Calendar.getInstance(Locale.getDefault());
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);
        final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        switch (v.getId()) {
            case R.id.submit:
                submit();
                break;
            case R.id.delivery_date_select:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Months are 0-based on both sides, so the comparison is consistent. A
                        // past date shows a toast and keeps the earlier choice; for example, if
                        // today is day 10, picking day 9 of the same month is refused.
                        if (year < currentYear || (year == currentYear && monthOfYear < currentMonth) || ((year == currentYear && monthOfYear == currentMonth && dayOfMonth < currentDay))) {
                            ToastUtil.showToast("不能选择今天之前的日期！");
                        } else {
                            appointYear = year;
                            // Stored 1-based for display and for assembleAppointTime, without zero
                            // padding, so month 3 day 5 shows as "-3-5".
                            appointMonth = monthOfYear + 1;
                            appointDay = dayOfMonth;
                            delivery_date_text.setText(String.format(Locale.getDefault(), "%d-%d-%d", appointYear, appointMonth, appointDay));
                        }
                    }
                }, currentYear, currentMonth, currentDay);
                datePickerDialog.show();
                break;
            case R.id.delivery_time_select:
                new AlertDialog.Builder(this).setItems(DELIVERY_TIME_LIST, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index maps straight to an hour: row 0 gives 7 and row 14 gives
                        // 21.
                        appointHour = which + DELIVERY_START_TIME;
                        delivery_time_text.setText(String.format(Locale.getDefault(), "%d:00", appointHour));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.protocol_name:
                UIHelper.startActivity(this, SafetyProtocolActivity.class);
                break;
        }
    }



    private void getGoods() {
        new GoodsModel().getGoodsList(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                List<GoodsModel> list = (List<GoodsModel>) o;
                showGoods(list);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void showGoods(final List<GoodsModel> goods) {
        for (final GoodsModel goodsModel : goods) {
            // Inflated with goods_container as parent to resolve its layout params, but not
            // attached until addView below.
            ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.item_goods, goods_container, false);
            TextView goods_name = (TextView) root.findViewById(R.id.goods_name);
            goods_name.setText(goodsModel.goods_name);
            TextView goods_price = (TextView) root.findViewById(R.id.goods_price);
            // %.0f drops the decimals with half-up rounding, so a price of 12.5 shows as 13.
            goods_price.setText(String.format(Locale.getDefault(), "￥%.0f元/瓶", goodsModel.goods_price));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            // Every card except the last gets a 24dp right margin; with three goods, the first two
            // get it.
            if (goods.indexOf(goodsModel) != goods.size() - 1) {
                lp.rightMargin = DpUtil.dip2px(24);
            }
            lp.topMargin = DpUtil.dip2px(8);
            lp.bottomMargin = DpUtil.dip2px(8);
            root.setLayoutParams(lp);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped model becomes the one submit sends, and its index in the list
                    // decides which card shows as selected.
                    mCurrentModel = goodsModel;
                    setSelected(goods.indexOf(goodsModel));
                }
            });
            mGoodsViewList.add(root);
            goods_container.addView(root);
        }
        // The first card is clicked in code so that a package is chosen by default; with an empty
        // list, mCurrentModel stays null.
        if (!mGoodsViewList.isEmpty()) {
            mGoodsViewList.get(0).performClick();
        }
    }

    private void setSelected(int position) {
        for (View v : mGoodsViewList) {
            // Each view's position is looked up again, so only the view at position is selected
            // and all the others are cleared.
            int i = mGoodsViewList.indexOf(v);
            v.setSelected(i == position);
        }
    }

    private void submit() {
        if (!protocol_checked.isChecked()) {
            Toast.makeText(this, "请勾选使用协议！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Only appointments require a date and an hour; other types go straight through.
            if (mType == OrderModel.TYPE_APPOINTMENT) {
                if (appointYear == -1 || appointMonth == -1 || appointDay == -1) {
                    Toast.makeText(this, "请选择配送日期！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (appointHour == -1) {
                    Toast.makeText(this, "请选择配送时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            SubmitOrderActivity.goToSubmitOrder(this,mType,false, mCurrentModel,null, assembleAppointTime());
        }
    }

    /**
     * Joins the parts as year-month-day hour:00 without padding; for example, month 3, day 5 and
     * hour 9 end in "-3-5 9:00". For other order types, the unset fields stay -1 in the string.
     */
    private String assembleAppointTime(){
        return String.format(Locale.getDefault(),"%d-%d-%d %d:00",appointYear,appointMonth,appointDay,appointHour);
    }
}
