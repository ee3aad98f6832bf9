/*
 * Delivers a result of type Data together with its request id.
 */
package com.lordator.transferdemon.callback;

public interface ResultCallback<Data> {
	void onResult(String requestId, Data data);
}
