/*
 * Per-thread key/value store behind static methods. Each thread lazily gets its own HashMap, and
 * clear() discards that map so a pooled thread does not carry values into its next task.
 */
package com.brinerel.framework.context;

import java.util.HashMap;
import java.util.Map;

/**
 * 쓰레드 로컬에 프레임워크 레벨의 값을 담는 저장소
 */
public class ThreadContext {

	private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

	private ThreadContext() {
	}

	public static Object get(String key) {
		return CONTEXT.get().get(key);
	}

	public static void put(String key, Object value) {
		CONTEXT.get().put(key, value);
	}

	public static void clear() {
		CONTEXT.remove();
	}
}
