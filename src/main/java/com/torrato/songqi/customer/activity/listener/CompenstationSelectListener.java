/*
 * Callback that receives a list of selected cylinders together with one price for them.
 */
package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.CylinderInfoStruct;

import java.util.ArrayList;

public interface CompenstationSelectListener {
    void didSelected(ArrayList<CylinderInfoStruct> arrCylinders, double price);
}
