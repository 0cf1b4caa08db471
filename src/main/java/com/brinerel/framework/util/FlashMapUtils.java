package com.brinerel.framework.util;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.enumeration.JavaScript;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.FlashMap;

/**
 * FlashMap 유틸리티<br>
 * - 페이지 이동시(redirect) 데이터 전달용 flashMap<br/>
 */
public class FlashMapUtils {

	private static final Logger logger = LoggerFactory.getLogger(FlashMapUtils.class);

	/**
	 * 사용자 정의 메세지 설정
	 *
	 * @param message 메세지
	 */
	public static void alert(String message) {
		setMessage(message);
	}

	/**
	 * flashMap 구하기
	 *
	 * @return FlashMap
	 */
	private static FlashMap getFlashMap() {
		// Reuses the output flash map already on the request, if any. A new map lasts only because
		// each setter stores it back as that attribute, so later calls in the same request add to
		// the same map.
		Object flashMapObject = getRequest().getAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE);
		if (flashMapObject == null) {
			return new FlashMap();
		}

		return (FlashMap) flashMapObject;
	}

	/**
	 * request 구하기
	 *
	 * @return HttpServletRequest
	 */
	private static HttpServletRequest getRequest() {
		return ThreadContextUtils.getRequestContext().getRequest();
	}

	/**
	 * 자동 메세지 설정<br/>
	 * - BindingResult 설정후 사용가능<br/>
	 *
	 * @param bindingResult 검증결과
	 */
	public static void setMessage(BindingResult bindingResult) {
		setMessage(MessageUtils.getMessage(bindingResult));
	}

	/**
	 * 자동 메세지와 js 설정<br/>
	 * - BindingResult 설정후 사용가능<br/>
	 *
	 * @param bindingResult 검증결과
	 * @param javaScript    자바스크립트
	 */
	public static void setMessage(BindingResult bindingResult, JavaScript javaScript) {
		setMessage(bindingResult);
		setJavascript(javaScript.getMethod());
	}

	/**
	 * 자동 메세지 설정
	 * - BindingResult 설정후 사용가능
	 *
	 * @param bindingResult 검증결과
	 * @param javascript    자바스크립트
	 */
	public static void setMessage(BindingResult bindingResult, String javascript) {
		setMessage(bindingResult);
		setJavascript(javascript);
	}

	/**
	 * 사용자 정의 메세지 설정
	 *
	 * @param message 메세지
	 */
	public static void setMessage(String message) {
		FlashMap flashMap = getFlashMap();
		flashMap.put(RequestContext.FRAMEWORK_MESSAGE, replaceQuote(message));
		getRequest().setAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE, flashMap);
	}

	/**
	 * 메세지 및 js 설정
	 *
	 * @param message    사용자 정의 메세지
	 * @param javaScript 자바스크립트
	 */
	public static void setMessage(String message, JavaScript javaScript) {
		setMessage(message);
		setJavascript(javaScript.getMethod());
	}

	/**
	 * 메세지 및 js 설정
	 *
	 * @param message    메세지
	 * @param javaScript 자바스크립트
	 */
	public static void setMessage(String message, String javaScript) {
		setMessage(message);
		setJavascript(javaScript);
	}

	/**
	 * 자바스크립트 설정
	 *
	 * @param javascript 실행할 자바스크립트
	 */
	public static void setJavascript(String javascript) {
		FlashMap flashMap = getFlashMap();
		flashMap.put(RequestContext.FRAMEWORK_JAVASCRIPT, replaceQuote(javascript));
		getRequest().setAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE, flashMap);
	}

	/**
	 * 자바스크립트 설정
	 *
	 * @param javascript 실행할 자바스크립트
	 */
	public static void setJavascript(JavaScript javascript) {
		setJavascript(javascript.getMethod());
	}

	/**
	 * FlashMap 에 속성 추가
	 *
	 * @param attributeName  속성 이름
	 * @param attributeValue 속성 값
	 */
	public static void addAttribute(String attributeName, Object attributeValue) {
		FlashMap flashMap = getFlashMap();
		// Attribute values are stored as given. Only the message and JavaScript setters escape
		// quotes.
		flashMap.put(attributeName, attributeValue);
		getRequest().setAttribute(DispatcherServlet.OUTPUT_FLASH_MAP_ATTRIBUTE, flashMap);
	}

	/**
	 * 작은따옴표를 이스케이프 문자로 변경
	 *
	 * @param message 메세지
	 * @return 변환된 문자열
	 */
	private static String replaceQuote(String message) {
		// Escapes single quotes so the text can sit inside a single-quoted JavaScript string:
		// "It's" becomes "It\'s". A null argument throws NullPointerException.
		return message.replace("'", "\\'");
	}

}
