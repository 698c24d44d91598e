/*
 * Holds a reply's code and its data members as a map, both fixed at construction. The map is the
 * one passed in, so it is shared with whoever built it.
 */
package com.valvodor.mobile.scene.api.response;

import java.util.Map;

/**
 * A parsed server reply: code 0 means success; data holds the reply's data members (on a refusal,
 * "message").
 */
public class ApiResponse {
	private final int code;
	private final Map<String, Object> data;

	public ApiResponse(int code, Map<String, Object> data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public Map<String, Object> getData() {
		return data;
	}
}
