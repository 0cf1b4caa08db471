/*
 * Builds JsonView results for controllers and converts objects to and from JSON text with Jackson.
 * Success results carry a true flag with optional data. Failure results carry false with a
 * message, given directly or built from a BindingResult by MessageUtils. error, failure and view
 * are aliases that end in exception or success, so a change to those two methods affects all of
 * them. Jackson failures become a SystemException with a fixed message.
 */
package com.brinerel.framework.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.brinerel.framework.exception.BizException;
import com.brinerel.framework.exception.SystemException;
import com.brinerel.framework.web.servlet.view.JsonView;

import org.springframework.validation.BindingResult;

public class JsonViewUtils {

    private static ObjectMapper objectMapper = null;

    private JsonViewUtils() {

    }

    /**
     * Same result as failure(BindingResult), because both delegate to exception(BindingResult).
     */
    public static JsonView error(BindingResult result) {
        return exception(result);
    }

    public static JsonView success() {
        return new JsonView(true);
    }

    public static JsonView success(Object obj) {
        return new JsonView(true, obj);
    }

    public static JsonView exception(String message) {
        return new JsonView(false, message);
    }

    public static JsonView exception(BindingResult bindingResult) {
        return exception(MessageUtils.getMessage(bindingResult));
    }

    public static JsonView failure(String message) {
        return exception(message);
    }

    public static JsonView failure(BindingResult bindingResult) {
        return exception(bindingResult);
    }

    public static JsonView view(Object object) {
        return success(object);
    }

    /**
     * While the static objectMapper is null, each call builds a new ObjectMapper.
     */
    private static ObjectMapper getObjectMapperInstance() {
        if (objectMapper == null) {
            return new ObjectMapper();
        } else {
            return objectMapper;
        }
    }

    public static String objectToJson(Object object) throws BizException {
        try {
            return getObjectMapperInstance().writeValueAsString(object);
        } catch (Exception e) {
            // Any serialisation failure is replaced by a SystemException with a fixed message.
            throw new SystemException("Json생성시 오류 발생");
        }
    }

    /**
     * @param json          제이슨 문자열
     * @param typeReference @see {@link com.fasterxml.jackson.core.type.TypeReference}
     *                      예제) TypeReference<?> typeReference = new TypeReference<List<LinkedHashMap<String, Object>>>() {
     *                      };
     * @return 변환된 객체
     * @throws BizException 변환 오류
     */
    public static Object jsonToObject(String json, TypeReference typeReference) throws BizException {
        try {
            return getObjectMapperInstance().readValue(json, typeReference);
        } catch (Exception e) {
            // Any parse or mapping failure is replaced by the same fixed-message SystemException.
            throw new SystemException("Json생성시 오류 발생");
        }
    }

}
