/*
 * Marks a type as a mapper; the @Component meta-annotation makes annotated types eligible for
 * component scanning, with value as an optional bean name.
 */
package com.brinerel.framework.orm.mybatis.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Mapper {
	String value() default "";
}
