/*
 * Lists the cities the service reports as opened and lets the user pick one. The list is the
 * application-wide arrCityList, shared by reference with the adapter, so a fetch clears and
 * refills it in place and then notifies the adapter, while later visits reuse the cached entries
 * without a request. Picking a row stores that entry as the application's current city and closes
 * with result 100000.
 */
package com.torrato.songqi.customer.activity.user;

import android.os.Bundle;
import android.view.View;

import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseNavTableActivity;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.manage.adapter.AreaSelectViewAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.model.AreaInfoStruct;
import com.torrato.songqi.customer.service.UserService;
import com.torrato.songqi.customer.service.callback.ObjectCallback;
import com.torrato.songqi.customer.utils.MessageDialog;

import java.util.ArrayList;

import org.json.JSONArray;

public class CitySelectActivity extends BaseNavTableActivity implements ItemSelectListener {


    /**
     * Same list object as the application's, so changes here are seen app-wide and by the adapter
     * built from it.
     */
    private ArrayList<AreaInfoStruct> arrCity = QZDApplication.getInstance().arrCityList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_general_history;
    }

    @Override
    protected void processOtherClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.lblNavTitle.setText("选择地区");

        this.listview.setAdapter ( new AreaSelectViewAdapter( this.arrCity, this ) );

        // Requests cities only when the shared cache holds none.
        if (arrCity.size()<1){
            this.processLoadData(0);
        }
    }

    @Override
    protected boolean hasLoadMore() {return false;}

    @Override
    protected void processLoadData(int pageindex) {
            // Only the first page shows the full loading view; the refresh spinner is stopped in
            // the callback whatever the status.
            if (pageindex == 0) {
                this.startLoadingView();
            }

            UserService.loadOpenedCity(new ObjectCallback() {
                @Override
                public void complete(int status, Object object) {
                    swipeRefreshLayout.setRefreshing(false);
                    // Status 0 carries a JSONArray of area objects; any other status carries an
                    // error message string for the alert.
                    if (status == 0) {
                        arrCity.clear();
                        JSONArray arr = (JSONArray) object;
                        int i = 0;
                        for ( ; i < arr.length(); i++) {
                            arrCity.add(new AreaInfoStruct(arr.optJSONObject(i)));
                        }
                        listview.getAdapter().notifyDataSetChanged();
                    } else {
                        MessageDialog.showServerAlert(CitySelectActivity.this, status, (String) object);
                    }
                }
            });
    }

    @Override
    public void didItemSelected(int index) {
        // index is a row position in arrCity, the same list the adapter displays.
        QZDApplication.getInstance().currentCity = arrCity.get(index);
        this.onBackPressedWithResult(100000);
    }
}
