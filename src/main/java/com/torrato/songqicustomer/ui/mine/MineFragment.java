/*
 * Shows the signed-in member's profile page: avatar, name, balance, voucher count and points, plus
 * a row of entries that open other screens. Views are bound by @Bind, and onActivityCreated
 * attaches this fragment as the click listener for ten of them. onResume refills the displayed
 * values from the member held in DatasStore each time the page returns. onClick routes each view
 * id to an activity, with two exceptions. The wallet is opened for a result, so a RESULT_OK reply
 * makes onActivityResult switch the host MainActivity's page. The service entry fetches a hotline
 * number and asks before calling it.
 */
package com.torrato.songqicustomer.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.helper.UIHelper;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BaseFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.model.SystemModel;
import com.torrato.songqicustomer.system.DatasStore;
import com.torrato.songqicustomer.ui.MainActivity;
import com.torrato.songqicustomer.ui.mine.address.MyAddressActivity;

import java.util.Locale;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.about_container)
    ViewGroup about_container;
    @Bind(R.id.my_cyclinder_container)
    ViewGroup my_cyclinder_container;
    @Bind(R.id.connect_service_container)
    ViewGroup connect_service_container;
    @Bind(R.id.feedback_container)
    ViewGroup feedback_container;
    @Bind(R.id.member_avatar)
    ImageView member_avatar;
    /**
     * Receives the view with id member_location; initData writes the member's true name into it.
     */
    @Bind(R.id.member_location)
    TextView member_name;
    @Bind(R.id.balance)
    TextView balance;
    @Bind(R.id.coupon_num)
    TextView coupon_num;
    @Bind(R.id.point_number)
    TextView point_number;

    @Bind(R.id.balance_container)
    ViewGroup balance_container;
    @Bind(R.id.coupon_container)
    ViewGroup coupon_container;
    @Bind(R.id.point_container)
    ViewGroup point_container;

    @Bind(R.id.member_info_container)
    ViewGroup member_info_container;
    @Bind(R.id.receiver_address_container)
    ViewGroup receiver_address_container;

    /**
     * Request code for WalletActivity; onActivityResult only acts when a result comes back with
     * this code.
     */
    private static final int REQUEST_CODE_WALLET = 0x0b;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_mine);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repaints from the stored member on every resume, so the shown values are refreshed when
        // the user returns from the screens opened below.
        initData();
        MemberModel model = new MemberModel();
        model.getMemberInfo(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object obj) {

            }

            @Override
            public void failed(ResultsModel resultsModel) {

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, once per activity creation, after the bound views exist.
        initView();
    }

    private void initData() {

        // Picasso shows default_avatar in the ImageView until the member's avatar image has been
        // loaded into it.
        Picasso.with(getContext()).load(DatasStore.getCurMember().member_avatar).placeholder(R.drawable.default_avatar).into(member_avatar);

        MemberModel member = DatasStore.getCurMember();

        // Formats to two decimals in the default locale after the escaped prefix symbol, so a
        // balance of 12.5 prints as the symbol followed by 12.50.
        balance.setText(String.format(Locale.getDefault(), "\uffe5%.2f", member.available_predeposit));
        // Prints the voucher count as a whole number followed by a fixed suffix, for example 3
        // followed by the suffix.
        coupon_num.setText(String.format(Locale.getDefault(), "%d张", member.voucher_count));
        point_number.setText(String.format(Locale.getDefault(), "%d", member.member_points));
        member_name.setText(member.member_truename);
    }

    private void initView() {

        // All ten views share this fragment as listener, and onClick tells them apart by view id.
        // A view added here needs a matching case there.
        member_info_container.setOnClickListener(this);
        receiver_address_container.setOnClickListener(this);
        my_cyclinder_container.setOnClickListener(this);
        connect_service_container.setOnClickListener(this);
        feedback_container.setOnClickListener(this);
        about_container.setOnClickListener(this);
        member_avatar.setOnClickListener(this);
        balance_container.setOnClickListener(this);
        coupon_container.setOnClickListener(this);
        point_container.setOnClickListener(this);

    }

    private void showCustomerServiceDialog() {
        SystemModel model = new SystemModel();

        // getHotline drives the loading overlay through StartOp and hides it on both outcomes. A
        // success with an empty number is reported with a toast instead of opening the dialog.
        model.getHotline(new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading("正在获取客服电话...");
            }

            @Override
            public void successful(Object obj) {
                hideLoading();

                // The success payload is cast to String, so a result of any other type throws
                // ClassCastException here.
                String hotNumber = (String) obj;

                if (TextUtils.isEmpty(hotNumber)) {
                    ToastUtil.showToast("获取客服热线失败...");
                } else {
                    callHotLine(hotNumber);
                }

            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                // Shows the error message carried by the failed result.
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void callHotLine(final String hotNumber) {
        // Repeats the emptiness check, so the method does nothing for a null or empty number from
        // any caller.
        if (!TextUtils.isEmpty(hotNumber)) {

            new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("拨打客服电话?")

                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })

                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // so the confirm button is the only step before dialing. It requires
                            // the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + hotNumber);
                            intent.setData(data);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })

                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK counts. Backing out of WalletActivity without its click leaves the
        // default RESULT_CANCELED, and nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_WALLET:
                    ((MainActivity)getActivity()).selectPage(2);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.member_avatar:
                UIHelper.startActivity(getActivity(), AccountManageActivity.class);
                break;
            case R.id.point_container:
                UIHelper.startActivity(getActivity(), PointActivity.class);
                break;

            case R.id.balance_container:
                // Opened for a result, unlike the other entries, so WalletActivity's reply reaches
                // onActivityResult with REQUEST_CODE_WALLET.
                startActivityForResult(new Intent(getActivity(), WalletActivity.class), REQUEST_CODE_WALLET);
                break;

            case R.id.coupon_container:
                UIHelper.startActivity(getActivity(), CouponActivity.class);
                break;

            case R.id.member_info_container:
                UIHelper.startActivity(getActivity(), EditMemberInfoActivity.class);
                break;

            case R.id.receiver_address_container:
                UIHelper.startActivity(getActivity(), MyAddressActivity.class);
                break;

            case R.id.my_cyclinder_container:
                UIHelper.startActivity(getContext(), CylinderInfoActivity.class);
                break;

            case R.id.connect_service_container:
                // Does not navigate directly. It fetches the hotline first and opens the call
                // dialog only for a non-empty number.
                showCustomerServiceDialog();
                break;

            case R.id.feedback_container:
                UIHelper.startActivity(getActivity(), FeedbackActivity.class);
                break;

            case R.id.about_container:
                UIHelper.startActivity(getActivity(), AboutActivity.class);
                break;
        }
    }
}
