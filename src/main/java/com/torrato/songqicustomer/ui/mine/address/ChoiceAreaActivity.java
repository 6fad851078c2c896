/*
 * Shows a list of areas passed in by the caller and returns the one the user taps. The caller
 * sends a level (1 province, 2 city, 3 district) and an AreaModel list as intent extras. init sets
 * the title from the level and fills the ListView with area names. A tap sends back the area id as
 * a string and its name, with a result code chosen by the level. A back press returns
 * RESULT_CODE_BACK with an empty id and name.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseActivity;
import com.torrato.songqicustomer.foundation.adapter.CommonListAdapter;
import com.torrato.songqicustomer.foundation.adapter.ViewHolder;
import com.torrato.songqicustomer.foundation.common.utils.ToastUtil;
import com.torrato.songqicustomer.model.AreaModel;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/**
 * 描述：地区信息选择
 *
 */
public class ChoiceAreaActivity extends BaseActivity {

    /**
     * 省份ID
     */
    public static final String ADDRESS_ID = "province_id";
    /**
     * 省份名
     */
    public static final String ADDRESS_NAME = "province_name";

    /**
     * Used by onBackPressed. Its value of -1 equals Activity.RESULT_OK, just as
     * RESULT_CODE_PROVINCE's 0 equals Activity.RESULT_CANCELED.
     */
    public static final int RESULT_CODE_BACK = -1;

    /**
     * 选择省份后返回的resultCode
     */
    public static final int RESULT_CODE_PROVINCE = 0;
    /**
     * 选择城市后返回的resultCode
     */
    public static final int RESULT_CODE_CITY = 1;
    /**
     * 选择区县后返回的resultCode
     */
    public static final int RESULT_CODE_COUNTY = 2;

    /**
     * Holds the list passed in for any level, not only provinces. The adapter and the click
     * handler both index into it, so a row's position maps straight to an entry.
     */
    private ArrayList<AreaModel> provinceList;

    @InjectView(id = R.id.province_listview)
    private ListView listView;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_mine_choiceaddress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // A missing level extra reads as 0, which shows an error toast and finishes the screen.
        final int choiceState = intent.getIntExtra(EditAddressActivity.EXTRA_CHOICE_STATIC, 0);
        switch (choiceState) {
            case 0:
                ToastUtil.showToast("未知错误，请重新选择...");
                finish();
                break;
            case 1:
                setTitle("请选择省份信息");
                break;
            case 2:
                setTitle("请选择县市信息");
                break;
            case 3:
                setTitle("请选择区信息");
                break;
        }
        // The cast is unchecked, so the caller must put an ArrayList of AreaModel under
        // EXTRA_ADDRESS_LIST.
        provinceList = (ArrayList<AreaModel>) intent.getSerializableExtra(EditAddressActivity.EXTRA_ADDRESS_LIST);
        listView.setAdapter(new CommonListAdapter<AreaModel>(this, R.layout.item_area_list, provinceList) {
            @Override
            public void convert(ViewHolder holder, AreaModel areaModel, int position) {
                holder.setText(R.id.address_list_tv_name, areaModel.area_name);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // area_id is turned into a String by concatenation, so the caller reads it with
                // getStringExtra. For example, id 44 is sent as "44".
                intent.putExtra(ADDRESS_ID, "" + provinceList.get(position).area_id);
                intent.putExtra(ADDRESS_NAME, provinceList.get(position).area_name);
                // The result code tells the caller which level was chosen: 0 for province, 1 for
                // city, 2 for district.
                switch (choiceState) {
                    case 1:
                        setResult(RESULT_CODE_PROVINCE, intent);
                        break;
                    case 2:
                        setResult(RESULT_CODE_CITY, intent);
                        break;
                    case 3:
                        setResult(RESULT_CODE_COUNTY, intent);
                        break;
                }
                ChoiceAreaActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so it reaches the
        // caller. The empty id and name let the caller detect that nothing was chosen.
        Intent intent = new Intent();
        intent.putExtra(ADDRESS_ID, "");
        intent.putExtra(ADDRESS_NAME, "");
        setResult(RESULT_CODE_BACK, intent);
        super.onBackPressed();
    }
}
