package com.brinerel.framework.format.encode;

import com.brinerel.framework.format.annotation.EncodeFormat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.springframework.format.AnnotationFormatterFactory;
import org.springframework.format.Formatter;
import org.springframework.format.Parser;
import org.springframework.format.Printer;

/**
 * 우선적으로 적용될 포매터를 등록하는 구현체
 * FormattingConversionServiceFactoryBean에 등록되어 검색과 실행에 이용된다.
 */
public final class EncodeAnnotationFormatterFactory implements AnnotationFormatterFactory<EncodeFormat> {
	
	private final Set<Class<?>> fieldTypes;
	
	/**
	 * FieldType은 String으로 지정한다.
	 */
	public EncodeAnnotationFormatterFactory(){
		// Only String is supported because EncodeFormatter works on strings. The set is read-only
		// so Spring cannot alter it.
		this.fieldTypes = Collections.unmodifiableSet(createFieldTypes());
	}
	
	private Set<Class<?>> createFieldTypes(){
		Set<Class<?>> fieldTypes = new HashSet<Class<?>>(1);
		fieldTypes.add(String.class);
		return fieldTypes;
	}
	
	/**
	 * 어노테이션과 필드타입을 참조하여 Encode 문자열 포맷을 담당하는 포매터를 정의한다.
	 */
	private Formatter<String> configureFormatterFrom(EncodeFormat annotation, Class<?> fieldType) {
		// A new formatter is built per call. fieldType is unused because getFieldTypes admits only
		// String.
		return new EncodeFormatter(annotation.style());
	}
	
	@Override
	public Set<Class<?>> getFieldTypes() {
		return this.fieldTypes;
	}
	
	/**
	 * 어노테이션을 통해 parse의 실제 구현을 담당하는 구현체를 리턴한다.
	 */
	@Override
	public Parser<?> getParser(EncodeFormat annotation, Class<?> fieldType) {
		// Parser and printer are the same formatter, so parse encodes and print decodes with one
		// style.
		return configureFormatterFrom(annotation, fieldType);
	}
	
	
	
	/**
	 * 어노테이션을 통해 print의 실제 구현을 담당하는 구현체를 리턴한다.
	 */
	@Override
	public Printer<?> getPrinter(EncodeFormat annotation, Class<?> fieldType) {
		return configureFormatterFrom(annotation, fieldType);
	}
}
