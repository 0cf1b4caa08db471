/*
 * Supplies three eviction policies that HashMapCache calls under its lock to keep its
 * CacheItemList chain in step with its map. HashMapCache updates the map itself and then calls
 * put, hit, remove or removeAll to adjust list order. removeExpired both drops map entries and
 * unlinks nodes until the map size fits maxSize. LRU and FIFO keep a single list ordered by
 * arrival and evict from its head, with LRU also moving hit items to the tail; LFU keeps a chain
 * of lists by use count and evicts from the lowest count first.
 */
package com.brinerel.framework.cache.support;

/**
 * <p>Title : CacheStrategy</p>
 * <p>Description : 缓存策略</p>
 */
abstract class CacheStrategy {

	/**
	 * LRU（Least Recently Used）缓存策略
	 */
	static final CacheStrategy LRU_CACHE_STRATEGY = new CacheStrategy() {

		// Moving a hit item to the tail makes the head the least recently used; example: list
		// A,B,C at maxSize 3, get(A) gives B,C,A, so the next new key evicts B.
		void hit(HashMapCache hashMapCache, CacheItem ci) {
			// 缓存命中时，将命中的CacheItem移动到List末尾
			hashMapCache.firstCacheItemList.remove(ci);
			hashMapCache.firstCacheItemList.addLast(ci);
		}

		void put(HashMapCache hashMapCache, CacheItem ci) {
			hashMapCache.firstCacheItemList.addLast(ci);
		}

		void remove(HashMapCache hashMapCache, CacheItem ci) {
			hashMapCache.firstCacheItemList.remove(ci);
		}

		void removeAll(HashMapCache hashMapCache) {
			hashMapCache.firstCacheItemList.removeAll();
		}

		void removeExpired(HashMapCache hashMapCache) {
			// The loop assumes the list holds every map entry, so its head is non-null while the
			// map exceeds maxSize.
			while (hashMapCache.map.size() > hashMapCache.maxSize) {
				// 移除List中第一个CacheItem
				CacheItem ci = hashMapCache.firstCacheItemList.first;
				hashMapCache.map.remove(ci.key);
				hashMapCache.firstCacheItemList.remove(ci);
			}
		}

	};

