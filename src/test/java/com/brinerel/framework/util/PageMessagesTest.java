/*
 * Drives WebTestController through MockMvc. It checks that JavascriptUtils.alert escapes quotes
 * and stores the message and script in both the request context and the flash map. It also checks
 * that view names are built from layout, template, locale and URI, and that the token check
 * compares the session token with the request token.
 */
package com.brinerel.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.brinerel.LicenseMocked;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(LicenseMocked.class)
class PageMessagesTest {

	@Autowired
	private MockMvc mockMvc;

	@Test
	void alertPutsEscapedMessagesInTheRequestContextAndTheFlashMap() throws Exception {
		// Single quotes come back escaped with a backslash, and the controller joins the message
		// and the script with "|".
		MvcResult result = mockMvc.perform(get("/webtest/alert"))
				.andExpect(jsonPath("$.data").value("it\\'s done|go(\\'list\\')"))
				.andReturn();

		// The flash map holds the same escaped values, so they would survive a redirect.
		assertEquals("it\\'s done", result.getFlashMap().get("FRAMEWORK_MESSAGE"));
		assertEquals("go(\\'list\\')", result.getFlashMap().get("FRAMEWORK_JAVASCRIPT"));
	}

	@Test
	void viewNamesComeFromTheUriAndRequestProperty() throws Exception {
		// The view is "//" + layout + "/views/" + template + "/" + language + URI: classLayout,
		// shop, ko and /webtest/page.
		mockMvc.perform(get("/webtest/page").locale(Locale.KOREAN))
				.andExpect(jsonPath("$.data.view").value("//classLayout/views/shop/ko/webtest/page"));
		// /opmanager: numeric path parts are left out and "edit" becomes "form"
		mockMvc.perform(get("/opmanager/webtest/edit/12").locale(Locale.KOREAN).with(user("manager").roles("OPMANAGER")))
				.andExpect(jsonPath("$.data").value("//classLayout/views/opmanager/ko/webtest/form"));
	}

	@Test
	void tokenCheckResultComparesTheSessionTokenWithTheRequestToken() throws Exception {
		// The session holds "t-1", so the matching parameter gives true and "t-2" gives false.
		MockHttpSession session = new MockHttpSession();
		session.setAttribute("TOKEN", "t-1");
		mockMvc.perform(get("/webtest/token").session(session).param("token", "t-1")).andExpect(jsonPath("$.data").value(true));
		mockMvc.perform(get("/webtest/token").session(session).param("token", "t-2")).andExpect(jsonPath("$.data").value(false));
	}
}
