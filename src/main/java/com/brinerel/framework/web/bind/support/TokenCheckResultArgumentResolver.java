/*
 * Supplies a TokenCheckResult to any handler method that declares a parameter of that exact type,
 * pairing the token stored in the HTTP session with the token carried by the current
 * RequestContext. It relies on RequestContextHandlerInterceptor having already put the
 * RequestContext into the request attribute, which its preHandle does before the handler runs.
 */
package com.brinerel.framework.web.bind.support;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.util.ValidationUtils;
import com.brinerel.framework.web.validation.TokenCheckResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 
 * TokenCheckResult ArgumentResolver
 *
 */
public class TokenCheckResultArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // Assumes a servlet environment; the cast fails for any other native request type.
        HttpServletRequest request = (HttpServletRequest) webRequest.getNativeRequest();
        // Null if the request skipped the interceptor that sets this attribute, in which case the
        // getRequestToken call below throws.
        RequestContext requestContext = (RequestContext) request.getAttribute(RequestContext.REQUEST_NAME);
        // getSession() creates a session when none exists, so a first request ends with a new,
        // token-less session.
        HttpSession session = request.getSession();
        // Empty string stands for "no session token", so TokenCheckResult always receives a
        // non-null session value.
        String sessionToken="";
        if(ValidationUtils.isNotNull(session.getAttribute(TokenCheckResult.SESSION_KEY)))sessionToken = (String) session.getAttribute(TokenCheckResult.SESSION_KEY);
        return new TokenCheckResult(sessionToken, requestContext.getRequestToken());
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        Class<?> clazz = parameter.getParameterType();
        // Matches the exact class only; a subclass or interface parameter type is not resolved
        // here.
        return clazz.equals(TokenCheckResult.class);
    }

}
