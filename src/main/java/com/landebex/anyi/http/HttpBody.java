package com.landebex.anyi.http;

import java.io.UnsupportedEncodingException;

/**
 * A request body: the text in UTF-8 with the content type sent as given.
 */
public class HttpBody {
	private final String content;
	private String contentType = null;

	public HttpBody(String content) {
		this.content = content;
	}

	public void setContentType(String type) {
		contentType = type;
	}

	String getContentType() {
		return contentType;
	}

	byte[] getBytes() throws UnsupportedEncodingException {
		return content != null ? content.getBytes("UTF-8") : new byte[0];
	}
}
