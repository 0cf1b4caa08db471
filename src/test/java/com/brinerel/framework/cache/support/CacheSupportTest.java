/*
 * Exercises the cache implementations without a Spring Boot context: HashMapCache under LRU, LFU
 * and FIFO eviction, CacheUsingEhcache over a standalone Ehcache manager, and
 * ManagableCacheWrapper reacting to CacheEvents published through a plain
 * GenericApplicationContext. The keys helper concatenates the candidate keys still present, in
 * candidate order, so each eviction result is checked as one string such as "ac".
 */
package com.brinerel.framework.cache.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.framework.cache.Cache;
import com.brinerel.framework.cache.CacheEvent;
import com.brinerel.framework.cache.CacheEvent.Action;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;
import net.sf.ehcache.config.Configuration;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

class CacheSupportTest {

	private static String keys(Cache cache, String... candidates) {
		StringBuilder present = new StringBuilder();
		for (String key : candidates) {
			if (cache.containsKey(key)) {
				present.append(key);
			}
		}
		return present.toString();
	}

	@Test
	void lruEvictsTheLeastRecentlyReadItem() throws Exception {
		// Capacity is 2. Reading a after putting a and b leaves b as the least recently used, so
		// putting c evicts b.
		HashMapCache cache = new HashMapCache("lru", 2, CachingAlgorithm.LRU);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.get("a");
		cache.put("c", 3);
		assertEquals("ac", keys(cache, "a", "b", "c"));

		cache.get("a");
		// Shrinking to 1 keeps only a, which was read just before.
		cache.resetMaxSize(1);
		assertEquals("a", keys(cache, "a", "b", "c"));
		assertEquals(1, cache.getMaxSize());

		// a key put again drops its old item, so evicting that item cannot take the new value
		HashMapCache replaced = new HashMapCache("lru", 2, CachingAlgorithm.LRU);
		replaced.put("a", 1);
		replaced.put("b", 2);
		// Re-putting a after b leaves b as the oldest item, so c evicts b and a keeps the value
		// 10.
		replaced.put("a", 10);
		replaced.put("c", 3);
		assertEquals("ac", keys(replaced, "a", "b", "c"));
		assertEquals(10, replaced.get("a"));
	}

	@Test
	void lfuEvictsTheLeastOftenReadItemsFirst() throws Exception {
		// After the reads below, the read counts are a 3, b 0, c 1 and d 2.
		HashMapCache cache = new HashMapCache("lfu", 4, CachingAlgorithm.LFU);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.put("c", 3);
		cache.put("d", 4);
		cache.get("a");
		cache.get("a");
		cache.get("a");
		cache.get("c");
		cache.get("d");
		cache.get("d");

		// Shrinking to 3 drops b, with 0 reads. Shrinking to 1 then keeps only a, with 3 reads.
		cache.resetMaxSize(3);
		assertEquals("acd", keys(cache, "a", "b", "c", "d"));
		cache.resetMaxSize(1);
		assertEquals("a", keys(cache, "a", "b", "c", "d"));
		assertEquals(1, cache.get("a"));

		// new items start unread: the older of them goes before the often read one
		cache.resetMaxSize(2);
		// The cache is at size 2 holding only a. Putting e fills it, then f evicts e, the older
		// unread item, leaving a and f.
		cache.put("e", 5);
		cache.put("f", 6);
		assertEquals("af", keys(cache, "a", "e", "f"));

		// more must go than the unread list holds
		HashMapCache mostlyRead = new HashMapCache("lfu", 4, CachingAlgorithm.LFU);
		for (String key : new String[] { "a", "b", "c", "d" }) {
			mostlyRead.put(key, key);
		}
		mostlyRead.get("a");
		mostlyRead.get("b");
		mostlyRead.get("c");
		// Only d is unread, yet two items must go, so one read item goes as well. The test checks
		// only that two keys remain, not which two.
		mostlyRead.resetMaxSize(2);
		assertEquals(2, keys(mostlyRead, "a", "b", "c", "d").length());
	}

