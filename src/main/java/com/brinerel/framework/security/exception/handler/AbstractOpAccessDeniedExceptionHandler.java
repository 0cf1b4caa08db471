/*
 * Turns an OpAccessDeniedException into a response. handle reduces the exception's authorization
 * expression to a role name, records the requested URI and query string for the current thread,
 * and then passes the role name to the subclass's handleByRole. Subclasses read that URI through
 * getTargetUri and can leave a flash message through setRedirectAttributeMessage.
 */
package com.brinerel.framework.security.exception.handler;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.security.exception.OpAccessDeniedException;
import com.brinerel.framework.util.CommonUtils;
import com.brinerel.framework.util.StringUtils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.FlashMap;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.util.UrlPathHelper;

public abstract class AbstractOpAccessDeniedExceptionHandler implements OpAccessDeniedExceptionHandler {

	/**
	 * Each entry is removed from the annotation value as a regular expression, so in isAnonymous()
	 * the parentheses are an empty group. A value exactly equal to any entry becomes
	 * ROLE_ANONYMOUS instead.
	 */
	private static String[] AUTHORIZE_METHODS = { "hasAuthority", "hasAnyAuthority", "hasRole", "hasAnyRole", "isAnonymous()", "isGuest()" };

	/**
	 * Held per thread so that one handler instance can serve concurrent requests. handle sets it
	 * before handleByRole reads it.
	 */
	protected final ThreadLocal<String> targetUri = new ThreadLocal<String>();

	@Override
	public ModelAndView handle(HttpServletRequest request, HttpServletResponse response, OpAccessDeniedException opAccessDeniedException) throws IOException, ServletException {

		String authorizeValue = opAccessDeniedException.getAuthorizeAnnotationValue();
		String validRoleName = authorizeValue;

		// Example: hasRole('ROLE_USER') loses its parentheses and quotes in the first pass and
		// hasRole in the third, leaving ROLE_USER. hasAnyRole('A','B') ends as A,B.
		for (String methodName : AUTHORIZE_METHODS) {
			if (methodName.equals(authorizeValue)) {
				validRoleName = "ROLE_ANONYMOUS";
				break;
			}

			validRoleName = validRoleName.replaceAll(methodName, "").replaceAll("\\(", "").replaceAll("\\)", "")
					.replaceAll("\\'", "");
		}

		setTargetUri(request);

		return handleByRole(request, response, validRoleName);
	}

	protected abstract ModelAndView handleByRole(HttpServletRequest request, HttpServletResponse response, String validRoleName) throws IOException;

	/**
	 * Set Redirect Attribute message
	 * 
	 * @param request
	 * @param message
	 */
	protected void setRedirectAttributeMessage(HttpServletRequest request, String message) {
		// Reuses an output flash map already on the request so its earlier entries stay; otherwise
		// it creates one.
		Object flashMapObject = request.getAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE);

		FlashMap flashMap = null;
		if (flashMapObject == null) {
			flashMap = new FlashMap();
		} else {
			flashMap = (FlashMap) flashMapObject;
		}

		flashMap.put(RequestContext.FRAMEWORK_MESSAGE, replaceQuote(message));
		request.setAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE, flashMap);
	}

	protected static String replaceQuote(String message) {
		return message.replace("'", "\\'");
	}

	public String getTargetUri() {
		return targetUri.get();
	}

	public void setTargetUri(HttpServletRequest request) {
		UrlPathHelper urlPathHelper = new UrlPathHelper();

        String requestUri = StringUtils.stripXSS(CommonUtils.getForwardRequestUri(request));
        String queryString = urlPathHelper.getOriginatingQueryString(request);

        if (queryString != null && !queryString.isEmpty()) {
        	
        	// Removes every ? so that exactly one is prefixed, e.g. a=1 becomes ?a=1. A null or
        	// empty query adds nothing.
        	queryString = queryString.replaceAll("\\?","");
        	queryString = "?" + StringUtils.stripXSS(queryString);
        }
        else{
        	queryString = "";
        }

        targetUri.set(requestUri + queryString);
	}
}
