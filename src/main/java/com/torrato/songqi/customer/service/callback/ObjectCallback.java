/*
 * Callback interface passing an int error code with an untyped Object result.
 */
package com.torrato.songqi.customer.service.callback;

public interface ObjectCallback {
	public void complete(int error, Object result);
}
