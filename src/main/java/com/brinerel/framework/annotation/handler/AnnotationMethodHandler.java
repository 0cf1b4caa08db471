/*
 * Works out the layout, title and template for a request from @RequestProperty and stores them in
 * the RequestContext. Values start as layout blank, template front and an empty title; non-empty
 * class-level values replace them, and values on the handler's own method then replace those, but
 * only when that method's combined class-plus-method mapping matches the request URI, both
 * compared in lower case.
 */
package com.brinerel.framework.annotation.handler;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.util.CommonUtils;
import com.brinerel.framework.util.StringUtils;
import com.brinerel.framework.util.ValidationUtils;
import com.brinerel.framework.web.bind.annotation.RequestProperty;
import com.brinerel.framework.web.bind.annotation.RequestPropertyData;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.util.PathMatcher;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;

/**
 * 
 * 핸들러(컨트롤러 메소드)의 애노테이션을 분석하여 request context에 담는다.
 *  - RequestProperty : 레이아웃, 제목, 템플릿
 *
 */
public class AnnotationMethodHandler {

    /**
     * Filled from the antPathMatcher bean that WebConfig defines.
     */
    @Autowired
    PathMatcher antPathMatcher;

    /**
     * 핸들러 메소드의 RequestProperty 분석 결과를 requestContext에 설정한다.
     */
    public void handle(RequestContext requestContext, Object handler) {
        // Other handlers, such as the resource handler for uploaded files, leave the request
        // property data unset.
        if (handler instanceof HandlerMethod) {
            requestContext.setRequestPropertyData(getRequestPropertyData(requestContext.getRequest(), handler));
        }
    }

    private RequestPropertyData getRequestPropertyData(HttpServletRequest request, Object handler){
        // Lowercased so that, with the pattern lowercased at the match below, matching ignores
        // case.
        String requestUri = CommonUtils.getForwardRequestUri(request).toLowerCase();
        String layout = "blank";
        String template = "front";
        String title = "";
        RequestProperty requestProperty = ((HandlerMethod) handler).getBean().getClass().getAnnotation(RequestProperty.class);
        RequestMapping requestMappingClass = ((HandlerMethod) handler).getBean().getClass().getAnnotation(RequestMapping.class);
        String baseMappingUri = "";
        if(requestMappingClass != null && requestMappingClass.value().length > 0) {
            // Only the first class-level path is used and any asterisks are dropped; for example
            // /board* becomes /board.
            baseMappingUri = requestMappingClass.value()[0].replaceAll("\\*","");
        }
        if(ValidationUtils.isNotNull(requestProperty)){
            if(!requestProperty.title().equals(""))
                title = requestProperty.title();

            if(!requestProperty.template().equals(""))
                template = requestProperty.template();
            if(!requestProperty.layout().equals(""))
                layout = requestProperty.layout();
        }
        // getMethods covers public methods including inherited ones, but only the one equal to the
        // handler's method can apply.
        Method[] methods = ((HandlerMethod) handler).getBean().getClass().getMethods();
        for (Method method : methods) {
            String methodMappingUri = "";
            RequestMapping requestMapping = AnnotationUtils.getAnnotation(method, RequestMapping.class);
            if(requestMapping!=null && requestMapping.value().length > 0) {
                methodMappingUri = requestMapping.value()[0];
            }
            // A method path without a leading slash gets one, so class /board with method list
            // gives /board/list.
            if(methodMappingUri != "" && methodMappingUri.indexOf("/")!= 0){
                methodMappingUri = "/"+methodMappingUri;
            }
            String mappingUri = baseMappingUri + methodMappingUri;
            // Both tests must pass; a request reaching this method through a pattern other than
            // its first mapping value keeps the class-level values.
            if(method.equals(((HandlerMethod) handler).getMethod()) && antPathMatcher.match(mappingUri.toLowerCase(), requestUri)){
                requestProperty = AnnotationUtils.getAnnotation(method, RequestProperty.class);
                if(ValidationUtils.isNotNull(requestProperty)){
                    if(StringUtils.isNull(requestProperty.title())==false)
                        title = requestProperty.title();

                    if(StringUtils.isNull(requestProperty.layout())==false)
                        layout = requestProperty.layout();

                    if(StringUtils.isNull(requestProperty.template())==false)
                        template = requestProperty.template();
                }
            }
        }

        // A result is returned in every case, holding the defaults for anything no annotation set.
        RequestPropertyData requestPropertyData = new RequestPropertyData();
        requestPropertyData.setLayout(layout);
        requestPropertyData.setTitle(title);
        requestPropertyData.setTemplate(template);
        return requestPropertyData;
    }
}
