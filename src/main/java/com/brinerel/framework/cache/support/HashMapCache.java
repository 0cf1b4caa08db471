/*
 * Bounded in-memory cache pairing a HashMap from key to CacheItem with a chain of CacheItemList
 * nodes ordered by the chosen CacheStrategy. Every public operation takes one lock, updates the
 * map, then lets the strategy reorder the lists and evict items once the map exceeds maxSize.
 * afterPropertiesSet validates name, maxSize and algorithm, then picks the strategy. The argument
 * constructors call it themselves, while a bean built with the no-argument constructor needs it
 * run before any cache operation, since cacheStrategy stays null until then.
 */
package com.brinerel.framework.cache.support;

import com.brinerel.framework.cache.Cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * <p>Title : HashMapCache</p>
 * <p>Description : 基于HashMap的缓存实现类</p>
 */
public class HashMapCache implements Cache, InitializingBean {

	private String name;

	int maxSize;

	final Map<Object, CacheItem> map;

	/**
	 * Head of the strategy's list chain, created once with count 0 and never replaced; the
	 * strategies mutate it directly.
	 */
	CacheItemList firstCacheItemList;

	private CachingAlgorithm cachingAlgorithm;

	private CacheStrategy cacheStrategy;

	/**
	 * Caution: NOT a fair lock.
	 */
	private final Lock lock = new ReentrantLock();

	public HashMapCache() {
		this.map = new HashMap<Object, CacheItem>();
		this.firstCacheItemList = new CacheItemList(0L, null, null);
		// Cache缺省采用LRU（Least Recently Used）最小最近使用缓存算法 
		this.cachingAlgorithm = CachingAlgorithm.LRU;
	}

	public HashMapCache(String name, int maxSize) throws Exception {
		this();
		this.name = name;
		this.maxSize = maxSize;
		this.afterPropertiesSet();
	}

	public HashMapCache(String name, int maxSize, CachingAlgorithm cachingAlgorithm) throws Exception {
		this();
		this.name = name;
		this.maxSize = maxSize;
		this.cachingAlgorithm = cachingAlgorithm;
		this.afterPropertiesSet();
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxSize() {
		return this.maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setCachingAlgorithm(CachingAlgorithm cachingAlgorithm) {
		this.cachingAlgorithm = cachingAlgorithm;
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.name, "Property 'name' must not be null.");
		Assert.isTrue(this.maxSize > 0, "Propery 'maxSize' must be an positive integer.");
		Assert.notNull(this.cachingAlgorithm, "Property 'cachingAlgorithm' must not be null.");
		// Maps the enum to one of the shared strategy singletons, which keep no fields of their
		// own, so every cache can use the same instance.
		switch (this.cachingAlgorithm) {
		case LRU:
			this.cacheStrategy = CacheStrategy.LRU_CACHE_STRATEGY;
			break;
		case LFU:
			this.cacheStrategy = CacheStrategy.LFU_CACHE_STRATEGY;
			break;
		case FIFO:
			this.cacheStrategy = CacheStrategy.FIFO_CACHE_STRATEGY;
			break;
		default:
			Assert.isTrue(false);
			break;
		}
	}

	public void resetMaxSize(final int maxSize) {
		Assert.isTrue(maxSize > 0, "MaxSize must be an positive integer.");
		try {
			this.lock.lock();
			this.maxSize = maxSize;
			// Shrinking below the current item count evicts at once; example: 10 items with
			// maxSize reset to 4 removes 6 items in the strategy's eviction order.
			if (this.map.size() > this.maxSize) {
				this.cacheStrategy.removeExpired(this);
			}
		} finally {
			this.lock.unlock();
		}
	}

	public boolean containsKey(Object key) {
		try {
			this.lock.lock();
			return this.map.containsKey(key);
		} finally {
			this.lock.unlock();
		}
	}

	public Object get(Object key) {
		CacheItem cacheItem;
		try {
			this.lock.lock();
			cacheItem = this.map.get(key);
			if (cacheItem == null) {
				return null;
			}
			// Only a hit changes ordering (LRU and LFU); a miss returns before the strategy is
			// called.
			this.cacheStrategy.hit(this, cacheItem);
		} finally {
			this.lock.unlock();
		}
		return cacheItem.value;
	}

	public void put(Object key, Object value) {
		try {
			this.lock.lock();
			CacheItem cacheItem = new CacheItem(key, value);
			// A replaced key's old node is unlinked first, so the map size is unchanged and only
			// new keys can trigger eviction; example: maxSize 2 holding a and b, put(a) evicts
			// nothing.
			CacheItem oldCacheItem = this.map.put(key, cacheItem);
			if (oldCacheItem != null) {
				this.cacheStrategy.remove(this, oldCacheItem);
			}
			this.cacheStrategy.put(this, cacheItem);
			// Eviction runs after the new item is linked in; with LRU or FIFO it sits at the tail,
			// so it is the last candidate.
			if (this.map.size() > this.maxSize) {
				this.cacheStrategy.removeExpired(this);
			}
		} finally {
			this.lock.unlock();
		}
	}

	public Object remove(Object key) {
		CacheItem cacheItem;
		try {
			this.lock.lock();
			cacheItem = this.map.remove(key);
			if (cacheItem == null) {
				return null;
			}
			this.cacheStrategy.remove(this, cacheItem);
		} finally {
			this.lock.unlock();
		}
		return cacheItem.value;
	}

	public void removeAll() {
		try {
			this.lock.lock();
			// Map and lists are cleared together under the lock, so no other call sees one emptied
			// without the other.
			this.map.clear();
			this.cacheStrategy.removeAll(this);
		} finally {
			this.lock.unlock();
		}
	}

}
