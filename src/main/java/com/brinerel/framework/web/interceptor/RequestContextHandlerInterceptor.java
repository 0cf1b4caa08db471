/*
 * Builds a RequestContext for each non-resource request, lets AnnotationMethodHandler fill it from
 * the handler's annotations, then stores it both in ThreadContext and as a request attribute.
 * After the handler runs, the same context is read back from ThreadContext and added to the view
 * model as "requestContext". Resource handlers are skipped in both phases.
 */
package com.brinerel.framework.web.interceptor;

import com.brinerel.framework.annotation.handler.AnnotationMethodHandler;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.security.service.SecurityService;
import com.brinerel.framework.util.CommonUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.PathMatcher;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 
 * request context를 생성한다.
 *  1. request에서 requestContext를 생성한다.
 *  2. 핸들러의 애노테이션을 분석한다. 
 *  3. 결과를 thread context와 request에 put한다. 
 *  
 * @Title: RequestContextHandlerInterceptor.java
 *
 */

public class RequestContextHandlerInterceptor extends HandlerInterceptorAdapter {

    private static final Logger logger = LoggerFactory.getLogger(RequestContextHandlerInterceptor.class);

    @Autowired
    SecurityService securityService;

    @Autowired
    PathMatcher antPathMatcher;

    @Autowired
    AnnotationMethodHandler annotationMethodHandler;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Static resource requests get no context, so nothing downstream can read one for them.
        if(CommonUtils.isResourceHandler(handler)){
            return true;
        }
        RequestContext requestContext = new RequestContext(request); //request에서 requestContext 조회/생성
        //Annotation 분석
        annotationMethodHandler.handle(requestContext, handler);
        // Stored per thread for code that has no request at hand; postHandle reads it from here,
        // not from the request.
        ThreadContext.put(RequestContext.REQUEST_NAME, requestContext); //context thread put
        // TokenCheckResultArgumentResolver reads the context from this attribute, so it must be
        // set before the handler's arguments are resolved.
        request.setAttribute(RequestContext.REQUEST_NAME, requestContext);
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        if(CommonUtils.isResourceHandler(handler)){
            return;
        }
        // Handlers that write the response directly return no ModelAndView, and nothing is added
        // for them.
        if(modelAndView != null){
            try{
                RequestContext requestContext = (RequestContext)ThreadContext.get(RequestContext.REQUEST_NAME);
                modelAndView.addObject("requestContext", requestContext);
            }catch (Exception e){
                logger.error("RequestContextHandlerInterceptor postHandler Exception : {}", e);
            }
        }
    }
}
