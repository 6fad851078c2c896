// Stand-in for AMap's search SDK (its every answer needs AMap's servers): looks the keyword up as a
// city, then as a district, of the place list shipped with it (core.Places) and answers, on the
// main Looper, that city or district with the mean position of its places as its centre (code
// 1000), or no district with code 1200 when the list has none of that name.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        for (int column : new int[]{Places.CITY, Places.DISTRICT}) {
            String name = null;
            double lat = 0, lng = 0;
            int count = 0;
            for (String[] row : Places.ROWS) {
                if (Places.sameName(row[column], query.keywords) && (name == null || name.equals(row[column]))) {
                    name = row[column];
                    lat += Places.point(row).getLatitude();
                    lng += Places.point(row).getLongitude();
                    count++;
                }
            }
            if (count > 0) {
                items.add(new DistrictItem(name, new LatLonPoint(lat / count, lng / count)));
                break;
            }
        }
        final DistrictResult result = new DistrictResult(items, items.isEmpty()
                ? new AMapException("无此行政区: " + query.keywords, 1200) : new AMapException("success", 1000));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDistrictSearched(result);
                }
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
