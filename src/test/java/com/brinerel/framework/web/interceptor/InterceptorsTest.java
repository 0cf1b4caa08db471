/*
 * Checks the interceptor chain through MockMvc. Request property annotations and the query string
 * reach the RequestContext, which is bound to the request and the model and cleared from the
 * thread afterwards. Without the license extension a request fails. Web logging fills MDC and the
 * shared performance monitor, and manager pages answer only on listed ports.
 */
package com.brinerel.framework.web.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.brinerel.LicenseMocked;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.log.monitor.PerformanceMonitor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
class InterceptorsTest {

	@Autowired
	private MockMvc mockMvc;

	/**
	 * Authenticates as OPMANAGER and sets the server port, so the port is the only thing that
	 * varies between the calls below.
	 */
	private static MockHttpServletRequestBuilder onPort(MockHttpServletRequestBuilder builder, int port) {
		return builder.with(user("manager").roles("OPMANAGER")).with(request -> { request.setServerPort(port); return request; });
	}

	@Test
	@ExtendWith(LicenseMocked.class)
	void requestPropertyReachesTheControllersRequestContextAndTheModel() throws Exception {
		// The properties merge class and method annotations, and the context sits in the model,
		// yet the JSON view leaves it out.
		MvcResult result = mockMvc.perform(get("/webtest/page?page=2&lang=ko"))
				.andExpect(jsonPath("$.isSuccess").value(true))
				.andExpect(jsonPath("$.data.property.layout").value("classLayout"))
				.andExpect(jsonPath("$.data.property.title").value("Page"))
				.andExpect(jsonPath("$.data.property.template").value("shop"))
				.andExpect(jsonPath("$.requestContext").doesNotExist())
				.andReturn();

		// The same context object is stored under REQUEST_NAME on the request and under
		// "requestContext" in the model.
		Object requestContext = result.getRequest().getAttribute(RequestContext.REQUEST_NAME);
		assertTrue(requestContext instanceof RequestContext);
		assertSame(requestContext, result.getModelAndView().getModel().get("requestContext"));
		assertEquals("page=2&lang=ko", ((RequestContext) requestContext).getQueryString());
		// Once the request ends, the thread-held context is gone.
		assertNull(RequestContextUtils.getRequestContext(), "thread context is cleared after the request");

		// the invoked method's properties, whatever the case of its mapping
		mockMvc.perform(get("/webtest/Same")).andExpect(jsonPath("$.data.property.title").value("Get"));
		// POST on the same path picks the POST handler's title.
		mockMvc.perform(post("/webtest/Same")).andExpect(jsonPath("$.data.property.title").value("Post"));
	}

	@Test
	void withoutALicenceTheRequestIsRefused() {
		// Without LicenseMocked, perform throws and the cause is an IllegalStateException.
		Exception refused = assertThrows(Exception.class, () -> mockMvc.perform(get("/webtest/page")));
		assertTrue(refused.getCause() instanceof IllegalStateException);
	}

	@Test
	@ExtendWith(LicenseMocked.class)
	void webLogKeepsMdcAndPerformanceFigures() throws Exception {
		// The monitor is read from a static field of WebLogInterceptor, so its count is shared and
		// compared before and after one request.
		PerformanceMonitor monitor = (PerformanceMonitor) ReflectionTestUtils.getField(WebLogInterceptor.class, "performanceMonitor");
		int hits = monitor.getTotalAccessCount();

		mockMvc.perform(get("/webtest/page")).andExpect(status().isOk());

		assertEquals(hits + 1, monitor.getTotalAccessCount());
		// MockMvc runs the request on the test thread, so the MDC values set during it can still
		// be read here.
		assertEquals("S", MDC.get("IsSuccess"));
		assertEquals("Web", MDC.get("Position"));
		assertEquals("/webtest/page", MDC.get("RequestURI"));
		assertTrue(Long.parseLong(MDC.get("ElapsedTime")) >= 0);
		assertTrue(MDC.get("TxID").startsWith("OP-"));
	}

	@Test
	void accumulatedTpsStaysRightPastTwoMillionHits() throws Exception {
		// Waits over a second, then records 2.2 million responses, so the accumulated TPS must
		// stay positive past two million hits.
		PerformanceMonitor monitor = new PerformanceMonitor();
		Thread.sleep(1100);
		for (int i = 0; i < 2200000; i++) {
			monitor.recordResponseTime(1);
		}
		assertTrue(monitor.getAccumulatedTps() > 0);
	}

	@Test
	@ExtendWith(LicenseMocked.class)
	void managerPagesAnswerOnlyOnTheListedPorts() throws Exception {
		// The manager path answers 404 on port 9090 and 200 on 8080, while an ordinary page still
		// answers on 9090.
		mockMvc.perform(onPort(get("/opmanager/webtest/edit/3"), 9090)).andExpect(status().isNotFound());
		mockMvc.perform(onPort(get("/opmanager/webtest/edit/3"), 8080)).andExpect(status().isOk());
		mockMvc.perform(onPort(get("/webtest/page"), 9090)).andExpect(status().isOk());
	}
}
