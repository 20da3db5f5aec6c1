/*
 * Callback through which RegisterTask reports its status code and message.
 */
package com.landebex.anyi.platform;

interface ResultCallback {
	void onResult(int status, String message);
}
