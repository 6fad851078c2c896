/*
 * Callback interface whose single method receives one boolean flag, named isSure.
 */
package com.torrato.songqi.customer.service.callback;

public interface ResultActionCallback {
	public void okAction(boolean isSure);
}
