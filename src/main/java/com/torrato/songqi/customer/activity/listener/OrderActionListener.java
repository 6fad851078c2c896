package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.enums.OrderProcessType;

/**
 * An order is identified by its position in the caller's list, with the action to perform on it.
 */
public interface OrderActionListener {
    void processOrder(int position, OrderProcessType processType);
}
