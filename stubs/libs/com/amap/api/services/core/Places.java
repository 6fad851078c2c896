// Part of the stand-in for AMap's search SDK (its every answer needs AMap's servers): the small
// place list that ships beside it (places.txt, a class-path resource) which PoiSearch and
// DistrictSearch answer from, and the distance between two points.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    public static final int CITY = 0, DISTRICT = 1, CATEGORY = 2, NAME = 3, ADDRESS = 4, LATITUDE = 5, LONGITUDE = 6;
    /**
     * One array of the columns above per place.
     */
    public static final List<String[]> ROWS = load();

    private Places() {
    }

    private static List<String[]> load() {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("/com/amap/api/services/places.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static LatLonPoint point(String[] row) {
        return new LatLonPoint(Double.parseDouble(row[LATITUDE]), Double.parseDouble(row[LONGITUDE]));
    }

    public static PoiItem poi(String[] row) {
        return new PoiItem(row[NAME], row[ADDRESS], point(row), row[CITY]);
    }

    /**
     * True when one name begins the other, so "杭州" matches "杭州市".
     */
    public static boolean sameName(String name, String query) {
        return query != null && query.length() > 0 && (name.startsWith(query) || query.startsWith(name));
    }

    /**
     * Great-circle (haversine) distance in metres.
     */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
