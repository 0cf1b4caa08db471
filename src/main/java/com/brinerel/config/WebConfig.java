/*
 * Customizes Spring MVC for the application: request interceptors, RequestContext and
 * TokenCheckResult controller arguments, a file mapping for uploaded files, a JSON view, the
 * conversion service used for binding, and an advisor that wraps every @Service method with
 * LogAspect. Calls between @Bean methods in a @Configuration class return the container's single
 * instances, so the beans built here are the same objects the registration methods use.
 */
package com.brinerel.config;

import com.brinerel.framework.annotation.handler.AnnotationMethodHandler;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.format.support.EncodeFormattingConversionServiceFactoryBean;
import com.brinerel.framework.format.test.TestAnnotationFormatterFactory;
import com.brinerel.framework.log.service.LogAspect;
import com.brinerel.framework.log.service.LogKeyHolder;
import com.brinerel.framework.web.bind.support.RequestContextArgumentResolver;
import com.brinerel.framework.web.bind.support.TokenCheckResultArgumentResolver;
import com.brinerel.framework.web.interceptor.ManagerAccessPortCheckInterceptor;
import com.brinerel.framework.web.interceptor.RequestContextHandlerInterceptor;
import com.brinerel.framework.web.interceptor.WebLogInterceptor;
import com.brinerel.framework.web.servlet.view.JsonView;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.aop.Advisor;
import org.springframework.aop.aspectj.AspectJAroundAdvice;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.aop.aspectj.AspectJPointcutAdvisor;
import org.springframework.aop.aspectj.SingletonAspectInstanceFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;
import org.springframework.validation.Validator;
import org.springframework.web.bind.support.ConfigurableWebBindingInitializer;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 웹 설정: 인터셉터, 컨트롤러 인자(RequestContext, TokenCheckResult), 업로드 파일 핸들러 매핑, JSON view,
 * EncodeFormat/TestFormat 변환 서비스, 서비스 로그(LogAspect).
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

	/**
	 * Public URL prefix for uploaded files; addResourceHandlers maps everything under it to the
	 * save folder.
	 */
	@Value("${upload.base.folder}")
	private String uploadBaseFolder;

	@Value("${upload.save.folder}")
	private String uploadSaveFolder;

	@Bean
	public PathMatcher antPathMatcher() {
		// Injected by type into AnnotationMethodHandler, which matches mapping patterns against
		// the request URI with it.
		return new AntPathMatcher();
	}

	@Bean
	public AnnotationMethodHandler annotationMethodHandler() {
		return new AnnotationMethodHandler();
	}

	@Bean
	public RequestContextHandlerInterceptor requestContextHandlerInterceptor() {
		return new RequestContextHandlerInterceptor();
	}

	@Bean
	public WebLogInterceptor webLogInterceptor() {
		return new WebLogInterceptor();
	}

	@Bean
	public ManagerAccessPortCheckInterceptor managerAccessPortCheckInterceptor() {
		return new ManagerAccessPortCheckInterceptor();
	}

	/**
	 * Spring calls preHandle in registration order and afterCompletion in reverse, so the
	 * anonymous clearing interceptor, registered first, runs its afterCompletion last, after the
	 * other three have finished with the thread's context.
	 */
	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// 요청이 끝나면 쓰레드 로컬(RequestContext 등)을 비운다.
		registry.addInterceptor(new HandlerInterceptor() {
			@Override
			public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
				ThreadContext.clear();
			}
		});
		// Calling the @Bean methods rather than using new means the registry gets the same
		// instances the container manages.
		registry.addInterceptor(webLogInterceptor());
		registry.addInterceptor(managerAccessPortCheckInterceptor());
		registry.addInterceptor(requestContextHandlerInterceptor());
	}

	@Override
	public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
		// Spring consults these custom resolvers after its built-in ones.
		resolvers.add(new RequestContextArgumentResolver());
		resolvers.add(new TokenCheckResultArgumentResolver());
	}

	/**
	 * 파일 업로드 핸들러 매핑: upload.base.folder 경로를 upload.save.folder 의 파일로 내보낸다.
	 */
	@Override
	public void addResourceHandlers(ResourceHandlerRegistry registry) {
		// The trailing slash makes the save folder a directory location; with base /upload and
		// save folder /data, a request for /upload/board/a.jpg is served from /data/board/a.jpg.
		registry.addResourceHandler(uploadBaseFolder + "/**").addResourceLocations("file:" + uploadSaveFolder + "/");
	}

	/**
	 * JsonUtils 가 이름으로 찾는 JSON view
	 */
	@Bean
	public JsonView mappingJacksonJsonView() {
		// The bean name comes from this method name, so renaming the method changes the name that
		// lookups must use.
		return new JsonView();
	}

	/**
	 * EncodeFormat, TestFormat 을 지원하는 변환 서비스
	 */
	@Bean
	public EncodeFormattingConversionServiceFactoryBean encodeConversionService() {
		EncodeFormattingConversionServiceFactoryBean factoryBean = new EncodeFormattingConversionServiceFactoryBean();
		factoryBean.setFormatters(Collections.singleton(new TestAnnotationFormatterFactory()));
		return factoryBean;
	}

	/**
	 * 컨트롤러 데이터 바인딩에 encodeConversionService 를 쓴다.
	 */
	@Bean
	public ConfigurableWebBindingInitializer configurableWebBindingInitializer(@Qualifier("mvcValidator") Validator mvcValidator) {
		ConfigurableWebBindingInitializer initializer = new ConfigurableWebBindingInitializer();
		// Calling the @Bean method goes through the configuration proxy, so the container's
		// factory bean is reused and getObject returns its conversion service.
		initializer.setConversionService(encodeConversionService().getObject());
		initializer.setValidator(mvcValidator);
		return initializer;
	}

	/**
	 * 서비스(@Service) 호출을 LogAspect.log 로 감싼다.
	 */
	@Bean
	public static Advisor logAspectAdvisor() throws NoSuchMethodException {
		LogAspect logAspect = new LogAspect();
		logAspect.setPosition(LogKeyHolder.POSIOTION_SERVICE);
		AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
		// @within matches every method whose declaring type carries @Service, such as
		// FileServiceImpl and TokenServiceImpl.
		pointcut.setExpression("@within(org.springframework.stereotype.Service)");
		// getMethod throws NoSuchMethodException unless LogAspect has a public
		// log(ProceedingJoinPoint); the singleton factory makes every advised call use the one
		// logAspect instance.
		return new AspectJPointcutAdvisor(new AspectJAroundAdvice(LogAspect.class.getMethod("log", ProceedingJoinPoint.class),
				pointcut, new SingletonAspectInstanceFactory(logAspect)));
	}
}
