/*
 * Adapts an Ehcache instance to the Cache interface, wrapping values in Element objects and using
 * the configured in-memory element count as the size limit. The Ehcache comes from a constructor
 * or setter, and afterPropertiesSet rejects a null one.
 */
package com.brinerel.framework.cache.support;

import com.brinerel.framework.cache.Cache;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * <p>Title : CacheUsingEhcache</p>
 * <p>Description : 基于Ehcache的缓存实现</p>
 */
public class CacheUsingEhcache implements Cache, InitializingBean {

	private Ehcache ehcache;

	public CacheUsingEhcache() {
	}

	public CacheUsingEhcache(Ehcache ehcache) {
		this.ehcache = ehcache;
	}

	public void setEhcache(Ehcache ehcache) {
		this.ehcache = ehcache;
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(this.ehcache, "Property 'ehcache' must not be null.");
	}

	public Object get(Object key) {
		Element element = this.ehcache.get(key);
		if (element == null) {
			return null;
		}
		return element.getObjectValue();
	}

	public boolean containsKey(Object key) {
		return this.ehcache.get(key) != null;
	}

	public String getName() {
		return this.ehcache.getName();
	}

	public int getMaxSize() {
		return this.ehcache.getCacheConfiguration().getMaxElementsInMemory();
	}

	public void put(Object key, Object value) {
		this.ehcache.put(new Element(key, value));
	}

	/**
	 * The element is read before removal so its value can be returned; null is returned when
	 * Ehcache reports that nothing was removed.
	 */
	public Object remove(Object key) {
		Element element = this.ehcache.get(key);
		if (this.ehcache.remove(key)) {
			return element.getObjectValue();
		}
		return null;
	}

	public void removeAll() {
		this.ehcache.removeAll();
	}

	/**
	 * Changes the live configuration limit, rejecting zero or negative values before Ehcache is
	 * touched.
	 */
	public void resetMaxSize(final int maxSize) {
		Assert.isTrue(0 < maxSize, "maxSize must be greater than zero.");
		this.ehcache.getCacheConfiguration().setMaxElementsInMemory(maxSize);
	}

}
