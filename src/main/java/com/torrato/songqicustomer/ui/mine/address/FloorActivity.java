/*
 * Lets the user pick a floor from 1 to 6 and returns it to the caller. The list comes from
 * setAdapter. onItemClick puts the tapped floor under FLOOR_KEY with RESULT_OK and finishes, and
 * EditAddressActivity reads it back with getIntExtra.
 */
package com.torrato.songqicustomer.ui.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.torrato.songqicustomer.R;
import com.torrato.songqicustomer.foundation.activity.BaseListActivity;

public class FloorActivity extends BaseListActivity {

    /**
     * The floors are listed in display order, and each shows in item_floor's floor text view
     * through its toString.
     */
    private Integer[] floors = {1, 2, 3, 4, 5, 6};
    public static final String FLOOR_KEY = "floor";

    @Override
    public BaseAdapter setAdapter() {
        return new ArrayAdapter<>(this, R.layout.item_floor, R.id.floor, floors);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBack();
        setTitle("请选择楼层");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // getItemAtPosition returns the matching Integer from floors, so the third row yields 3.
        result.putExtra(FLOOR_KEY, ((Integer) parent.getItemAtPosition(position)).intValue());
        setResult(RESULT_OK, result);//Activity.RESULT_OK
        finish();
    }
}
