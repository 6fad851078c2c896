// Stand-in for AMap's navigation SDK (no served version fits the code): only named in AMapNaviListener's methods.
package com.amap.api.navi.model;

public class AMapModelCross {
}
