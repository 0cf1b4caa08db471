/*
 * Lets code outside the container look up beans by name: Spring hands the context to this
 * component at startup, and it stores it in a static field that getBean reads.
 */
package com.brinerel.framework.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 스프링 빈이 아닌 곳에서 빈을 찾는 유틸
 */
@Component
public class SpringUtils implements ApplicationContextAware {

    /**
     * Stays null until the container creates this component, so getBean called earlier throws
     * NullPointerException.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static Object getBean(String beanName) {
        return applicationContext.getBean(beanName);
    }
}
