/*
 * Like ObjectCallback, but the result arrives as a String instead.
 */
package com.torrato.songqi.customer.service.callback;

public interface StringCallback {
	public void complete(int error, String result);
}
