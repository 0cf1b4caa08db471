/*
 * Doubly linked list of CacheItem nodes that is itself one node in a doubly linked chain of lists.
 * Every add and remove keeps first, last, size and each item's list back-reference in step, so a
 * strategy can move an item between lists in constant time.
 */
package com.brinerel.framework.cache.support;

import org.springframework.util.Assert;

/**
 * <p>Title : CacheItemList</p>
 * <p>Description : 缓存条目列表</p>
 */
class CacheItemList {

	CacheItem first;

	CacheItem last;

	/**
	 * Use count shared by all items in this list; LFU inserts each new list right after one whose
	 * count is one lower, so the chain ascends, while LRU and FIFO use only the single count-0
	 * list.
	 */
	long usedCount;

	int size;

	CacheItemList previous;

	CacheItemList next;

	CacheItemList(long usedCount, CacheItemList previous, CacheItemList next) {
		this.usedCount = usedCount;
		this.previous = previous;
		this.next = next;
		this.first = null;
		this.last = null;
		this.size = 0;
	}

	/**
	 * 
	 * 移除指定的缓存条目
	 * @param cacheItem
	 */
	void remove(CacheItem cacheItem) {
		// Assumes the item belongs to this list, since size is decremented without checking the
		// item's list field.
		Assert.notNull(cacheItem);
		if (cacheItem == this.first) {
			this.first = cacheItem.next;
		}
		if (cacheItem == this.last) {
			this.last = cacheItem.previous;
		}
		if (cacheItem.previous != null) {
			cacheItem.previous.next = cacheItem.next;
		}
		if (cacheItem.next != null) {
			cacheItem.next.previous = cacheItem.previous;
		}
		// Clearing the item's links lets it be handed straight to addFirst or addLast of any list.
		cacheItem.previous = null;
		cacheItem.next = null;
		cacheItem.list = null;
		this.size--;
	}

	/**
	 * 
	 * 将缓存条目添加到链表开头
	 * @param cacheItem
	 */
	void addFirst(CacheItem cacheItem) {
		Assert.notNull(cacheItem);
		cacheItem.previous = null;
		cacheItem.next = this.first;
		cacheItem.list = this;
		if (this.first != null) {
			this.first.previous = cacheItem;
		} else {
			this.last = cacheItem;
		}
		this.first = cacheItem;
		this.size++;
	}

	/**
	 * 
	 * 将缓存条目添加到链表末尾
	 * @param cacheItem
	 */
	void addLast(CacheItem cacheItem) {
		Assert.notNull(cacheItem);
		cacheItem.previous = this.last;
		cacheItem.next = null;
		cacheItem.list = this;
		if (this.last != null) {
			this.last.next = cacheItem;
		} else {
			this.first = cacheItem;
		}
		this.last = cacheItem;
		this.size++;
	}

	/**
	 * 
	 * 清空缓存中条目，并回收资源
	 */
	void removeAll() {
		// The next pointer is saved before each node's links are cleared; nulling key and value
		// drops the node's references to cached data.
		CacheItem cacheItem = this.first;
		CacheItem tempCacheItem = null;
		while (cacheItem != null) {
			cacheItem.key = null;
			cacheItem.value = null;
			tempCacheItem = cacheItem.next;
			cacheItem.list = null;
			cacheItem.previous = null;
			cacheItem.next = null;
			cacheItem = tempCacheItem;
		}
		this.first = null;
		this.last = null;
		this.size = 0;
	}
	
}
