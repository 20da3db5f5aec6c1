package com.landebex.anyi.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The answer to an HttpRequest. getInputStream throws IOException for a 4xx or 5xx status.
 */
public class HttpResponse {
	private final HttpURLConnection connection;
	private final int statusCode;

	HttpResponse(HttpURLConnection connection, int statusCode) {
		this.connection = connection;
		this.statusCode = statusCode;
	}

	public InputStream getInputStream() throws IOException {
		return connection.getInputStream();
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void close() {
		connection.disconnect();
	}
}
