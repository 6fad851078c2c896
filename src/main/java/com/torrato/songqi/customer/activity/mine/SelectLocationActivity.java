/*
 * Lets the user pick a place on an AMap map, either from points of interest near the map centre or
 * from a keyword search in the user's city, and hands the chosen PoiItem back to the calling
 * screen. Every settled camera move runs a 1000-metre bound search that refills
 * arrSearchPoiByLocation, shown in lstPinArea. Each change of the search text runs a city-limited
 * keyword search that refills arrSearchPoiByKeyword, shown in lstSearchResult, and that panel is
 * visible only while the search field has focus. The current-location button centres on the map's
 * own fix, or else asks LocationManager for a one-shot fix that is dropped after the first update
 * or on destroy.
 */
package com.torrato.songqi.customer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torrato.songqi.customer.R;
import com.torrato.songqi.customer.activity.base.BaseActivity;
import com.torrato.songqi.customer.activity.custom.WrapContentLinearLayoutManager;
import com.torrato.songqi.customer.activity.listener.ItemSelectListener;
import com.torrato.songqi.customer.activity.mine.adapter.SearchAddressAdapter;
import com.torrato.songqi.customer.application.QZDApplication;
import com.torrato.songqi.customer.utils.Utils;

import java.util.ArrayList;

public class SelectLocationActivity extends BaseActivity implements  SearchView.OnQueryTextListener, View.OnClickListener, LocationListener,  AMap.OnCameraChangeListener{

