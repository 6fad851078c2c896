/*
 * Loads the current member's gas cylinder record and fills a fixed details layout with it.
 * ButterKnife fields point at the twelve TextViews. onActivityCreated starts getCylinderInfo,
 * which asks CylinderModel for the record using the member key. On success showCylinderInfo copies
 * each value into its view and turns the empty flag and the state code into text. On failure only
 * a toast is shown, and the views keep what the layout gave them.
 */
package com.torrato.songqicustomer.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.foundation.fragment.BaseFragment;
import com.torrato.songqicustomer.model.BaseModel;
import com.torrato.songqicustomer.model.CylinderModel;
import com.torrato.songqicustomer.model.ResultsModel;
import com.torrato.songqicustomer.system.DatasStore;

import java.util.Locale;

public class CylinderInfoFragment extends BaseFragment {
    @Bind(R.id.cylinder_code)
    TextView cylinder_code;
    @Bind(R.id.cylinder_type)
    TextView cylinder_type;
    @Bind(R.id.cylinder_empty_status)
    TextView cylinder_empty_status;
    @Bind(R.id.right_owner)
    TextView right_owner;
    @Bind(R.id.product_factory)
    TextView product_factory;
    @Bind(R.id.register_code)
    TextView register_code;
    @Bind(R.id.out_factory_date)
    TextView out_factory_date;
    @Bind(R.id.inspection_company)
    TextView inspection_company;
    @Bind(R.id.current_inspection_date)
    TextView current_inspection_date;
    @Bind(R.id.next_inspection_date)
    TextView next_inspection_date;
    @Bind(R.id.scrap_date)
    TextView scrap_date;
    @Bind(R.id.current_location)
    TextView current_location;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_cylinder_info);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every onActivityCreated; nothing is cached, so each call starts a new request.
        getCylinderInfo();
    }

    private void getCylinderInfo() {
        // A new CylinderModel is created only to make the request; the result arrives as another
        // CylinderModel in successful.
        CylinderModel ApiCylinderModel = new CylinderModel();
        ApiCylinderModel.getCylinderInfo(DatasStore.getCurMember().key, new BaseModel.BaseModelIB() {
            @Override
            public void StartOp() {
                showLoading();
            }

            @Override
            public void successful(Object object) {
                hideLoading();
                CylinderModel cylinderModel = ((CylinderModel) object);
                showCylinderInfo(cylinderModel);
            }

            @Override
            public void failed(ResultsModel resultsModel) {
                hideLoading();
                ToastUtil.showToast(resultsModel.getErrorMsg());
            }
        });
    }

    private void showCylinderInfo(CylinderModel cylinderModel) {
        cylinder_code.setText(cylinderModel.cylinder_code);
        // Weight gets a "Kg" suffix; for example, 15 gives "15Kg".
        cylinder_type.setText(String.format(Locale.getDefault(), "%sKg", cylinderModel.cylinder_weight));
        // is_empty of 1 shows "空" (empty); any other value, including 0, shows "满" (full).
        cylinder_empty_status.setText(cylinderModel.is_empty == 1 ? "空" : "满");
        right_owner.setText(cylinderModel.property_unit);
        product_factory.setText(cylinderModel.manufacturer);
        register_code.setText(cylinderModel.manufacturer_code);
        out_factory_date.setText(cylinderModel.production_date);
        inspection_company.setText(cylinderModel.inspection_unit);
        current_inspection_date.setText(cylinderModel.inspection_date_thistime);
        next_inspection_date.setText(cylinderModel.inspection_date_nexttime);
        scrap_date.setText(cylinderModel.scrap_date);
        // The numeric state becomes a place name through getCylinderLocation.
        current_location.setText(getCylinderLocation(cylinderModel.cylinder_state));
    }

    /**
     * 0 maps to the warehouse, 1 to the delivery worker's hands and 2 to the user's home. Any
     * other code returns null, so the location view is given null text.
     */
    private String getCylinderLocation(int cylinder_state) {
        String localtion = null;
        switch (cylinder_state) {
            case 0:
                localtion = "仓库";
                break;
            case 1:
                localtion = "送气员手中";
                break;
            case 2:
                localtion = "用户家里";
                break;
        }

        return localtion;
    }
}
