/*
 * Holds the properties loaded from the base class's resources, swaps in a freshly loaded set on
 * each refresh and publishes an event describing what changed. Lookups and the swap share a
 * read-write lock, so a lookup sees either the whole old set or the whole new one.
 * afterPropertiesSet must run before any lookup, because properties stays null until then.
 */
package com.brinerel.framework.properties.support;

import com.brinerel.framework.properties.OpProperties;
import com.brinerel.framework.properties.OpPropertiesModifiedEvent;
import com.brinerel.framework.refresh.ResourceRefreshableBean;

import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

public class RefreshableProperies extends ResourceRefreshableBean implements OpProperties, ApplicationContextAware {
	private static final Logger logger = LoggerFactory.getLogger(RefreshableProperies.class);
	private ApplicationContext applicationContext;
	private Properties properties;

	private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	private final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
	private final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		// Checked here because doRefresh publishes its change events through this context.
		Assert.notNull(applicationContext, "Property 'applicationContext' must not be null.");

		this.properties = loadProperties();
	}

	@Override
	public boolean contains(String key) {
		try {
			readLock.lock();
			
			return this.properties.containsKey(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public String getProperty(String key) {
		try {
			readLock.lock();
			
			return this.properties.getProperty(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	protected void doRefresh() {
		Properties newProperties;
		try {
			// Loaded outside the lock, so lookups are not blocked during file reads.
			newProperties = loadProperties();
		} catch (IOException e) {
			// 읽지 못한 파일이 있으면 기존 값을 그대로 둔다
			logger.error("Could not reload properties", e);
			return;
		}

		Properties oldProperties = null;
		// Only the reference swap runs under the write lock, and the old set is kept for the diff.
		try {
			writeLock.lock();
			
			oldProperties = this.properties;
			this.properties = newProperties;
		} finally {
			writeLock.unlock();
		}

		// The diff is built and published after the lock is released, so listeners can call
		// getProperty without blocking. An event is published on every successful reload, with an
		// empty map when nothing changed.
		OpPropertiesModifiedEvent event = new OpPropertiesModifiedEvent(this,
				OpPropertyModifiedItemUtil.getModifiedItemMap(oldProperties, newProperties));
		applicationContext.publishEvent(event);
	}

	private Properties loadProperties() throws IOException {
		Properties newProperties = new Properties();
		
		// Resources are merged in order, so a key in a later resource overrides the same key from
		// an earlier one; failing to read any one resource aborts the whole load.
		for (Resource resource : resources) {
			Properties loaded = PropertiesLoaderUtils.loadProperties(resource);
			CollectionUtils.mergePropertiesIntoMap(loaded, newProperties);
		}
		return newProperties;
	}
}
