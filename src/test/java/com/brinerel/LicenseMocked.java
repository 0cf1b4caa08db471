/*
 * A JUnit 5 extension. Before each test it opens a static mock of LicenseVerifier whose
 * getInstance returns a plain Mockito mock, and keeps the MockedStatic handle in the extension
 * store. After the test it takes that handle back out and closes it.
 */
package com.brinerel;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.mockito.MockedStatic;

import saleson.license.verifier.LicenseVerifier;

/**
 * Lets a test begin behind the licence check: for the test's own thread,
 * LicenseVerifier.getInstance() answers a mock whose checks pass.
 */
public class LicenseMocked implements BeforeEachCallback, AfterEachCallback {

	/**
	 * The namespace is keyed by this class, so the stored handle cannot clash with store entries
	 * of other extensions.
	 */
	private static final ExtensionContext.Namespace NS = ExtensionContext.Namespace.create(LicenseMocked.class);

	@Override
	public void beforeEach(ExtensionContext context) {
		MockedStatic<LicenseVerifier> verifier = mockStatic(LicenseVerifier.class);
		verifier.when(LicenseVerifier::getInstance).thenReturn(mock(LicenseVerifier.class));
		context.getStore(NS).put("verifier", verifier);
	}

	@Override
	public void afterEach(ExtensionContext context) {
		// Closing the MockedStatic ends the static stub on this thread. Left open, a later
		// mockStatic of the same class on this thread would fail, because a registration would
		// still exist.
		context.getStore(NS).remove("verifier", MockedStatic.class).close();
	}
}
