/*
 * Extends Spring's formatting conversion service factory so that String fields marked with
 * EncodeFormat are formatted by EncodeAnnotationFormatterFactory.
 */
package com.brinerel.framework.format.support;

import com.brinerel.framework.format.encode.EncodeAnnotationFormatterFactory;

import java.util.HashSet;
import java.util.Set;

import org.springframework.format.FormatterRegistrar;
import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * {@link FormattingConversionServiceFactoryBean}를 상속하여 EncodeFormat
 * 어노테이션을 지원하기 위해 
 * {@link EncodeAnnotationFormatterFactory}를 FormatterRegistry에 등록시킨다.
 */
public class EncodeFormattingConversionServiceFactoryBean extends FormattingConversionServiceFactoryBean {
    
    public EncodeFormattingConversionServiceFactoryBean() {
        // Calls the overridden setter with an empty set, so the encode registrar is present even
        // when configuration sets no registrars.
        setFormatterRegistrars(new HashSet<FormatterRegistrar>());
    }
    
    @Override
    public void setFormatterRegistrars(Set<FormatterRegistrar> formatterRegistrars){
        // Every set passed in gets the encode registrar added before the parent sees it, so the
        // set must be mutable or add throws.
        formatterRegistrars.add(formatterRegistry -> formatterRegistry.addFormatterForFieldAnnotation(new EncodeAnnotationFormatterFactory()));
        super.setFormatterRegistrars(formatterRegistrars);
    }

}
