/*
 * Calls a plain probe service bean from the application context so that the logging aspect wraps
 * it, then reads the MDC entries left after one successful call and one failing call.
 */
package com.brinerel.framework.log.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class LogAspectTest {

	@Autowired
	private LogAspectProbeService service;

	@Test
	void serviceCallsLeaveElapsedTimeAndResultInMdc() {
		// The MDC is cleared first because the test expects TxSeq to read 1 after the first call
		// and 2 after the next.
		MDC.clear();
		assertEquals("x", service.echo("x"));
		assertEquals("S", MDC.get("IsSuccess"));
		assertEquals("Svc", MDC.get("Position"));
		assertEquals("1", MDC.get("TxSeq"));
		assertTrue(Long.parseLong(MDC.get("ElapsedTime")) >= 0);

		// The aspect records this call as F, yet the exception still reaches the caller.
		assertThrows(IllegalArgumentException.class, service::fail);
		assertEquals("F", MDC.get("IsSuccess"));
		assertEquals("2", MDC.get("TxSeq"));
	}
}
