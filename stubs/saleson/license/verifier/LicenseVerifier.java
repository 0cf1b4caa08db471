/*
 * Stand-in for the maker's licence library (saleson.license), which cannot be had here.
 * No licence is held, so every request is refused: verifyDomain and verifyChecksum always throw.
 */
package saleson.license.verifier;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseVerifier {

	private static final Logger logger = LoggerFactory.getLogger(LicenseVerifier.class);

	private static final LicenseVerifier INSTANCE = new LicenseVerifier();

	private LicenseVerifier() {
	}

	public static LicenseVerifier getInstance() {
		return INSTANCE;
	}

	public void showLicense() {
		logger.info("No licence is held for this installation.");
	}

	public void verifyDomain(HttpServletRequest request) {
		throw new IllegalStateException("No licence is held for domain " + request.getServerName());
	}

	public void verifyChecksum(HttpServletRequest request) {
		throw new IllegalStateException("No licence is held: checksum refused");
	}
}
