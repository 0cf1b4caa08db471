/*
 * Node for one key/value entry, linked both ways inside whichever CacheItemList currently holds
 * it.
 */
package com.brinerel.framework.cache.support;

/**
 * <p>Title : CacheItem</p>
 * <p>Description : 缓存中条目</p>
 */
class CacheItem {

	Object key;

	Object value;

	CacheItemList list;

	CacheItem previous;

	CacheItem next;

	CacheItem(Object key, Object value) {
		this.key = key;
		this.value = value;
		this.list = null;
		this.previous = null;
		this.next = null;
	}
	
}
