/*
 * Callback that reports the list position of the selected item.
 */
package com.torrato.songqi.customer.activity.listener;

public interface ItemSelectListener {
    void didItemSelected(int curPosi);
}
