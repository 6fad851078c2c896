/*
 * Callback that receives the MenuType of the menu entry the user chose.
 */
package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.enums.MenuType;

public interface ProfileActionListener {
    void didSelectMenu(MenuType menuType);
}
