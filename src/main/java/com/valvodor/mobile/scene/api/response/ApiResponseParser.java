/*
 * Turns reply text into an ApiResponse by copying the data object's members, one level deep, into
 * a map. isSuccess checks for code 0 and treats a null response as failure.
 */
package com.valvodor.mobile.scene.api.response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApiResponseParser {

	/** Never null: text that is no reply gives code -1 with a generic message. */
	public static ApiResponse parse(String json) {
		Map<String, Object> data = new HashMap<String, Object>();
		try {
			JSONObject reply = new JSONObject(json);
			JSONObject object = reply.optJSONObject("data");
			// A missing data object leaves the map empty rather than failing; nested objects stay
			// as JSONObject values.
			for (Iterator<String> keys = object == null ? null : object.keys(); keys != null && keys.hasNext(); ) {
				String key = keys.next();
				data.put(key, object.get(key));
			}
			// A missing code becomes -1, the same code that unparseable text gets.
			return new ApiResponse(reply.optInt("code", -1), data);
		} catch (Exception e) {
			// Null or broken text lands here, and the message is a fixed user-facing string.
			data.put("message", "服务端异常，请稍后重试");
			return new ApiResponse(-1, data);
		}
	}

	public static boolean isSuccess(ApiResponse response) {
		return response != null && response.getCode() == 0;
	}
}
