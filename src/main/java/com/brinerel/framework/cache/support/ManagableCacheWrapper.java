/*
 * Delegates every Cache call to an inner cache and also reacts to CacheEvent notifications
 * addressed to that cache by name. The inner cache comes from a constructor or setter, and
 * afterPropertiesSet rejects a missing one.
 */
package com.brinerel.framework.cache.support;

import com.brinerel.framework.cache.Cache;
import com.brinerel.framework.cache.CacheEvent;
import com.brinerel.framework.cache.ManagableCache;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * <p>Title : ManagableCacheWrapper</p>
 * <p>Description : 可管理（可监听）缓存的包装类</p>
 */
public class ManagableCacheWrapper implements ManagableCache, InitializingBean {

	private Cache innerCache;

	public ManagableCacheWrapper() {
	}

	public ManagableCacheWrapper(Cache innerCache) {
		Assert.notNull(innerCache, "innerCache must not be null.");
		this.innerCache = innerCache;
	}

	public void setInnerCache(Cache innerCache) {
		this.innerCache = innerCache;
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.innerCache, "Property 'innerCache' must not be null.");
	}

	public boolean containsKey(Object key) {
		return this.innerCache.containsKey(key);
	}

	public Object get(Object key) {
		return this.innerCache.get(key);
	}

	public int getMaxSize() {
		return this.innerCache.getMaxSize();
	}

	public String getName() {
		return this.innerCache.getName();
	}

	public void put(Object key, Object value) {
		this.innerCache.put(key, value);
	}

	public Object remove(Object key) {
		return this.innerCache.remove(key);
	}

	public void removeAll() {
		this.innerCache.removeAll();
	}

	public void resetMaxSize(int maxSize) {
		this.innerCache.resetMaxSize(maxSize);
	}

	public void onApplicationEvent(CacheEvent cacheEvent) {
		// Only events whose source equals the inner cache's name are handled, so a broadcast event
		// affects only caches carrying that name.
		if (this.innerCache.getName().equals(cacheEvent.getSource())) {
			// RemoveItem uses the event value as the key, Flush clears everything, and
			// ResetMaxSize expects an Integer value; any other action is ignored.
			switch (cacheEvent.getAction()) {
			case RemoveItem:
				this.innerCache.remove(cacheEvent.getValue());
				break;
			case Flush:
				this.innerCache.removeAll();
				break;
			case ResetMaxSize:
				this.innerCache.resetMaxSize(((Integer) cacheEvent.getValue()).intValue());
				break;
			default:
				break;
			}
		}
	}

}
