/*
 * Boots the whole Spring application with a mock MVC layer and checks that GET /login answers 200.
 * Any failure to wire the real configuration fails this test, either while the context starts or
 * when the request is served.
 */
package com.brinerel;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTest {

	@Autowired
	private MockMvc mockMvc;

	@Test
	void startsWithItsRealConfigurationAndServesTheLoginPage() throws Exception {
		mockMvc.perform(get("/login")).andExpect(status().isOk());
	}
}
