package com.torrato.songqi.customer.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.torrato.songqi.customer.R;

/**
 * A nav screen with a map. The layout must contain R.id.mapview; aMap is ready once the base
 * onCreate returns, and the map view follows the activity's lifecycle.
 */
public abstract class BaseNavMapActivity extends BaseNavActivity {

    protected MapView mapview;
    protected AMap aMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapview = (MapView) findViewById(R.id.mapview);
        mapview.onCreate(savedInstanceState);
        aMap = mapview.getMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }
}
