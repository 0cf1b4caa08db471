package com.brinerel.framework.log.service;

import org.springframework.stereotype.Service;

/**
 * A service the LogAspect test calls.
 */
@Service
public class LogAspectProbeService {

	/**
	 * Returns its argument, so the call succeeds.
	 */
	public String echo(String value) {
		return value;
	}

	/**
	 * Always throws, to drive the failure path.
	 */
	public void fail() {
		throw new IllegalArgumentException("probe failure");
	}
}
