/*
 * Baidu location listener whose onReceiveLocation does nothing with the received location.
 */
package com.torrato.songqicustomer.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class PatrolListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }
}
