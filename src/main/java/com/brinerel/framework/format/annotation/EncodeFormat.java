package com.brinerel.framework.format.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 문자열 포맷 사용에 따라 적용될 메서드 및 필드에 적용될 어노테이션으로 Formatter를 자동화시킨다.
 * EncodeFormat 어노테이션을 적용시킬 스트링 필드의 값이 있고 style 어트리뷰트에 formatting 종류를 지정하면
 * 스프링의 ConversionService.addFormatterForFieldAnnotation(EncodeAnnotationFormatterFactory())에 지정되었던 EncodeFormatter에 조건대로 적용된다.
 * 
 * # style의 비지정시 기본값 MD5가 적용되고, blank string은 지정 불가
 * ex. @EncodeFormat(style=EncodeFormat.Style.MD5) private String original;
 * 적용 조건 : EncodeFormatter.parse()가 MD5 조건으로
 * 결과 : spring formatter 처리에서 original String값으로 사용가능
 * 
 * ex. @EncodeFormat(style=Style.BASE64) private String encoded;
 * 적용 조건 : EncodeFormatter.parse()가 BASE64contrustor로
 * 결과 : URJAKJFAOINF이 인코딩된 문자열값 encoded String변수에 바인딩
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodeFormat {

	// MD5 is the default. Its formatter hashes on parse but prints the stored value unchanged.
	Style style() default Style.MD5;

	public enum Style{
		
		MD5,
		
		BASE64,
		
		/**
		 * If CIPHER decryption fails on print, the stored value is shown as is. If encryption
		 * fails on parse, binding fails.
		 */
		CIPHER;
		
	}
}
