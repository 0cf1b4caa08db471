package com.brinerel.framework.format.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 테스트용 애노테이션 
 * 이 애노테이션을 쓰면서 Annotation의 구동 방식을 이해하고 
 * 실제 적용될 포매터를 이 틀에 맞춰 구현하면 된다.
 */
@Target({ ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface TestFormat {
	
	// TestFormatter ignores type, and the annotation applies only to Onpa fields.
	public String type() default "";
}
