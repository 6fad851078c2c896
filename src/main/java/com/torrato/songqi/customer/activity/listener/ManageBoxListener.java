/*
 * Callback that reports either a selected item's position or a separate control being selected.
 */
package com.torrato.songqi.customer.activity.listener;

public interface ManageBoxListener {
    void didItemSelected(int curPosi);

    void didControlSelected();
}
