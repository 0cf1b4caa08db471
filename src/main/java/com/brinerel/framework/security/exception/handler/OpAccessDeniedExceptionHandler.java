/*
 * Contract for turning an OpAccessDeniedException into a response. An implementation returns a
 * ModelAndView to render or redirect to, or writes the response itself and returns null.
 */
package com.brinerel.framework.security.exception.handler;

import com.brinerel.framework.security.exception.OpAccessDeniedException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface OpAccessDeniedExceptionHandler {

	public ModelAndView handle(HttpServletRequest request, HttpServletResponse response,
			OpAccessDeniedException opAccessDeniedException) throws IOException, ServletException;
}
