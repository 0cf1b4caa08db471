/*
 * Boots the whole application, prints the license through LicenseService, and then expects that
 * building a RequestContext from a bare GET request to the root path fails with
 * IllegalStateException.
 */
package com.brinerel.framework.license;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brinerel.framework.context.RequestContext;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;

@SpringBootTest
@AutoConfigureMockMvc
class LicenseServiceTest {

	@Autowired
	LicenseService licenseService;

	@Test
	void showsTheLicenceAndTheVerifierRefusesARequest() {
		licenseService.showLicense();

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/");
		// The mock request has only a method and a path set.
		assertThrows(IllegalStateException.class, () -> new RequestContext(request));
	}
}
