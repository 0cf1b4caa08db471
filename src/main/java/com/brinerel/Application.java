/*
 * Starts the Spring Boot application, scanning components under com.brinerel and registering as
 * MyBatis mappers only those interfaces there that carry the framework's own Mapper annotation.
 */
package com.brinerel;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 프레임워크를 하나의 웹 애플리케이션으로 기동한다.
 */
@SpringBootApplication(scanBasePackages = "com.brinerel")
@MapperScan(basePackages = "com.brinerel", annotationClass = Mapper.class)
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}
}