	@Test
	void fifoEvictsTheOldestItemWhateverIsRead() throws Exception {
		// FIFO ignores the read of a. Since a was put first, putting c evicts it, giving "bc".
		HashMapCache cache = new HashMapCache("fifo", 2, CachingAlgorithm.FIFO);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.get("a");
		cache.put("c", 3);
		assertEquals("bc", keys(cache, "a", "b", "c"));

		// remove returns the removed value, and null once the key is gone. After removeAll the
		// cache accepts new items again.
		assertEquals(2, cache.remove("b"));
		assertNull(cache.remove("b"));
		cache.removeAll();
		cache.put("d", 4);
		assertEquals("d", keys(cache, "b", "c", "d"));
	}

	@Test
	void ehcacheBacksTheCache() {
		// The manager is built in code under its own name and shut down in finally, so no manager
		// outlives the test.
		CacheManager manager = new CacheManager(new Configuration().name("cacheSupportTest"));
		try {
			// An Ehcache cache holding at most 2 entries on the heap. The wrapper reports that
			// limit through getMaxSize.
			manager.addCache(new net.sf.ehcache.Cache(new CacheConfiguration("codes", 2)));
			CacheUsingEhcache cache = new CacheUsingEhcache(manager.getEhcache("codes"));

			cache.put("a", "A");
			assertTrue(cache.containsKey("a"));
			assertEquals("A", cache.get("a"));
			assertNull(cache.get("x"));
			assertEquals("codes", cache.getName());
			assertEquals(2, cache.getMaxSize());

			assertEquals("A", cache.remove("a"));
			assertNull(cache.remove("a"));
			assertFalse(cache.containsKey("a"));
			// A value that is not Serializable is still stored, and remove hands back the very
			// same instance.
			Object notSerializable = new Object();
			cache.put("o", notSerializable);
			assertSame(notSerializable, cache.remove("o"));

			// resetMaxSize writes through to the Ehcache configuration's maximum number of heap
			// entries.
			cache.resetMaxSize(5);
			assertEquals(5, manager.getEhcache("codes").getCacheConfiguration().getMaxEntriesLocalHeap());
			cache.put("b", "B");
			cache.removeAll();
			assertEquals(0, manager.getEhcache("codes").getSize());
		} finally {
			manager.shutdown();
		}
	}

	@Test
	void wrapperObeysCacheEventsForItsOwnNameOnly() throws Exception {
		// Two wrappers over size-5 HashMapCaches with different names, registered as beans so the
		// context delivers published events to both.
		ManagableCacheWrapper codes = new ManagableCacheWrapper(new HashMapCache("codes", 5));
		ManagableCacheWrapper menus = new ManagableCacheWrapper(new HashMapCache("menus", 5));
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("codes", ManagableCacheWrapper.class, () -> codes);
		context.registerBean("menus", ManagableCacheWrapper.class, () -> menus);
		context.refresh();
		try {
			for (String key : new String[] { "a", "b", "c" }) {
				codes.put(key, key);
				menus.put(key, key);
			}

			// An event carries a cache name, an action and an argument. Only the wrapper whose
			// name matches acts on it, so menus still holds a.
			context.publishEvent(new CacheEvent("codes", Action.RemoveItem, "a"));
			assertEquals("bc", keys(codes, "a", "b", "c"));
			assertEquals("abc", keys(menus, "a", "b", "c"));

			// ResetMaxSize with 1 shrinks codes to a single item. The one left is c, the last one
			// put, while menus keeps size 5.
			context.publishEvent(new CacheEvent("codes", Action.ResetMaxSize, 1));
			assertEquals(1, codes.getMaxSize());
			assertEquals("c", keys(codes, "a", "b", "c"));
			assertEquals(5, menus.getMaxSize());

			// Flush empties menus and leaves codes untouched.
			context.publishEvent(new CacheEvent("menus", Action.Flush, null));
			assertEquals("", keys(menus, "a", "b", "c"));
			assertEquals("c", keys(codes, "a", "b", "c"));
		} finally {
			context.close();
		}
	}
}
