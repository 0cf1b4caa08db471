package com.brinerel.framework.context.util;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.enumeration.JavaScript;
import com.brinerel.framework.util.MessageUtils;

import javax.servlet.http.HttpSession;

import org.springframework.validation.BindingResult;

/**
 * RequestContext와 관련된 유틸 클래스
 */
public class RequestContextUtils {

	/** 쓰레드 로컬에서 RequestContext객체를 추출하는 메소드
	 * 
	 * @return RequestContext
	 */
	public static RequestContext getRequestContext() {
		// Returns null on threads where no context has been bound, for example outside a web
		// request. The cast throws if another type is stored under this key.
		Object requestContext = ThreadContext.get(RequestContext.REQUEST_NAME);
		if (requestContext == null) {
			return null;
		} else {
			return (RequestContext)requestContext;
		}
	}
	
	/** 렌더링 템플릿 이름 설정
	 * 
	 * @param template 템플릿 이름
	 */
	public static void setTemplate(String template) {
		if (getRequestContext() != null) {
			RequestContext requestContext = getRequestContext();
			requestContext.getRequestPropertyData().setTemplate(template);
		}
	}
	
	/** 렌더링 레이아웃 이름 설정
	 * 
	 * @param layout 레이아웃 이름
	 */
	public static void setLayout(String layout) {
		if (getRequestContext() != null) {
			RequestContext requestContext = getRequestContext();
			requestContext.getRequestPropertyData().setLayout(layout);
		}
	}
	
	/**
	 * 세션 객체 추출 메소드
	 * 
	 * @return 세션 객체
	 */
	public static HttpSession getSession() {
		if (getRequestContext() == null) {
			return null;
		}
		RequestContext requestContext = getRequestContext();
		return requestContext.getSession();
	}

	/**
	 * 유저 IP 추출 메소드
	 * 
	 * @return 유저 IP주소
	 */
	public static String getRemoteAddr() {
		if (getRequestContext() == null) {
			return null;
		}
		RequestContext requestContext = getRequestContext();
		return requestContext.getRemoteAddr();
	}

	/**
	 * 요청 경로 추출 메소드
	 * 
	 * @return 요청 경로
	 */
	public static String getRequestUri() {
		if (getRequestContext() == null) {
			return null;
		}
		RequestContext requestContext = getRequestContext();
		return requestContext.getRequestUri();
	}
	
	/**
	 * 쿼리스트링을 포함한 요청 URL 추출 메소드
	 * 
	 * @return 요청 URL
	 */
	public static String getRequestUrl() {
		// Unlike the methods around it, this throws NullPointerException when no context is bound.
		RequestContext requestContext = getRequestContext();	
		return requestContext.getRequestUrl();
	}
	
	/**
	 * 요청 경로 및 쿼리스트링 포함한 URL 추출 메소드
	 * 
	 * @return 요청 경로 및 쿼리스트링 포함한 URL
	 */
	public static String getFullRequestUri() {
		if (getRequestContext() == null) {
			return null;
		}
		RequestContext requestContext = getRequestContext();
		String queryString = requestContext.getQueryString();
		if (queryString == null || queryString.isEmpty()) {
			return requestContext.getRequestUri();
		}
		return requestContext.getRequestUri() + "?" + queryString; 
	}
	
	/**
	 * 이전 URI 추출 메소드
	 * 
	 * @return 이전 URI
	 */	
	public static String getPreviousUri() {
		if (getRequestContext() == null) {
			return null;
		}
		RequestContext requestContext = getRequestContext();
		// The referer header is supplied by the client and is null when the client sends none.
		return requestContext.getRequest().getHeader("referer");
	}	

	/**
	 * 요청과 함께 들어온 데이터의 에러 객체의 메시지를 요청 모델에 담는 메소드
	 * 
	 * @param bindingResult 스프링의 데이터 바인딩 에러 객체정보
	 */
	public static void setMessage(BindingResult bindingResult) {
		if (getRequestContext() != null) {
			getRequestContext().setFrameworkMessage(MessageUtils.getMessage(bindingResult));
		}
	}
	
	/**
	 * 요청과 함께 들어온 데이터의 에러 객체의 메시지를 요청 모델에 담는 메소드<br>
	 * 2번째 파라미터의 자바 스크립트 메소드도 요청 모델에 담음
	 * 
	 * @param bindingResult 스프링의 데이터 바인딩 에러 객체정보
	 * @param javaScript 자바 스크립트 메소드
	 */
	public static void setMessage(BindingResult bindingResult, JavaScript javaScript) {
		setMessage(bindingResult);
		// A null javaScript throws NullPointerException after the message has already been stored.
		setJavascript(javaScript.getMethod());
	}
	
	/**
	 * 요청과 함께 들어온 데이터의 에러 객체의 메시지를 요청 모델에 담는 메소드<br>
	 * 2번째 파라미터의 자바 스크립트 메소드도 요청 모델에 담음
	 * 
	 * @param bindingResult 스프링의 데이터 바인딩 에러 객체정보
	 * @param javaScript 자바 스크립트 메소드 이름값
	 */
	public static void setMessage(BindingResult bindingResult, String javaScript) {
		setMessage(bindingResult);
		setJavascript(javaScript);
	}

	/**
	 * 지정된 메시지를  요청 모델에 담는 메소드<br>
	 * 작은따옴표는 이스케이프 처리됨
	 * 
	 * @param message 메시지
	 */
	public static void setMessage(String message) {
		// No context check here, so this throws NullPointerException when no context is bound. A
		// null message also throws, inside replaceQuote.
		getRequestContext().setFrameworkMessage(replaceQuote(message));
	}
	
	/**
	 * 지정된 메시지를  요청 모델에 담는 메소드<br>
	 * 2번째 파라미터의 자바 스크립트 메소드도 요청 모델에 담음
	 * 
	 * @param message 메시지
	 * @param javaScript 자바 스크립트 메소드
	 */
	public static void setMessage(String message, JavaScript javaScript) {
		setMessage(message);
		setJavascript(javaScript.getMethod());
	}
	
	/**
	 * 지정된 메시지를  요청 모델에 담는 메소드<br>
	 * 2번째 파라미터의 자바 스크립트 메소드도 요청 모델에 담음
	 * 
	 * @param message 메시지
	 * @param javaScript 자바 스크립 메소드 이름
	 */
	public static void setMessage(String message, String javaScript) {
		setMessage(message);
		setJavascript(javaScript);
	}
	
	/**
	 * 화면에서 실행할 자바스크립트를 요청 모델에 담는 메소드<br>
	 * 작은따옴표는 이스케이프 처리됨
	 * 
	 * @param javaScript 실행할 자바스크립트
	 */
	public static void setJavascript(String javaScript) {
		// Only a missing context is skipped. A null javaScript still throws in replaceQuote.
		if (getRequestContext() != null) {
			getRequestContext().setFrameworkJavascript(replaceQuote(javaScript));	
		}		
	}	
	
	/**
	 * 화면에서 실행할 자바스크립트를 요청 모델에 담는 메소드
	 *  
	 * @param javaScript 자바스크립 메소드
	 */
	public static void setJavascript(JavaScript javaScript) {
	    setJavascript(javaScript.getMethod());
	}
	
	/**
	 * Escapes single quotes so the text can sit inside a single-quoted JavaScript string. For
	 * example, "it's" becomes "it\'s". Throws on null.
	 */
	private static String replaceQuote(String param) {
		return param.replace("\'", "\\'");
	}
}
