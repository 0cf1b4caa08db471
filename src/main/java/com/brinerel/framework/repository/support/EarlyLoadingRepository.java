package com.brinerel.framework.repository.support;

import com.brinerel.framework.event.OpFrameworkEventListener;
import com.brinerel.framework.repository.I18nKey;

import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * The Class EarlyLoadingRepository.
 *
 * @param <K> the key type
 * @param <E> the entity type
 */
public abstract class EarlyLoadingRepository<K, E> 
	implements InitializingBean, BeanNameAware, OpFrameworkEventListener<EarlyLoadingRepositoryEvent> {
	
	/** The name. */
	protected String name;
	
	/** The entity map. */
	protected Map<K, E> entityMap;
	
	/**
	 * codeTypeMap.
	 */
	private Map<String, Object> codeTypeMap;
	
	/** The lock. */
	protected final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	
	/** The read lock. */
	protected final ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
	
	/** The write lock. */
	protected final ReentrantReadWriteLock.WriteLock writeLock = this.lock.writeLock();
	
	/**
	 * {@inheritDoc}
	 */
	public void setBeanName(final String name) {
		this.name = name;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void afterPropertiesSet() throws Exception {
		// The bean name is required because reload events are matched against it.
		Assert.hasText(this.name, "Property 'name' must have a text.");
		// Loading happens eagerly here, so lookups are served from memory afterward.
		this.reloadAll();
	}
	
	/**
	 * Get the object from the repository.
	 *
	 * @param key the key
	 * @return the e
	 */
	public E get(final K key) {
		try {
			// The read lock ensures a lookup never sees a map from a load that is only half
			// swapped in.
			this.readLock.lock();
			return this.entityMap.get(key);
		} finally {
			this.readLock.unlock();
		}
	}

	/**
	 * Load all entity.
	 *
	 * @return the map
	 */
	protected abstract Map<K, E> loadAllEntity();
	
	/**
	 * Load all code type.
	 *
	 * @return the map
	 */
	protected abstract Map<String, Object> loadAllCodeType();
	
	/**
	 * {@inheritDoc}
	 */
	public void onApplicationEvent(final EarlyLoadingRepositoryEvent event) {
		// Only events whose source equals this bean's name cause a reload.
		if (this.name.equals(event.getSource())) {
			switch (event.getAction()) {
				case ReloadAll:
					this.reloadAll();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Reload all.
	 */
	protected void reloadAll() {
		// Loading happens outside the lock, so readers keep getting the old maps during a slow
		// load. Only the swap takes the write lock.
		Map<K, E> newMap = this.loadAllEntity();
		Map<String, Object> newTypeMap = this.loadAllCodeType();
		try {
			this.writeLock.lock();
			// Both maps are replaced together and never mutated in place, so readers see either
			// all old or all new data.
			this.entityMap = newMap;
			this.codeTypeMap = newTypeMap;
		} finally {
			this.writeLock.unlock();
		}
	}
	
	/**
     * codeType map.
     *
     * @param key the key
     * @return the code map for the key's code type and language, or null
     */
	public Map<String, Object> getCodeTypeMap(final I18nKey key) {
		// This uses the same format as the loader, e.g. "GENDER_en". A null part becomes the text
		// "null".
		String mapKey = key.getCodeType()+"_"+key.getLanguage();
		try {
			this.readLock.lock();
			if(this.codeTypeMap.containsKey(mapKey)){
				return (Map<String, Object>) this.codeTypeMap.get(mapKey);
			}
			return null;
		} finally {
			this.readLock.unlock();
		}
	}
	
}
