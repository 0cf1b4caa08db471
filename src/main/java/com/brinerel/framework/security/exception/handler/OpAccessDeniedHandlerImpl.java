package com.brinerel.framework.security.exception.handler;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;

/**
 * 인가 처리 Exception을 처리 하는 핸들러
 *
 */
public class OpAccessDeniedHandlerImpl implements AccessDeniedHandler {
	private static final Logger log = LoggerFactory.getLogger(OpAccessDeniedHandlerImpl.class);
	/**
	 * The session key used to store the exception.
	 */
	public static final String SPRING_SECURITY_ACCESS_DENIED_EXCEPTION_KEY = "SPRING_SECURITY_ACCESS_DENIED_EXCEPTION";

	protected final static Logger logger = LoggerFactory.getLogger(OpAccessDeniedHandlerImpl.class);

	private String errorPage;

	/**
	 * Every denial is logged at warn with its stack trace, even when the response is already
	 * committed.
	 */
	public void handle(HttpServletRequest request, HttpServletResponse response,
					   AccessDeniedException accessDeniedException) throws IOException, ServletException {
		log.warn("[AccessDenied]", accessDeniedException);

		// A committed response can no longer be redirected or given an error status, so nothing
		// more is written.
		if (!response.isCommitted()) {
			if (errorPage != null) {
				// Put exception into session scope
				HttpSession session = request.getSession();
				session.setAttribute(SPRING_SECURITY_ACCESS_DENIED_EXCEPTION_KEY, accessDeniedException);

				logger.info("스프링 시큐리티 AccessDeniedException ({})핸들 : {} 페이지로 리다이렉트!!",
						accessDeniedException.getMessage(), errorPage);

				response.sendRedirect(errorPage);
			} else {
				// No error page is configured, so the client gets a 403 that carries the exception
				// message.
				logger.info("스프링 시큐리티 AccessDeniedException ({})핸들 : 403 Forbidden 처리",
						accessDeniedException.getMessage());
				response.sendError(HttpServletResponse.SC_FORBIDDEN, accessDeniedException.getMessage());
			}
		}
	}

	/**
	 * The error page to redirect to. Must begin with a "/".
	 *
	 * @param errorPage
	 *            the path to redirect to
	 *
	 * @throws IllegalArgumentException
	 *             if the argument doesn't comply with the above limitations
	 */
	public void setErrorPage(String errorPage) {
		// Null is accepted and sends handle() down the 403 path.
		if ((errorPage != null) && !errorPage.startsWith("/")) {
			throw new IllegalArgumentException("errorPage must begin with '/'");
		}

		this.errorPage = errorPage;
	}
}
