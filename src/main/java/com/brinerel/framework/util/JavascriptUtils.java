package com.brinerel.framework.util;

import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.enumeration.JavaScript;

import org.springframework.validation.BindingResult;

/**
 * Javascript 관련 유틸 (실제 클라이언트 브라우져에서 자바스크립트가 실행될수 있게 한다.)<br/>
 */
public class JavascriptUtils {

    /**
     * 자동으로 메세지 설정
     *
     * @param bindingResult 바인딩 결과객체
     */
    public static void alert(BindingResult bindingResult) {
        // Each method sets the same values through RequestContextUtils and FlashMapUtils. The
        // FlashMap copy is the one Spring keeps across a redirect.
        RequestContextUtils.setMessage(bindingResult);
        FlashMapUtils.setMessage(bindingResult);
    }

    /**
     * 자동으로 메세지 설정 및 자바스크립트 메소드 호출<br/>
     *
     * @param bindingResult 바인딩 결과객체
     * @param javaScript    자바스크립트 메소드
     */
    public static void alert(BindingResult bindingResult, JavaScript javaScript) {
        RequestContextUtils.setMessage(bindingResult, javaScript);
        FlashMapUtils.setMessage(bindingResult, javaScript);
    }

    /**
     * 자동으로 메세지 설정 및 자바스크립트 메소드 호출<br/>
     *
     * @param bindingResult 바인딩 결과객체
     * @param javascript    자바스크립트 메소드
     */
    public static void alert(BindingResult bindingResult, String javascript) {
        RequestContextUtils.setMessage(bindingResult, javascript);
        FlashMapUtils.setMessage(bindingResult, javascript);
    }

    /**
     * 메세지 설정
     *
     * @param message 메세지
     */
    public static void alert(String message) {
        // Unlike the other overloads, only RequestContextUtils is set, so this message is not
        // placed in the flash map.
        RequestContextUtils.setMessage(message);
    }

    /**
     * 사용자 정의 메세지 및 자바스크립트 메소드 호출<br/>
     *
     * @param message 메세지
     * @param javaScript  자바스크립트 메소드
     */
    public static void alert(String message, JavaScript javaScript) {
        RequestContextUtils.setMessage(message, javaScript);
        FlashMapUtils.setMessage(message, javaScript);
    }

    /**
     * 사용자 정의 메세지 및 자바스크립트 메소드 호출<br/>
     *
     * @param message    메세지
     * @param javascript 자바스크립트 메소드
     */
    public static void alert(String message, String javascript) {
        RequestContextUtils.setMessage(message, javascript);
        FlashMapUtils.setMessage(message, javascript);
    }

    /**
     * 자바스크립트 메소드 호출 <br/>
     *
     * @param javaScript 자바스크립트 메소드
     *                      - JavaScript 클래스 참조
     */
    public static void execute(JavaScript javaScript) {
        RequestContextUtils.setJavascript(javaScript);
        FlashMapUtils.setJavascript(javaScript);
    }

    /**
     * 자바스크립트 메소드 호출 <br/>
     *
     * @param javascript 실행할 자바스크립트
     */
    public static void execute(String javascript) {
        RequestContextUtils.setJavascript(javascript);
        FlashMapUtils.setJavascript(javascript);
    }

}
