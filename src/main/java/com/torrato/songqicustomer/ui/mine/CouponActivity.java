/*
 * Lists the current member's available vouchers for a cart, page by page, in a pull-to-refresh
 * list, and can hand a tapped voucher back to the caller. onCreate reads the cart id and a select
 * flag from the launching intent. getFirstPage and loadMore both fetch through the one shared
 * VoucherModel and write into mCouponList, which is the same list the adapter shows. The first
 * page replaces the list and later pages append to it, and each change is followed by notifying
 * the adapter. In select mode a tap returns the voucher under VOUCHER in a RESULT_OK intent and
 * closes the screen.
 */
package com.torrato.songqicustomer.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.foundation.activity.BasePTRListActivity;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.model.VoucherModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.util.ArrayList;

public class CouponActivity extends BasePTRListActivity {

    /**
     * Extra key under which the chosen voucher is returned to the caller.
     */
    public static final String VOUCHER = "voucher";
    /**
     * Handed to the adapter by reference in setAdapter, so the callbacks must change this list in
     * place rather than replace it.
     */
    private ArrayList<VoucherModel> mCouponList = new ArrayList<>();
    private VoucherModel mApiVoucherModel;
    /**
     * Cart id from the "data" extra, 0 when absent; it is sent with every voucher request.
     */
    private int mCartid;
    /**
     * From the "data1" extra; when false, row taps are ignored.
     */
    private boolean mIsSelect;

    public CouponActivity() {
        mApiVoucherModel = new VoucherModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("优惠券");
        mCartid = getIntent().getIntExtra("data", 0);
        mIsSelect = getIntent().getBooleanExtra("data1", false);
        getListView().setOnItemClickListener(this);
    }

    @Override
    public BaseAdapter setAdapter() {
        return new CouponAdapter(getApplicationContext(), mCouponList);
    }

    @Override
    protected void getFirstPage(final boolean pull) {
        // Requests page 1 with the member key from DatasStore and the cart id; pull is passed on
        // to refreshFinish on both outcomes.
        mApiVoucherModel.getAvailableVoucherList(DatasStore.getCurMember().key, mCartid, 1, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                // Clearing before addAll makes a refresh replace the old rows instead of
                // duplicating them.
                mCouponList.clear();
                mCouponList.addAll((ArrayList<VoucherModel>) o);
                getAdapter().notifyDataSetChanged();
                refreshFinish(pull, true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                refreshFinish(pull, false);
            }
        });
    }

    @Override
    protected void loadMore(int nextPage) {
        mApiVoucherModel.getAvailableVoucherList(DatasStore.getCurMember().key, mCartid, nextPage, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object o) {
                hideLoading();
                // Later pages are appended, so the list grows with each loadMore until the next
                // first-page load clears it.
                mCouponList.addAll((ArrayList<VoucherModel>) o);
                getAdapter().notifyDataSetChanged();
                loadMoreFinish(true);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
                loadMoreFinish(false);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only in select mode; otherwise a tap does nothing.
        if (mIsSelect) {
            Intent result = new Intent();
            result.putExtra(VOUCHER, (VoucherModel) parent.getItemAtPosition(position));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
