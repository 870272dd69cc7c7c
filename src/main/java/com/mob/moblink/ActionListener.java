/*
 * Callback pair for one request: the result map, or the error.
 */
package com.mob.moblink;

import java.util.HashMap;

/**
 * 请求结果的回调（如获取mobid）
 */
public interface ActionListener {
	void onResult(HashMap<String, Object> result);

	void onError(Throwable t);
}
