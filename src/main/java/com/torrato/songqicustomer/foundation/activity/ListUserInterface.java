/*
 * Contract for list screens to create their adapter and return the one in use.
 */
package com.torrato.songqicustomer.foundation.activity;

import android.widget.BaseAdapter;

public interface ListUserInterface {
    BaseAdapter setAdapter();

    BaseAdapter getAdapter();
}
