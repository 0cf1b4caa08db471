/*
 * Runtime-retained marker for fields that carries a display title for the field, defaulting to an
 * empty string when not given.
 */
package com.brinerel.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Title {
    
	/**
	 * 
	 * 字段标题
	 * @return
	 */
    String value() default "";
    
}
