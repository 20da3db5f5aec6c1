/*
 * Checks whether an HTTP status code falls in 200 through 299.
 */
package com.landebex.anyi.http;

public class HttpStatus {
	public static boolean isSuccess(int code) {
		return code >= 200 && code < 300;
	}
}
