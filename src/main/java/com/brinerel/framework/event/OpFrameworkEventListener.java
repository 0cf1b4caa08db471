/*
 * Spring application listener limited to OpFrameworkEvent subtypes; it adds no methods.
 */
package com.brinerel.framework.event;

import org.springframework.context.ApplicationListener;

public interface OpFrameworkEventListener <T extends OpFrameworkEvent<?>> extends ApplicationListener<T> {

}
