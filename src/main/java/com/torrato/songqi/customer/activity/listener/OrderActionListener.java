package com.torrato.songqi.customer.activity.listener;

import com.torrato.songqi.customer.model.enums.OrderProcessType;

/**
 * An order is identified by its id, with the action to perform on it.
 */
public interface OrderActionListener {
    void processOrder(int order_id, OrderProcessType processType);
}
