/*
 * Tests the request-token endpoints over MockMvc, setting the caller's remote address on each
 * request. A token issued to one address is accepted once from that address and refused after
 * that, from any other address, or when unknown. A missing requestType is answered with an error
 * string.
 */
package com.brinerel.framework.web.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.brinerel.LicenseMocked;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(LicenseMocked.class)
class TokenControllerTest {

	@Autowired
	private MockMvc mockMvc;

	/**
	 * Posts the token from the given address and returns the raw body, "true" or "false".
	 */
	private String verify(String token, String remoteAddr) throws Exception {
		return mockMvc.perform(post("/token/verify").param("requestToken", token)
				.with(request -> { request.setRemoteAddr(remoteAddr); return request; }))
				.andReturn().getResponse().getContentAsString();
	}

	@Test
	void issuedTokenVerifiesOnceFromTheSameAddress() throws Exception {
		String token = mockMvc.perform(post("/token/requestToken").param("requestType", "BOARD")
				.with(request -> { request.setRemoteAddr("127.0.0.1"); return request; }))
				.andReturn().getResponse().getContentAsString();

		// The refused attempt from another address must not use up the token, since the next call
		// from the right address still succeeds.
		assertEquals("false", verify(token, "127.0.0.2"));
		assertEquals("true", verify(token, "127.0.0.1"));
		// The same token is refused a second time, so a token is valid only once.
		assertEquals("false", verify(token, "127.0.0.1"));
		assertEquals("false", verify("unknown", "127.0.0.1"));
	}

	@Test
	void requestTypeIsRequired() throws Exception {
		mockMvc.perform(post("/token/requestToken"))
				.andExpect(content().string("#ERROR001:requestType is required"));
	}
}
