/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.torrato.songqi.customer.service.callback;

public interface OkActionCallback {
	public void okAction();
}
