/*
 * Supplies controller methods with the RequestContext stored as a request attribute: Spring asks
 * supportsParameter about each handler parameter, and where it answers yes, calls resolveArgument
 * to fetch the object. It works only once registered in the MVC configuration.
 */
package com.brinerel.framework.web.bind.support;

import com.brinerel.framework.context.RequestContext;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 
 * RequestContext ArgumentResolver
 * RequestContextHandlerInterceptor 가 request에 담은 RequestContext를 컨트롤러에 넘긴다.
 *
 */
public class RequestContextArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Exact type comparison, so a parameter declared as a subclass or supertype of
        // RequestContext is not resolved here.
        return RequestContext.class.equals(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        // If the attribute was never set, this returns null and the parameter receives null.
        return webRequest.getAttribute(RequestContext.REQUEST_NAME, RequestAttributes.SCOPE_REQUEST);
    }

}
