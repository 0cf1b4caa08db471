/*
 * Event whose source is a cache name and which carries one of three actions and an untyped value
 * whose meaning depends on the action. Both fields are final, so an event cannot change after it
 * is created.
 */
package com.brinerel.framework.cache;

import com.brinerel.framework.event.OpFrameworkEvent;

/**
 * <p>Title : CacheEvent</p>
 * <p>Description : 缓存管理事件 (source : 缓存名称)</p>
 */
public class CacheEvent extends OpFrameworkEvent<String> {
	private static final long serialVersionUID = 530L;

	private final Action action;
	private final Object value;

	public CacheEvent(String cacheName, Action action, Object value) {
		super(cacheName);

		this.action = action;
		this.value = value;
	}

	public Action getAction() {
		return action;
	}

	public Object getValue() {
		return value;
	}

	public static enum Action {
		RemoveItem, Flush, ResetMaxSize
	}
}
