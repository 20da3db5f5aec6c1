/*
 * Performs one HTTP round trip. Build the request with a method and a URL, optionally set timeouts
 * and a body, then call execute; each call opens a new connection.
 */
package com.landebex.anyi.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request over HttpURLConnection. A timeout of 0 means none.
 */
public class HttpRequest {
	private final String method;
	private final String url;
	private int readTimeout = 0;
	private int connectTimeout = 0;
	private HttpBody body = null;

	public HttpRequest(String method, String url) {
		this.method = method;
		this.url = url;
	}

	/**
	 * Both values are in milliseconds and are handed straight to the connection.
	 */
	public void setTimeout(int timeoutMs, int connectTimeoutMs) {
		readTimeout = timeoutMs;
		connectTimeout = connectTimeoutMs;
	}

	public void setBody(HttpBody body) {
		this.body = body;
	}

	/**
	 * Sends the request and waits for the status line; the body is read from the response.
	 */
	public HttpResponse execute() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		connection.setReadTimeout(readTimeout);
		connection.setConnectTimeout(connectTimeout);
		if (body != null) {
			// The bytes are encoded first so their length is known before streaming mode is set.
			byte[] bytes = body.getBytes();
			connection.setDoOutput(true);
			if (body.getContentType() != null) {
				connection.setRequestProperty("Content-Type", body.getContentType());
			}
			// A fixed length sends Content-Length and avoids buffering the body; it has to be set
			// before getOutputStream.
			connection.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.close();
		}
		// getResponseCode blocks until the status arrives. The connection stays open inside the
		// response until close is called.
		return new HttpResponse(connection, connection.getResponseCode());
	}
}
