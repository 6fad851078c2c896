/*
 * Callback that receives the single cylinder the user selected.
 */
package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.CylinderInfoStruct;

public interface CylinderSelectListener {
    void didSelectCylinder(CylinderInfoStruct data);
}
