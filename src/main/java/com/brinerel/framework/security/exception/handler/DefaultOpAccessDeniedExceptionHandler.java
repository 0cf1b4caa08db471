/*
 * Answers a required role of ROLE_ANONYMOUS with a 403 error. Any other role gets a flash message
 * and a redirect to the login page carrying the denied URI.
 */
package com.brinerel.framework.security.exception.handler;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.ModelAndView;

public class DefaultOpAccessDeniedExceptionHandler extends AbstractOpAccessDeniedExceptionHandler {
 
	private static Logger logger = LoggerFactory.getLogger(DefaultOpAccessDeniedExceptionHandler.class);
 	
	@Override
	protected ModelAndView handleByRole(HttpServletRequest request, HttpServletResponse response, String validRoleName) throws IOException {

		if (validRoleName.equals("ROLE_ANONYMOUS")) {
			
			logger.info("스프링 시큐리티 OpAccessDeniedException ({})핸들 : 403 Forbidden 처리");
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "페이지 접속 권한이 없습니다.");
			// Returns null because sendError has already written the response.
			return null;

		}

		setRedirectAttributeMessage(request, "로그인 후 이용이 가능합니다.");
		// The target is URL-encoded, e.g. /mypage?x=1 becomes %2Fmypage%3Fx%3D1.
		return new ModelAndView("redirect:/user/login?target=" + URLEncoder.encode(getTargetUri(), "UTF-8"));
	}
}