	/**
	 * LFU（Least Frequently Used）缓存策略
	 */
	static final CacheStrategy LFU_CACHE_STRATEGY = new CacheStrategy() {

		// Moves the item into the list whose usedCount is one higher, creating and splicing in
		// that list after the current one when the next list's count differs; example: item in the
		// count-2 list whose next list has count 5, so a new count-3 list is inserted between them
		// and receives the item.
		void hit(HashMapCache hashMapCache, CacheItem ci) {
			CacheItemList cil = ci.list;
			// 移除CacheItem
			cil.remove(ci);
			if (cil.next != null && cil.next.usedCount == cil.usedCount + 1L) {
				cil.next.addLast(ci);
			} else {
				CacheItemList newCil = new CacheItemList(cil.usedCount + 1L, cil, cil.next);
				if (cil.next != null) {
					cil.next.previous = newCil;
				}
				cil.next = newCil;
				newCil.addLast(ci);
			}
			// An emptied list is unlinked from its neighbours so later walks skip it;
			// firstCacheItemList still refers to the count-0 list, so new puts keep landing there.
			if (cil.size == 0) {
				if (cil.previous != null) {
					cil.previous.next = cil.next;
				}
				if (cil.next != null) {
					cil.next.previous = cil.previous;
				}
			}
		}

		// New items always start at the tail of the head list, which has count 0.
		void put(HashMapCache hashMapCache, CacheItem ci) {
			hashMapCache.firstCacheItemList.addLast(ci);
		}

		void remove(HashMapCache hashMapCache, CacheItem ci) {
			CacheItemList cil = ci.list;
			cil.remove(ci);
			if (cil.size == 0) {
				if (cil.previous != null) {
					cil.previous.next = cil.next;
				}
				if (cil.next != null) {
					cil.next.previous = cil.previous;
				}
			}
		}

		// Breaks every link in the chain but keeps the head list object, so the cache restarts
		// with one empty count-0 list.
		void removeAll(HashMapCache hashMapCache) {
			CacheItemList cil = hashMapCache.firstCacheItemList;
			CacheItemList nextCil = null;
			while (cil != null) {
				cil.removeAll();
				cil.previous = null;
				nextCil = cil.next;
				cil.next = null;
				cil = nextCil;
			}
		}

		// Evicts from the lowest-count lists upward, taking the oldest item within each list
		// first, because the chain ascends by usedCount.
		void removeExpired(HashMapCache hashMapCache) {
			if (hashMapCache.firstCacheItemList.size > 0) {
				while (hashMapCache.firstCacheItemList.size > 0 && hashMapCache.map.size() > hashMapCache.maxSize) {
					// 移除开头的第一个CacheItemList中的第一个CacheItem
					CacheItem ci = hashMapCache.firstCacheItemList.first;
					hashMapCache.map.remove(ci.key);
					hashMapCache.firstCacheItemList.remove(ci);
				}
			}
			// After the head list is drained, the walk continues along the chain and relies on
			// later lists holding enough items to bring the map down to maxSize.
			CacheItemList cil = hashMapCache.firstCacheItemList.next;
			while (hashMapCache.map.size() > hashMapCache.maxSize) {
				while (cil.size > 0 && hashMapCache.map.size() > hashMapCache.maxSize) {
					CacheItem ci = cil.first;
					hashMapCache.map.remove(ci.key);
					cil.remove(ci);
				}
				cil = cil.next;
			}
		}

	};

	/**
	 * FIFO（First In First Out）缓存策略
	 */
	static final CacheStrategy FIFO_CACHE_STRATEGY = new CacheStrategy() {

		// With no reordering, eviction follows arrival order only; re-putting a key counts as a
		// new arrival because HashMapCache unlinks the old node and adds a fresh one.
		void hit(HashMapCache hashMapCache, CacheItem cacheItem) {
			// FIFO策略下，缓存命中时无需调整顺序
		}

		void put(HashMapCache hashMapCache, CacheItem ci) {
			hashMapCache.firstCacheItemList.addLast(ci);
		}

		void remove(HashMapCache hashMapCache, CacheItem ci) {
			hashMapCache.firstCacheItemList.remove(ci);
		}

		void removeAll(HashMapCache hashMapCache) {
			hashMapCache.firstCacheItemList.removeAll();
		}

		void removeExpired(HashMapCache hashMapCache) {
			while (hashMapCache.map.size() > hashMapCache.maxSize) {
				CacheItem ci = hashMapCache.firstCacheItemList.first;
				hashMapCache.map.remove(ci.key);
				hashMapCache.firstCacheItemList.remove(ci);
			}
		}

	};

	/**
	 * 
	 * 缓存命中时的相关动作
	 * @param hashMapCache
	 * @param cacheItem
	 */
	abstract void hit(HashMapCache hashMapCache, CacheItem cacheItem);

	/**
	 * 
	 * Put缓存时的相关动作
	 * @param hashMapCache
	 * @param cacheItem
	 */
	abstract void put(HashMapCache hashMapCache, CacheItem cacheItem);

	/**
	 * 
	 * 从缓存中移除特定数据时的动作
	 * @param hashMapCache
	 * @param cacheItem
	 */
	abstract void remove(HashMapCache hashMapCache, CacheItem cacheItem);

	/**
	 * 
	 * 清空缓存
	 * @param hashMapCache
	 */
	abstract void removeAll(HashMapCache hashMapCache);

	/**
	 * 
	 * 超过缓存容量的情况下，移除过期的缓存条目
	 * @param hashMapCache
	 */
	abstract void removeExpired(HashMapCache hashMapCache);
	
}
