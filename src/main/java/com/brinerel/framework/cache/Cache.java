package com.brinerel.framework.cache;

/**
 * <p>Title : Cache</p>
 * <p>Description : 缓存接口</p>
 */
public interface Cache {

	/**
	 * Implemented by HashMapCache and CacheUsingEhcache. ManagableCacheWrapper matches cache
	 * events against this name.
	 */
	String getName();

	/**
	 * 
	 * 获取最大容量
	 * @return
	 */
	int getMaxSize();

	/**
	 * 
	 * 重置最大容量
	 * @param maxSize
	 */
	void resetMaxSize(int maxSize);

	/**
	 * 
	 * 是否包含指定键
	 * @param key
	 * @return
	 */
	boolean containsKey(Object key);

	/**
	 * 
	 * 获取指定键的值
	 * @param key
	 * @return
	 */
	Object get(Object key);

	/**
	 * 
	 * 向缓存中添加一个键值对
	 * @param key
	 * @param value
	 */
	void put(Object key, Object value);

	/**
	 * 
	 * 从缓存中移除指定键的数据
	 * @param key
	 * @return
	 */
	Object remove(Object key);

	/**
	 * 
	 * 清空缓存
	 */
	void removeAll();

}
