/*
 * Checks that the sequence service counts each key on its own starting from 1, that getLong
 * advances the same counter as getId, and that updateSequence sets the stored value the next id
 * follows.
 */
package com.brinerel.framework.sequence.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinerel.framework.sequence.domain.Sequence;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class SequenceServiceImplTest {

	@Autowired
	private SequenceService sequenceService;

	@Test
	void newKeyStartsAtOneAndEachKeyCountsOnItsOwn() {
		assertEquals(1, sequenceService.getId("SEQ_TEST_A"));
		assertEquals(2, sequenceService.getId("SEQ_TEST_A"));
		assertEquals(1, sequenceService.getId("SEQ_TEST_B"));
		assertEquals(3, sequenceService.getId("SEQ_TEST_A"));
		// B stood at 1, so getLong moves it on to 2.
		assertEquals(2L, sequenceService.getLong("SEQ_TEST_B"));

		// Setting B to 100 makes its next id 101 and leaves A's counter at 3, so A gives 4.
		sequenceService.updateSequence(new Sequence("SEQ_TEST_B", 100));
		assertEquals(101, sequenceService.getId("SEQ_TEST_B"));
		assertEquals(4, sequenceService.getId("SEQ_TEST_A"));
	}
}
