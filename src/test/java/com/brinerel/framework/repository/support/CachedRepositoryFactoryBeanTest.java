/*
 * Wraps an inner repository in a proxy made by CachedRepositoryFactoryBean over a HashMapCache.
 * Each call that reaches the inner object is recorded, which shows which calls the cache answers.
 */
package com.brinerel.framework.repository.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.brinerel.framework.cache.support.HashMapCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CachedRepositoryFactoryBeanTest {

	interface NameRepository {
		String getName(String id);

		String findName(String id);
	}

	@Test
	void repeatedGetCallsAreAnsweredFromTheCache() throws Exception {
		List<String> calls = new ArrayList<String>();
		// The inner repository answers null for the id "missing", which stands for an absent
		// entity.
		NameRepository inner = new NameRepository() {
			public String getName(String id) {
				calls.add("get " + id);
				return "missing".equals(id) ? null : "name of " + id;
			}

			public String findName(String id) {
				calls.add("find " + id);
				return "found " + id;
			}
		};
		HashMapCache cache = new HashMapCache("names", 10);
		CachedRepositoryFactoryBean<NameRepository> factoryBean = new CachedRepositoryFactoryBean<NameRepository>();
		factoryBean.setRepositoryInterface(NameRepository.class);
		factoryBean.setCache(cache);
		factoryBean.setInnerRepository(inner);
		factoryBean.afterPropertiesSet();
		NameRepository repository = factoryBean.getObject();

		assertEquals("name of 1", repository.getName("1"));
		assertEquals("name of 1", repository.getName("1"));
		// The result is stored with the bare id argument as its key.
		assertEquals("name of 1", cache.get("1"));
		// nothing is kept for a missing entity, and other methods always reach the repository
		assertNull(repository.getName("missing"));
		assertNull(repository.getName("missing"));
		assertEquals("found 1", repository.findName("1"));
		assertEquals("found 1", repository.findName("1"));

		// Of the six repository calls, only the second getName("1") was served from the cache,
		// leaving one get 1, two get missing and two find 1.
		assertEquals(List.of("get 1", "get missing", "get missing", "find 1", "find 1"), calls);
	}
}
