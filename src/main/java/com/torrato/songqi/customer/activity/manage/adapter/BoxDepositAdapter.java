/*
 * Lists a user's deposit and rent records in a RecyclerView, with one fixed header row at position
 * 0 followed by one row per list entry, so adapter position p shows list item p - 1.
 * getItemViewType picks the header, a deposit row (type 1) or a rent row (any other type), and
 * onCreateViewHolder and onBindViewHolder branch on that same code. The header reads its totals
 * from the application's profileInfo, not from the list. All buttons share this adapter as their
 * click listener and carry an int tag that onClick turns into a call on ManageBoxListener.
 */
package com.torrato.songqi.customer.activity.manage.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.listener.ManageBoxListener;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.DepositLogStruct;
import com.torrato.songqi.customer.model.enums.DepositStatusType;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class BoxDepositAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType; only their distinctness matters, and
     * onCreateViewHolder treats any code that is neither header nor deposit as a rent row.
     */
    private static int MODE_HEADER = 100;
    private static int MODE_DEPOSIT_ITEM = 102;
    private static int MODE_FORFEIT_ITEM = 103;
    /**
     * Backing records, which may be null, in which case only the header is shown. The field holds
     * the caller's own list, so later changes to it need a notify call on the adapter to appear.
     */
    private final ArrayList<DepositLogStruct> arrItems;
    private final ManageBoxListener mListener;
    /**
     * Used to open the cylinder detail screen and to read the link color inside rent rows.
     */
    private final Activity activity;

    public BoxDepositAdapter(Activity activity, ArrayList<DepositLogStruct> items, ManageBoxListener listener) {
        this.arrItems = items;
        this.mListener = listener;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MODE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_deposit_header, parent, false);
            return new HeaderViewHolder(view);
        }

        if (viewType == MODE_DEPOSIT_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_money_history, parent, false);
            return new DepositItemViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_forfeit_history, parent, false);
        return new ForfeitItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, so the list is never read for it, which also keeps a
        // null list from being touched.
        if (position == 0) return MODE_HEADER;

        DepositLogStruct item = arrItems.get(position - 1);
        // Only type 1 counts as a deposit; every other value, including unknown ones, is drawn as
        // a rent row.
        if (item.type == 1) return MODE_DEPOSIT_ITEM;
        return MODE_FORFEIT_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type instead of checking the holder class, so the casts below rely
        // on getItemViewType returning the same code that created this holder.
        int mode = getItemViewType(position);
        if (mode == MODE_HEADER) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.lblTitle.setText("当前押金金额为 " + Utils.formatterNumber.format(QZDApplication.getInstance().profileInfo.deposit_money) + "元");
            viewHolder.btnDeposit.setText("交纳押金");
            viewHolder.lblHint.setText("交纳押金，使用更多钢瓶");
            viewHolder.btnDeposit.setOnClickListener(this);
            // Tag 0 makes onClick call didControlSelected; no list row can carry 0 because list
            // rows start at position 1.
            viewHolder.btnDeposit.setTag(0);

            viewHolder.lblDepositForfeit.setText("租金 " + Utils.formatterNumber.format(QZDApplication.getInstance().profileInfo.deposit_forfeit_required) + "元");
            viewHolder.btnPayForfeit.setText("租金全部支付");
            viewHolder.btnPayForfeit.setOnClickListener(this);
            // Tag -1 makes onClick call didItemSelected(-1), a value no list row produces, so the
            // listener can tell the pay-all request apart from a single row.
            viewHolder.btnPayForfeit.setTag(-1);
            return;
        }

        if (mode == MODE_DEPOSIT_ITEM) {
            final DepositLogStruct item = arrItems.get(position - 1);
            DepositItemViewHolder viewHolder = (DepositItemViewHolder) holder;
            viewHolder.lblMoney.setText(Utils.getPayTypeString(item.pay_method) + " : " + Utils.formatterNumber.format(item.amount) + "元");
            viewHolder.lblTime.setText(item.pay_time);
            viewHolder.lblStatus.setText(Utils.getDepositStatusString(item.status));
            // The control button appears only for PAID deposits; INVISIBLE rather than GONE keeps
            // its space in the row layout either way.
            viewHolder.btnControl.setVisibility(item.status == DepositStatusType.PAID.getValue() ? View.VISIBLE : View.INVISIBLE);
            // The adapter position is stored, not the list index; onClick subtracts one to get
            // back to arrItems.
            viewHolder.btnControl.setTag(position);
            viewHolder.btnControl.setOnClickListener(this);

            // Both branches set visibility because holders are recycled, and a view reused from a
            // refunded row would otherwise keep showing the refund details.
            if (item.status == DepositStatusType.REFUND_ACCEPT.getValue()) {
                viewHolder.viewWithdrawInfo.setVisibility(View.VISIBLE);
                viewHolder.lblRefundReceiver.setText("真实姓名: " + item.receiver);
                viewHolder.lblRefundAccount.setText("收款账号: " + item.account);
                viewHolder.lblRefundTime.setText("退还时间: " + item.refund_time);
            } else {
                viewHolder.viewWithdrawInfo.setVisibility(View.GONE);
            }
            return;
        }

        {
            final DepositLogStruct item = arrItems.get(position - 1);
            ForfeitItemViewHolder viewHolder = (ForfeitItemViewHolder) holder;
            viewHolder.lblMoney.setText(Utils.formatterNumber.format(item.amount) + "元");
            String content = "钢瓶代码: " + item.account;
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(content);
            // The span covers just the account text after the fixed prefix; for account "A123" the
            // prefix is six characters, so start is 6 and end is 10.
            int start = spannable.toString().indexOf(item.account);
            int end = start + item.account.length();
            // Tapping the code opens the cylinder detail screen for this record's cylinder_id; the
            // span only receives taps because the holder sets LinkMovementMethod on this TextView.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Utils.showCylinderDetailActivity(activity, item.cylinder_id);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Sets the link color before the superclass applies it, so the code is drawn
                    // in the app's blue and underlined like a default link.
                    ds.linkColor = activity.getResources().getColor(R.color.appBlueColor);
                    super.updateDrawState(ds);
                }
            }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.lblCylinderCode.setText(spannable);
            viewHolder.lblTime.setText(item.add_time);

            // Unpaid rent shows the pay button tagged with its position; any other status hides
            // the button and shows how and when it was paid. Each branch sets both views'
            // visibility, for the same recycling reason as the deposit rows.
            if (item.status == DepositStatusType.NO_PAID.getValue()) {
                viewHolder.btnPay.setVisibility(View.VISIBLE);
                viewHolder.viewPayInfo.setVisibility(View.INVISIBLE);
                viewHolder.btnPay.setTag(position);
                viewHolder.btnPay.setOnClickListener(this);
            } else {
                viewHolder.viewPayInfo.setVisibility(View.VISIBLE);
                viewHolder.btnPay.setVisibility(View.INVISIBLE);
                viewHolder.lblPayMethod.setText(Utils.getPayTypeString(item.payment_type));
                viewHolder.lblPayTime.setText(item.pay_time);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row so the header with the profile totals is shown.
        if (arrItems == null) return 1;
        return arrItems.size() + 1;
    }

    @Override
    public void onClick(View view) {
        // Every view registered here has an int tag set during binding, so the unboxing cast
        // holds: 0 is the header deposit button, -1 the pay-all button, and any other value a row
        // position shifted down by one, e.g. tag 3 becomes list index 2.
        int position = (int) view.getTag();
        if (position == 0) {
            mListener.didControlSelected();
        } else if (position == -1) {
            mListener.didItemSelected(-1);
        } else {
            mListener.didItemSelected(position - 1);
        }
    }

    /**
     * Views of the header row; both buttons get their labels, tags and listener in
     * onBindViewHolder.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblTitle;
        public final TextView lblHint;
        public final TextView lblDepositForfeit;
        public final Button btnDeposit;
        public final Button btnPayForfeit;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            lblTitle = (TextView) view.findViewById(R.id.lblTitle);
            lblHint = (TextView) view.findViewById(R.id.lblHint);
            lblDepositForfeit = (TextView) view.findViewById(R.id.lblDepositForfeit);
            btnDeposit = (Button) view.findViewById(R.id.btnDeposit);
            btnPayForfeit = (Button) view.findViewById(R.id.btnPayForfeit);
        }
    }

    class DepositItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblMoney;
        public final TextView lblTime;
        public final TextView lblStatus;
        public final Button btnControl;
        /**
         * Container for the refund receiver, account and time, shown only for refund-accepted
         * deposits.
         */
        public final View viewWithdrawInfo;
        public final TextView lblRefundReceiver;
        public final TextView lblRefundAccount;
        public final TextView lblRefundTime;

        public DepositItemViewHolder(@NonNull View view) {
            super(view);
            lblMoney = (TextView) view.findViewById(R.id.lblMoney);
            lblTime = (TextView) view.findViewById(R.id.lblTime);
            lblStatus = (TextView) view.findViewById(R.id.lblStatus);
            btnControl = (Button) view.findViewById(R.id.btnControl);
            viewWithdrawInfo = view.findViewById(R.id.viewWithdrawInfo);
            lblRefundReceiver = (TextView) view.findViewById(R.id.lblRefundReceiver);
            lblRefundAccount = (TextView) view.findViewById(R.id.lblRefundAccount);
            lblRefundTime = (TextView) view.findViewById(R.id.lblRefundTime);
        }
    }

    class ForfeitItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView lblMoneyHint;
        public final TextView lblMoney;
        public final TextView lblCylinderCode;
        public final TextView lblTime;
        public final Button btnPay;
        public final View viewPayInfo;
        public final TextView lblPayMethod;
        public final TextView lblPayTime;

        public ForfeitItemViewHolder(@NonNull View view) {
            super(view);

            lblMoneyHint = (TextView) view.findViewById(R.id.lblMoneyHint);
            // The fixed label is set once at creation because it is the same for every rent row.
            lblMoneyHint.setText("钢瓶租金 : ");
            lblMoney = (TextView) view.findViewById(R.id.lblMoney);
            lblCylinderCode = (TextView) view.findViewById(R.id.lblCylinderCode);
            // Needed so the ClickableSpan set on the cylinder code receives taps; without it the
            // text would look like a link but do nothing.
            lblCylinderCode.setMovementMethod(LinkMovementMethod.getInstance());
            lblTime = (TextView) view.findViewById(R.id.lblTime);
            btnPay = (Button) view.findViewById(R.id.btnPay);
            viewPayInfo = view.findViewById(R.id.viewPayInfo);
            lblPayMethod = (TextView) view.findViewById(R.id.lblPayMethod);
            lblPayTime = (TextView) view.findViewById(R.id.lblPayTime);
        }
    }
}
