/*
 * Shows a title-less dialog in which the current member picks one of two voucher packs and submits
 * the choice. When the activity is created it asks VoucherModel for the member's register rewards,
 * splits them by voucher_type into two packs of three labels, and preselects the first pack. Taps
 * on gift_1 or gift_2 switch mSelectedRewardType and the highlighted group. Confirm uploads that
 * type with the member's key, and on success requests fresh member info and closes the dialog.
 */
package com.torrato.songqicustomer.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.MemberModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.model.VoucherModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.util.ArrayList;

public class RegisterAwardFragment extends DialogFragment{

    @Bind(R.id.voucher_1_1)
    TextView voucher_1_1;
    @Bind(R.id.voucher_1_2)
    TextView voucher_1_2;
    @Bind(R.id.voucher_1_3)
    TextView voucher_1_3;
    @Bind(R.id.voucher_2_1)
    TextView voucher_2_1;
    @Bind(R.id.voucher_2_2)
    TextView voucher_2_2;
    @Bind(R.id.voucher_2_3)
    TextView voucher_2_3;
    @Bind(R.id.gift_1)
    ViewGroup gift_1;
    @Bind(R.id.gift_2)
    ViewGroup gift_2;
    @Bind(R.id.confirm)
    TextView confirm;

    private VoucherModel mApiVoucherModel = new VoucherModel();
    /**
     * -1 means no pack chosen yet. Loading the vouchers or a tap sets it to 1 or 2, and confirm refuses to upload while it
     * is below 0.
     */
    private int mSelectedRewardType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_regist_award,container,false);
        // Binding here fills the fields through the generated ViewBinder before onActivityCreated
        // writes to them.
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog spans the full width and takes its layout's height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent drawable replaces the default dialog window background, so only what the
        // inflated layout draws is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The request is keyed by the current member. The labels stay empty until it succeeds, and
        // on failure mSelectedRewardType stays -1, so confirm keeps refusing.
        mApiVoucherModel.getRegisterReward(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {

            }

            @Override
            public void successful(Object o) {
                // The result is cast to a list of VoucherModel. Type 1 goes to the first pack and
                // any other type to the second; for example, types [1,2,1,1,2,2] give three
                // vouchers per pack.
                ArrayList<VoucherModel> list = (ArrayList<VoucherModel>) o;
                ArrayList<VoucherModel> firstPackVouchers = new ArrayList<>();
                ArrayList<VoucherModel> secondPackVouchers = new ArrayList<>();
                for (VoucherModel voucherModel : list) {
                    if(voucherModel.voucher_type == 1){
                        firstPackVouchers.add(voucherModel);
                    }else{
                        secondPackVouchers.add(voucherModel);
                    }
                }
                // Each pack needs at least three entries: with fewer, get throws
                // IndexOutOfBoundsException and the labels from that point on stay unset. Entries
                // past the third are not shown.
                voucher_1_1.setText(firstPackVouchers.get(0).voucher_price_describe);
                voucher_1_2.setText(firstPackVouchers.get(1).voucher_price_describe);
                voucher_1_3.setText(firstPackVouchers.get(2).voucher_price_describe);
                voucher_2_1.setText(secondPackVouchers.get(0).voucher_price_describe);
                voucher_2_2.setText(secondPackVouchers.get(1).voucher_price_describe);
                voucher_2_3.setText(secondPackVouchers.get(2).voucher_price_describe);
                // The first pack is highlighted and chosen until gift_1 or gift_2 is tapped.
                mSelectedRewardType = 1;
                gift_1.setSelected(true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });

    }

    @OnClick(value = {R.id.gift_1, R.id.gift_2, R.id.confirm})
    public void click(View v) {
        // Switching on the id lets the three bound views share one handler. Gift taps change only
        // local state; only confirm talks to the server.
        switch (v.getId()) {
            case R.id.gift_1:
                mSelectedRewardType = 1;
                // One group is selected and the other cleared, so the highlight matches the value
                // confirm will send.
                gift_1.setSelected(true);
                gift_2.setSelected(false);
                break;
            case R.id.gift_2:
                mSelectedRewardType = 2;
                gift_1.setSelected(false);
                gift_2.setSelected(true);
                break;
            case R.id.confirm:
                if(mSelectedRewardType < 0){
                    ToastUtil.showToast("请选择礼包！");
                    return;
                }
                // Sends 1 for the first group or 2 for the second, keyed by the current member.
                mApiVoucherModel.uploadSelectedReward(DatasStore.getCurMember().key, mSelectedRewardType, new BaseModel.BaseModelIB() {
                    @Override
                    public void StartOp() {

                    }

                    @Override
                    public void successful(Object o) {
                        ToastUtil.showToast((String) o);
                        // Member info is requested again after the reward is granted. Its result
                        // is not read here; only a failure is shown as a toast.
                        new MemberModel().getMemberInfo(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
                            @Override
                            public void StartOp() {

                            }

                            @Override
                            public void successful(Object o) {
                            }

                            @Override
                            public void failed(ResultsModel resultsModel) {
                                ToastUtil.showToast(resultsModel.getErrorMsg());
                            }
                        });
                        // dismiss runs right after the refresh starts, without waiting for it. If
                        // the upload fails, the dialog stays open so the user can confirm again.
                        dismiss();
                    }

                    @Override
                    public void failed(ResultsModel resultsModel) {
                        ToastUtil.showToast(resultsModel.getErrorMsg());
                    }
                });
                break;
        }
    }
}
