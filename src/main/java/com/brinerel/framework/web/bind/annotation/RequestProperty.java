/*
 * Runtime-retained marker for controller types or methods, carrying a title, template and layout
 * string, each empty unless set; EditorUploadController, for one, sets title and layout.
 */
package com.brinerel.framework.web.bind.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * RequestProperty 설명
 *
 */
@Target({ElementType.METHOD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequestProperty {
    // Empty by default, so reading code cannot tell an unset value from an explicit empty string.
    public String title() default "";
    public String template() default "";
    public String layout() default "";    
}
