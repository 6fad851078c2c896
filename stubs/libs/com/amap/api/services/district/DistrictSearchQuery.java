// Stand-in for AMap's search SDK (its every answer needs AMap's servers): the city or district name
// to look up. The stand-in has no boundaries to show.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    String keywords = "";

    public void setKeywords(String keywords) {
        this.keywords = keywords == null ? "" : keywords;
    }

    public void setShowBoundary(boolean showBoundary) {
    }
}
