/*
 * Checks that the sequence factory bean is the same object its static getInstance returns.
 * Re-running afterPropertiesSet copies each key's number from the sequence service into
 * SequenceUtils. Once a block is reserved in the database, ids come from the holder while the
 * service keeps counting from the block's end.
 */
package com.brinerel.framework.sequence.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.framework.sequence.domain.Sequence;
import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.util.SequenceUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
@SuppressWarnings("deprecation")
class SequenceFactoryBeanTest {

	@Autowired
	private SequenceFactoryBean sequenceFactoryBean;

	@Autowired
	private SequenceService sequenceService;

	@Test
	void loadsTheSequenceListAndHandsOutIdsFromAReservedBlock() throws Exception {
		assertSame(SequenceFactoryBean.getInstance(), sequenceFactoryBean);
		String key = "SEQ_TEST_HOLDER";
		// Two getId calls bring the stored number for the key to 2 while SequenceUtils has not
		// seen the key yet, as the next assertion checks.
		sequenceService.getId(key);
		sequenceService.getId(key);
		assertFalse(SequenceUtils.hasKey(key));

		// Reloading copies the database value into the holder with current and max both 2, so
		// shouldUpdate reports the block as used up.
		SequenceFactoryBean.getInstance().afterPropertiesSet();

		assertTrue(SequenceUtils.hasKey(key));
		assertEquals(2, SequenceUtils.getCurrentId(key));
		assertEquals(2, SequenceUtils.getMaxId(key));
		assertTrue(SequenceUtils.shouldUpdate(key));

		// 블럭 예약: DB 번호를 블럭만큼 올리고 보관값의 최대값을 맞춘다
		int max = SequenceUtils.getMaxId(key) + SequenceUtils.getBlockSize();
		// Worked number: with max 2 and block size B the database moves to 2 + B, and the holder
		// keeps current 2 with the new max, written as "current,max".
		sequenceService.updateSequence(new Sequence(key, max));
		SequenceUtils.put(key, SequenceUtils.getCurrentId(key) + "," + max);

		// The next id from the holder is 3, still inside the block, so no update is due, while the
		// service reads the database and answers max + 1.
		assertEquals(3, SequenceUtils.getNextId(key));
		assertFalse(SequenceUtils.shouldUpdate(key));
		assertEquals(max + 1, sequenceService.getId(key));
	}
}
