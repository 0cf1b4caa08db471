/*
 * Resolves localized messages through the MessageFactoryBean singleton and uses the current
 * thread's locale from LocaleContextHolder when none is given. For validation results it builds a
 * 'validator.'-prefixed code from the first error. It puts a readable field label into the first
 * message argument, and a @Title annotation found by reflection on the target field can supply
 * that label.
 */
package com.brinerel.framework.util;

import com.brinerel.framework.annotation.Title;
import com.brinerel.framework.repository.message.MessageFactoryBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.util.ObjectUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 국제화 메시지를 처리하는 유틸클래스.<br/>
 *
 * 이 클래스는 국제화된 메시지 파일에 메시지를 설정하고, 설정된 메시지를 손쉽게 가져올 수 있도록 함.<br/>
 *
 *
 */
public class MessageUtils {

    private static final Logger logger = LoggerFactory.getLogger(MessageUtils.class);

    /**
     * Every overload calls the same MessageFactoryBean method. The shorter ones pass null
     * arguments, the LocaleContextHolder locale, or both.
     */
    public static String getMessage(String messageCode, Object[] messageArguments, Locale locale) {
        return MessageFactoryBean.getInstance().getMessage(messageCode, messageArguments, locale);
    }

    public static String getMessage(String messageCode, Locale locale) {
        return MessageFactoryBean.getInstance().getMessage(messageCode, null, locale);
    }

    public static String getMessage(String messageCode, Object[] messageArguments) {
        return MessageFactoryBean.getInstance().getMessage(messageCode, messageArguments, LocaleContextHolder.getLocale());
    }

    public static String getMessage(String messageCode) {
        return MessageFactoryBean.getInstance().getMessage(messageCode, null, LocaleContextHolder.getLocale());
    }

    public static String getMessage(BindingResult bindingResult) {

        String className = bindingResult.getTarget().getClass().getName();
        String objectName = bindingResult.getObjectName();

        logger.debug("className : {}, objectName : {}", className, objectName);

        // Expects at least one error. With no field error, the first global error's code is
        // resolved as 'validator.<code>' with that error's own arguments.
        if (bindingResult.getFieldError() == null) {
            ObjectError globalError = bindingResult.getGlobalError();
            return getMessage("validator." + globalError.getCode(), globalError.getArguments(), LocaleContextHolder.getLocale());
        }

        // The label key is objectName.field, e.g. object 'member' and field 'email' give
        // 'member.email'. Only the first field error is used from here on.
        String messageCode = objectName + "." + bindingResult.getFieldError().getField();

        Object[] arguments = bindingResult.getFieldError().getArguments();
        // Makes sure index 0 exists for the label even when the error carried no arguments.
        if (ObjectUtils.isEmpty(arguments)) {
            arguments = new Object[1];
        }

        // messageCode가 발견되면 치환 첫번째 인자 치환
        try {
            arguments[0] = getMessage(messageCode, LocaleContextHolder.getLocale());

        } catch (NoSuchMessageException noSuchMessageException) {
            // An unknown label code falls back to the raw field name, and the null check below
            // applies the same fallback.
            arguments[0] = bindingResult.getFieldError().getField();
        }
        if (arguments[0] == null) {
            arguments[0] = bindingResult.getFieldError().getField();
        }

        // A @Title value on the field overrides both the message label and the field name.
        Annotation[] annos = findFieldAnnotation(bindingResult.getTarget().getClass(), bindingResult.getFieldError().getField());

        if (annos != null) {
            for (Annotation annotation : annos) {
                if (annotation instanceof Title) {
                    Title titleAnnotation = (Title) annotation;
                    arguments[0] = titleAnnotation.value();
                }
            }
        }

        // The final code is 'validator.' plus the error code, e.g. 'validator.NotEmpty', with the
        // label as argument 0.
        return getMessage("validator." + bindingResult.getFieldError().getCode(), arguments, LocaleContextHolder.getLocale());
    }

    /**
     * ReflectionUtils.findField also searches superclasses. Returns null when no such field exists
     * or a SecurityException occurs, and that exception is printed rather than rethrown.
     */
    public static Annotation[] findFieldAnnotation(Class<?> clazz, String fieldName) {
        Annotation[] annotations = null;
        try {
            Field field = ReflectionUtils.findField(clazz, fieldName);

            if (field != null) {
                annotations = field.getAnnotations();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return annotations;
    }

}
