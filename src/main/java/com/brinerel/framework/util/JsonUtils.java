package com.brinerel.framework.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brinerel.framework.exception.BizException;
import com.brinerel.framework.exception.SystemException;

import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.ModelAndView;

/**
 * Json View(ModelAndView) 유틸<br/>
 */
@Deprecated
public class JsonUtils {

    private static ObjectMapper objectMapper = null;

    public static final String ATTR_NAME_ERROR_MESSAGE = "errorMessage";

    public static final String ATTR_NAME_RESULT = "isSuccess";

    public static final String ATTR_NAME_DATA = "data";

    public static final String ATTR_VALUE_SUCCESS = "success";

    public static final String ATTR_VALUE_EXCEPTION = "exception";

    private JsonUtils() {

    }

    /**
     * Clean Model
     *
     * @param model 클린할 모델 객체
     */
    public static void cleanModel(Model model) {
        // Every model attribute is removed, and the model then holds only "__CLEAR__" with an
        // empty value.
        model.asMap().clear();
        model.addAttribute("__CLEAR__", "");
    }

    /**
     * Json ModelAndView. (error - Json view)<br>
     * - 기본적으로 isSuccess 는 false 로 설정된다.<br>
     * Ajax 호출시 error 를 처리한다.<br>
     *
     * @param result 바인딩 결과객체
     * @return ModelAndView 객체
     */
    public static ModelAndView error(BindingResult result) {
        // Every view here uses the name "mappingJacksonJsonView", which must resolve to a view.
        // isSuccess is false for errors and true for success.
        return new ModelAndView("mappingJacksonJsonView").addObject(ATTR_NAME_RESULT, false).addObject(
                ATTR_NAME_ERROR_MESSAGE, ValidationUtils.getErrorMessage(result));
    }

    /**
     * Json ModelAndView. (success - Json view)<br>
     * - 기본적으로 isSuccess 는 true 로 설정된다.<br>
     * Ajax 호출시 success 를 처리한다.<br>
     *
     * @return ModelAndView 객체
     */
    public static ModelAndView success() {
        return new ModelAndView("mappingJacksonJsonView").addObject(ATTR_NAME_RESULT, true);
    }

    /**
     * Json ModelAndView. (success - Json view)<br>
     * - 기본적으로 isSuccess 는 true 로 설정된다.<br>
     * Ajax 호출시 success 를 처리한다.<br>
     *
     * @param obj 기본 데이터가 되는 객체
     * @return ModelAndView 객체
     */
    public static ModelAndView success(Object obj) {
        return new ModelAndView("mappingJacksonJsonView").addObject(ATTR_NAME_RESULT, true).addObject(ATTR_NAME_DATA,
                obj);
    }

    /**
     * Json ModelAndView. (error - Json view)<br>
     * - 기본적으로 isSuccess 는 false 로 설정된다.<br>
     *
     * Exception 처리시 호출<br>
     * Ajax 호출시 error 를 처리한다.<br>
     *
     * @param message 메세지
     * @return ModelAndView 객체
     */
    public static ModelAndView exception(String message) {
        return new ModelAndView("mappingJacksonJsonView").addObject(ATTR_NAME_RESULT, false).addObject(
                ATTR_NAME_ERROR_MESSAGE, message);
    }

    /**
     * ObjectMapper 구하기
     *
     * @return ObjectMapper
     */
    private static ObjectMapper getObjectMapperInstance() {
        // objectMapper is private and never assigned in this class, so each call builds a new
        // ObjectMapper with default settings.
        if (objectMapper == null) {
            return new ObjectMapper();
        } else {
            return objectMapper;
        }
    }

    /**
     * 객체를 Json 문자열로 변환
     *
     * @param object 객체
     * @return Json 문자열
     * @throws BizException 에러처리
     */
    public static String objectToJson(Object object) throws BizException {
        try {
            return getObjectMapperInstance().writeValueAsString(object);
        } catch (Exception e) {
            // The original exception is not attached, so callers get only this fixed message.
            throw new SystemException("Json생성시 오류 발생");
        }
    }

    /**
     * Json 문자열을 객체로 변환
     *
     * @param json 제이슨 문자열
     * @param typeReference @see {@link com.fasterxml.jackson.core.type.TypeReference}
     *            예제)
     *            TypeReference<?> typeReference = new TypeReference<List<LinkedHashMap<String, Object>>>() {
     *            };
     * @return 변환된 객체
     * @throws BizException 에러처리
     */
    public static Object jsonToObject(String json, TypeReference typeReference) throws BizException {
        try {
            return getObjectMapperInstance().readValue(json, typeReference);
        } catch (Exception e) {
            // Parsing failures raise the same SystemException and message as serialisation.
            throw new SystemException("Json생성시 오류 발생");
        }
    }

}
