/*
 * Callback interface whose single method receives one chosen Object.
 */
package com.torrato.songqi.customer.service.callback;

public interface ObjectSelectCallback {
	public void didSelected(Object result);
}
