// Stand-in for AMap's search SDK (its every answer needs AMap's servers): searches the place list
// shipped with it (core.Places) for places whose name or address holds the keyword, of the
// category, in the query's city when the query is limited to it, and within the bound's radius
// (nearest first) when a bound is set; answers the first page (pageSize places) with code 1000 on
// the main Looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (String[] row : Places.ROWS) {
            if (!row[Places.NAME].contains(query.keyword) && !row[Places.ADDRESS].contains(query.keyword)
                    || !row[Places.CATEGORY].contains(query.category)
                    || query.cityLimit && query.city.length() > 0 && !Places.sameName(row[Places.CITY], query.city)
                    || bound != null && Places.distance(bound.center, Places.point(row)) > bound.radius) {
                continue;
            }
            found.add(Places.poi(row));
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(Places.distance(bound.center, a.getLatLonPoint()), Places.distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        final PoiResult result = new PoiResult(new ArrayList<>(found.subList(0, Math.min(query.pageSize, found.size()))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private boolean cityLimit;

        public Query(String keyword, String category) {
            this(keyword, category, "");
        }

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /**
         * radius in metres.
         */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
