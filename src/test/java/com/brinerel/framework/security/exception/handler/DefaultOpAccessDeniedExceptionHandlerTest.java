/*
 * Calls DefaultOpAccessDeniedExceptionHandler directly with mock requests. The exception message
 * carries the access rule that failed, and that rule decides between a bare 403 and a redirect to
 * login. A second test checks that the remembered target URI is kept per thread.
 */
package com.brinerel.framework.security.exception.handler;

import static org.assertj.core.api.Assertions.assertThat;

import com.brinerel.framework.security.exception.OpAccessDeniedException;

import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.FlashMap;
import org.springframework.web.servlet.ModelAndView;

class DefaultOpAccessDeniedExceptionHandlerTest {

	@Test
	void anonymousRuleAnswers403AndRoleRuleRedirectsToLogin() throws Exception {
		DefaultOpAccessDeniedExceptionHandler handler = new DefaultOpAccessDeniedExceptionHandler();

		MockHttpServletResponse response = new MockHttpServletResponse();
		ModelAndView anonymous = handler.handle(new MockHttpServletRequest("GET", "/board/write"), response,
				new OpAccessDeniedException("isAnonymous()"));
		// A null ModelAndView with status 403 means the handler answered through the response
		// alone.
		assertThat(anonymous).isNull();
		assertThat(response.getStatus()).isEqualTo(HttpServletResponse.SC_FORBIDDEN);

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/board/write");
		request.setQueryString("code=notice");
		response = new MockHttpServletResponse();
		ModelAndView redirect = handler.handle(request, response, new OpAccessDeniedException("hasRole('ROLE_USER')"));
		// The target is the path plus the query, URL-encoded: /board/write?code=notice becomes
		// %2Fboard%2Fwrite%3Fcode%3Dnotice.
		assertThat(redirect.getViewName()).isEqualTo("redirect:/user/login?target=%2Fboard%2Fwrite%3Fcode%3Dnotice");
		// The status stays 200 because the redirect is made through the view name, not on the
		// response.
		assertThat(response.getStatus()).isEqualTo(HttpServletResponse.SC_OK);
		FlashMap flashMap = (FlashMap) request.getAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE);
		assertThat(flashMap.get("FRAMEWORK_MESSAGE")).isEqualTo("로그인 후 이용이 가능합니다.");
	}

	@Test
	void eachRequestThreadKeepsItsOwnTargetUri() throws Exception {
		DefaultOpAccessDeniedExceptionHandler handler = new DefaultOpAccessDeniedExceptionHandler();
		handler.setTargetUri(new MockHttpServletRequest("GET", "/board/write"));
		Thread other = new Thread(() -> handler.setTargetUri(new MockHttpServletRequest("GET", "/board/list")));
		other.start();
		// join makes sure the other thread's value is set before the assertion, so still reading
		// /board/write proves that each thread keeps its own value.
		other.join();
		assertThat(handler.getTargetUri()).isEqualTo("/board/write");
	}
}
