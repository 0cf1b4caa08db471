/*
 * Tests ConfigIsmsService against the op_config_isms table: listing entries, updating one entry or
 * a list of key/value maps, and reading a value by key. The test seeds its own SEC_TEST_ rows with
 * JdbcTemplate and deletes any left from an earlier run first, so a rerun does not insert
 * duplicate keys.
 */
package com.brinerel.framework.isms;

import static org.assertj.core.api.Assertions.assertThat;

import com.brinerel.framework.isms.domain.Isms;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
@AutoConfigureMockMvc
class ConfigIsmsServiceImplTest {

	@Autowired
	ConfigIsmsService configIsmsService;

	@Autowired
	JdbcTemplate jdbcTemplate;

	@Test
	void listUpdateOneAndManyAndGetByKey() {
		jdbcTemplate.update("DELETE FROM op_config_isms WHERE isms_key LIKE 'SEC_TEST_%'");
		jdbcTemplate.update("INSERT INTO op_config_isms (isms_key, isms_value, use_yn) VALUES ('SEC_TEST_A', '1', 'Y'), ('SEC_TEST_B', '2', 'N')");

		List<Isms> list = configIsmsService.getIsmsList();
		// FAIL_PASSWORD_COUNT is expected from the table's existing data, next to the two seeded
		// rows.
		assertThat(list).extracting(Isms::getKey).contains("FAIL_PASSWORD_COUNT", "SEC_TEST_A", "SEC_TEST_B");
		assertThat(list).filteredOn(isms -> "SEC_TEST_B".equals(isms.getKey()))
				.extracting(Isms::getValue, Isms::getUseYn).containsExactly(org.assertj.core.groups.Tuple.tuple("2", "N"));

		Isms isms = new Isms();
		isms.setKey("SEC_TEST_A");
		isms.setValue("10");
		configIsmsService.updateIsmsConfig(isms);
		assertThat(configIsmsService.getIsmsConfigValueByKey("SEC_TEST_A")).isEqualTo("10");

		// Map values may be numbers or strings. The Integer 20 is stored and read back as "20".
		configIsmsService.updateIsmsConfig(Arrays.asList(entry("SEC_TEST_A", 20), entry("SEC_TEST_B", "30")));
		assertThat(configIsmsService.getIsmsConfigValueByKey("SEC_TEST_A")).isEqualTo("20");
		assertThat(configIsmsService.getIsmsConfigValueByKey("SEC_TEST_B")).isEqualTo("30");
		// 사용 여부는 값 수정으로 바뀌지 않는다
		assertThat(jdbcTemplate.queryForObject("SELECT use_yn FROM op_config_isms WHERE isms_key = 'SEC_TEST_B'", String.class)).isEqualTo("N");
		// An unknown key yields null rather than an exception.
		assertThat(configIsmsService.getIsmsConfigValueByKey("SEC_TEST_NONE")).isNull();
	}

	/**
	 * Builds the map shape the list update reads, with entries named key and value.
	 */
	private static Map<String, Object> entry(String key, Object value) {
		Map<String, Object> map = new HashMap<>();
		map.put("key", key);
		map.put("value", value);
		return map;
	}
}
