package com.brinerel.framework.cache.support;

/**
 * <p>Title : CachingAlgorithm</p>
 * <p>Description : 缓存算法</p>
 */
public enum CachingAlgorithm {

	/**
	 * LRU（Least Recently Used）缓存策略
	 */
	LRU,

	/**
	 * LFU（Least Frequently Used）缓存策略
	 */
	LFU,

	/**
	 * FIFO（FIFO: First In First Out）缓存策略
	 */
	FIFO

}
