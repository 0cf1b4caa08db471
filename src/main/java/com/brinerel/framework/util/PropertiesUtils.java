package com.brinerel.framework.util;

import com.brinerel.framework.properties.support.PropertiesFactoryBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Properties 설정값을 가져오는 유틸 클래스입니다.<br/>
 *
 *
 */
@Component
public class PropertiesUtils {

    public static String SERVER_PORT;

    public static Environment env;
    @Autowired
    Environment environment;

    /**
     * Spring calls this setter when the bean is created, and only then are SERVER_PORT and env
     * set. Until then, getProperty and getConfig throw NullPointerException.
     */
    @Value("${server.port}")
    public void setServerPort(String value) {
        SERVER_PORT = value;
        env = environment;
    }

    /**
     * Properties 설정값을 가져오는 메소드로 프로퍼티에 직접 변경하면 반영안됨
     * 
     * @param key
     * @return
     */
    public static String getProperty(String key) {
        return env.getProperty(key);
    }

    public static String getConfig(String key) {
        return env.getProperty(key);
    }

    /**
     * 프로퍼티 수정이 되는 경우 즉시 반영됨
     * 
     * @param key
     * @return
     */
    public static String getRefeshableProperty(String key) {
        // Reads through PropertiesFactoryBean instead of env.
        return PropertiesFactoryBean.getInstance().getProperty(key);
    }
}