    @BindView(R.id.btnNavBack)
    ImageButton btnNavBack;
    @BindView(R.id.searchBar)
    SearchView searchBar;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.lstPinArea)
    RecyclerView lstPinArea;
    @BindView(R.id.lstSearchResult)
    RecyclerView lstSearchResult;
    @BindView(R.id.viewSearchResult)
    View viewSearchResult;
    @BindView(R.id.btnCurrentLocation)
    ImageButton btnCurrentLocation;

    /**
     * City that limits keyword searches; read from the profile in onCreate, with the application's
     * customer city as fallback.
     */
    private String cityName;
    /**
     * Most recent keyword query; search callbacks compare their own query against it to drop
     * replies for older text.
     */
    private PoiSearch.Query poiQuery;
    /**
     * Last started search of either kind; each new search replaces this reference.
     */
    private PoiSearch poiSearch;
    private AMap aMap;


    /**
     * Both lists are cleared and refilled in place rather than reassigned, and the item-click
     * handlers index straight into them, so a position from the adapter maps to the same list.
     */
    private ArrayList<PoiItem> arrSearchPoiByLocation = new ArrayList<>();
    private ArrayList<PoiItem> arrSearchPoiByKeyword = new ArrayList<>();
    /**
     * Non-null only while one-shot location updates are pending from the current-location button;
     * reset to null once updates are removed.
     */
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        ButterKnife.bind(this);

        this.cityName = QZDApplication.getInstance().profileInfo.cityName;
        // Null and empty are treated alike, so a blank profile city also falls back to the
        // application value.
        if(this.cityName == null || this.cityName.isEmpty()){
            this.cityName = QZDApplication.getInstance().getCustomerCityName();
        }

        this.searchBar.setQueryHint("请输入关键字!");
        this.searchBar.setOnQueryTextListener(this);
        // Keyword results are shown only while the search field has focus; losing focus hides the
        // panel without clearing its list.
        this.searchBar.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewSearchResult.setVisibility(View.VISIBLE);
                }else{
                    viewSearchResult.setVisibility(View.GONE);
                }
            }
        });

        this.btnCurrentLocation.setOnClickListener(this);
        this.btnNavBack.setOnClickListener(this);
        // The MapView must get onCreate with the saved state before getMap is used; the other
        // lifecycle overrides forward the remaining calls.
        this.mapview.onCreate(savedInstanceState);
        this.aMap = this.mapview.getMap();

        // The result is ignored here; onClick checks permission again before requesting updates.
        Utils.checkLocationPermission(this);

        this.lstPinArea.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager llManager = new WrapContentLinearLayoutManager(this);
        this.lstPinArea.setLayoutManager(llManager);
        // Selecting a nearby item returns it at once through onBackWithPoi and closes the screen.
        this.lstPinArea.setAdapter(new SearchAddressAdapter(arrSearchPoiByLocation, new ItemSelectListener() {
            @Override
            public void didItemSelected(int index) {
                PoiItem selectedItem = arrSearchPoiByLocation.get(index);
                onBackWithPoi(selectedItem);
            }
        }));

        this.lstSearchResult.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager llManager1 = new WrapContentLinearLayoutManager(this);
        this.lstSearchResult.setLayoutManager(llManager1);
        this.lstSearchResult.setAdapter(new SearchAddressAdapter(arrSearchPoiByKeyword, new ItemSelectListener() {
            @Override
            public void didItemSelected(int index) {
                PoiItem selectedItem = arrSearchPoiByKeyword.get(index);
                onBackWithPoi(selectedItem);
            }
        }));
        // Registered before the initial camera move below, so once that move settles it can
        // trigger the first nearby search.
        aMap.setOnCameraChangeListener(this);

        // Missing extras read as 0, so the camera moves only if either coordinate is non-zero;
        // with no extras both are 0 and the map keeps its default view.
        double lat = getIntent().getDoubleExtra("lat",0);
        double lng = getIntent().getDoubleExtra("long",0);
        if(lat != 0 || lng != 0) {
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(lat,lng));
            aMap.animateCamera(mCameraUpdate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mapview.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapview.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops updates that are still pending because no fix arrived, so the manager does not
        // keep calling this destroyed activity.
        if(this.locationManager != null){
            this.locationManager.removeUpdates(this);
            this.locationManager = null;
        }
        this.mapview.onDestroy();
        super.onDestroy();
    }

    /**
     * The item goes under "result" with result code 100000; closing through onBackPressed reuses
     * its reverse slide animation.
     */
    private void onBackWithPoi(PoiItem item){
        Intent intent = new Intent();
        intent.putExtra("result", item);
        setResult(100000,intent);
        onBackPressed();
    }

    /**
     * Searching is driven only by text changes; returning false leaves submit to SearchView's
     * default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Every keystroke starts a new keyword search. Only results for the latest query replace the
     * whole list.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        processsSearchAddress(s);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    private void processsSearchAddress(String query){
        // A new query each call: keyword, empty type, the stored city; 20 results per page and
        // limited to that city.
        this.poiQuery = new PoiSearch.Query(query,  "", this.cityName);
        this.poiQuery.setPageSize(20);
        this.poiQuery.setCityLimit(true);
        // Captured copy for the callback. Example: typing "a" then "ab" creates queries A and B;
        // if A's reply comes after B was stored, currentQuery (A) differs from poiQuery (B) and
        // A's reply is ignored.
        final PoiSearch.Query currentQuery = this.poiQuery;

        this.poiSearch = new PoiSearch(this, poiQuery);
        this.poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Any other result code leaves the previous list on screen.
                if(i == 1000 && currentQuery == poiQuery){
                    arrSearchPoiByKeyword.clear();
                    arrSearchPoiByKeyword.addAll(poiResult.getPois());
                    lstSearchResult.getAdapter().notifyDataSetChanged();
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        this.poiSearch.searchPOIAsyn();
    }

    /**
     * Searches a fixed POI type with an empty keyword inside a circle of radius metres around
     * (lat, lng); a reply with code 1000 replaces the whole nearby list.
     */
    public void searchAroud(double lat,double lng,int radius){
        PoiSearch.Query query = new PoiSearch. Query ("", "餐饮服务");
        LatLonPoint local = new LatLonPoint(lat, lng );
        PoiSearch.SearchBound  searchBound=new  PoiSearch.SearchBound(local,radius);

        this.poiSearch = new PoiSearch(this, query);
        this.poiSearch.setBound(searchBound);
        this.poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if(i == 1000){
                    arrSearchPoiByLocation.clear();
                    arrSearchPoiByLocation.addAll(poiResult.getPois());
                    lstPinArea.getAdapter().notifyDataSetChanged();
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        this.poiSearch.searchPOIAsyn();
    }


    /**
     * finish comes first so that overridePendingTransition applies to this closing transition.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_re_in, R.anim.slide_re_out);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnNavBack){
            onBackPressed();
        }else if(view.getId() == R.id.btnCurrentLocation){
            // The map's own fix is tried first; a null fix or a latitude of 0 falls back to
            // LocationManager.
            Location myLocation = aMap.getMyLocation();
            if(myLocation != null && myLocation.getLatitude() != 0){
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(),myLocation.getLongitude()));
                aMap.animateCamera(mCameraUpdate);
            }else{
                // Created lazily and reused while updates are pending; onLocationChanged and
                // onDestroy set it back to null.
                if(this.locationManager == null){
                    this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                }

                try {
                    if (Utils.checkLocationPermission(this)){
                        // Both providers are asked with zero time and distance limits; whichever
                        // delivers first centres the map, and onLocationChanged then removes both.
                        // Exceptions from either request are printed and otherwise ignored.
                        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,  this);
                        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,  0,  0, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if(location != null){
            if(location.getLatitude() != 0) {
                CameraUpdate mCameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                aMap.animateCamera(mCameraUpdate);
            }
        }
        if(this.locationManager != null){
            this.locationManager.removeUpdates(this);
            this.locationManager = null;
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each settled camera move, including one from animateCamera, searches 1000 metres around the
     * new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        searchAroud(cameraPosition.target.latitude,cameraPosition.target.longitude,1000);
    }
}
